/*
 * Exposes Spring MVC endpoints under /identify/api/huawei that each take one request parameter,
 * token, verify it as a JWT signed with the configured JWT_SECRET, and read the token's subject as
 * a JSON key-value map of call arguments. Every handler runs the same three steps in order: parse
 * the token, check that the keys its operation needs are non-empty, then pass a copy of the whole
 * map to the matching HuaweiMeetService method and return that Result as the response body.
 * Handlers share no state beyond the injected service and logger. Failures before the service call
 * return Result.fail with either the decryption-failure message or the incomplete-parameters
 * message.
 */
package com.synefen.identify.api.huawei.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.synefen.identify.api.huawei.service.HuaweiMeetService;
import com.synefen.identify.util.Result;
import com.synefen.identify.util.common.JwtUtil;
import com.synefen.identify.util.sys.ConfigUtil;

import io.jsonwebtoken.Claims;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/identify/api/huawei")
public class HuaweiController {

    /**
     * Only debug-level start and end markers and a masked token go through this logger; argument
     * values and credentials are not logged anywhere in this class.
     */
    private static final Logger log = LoggerFactory.getLogger(HuaweiController.class);

    /**
     * Every endpoint hands its real work to this injected service and returns the service's Result
     * unchanged.
     */
    @Resource
    private HuaweiMeetService huaweiMeetService;

    /**
     * 华为云获取会议管理资源
     * APP_TOKEN 华为云用户账号 华为云用户密码
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-manage-resource")
    @ResponseBody
    public Result getHuaweiManageResource(HttpServletRequest request) {
        // Arguments are not read from request parameters: token is the only value taken from the
        // request, and everything else travels inside its signed subject.
        String token = request.getParameter("token");
        // The token is masked as ****** whenever it is present, so the log shows only whether one
        // was sent, never its contents.
        log.debug("接口【/identify/api/huawei/get-huawei-manage-resource】token:" + (token == null ? "null" : "******"));
        // Declared before the try so it is in scope below; because the catch returns, the
        // following lines run only after parseJWT returned without throwing.
        Claims claims = null;
        try {
            // Any exception from parsing lands in the catch below, whatever its cause; the secret
            // is looked up from configuration on each call rather than held in a field.
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            // One message covers every parse failure, so a caller cannot tell a bad signature from
            // a malformed or absent token.
            return Result.fail("秘钥不对，解密失败");
        }
        // The subject claim carries the JSON object of arguments, for example
        // {"huaweiUserName":"u","huaweiPassWord":"p"}.
        String userDetailsJson = claims.getSubject();
        // The JSON is read into a key-value map through a raw Map type reference; the anonymous
        // subclass with an empty body is what lets fastjson capture that type.
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // StrUtil.isEmpty is true both for a missing key (null) and for an empty string, so
        // {"huaweiUserName":"u","huaweiPassWord":""} fails here, while a whitespace-only value
        // such as " " counts as present and passes. The checks short-circuit left to right, and
        // the message does not name the missing key.
        if (StrUtil.isEmpty(params.get("huaweiUserName")) || StrUtil.isEmpty(params.get("huaweiPassWord"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-manage-resource】华为云获取会议管理资源流程开始。");
        // A new HashMap built from params is passed on, so the service receives its own map
        // holding every key from the subject, including extra keys not checked above.
        Result result = huaweiMeetService.getHuaweiManageResource(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-manage-resource】华为云获取会议管理资源流程结束。");
        // The service's Result, success or failure, is returned as-is; the end log line above is
        // written only when the service call returns normally.
        return result;
    }

    /**
     * 华为云会议预约会议
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/build-huawei-meet")
    @ResponseBody
    public Result buildHuaweiMeet(HttpServletRequest request) {
        // The token-to-arguments path is the same as in getHuaweiManageResource; this endpoint
        // differs only in also requiring restScheduleConf.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/build-huawei-meet】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // restScheduleConf is checked only for non-emptiness; its content is not parsed or
        // validated here, so any non-empty value reaches the service.
        if (StrUtil.isEmpty(params.get("huaweiUserName")) || StrUtil.isEmpty(params.get("huaweiPassWord")) || StrUtil.isEmpty(params.get("restScheduleConf"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/build-huawei-meet】华为云预约会议流程开始。");
        Result result = huaweiMeetService.buildHuaweiMeet(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/build-huawei-meet】华为云预约会议流程结束。");
        return result;
    }

    /**
     * 华为云用户查询自己的信息
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-user-detail")
    @ResponseBody
    public Result getHuaweiUserDetail(HttpServletRequest request) {
        // Requires exactly the same two keys as getHuaweiManageResource, so one token subject
        // holding huaweiUserName and huaweiPassWord satisfies both endpoints.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-huawei-user-detail】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        if (StrUtil.isEmpty(params.get("huaweiUserName")) || StrUtil.isEmpty(params.get("huaweiPassWord"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-user-detail】华为云用户查询自己的信息流程开始。");
        Result result = huaweiMeetService.getHuaweiUserDetail(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-user-detail】华为云用户查询自己的信息流程结束。");
        return result;
    }

    /**
     * 华为云获取企业专用云会议室
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-cloud-meet-room-list")
    @ResponseBody
    public Result getHuaweiCloudMeetRoomList(HttpServletRequest request) {
        // Unlike the endpoints above, this one checks the management credential pair
        // huaweiManageUserName and huaweiManagePassWord, so a subject carrying only huaweiUserName
        // and huaweiPassWord is rejected as incomplete.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-huawei-cloud-meet-room-list】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // offset, limit and status must be present and non-empty but are not range-checked; a
        // value of "0" counts as present, while an empty string fails.
        if (StrUtil.isEmpty(params.get("huaweiManageUserName"))
                || StrUtil.isEmpty(params.get("huaweiManagePassWord"))
                || StrUtil.isEmpty(params.get("offset"))
                || StrUtil.isEmpty(params.get("limit"))
                || StrUtil.isEmpty(params.get("status"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-cloud-meet-room-list】华为云获取企业专用云会议室流程开始。");
        Result result = huaweiMeetService.getHuaweiCloudMeetRoomList(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-cloud-meet-room-list】华为云获取企业专用云会议室流程结束。");
        return result;
    }

    /**
     * 华为云修改用户云会议室
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/update-huawei-cloud-member-vmr")
    @ResponseBody
    public Result updateHuaweiCloudMemberVmr(HttpServletRequest request) {
        // This endpoint uses the user credential pair and, like add-user and
        // get-transcribe-file-list, requires eight keys, the most of any handler here.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/update-huawei-cloud-member-vmr】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // allowGustFirst and gustFirstNotice are tested for emptiness only; a value such as
        // "false" is non-empty and passes, so the check enforces presence rather than a particular
        // value.
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))
                || StrUtil.isEmpty(params.get("vmrName"))
                || StrUtil.isEmpty(params.get("gustPwd"))
                || StrUtil.isEmpty(params.get("chairPwd"))
                || StrUtil.isEmpty(params.get("allowGustFirst"))
                || StrUtil.isEmpty(params.get("gustFirstNotice"))
                || StrUtil.isEmpty(params.get("vmrId"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/update-huawei-cloud-member-vmr】华为云修改用户云会议室流程开始。");
        Result result = huaweiMeetService.updateHuaweiCloudMemberVmr(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/update-huawei-cloud-member-vmr】华为云修改用户云会议室流程结束。");
        return result;
    }

    /**
     * 华为云回收专用云会议室
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/recycle-from-member")
    @ResponseBody
    public Result recycleFromMember(HttpServletRequest request) {
        // recycle-from-member, assign-to-member and delete-member-vmr check the same four keys, so
        // one token subject is accepted by all three and only the route decides which service
        // method runs.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/recycle-from-member】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // vmrIds is checked as one non-empty value; this handler does not split or count it, so
        // any non-empty text passes whatever it lists.
        if (StrUtil.isEmpty(params.get("huaweiManageUserName"))
                || StrUtil.isEmpty(params.get("huaweiManagePassWord"))
                || StrUtil.isEmpty(params.get("account"))
                || StrUtil.isEmpty(params.get("vmrIds"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/recycle-from-member】华为云回收专用云会议室流程开始。");
        Result result = huaweiMeetService.recycleFromMember(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/recycle-from-member】华为云回收专用云会议室流程结束。");
        return result;
    }

    /**
     * 华为云分配专用云会议室
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/assign-to-member")
    @ResponseBody
    public Result assignToMember(HttpServletRequest request) {
        // Validation matches recycleFromMember, but each of the three routes carries its own copy
        // of the check, so changing the required keys in one leaves the others as they are.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/assign-to-member】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        if (StrUtil.isEmpty(params.get("huaweiManageUserName"))
                || StrUtil.isEmpty(params.get("huaweiManagePassWord"))
                || StrUtil.isEmpty(params.get("account"))
                || StrUtil.isEmpty(params.get("vmrIds"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/assign-to-member】华为云分配专用云会议室流程开始。");
        // Only the service method called here differs from recycleFromMember.
        Result result = huaweiMeetService.assignToMember(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/assign-to-member】华为云分配专用云会议室流程结束。");
        return result;
    }


    /**
     * 华为云删除专用云会议室
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/delete-member-vmr")
    @ResponseBody
    public Result deleteMemberVmr(HttpServletRequest request) {
        // Deletion uses the management pair, not the user pair that updateHuaweiCloudMemberVmr
        // checks, even though both act on cloud meeting rooms.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/delete-member-vmr】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        if (StrUtil.isEmpty(params.get("huaweiManageUserName"))
                || StrUtil.isEmpty(params.get("huaweiManagePassWord"))
                || StrUtil.isEmpty(params.get("account"))
                || StrUtil.isEmpty(params.get("vmrIds"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/delete-member-vmr】华为云删除专用云会议室流程开始。");
        Result result = huaweiMeetService.deleteMemberVmr(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/delete-member-vmr】华为云删除专用云会议室流程结束。");
        return result;
    }

    /**
     * 华为云分页查询用户云会议室
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-cloud-member-vmr-list")
    @ResponseBody
    public Result getHuaweiCloudMemberVmrList(HttpServletRequest request) {
        // Pairs the user credentials with the paging keys offset and limit plus restScheduleConf
        // and specialVmr; all six must be non-empty before the service is reached.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-huawei-cloud-member-vmr-list】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // specialVmr and restScheduleConf are required even for this listing call; a subject
        // lacking either fails with the incomplete-parameters message before any paging argument
        // is used.
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))
                || StrUtil.isEmpty(params.get("restScheduleConf"))
                || StrUtil.isEmpty(params.get("offset"))
                || StrUtil.isEmpty(params.get("limit"))
                || StrUtil.isEmpty(params.get("specialVmr"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-cloud-member-vmr-list】华为云分页查询用户云会议室流程开始。");
        Result result = huaweiMeetService.getHuaweiCloudMemberVmrList(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-cloud-member-vmr-list】华为云分页查询用户云会议室流程结束。");
        return result;
    }

    /**
     * 华为云鉴权
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-access-token")
    @ResponseBody
    public Result getHuaweiAccessToken(HttpServletRequest request) {
        // Needs only the user credential pair, the smallest requirement of any handler and the
        // same as getHuaweiManageResource and getHuaweiUserDetail, so it accepts any subject those
        // endpoints accept.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-huawei-access-token】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-access-token】华为云鉴权流程开始。");
        Result result = huaweiMeetService.getHuaweiAccessToken(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-access-token】华为云鉴权流程结束。");
        return result;
    }
    /**
     * 华为云新增用户
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/add-user")
    @ResponseBody
    public Result addUser(HttpServletRequest request) {
        // Both huaweiManagePassWord and pwd must be non-empty; they are separate keys and neither
        // one stands in for the other.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/add-user】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // sendNotify and country are required as well, so leaving out either one fails the request
        // even when every other field is present.
        if (StrUtil.isEmpty(params.get("huaweiManageUserName"))
                || StrUtil.isEmpty(params.get("huaweiManagePassWord"))
                || StrUtil.isEmpty(params.get("name"))
                || StrUtil.isEmpty(params.get("account"))
                || StrUtil.isEmpty(params.get("pwd"))
                || StrUtil.isEmpty(params.get("phone"))
                || StrUtil.isEmpty(params.get("sendNotify"))
                || StrUtil.isEmpty(params.get("country"))
               ) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/add-user】华为云新增用户流程开始。");
        Result result = huaweiMeetService.addUser(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/add-user】华为云新增用户流程结束。");
        return result;
    }

    /**
     * 华为云批量删除用户
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/batch-delete-user")
    @ResponseBody
    public Result batchDeleteUser(HttpServletRequest request) {
        // accounts is a single required key; a non-empty value passes whatever it contains, and
        // this handler does not count or split the entries it names.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/batch-delete-user】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        if (StrUtil.isEmpty(params.get("huaweiManageUserName"))
                || StrUtil.isEmpty(params.get("huaweiManagePassWord"))
                || StrUtil.isEmpty(params.get("accounts"))) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/batch-delete-user】华为云批量删除用户流程开始。");
        Result result = huaweiMeetService.batchDeleteUser(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/batch-delete-user】华为云批量删除用户流程结束。");
        return result;
    }
    /**
     * 华为云查询会议列表
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-meet-list")
    @ResponseBody
    public Result getHuaweiMeetList(HttpServletRequest request) {
        // Besides the user pair this requires userUUID, the paging keys offset and limit, and
        // sortType, six keys in all.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-huawei-meet-list】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // offset, limit and sortType are not converted to numbers or range-checked here, so a
        // value such as "-1" reaches the service unchanged.
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))
                || StrUtil.isEmpty(params.get("userUUID")) //用户UUID
                || StrUtil.isEmpty(params.get("offset"))
                || StrUtil.isEmpty(params.get("limit"))
                || StrUtil.isEmpty(params.get("sortType"))
        ) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-meet-list】华为云查询会议列表流程开始。");
        Result result = huaweiMeetService.getHuaweiMeetList(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-meet-list】华为云查询会议列表流程结束。");
        return result;
    }

    /**
     * 华为云获取录播文件列表
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-transcribe-file-list")
    @ResponseBody
    public Result getTranscribeFileList(HttpServletRequest request) {
        // Requires the six keys of getHuaweiMeetList plus startTime and endTime, so any subject
        // accepted here is also accepted by get-huawei-meet-list, but not the reverse.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-transcribe-file-list】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // startTime and endTime are each checked for presence only and are not compared, so a
        // startTime later than endTime still reaches the service.
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))
                || StrUtil.isEmpty(params.get("userUUID")) //用户UUID
                || StrUtil.isEmpty(params.get("offset"))
                || StrUtil.isEmpty(params.get("limit"))
                || StrUtil.isEmpty(params.get("sortType"))
                || StrUtil.isEmpty(params.get("startTime"))
                || StrUtil.isEmpty(params.get("endTime"))
        ) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-transcribe-file-list】华为云获取录播文件列表流程开始。");
        Result result = huaweiMeetService.getTranscribeFileList(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-transcribe-file-list】华为云获取录播文件列表流程结束。");
        return result;
    }

    /**
     * 华为云批量删除录播文件
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/batch-delete-transcribe-file")
    @ResponseBody
    public Result batchDeleteTranscribeFile(HttpServletRequest request) {
        // Removing recordings takes the user credential pair plus confUUIDs, unlike
        // batchDeleteUser, which needs the management pair.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/batch-delete-transcribe-file】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        // confUUIDs is one required value; an empty string fails, while any non-empty text passes
        // without being split or counted here.
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))
                || StrUtil.isEmpty(params.get("confUUIDs"))
               ) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/batch-delete-transcribe-file】华为云批量删除录播文件流程开始。");
        Result result = huaweiMeetService.batchDeleteTranscribeFile(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/batch-delete-transcribe-file】华为云批量删除录播文件流程结束。");
        return result;
    }

    /**
     * 华为云查询会议详情
     * ①秘钥不对，解密失败。
     * ②参数不完整。
     */
    @RequestMapping(value = "/get-huawei-meet-detail")
    @ResponseBody
    public Result getHuaweiMeetDetail(HttpServletRequest request) {
        // Requires conferenceID together with userUUID and the user credentials, four keys in all;
        // a subject built only for get-huawei-meet-list lacks conferenceID and is rejected.
        String token = request.getParameter("token");
        log.debug("接口【/identify/api/huawei/get-huawei-meet-detail】token:" + (token == null ? "null" : "******"));
        Claims claims = null;
        try {
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        String userDetailsJson = claims.getSubject();
        Map<String, String> params = JSON.parseObject(userDetailsJson, new TypeReference<Map>() {
        });
        if (StrUtil.isEmpty(params.get("huaweiUserName"))
                || StrUtil.isEmpty(params.get("huaweiPassWord"))
                || StrUtil.isEmpty(params.get("conferenceID"))
                || StrUtil.isEmpty(params.get("userUUID"))
        ) {
            return Result.fail("参数不完整");
        }
        log.debug("接口【/identify/api/huawei/get-huawei-meet-detail】华为云查询会议详情流程开始。");
        // The map passed on keeps every key from the subject, so conferenceID and userUUID reach
        // the service under the same names they had in the token.
        Result result = huaweiMeetService.getHuaweiMeetDetail(new HashMap<>(params));
        log.debug("接口【/identify/api/huawei/get-huawei-meet-detail】华为云查询会议详情流程结束。");
        return result;
    }

}
