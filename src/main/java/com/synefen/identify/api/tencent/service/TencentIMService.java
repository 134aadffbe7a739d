package com.synefen.identify.api.tencent.service;

import com.synefen.identify.api.tencent.dto.BroadcastDto;
import com.synefen.identify.business.dao.ComVideoRoomMapper;
import com.synefen.identify.business.dao.PerVideoRoomMapper;
import com.synefen.identify.business.domain.dto.PushUni2DTO;
import com.synefen.identify.business.domain.ysp.ComVideoRoom;
import com.synefen.identify.business.domain.ysp.PerVideoRoom;
import com.synefen.identify.business.service.ComVideoRoomService;
import com.synefen.identify.config.exception.BusinessException;
import com.synefen.identify.util.MyConverUtil;
import com.synefen.identify.util.Result;
import com.synefen.identify.util.common.StringUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 腾讯IM、音视频及推送相关业务
 */
@Service
public class TencentIMService {

    private static final Logger log = LoggerFactory.getLogger(TencentIMService.class);

    private static final String NOT_YET = "该接口尚未实现";

    @Resource
    private ComVideoRoomService comVideoRoomService;

    @Resource
    private ComVideoRoomMapper comVideoRoomMapper;

    @Resource
    private PerVideoRoomMapper perVideoRoomMapper;

    public Result getTencentSig(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result createImPortrait(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result getImRoammsg(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result scopeImCreateGroup(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result trtcVideoRoom(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result getTencentYSPSig(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result sendVideoRoomMsgToUni2(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result continueSendVideoRoomMsg(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result continueSendVideoRoomMsgToUni2(Map<String, String> params) {
        return Result.fail(NOT_YET);
    }

    public Result sendVideoMsgByUni2(PushUni2DTO pushUni2DTO) {
        return Result.fail(NOT_YET);
    }

    public Result sendBroadcastMsg(BroadcastDto dto) {
        return Result.fail(NOT_YET);
    }

    public Result sendBroadcastMsgToUni2(BroadcastDto dto) {
        return Result.fail(NOT_YET);
    }

    public Result videoCallBack(Map<String, Object> param) throws BusinessException {
        return Result.fail(NOT_YET);
    }

    /**
     * 分页查询调度记录
     */
    public Result findComVideoRoomPage(Map<String, String> params) {
        ComVideoRoom comVideoRoom;
        try {
            comVideoRoom = (ComVideoRoom) MyConverUtil.map2PO(params, new ComVideoRoom());
        } catch (Exception e) {
            return Result.fail("参数格式不正确");
        }
        return comVideoRoomService.findComVideoRoomPage(comVideoRoom);
    }

    /**
     * 调度记录详情（含参会人员）
     */
    public Result getVideoRoomDetail(Map<String, String> params) {
        ComVideoRoom comVideoRoom = new ComVideoRoom();
        try {
            comVideoRoom.setComVideoRoomId(Long.valueOf(params.get("comVideoRoomId")));
        } catch (NumberFormatException e) {
            return Result.fail("comVideoRoomId格式不正确");
        }
        return comVideoRoomService.getComVideoRoom(comVideoRoom);
    }

    /**
     * 设置房间结束时间
     */
    public Result updateRoomEndTime(Map<String, String> params) {
        ComVideoRoom comVideoRoom = new ComVideoRoom();
        comVideoRoom.setRoomNo(params.get("roomNo"));
        return comVideoRoomService.updateEndTime(comVideoRoom);
    }

    /**
     * 设置参会人员接听状态（1：已接听在房间，0：未在房间）
     */
    public Result updatePerVideoRoomStatus(Map<String, String> params) {
        if (StringUtil.isEmpty(params.get("cid")) && StringUtil.isEmpty(params.get("useid"))) {
            return Result.fail("参数不完整");
        }
        ComVideoRoom comVideoRoom = comVideoRoomMapper.getByRoomNo(params.get("roomNo"));
        if (comVideoRoom == null) {
            return Result.fail("房间不存在");
        }
        PerVideoRoom perVideoRoom = perVideoRoomMapper.getPerVideoRoom(comVideoRoom.getComVideoRoomId(), params.get("cid"), params.get("useid"));
        if (perVideoRoom == null) {
            return Result.fail("参会人员不存在");
        }
        perVideoRoom.setAttendExpoStatus(params.get("attendExpoStatus"));
        perVideoRoomMapper.updateAttendExpoStatus(perVideoRoom);
        return Result.success("");
    }

    /**
     * 统计当前在房间人数
     */
    public Result statisticsPerNum(Map<String, String> params) {
        ComVideoRoom comVideoRoom = comVideoRoomMapper.getByRoomNo(params.get("roomNo"));
        if (comVideoRoom == null) {
            return Result.fail("房间不存在");
        }
        return Result.success("", perVideoRoomMapper.countAttend(comVideoRoom.getComVideoRoomId()));
    }
}
