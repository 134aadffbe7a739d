package com.synefen.identify.api.huawei.service;

import com.synefen.identify.util.Result;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 华为云会议相关业务
 */
@Service
public class HuaweiMeetService {

    private static final String NOT_YET = "该接口尚未实现";

    public Result getHuaweiManageResource(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result buildHuaweiMeet(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result getHuaweiCloudMeetRoomList(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result updateHuaweiCloudMemberVmr(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result recycleFromMember(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result deleteMemberVmr(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result getHuaweiCloudMemberVmrList(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result getHuaweiAccessToken(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result addUser(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result batchDeleteUser(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result getHuaweiMeetList(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result getTranscribeFileList(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result batchDeleteTranscribeFile(Map<String, String> params) { return Result.fail(NOT_YET); }
    public Result getHuaweiMeetDetail(Map<String, String> params) { return Result.fail(NOT_YET); }
}
