/*
 * Exposes HTTP endpoints under /identify/api/tencent for IM and video-room work: getting
 * signatures, setting a user profile, querying one-to-one chat history, creating groups, pushing
 * room numbers and broadcasts, receiving callbacks, and reading or updating room records. Most
 * handlers read named request parameters and copy them into a map of string keys. If a required
 * entry is empty, the handler returns Result.fail; otherwise it hands a fresh copy of the map to
 * the injected TencentIMService and returns that service's Result unchanged. The group-creation
 * endpoint takes its parameters from the subject of a JWT instead. The push-by-uni2 and broadcast
 * endpoints bind a JSON body to a DTO. The callback endpoint reads either form fields or a JSON
 * body through a private helper. Apart from the logger and the service, the controller keeps no
 * state, so requests share nothing here.
 */
package com.synefen.identify.api.tencent.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.synefen.identify.api.tencent.dto.BroadcastDto;
import com.synefen.identify.api.tencent.service.TencentIMService;
import com.synefen.identify.business.domain.dto.PushUni2DTO;
import com.synefen.identify.config.exception.BusinessException;
import com.synefen.identify.util.Result;
import com.synefen.identify.util.common.JwtUtil;
import com.synefen.identify.util.common.StringUtil;
import com.synefen.identify.util.sys.ConfigUtil;
import com.google.common.collect.Maps;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import io.jsonwebtoken.Claims;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 接口控制类-腾讯IM相关
 */
@Controller
@RequestMapping("/identify/api/tencent")
public class TencentController {

    private static final Logger log = LoggerFactory.getLogger(TencentController.class);

    @Resource
    private TencentIMService tencentIMService;

    /**
     * <b>腾讯IM获取sig对</b>
     * <p>
     *     接口映射地址：【/identify/api/tencent/get-tencent-sig】
     * </p>
     * @param request HttpServlet请求对象
     * @return Result
     */
    @RequestMapping("/get-tencent-sig")
    @ResponseBody
    public Result getTencentSig(HttpServletRequest request) {

        //公共变量区
        Result result = null;

        //接口参数获取区
        String name = request.getParameter("name"); //用户名
        String mobilePhone = request.getParameter("mobilePhone"); //手机号
        String photoUrl = request.getParameter("photoUrl"); //头像地址

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        // Absent parameters are stored as null values, which HashMap allows. StrUtil.isEmpty
        // treats null and "" alike as empty, so the checks below reject both.
        params.put("name", name);
        params.put("mobilePhone", mobilePhone);
        params.put("photoUrl", photoUrl);

        //判空区
        if (
            StrUtil.isEmpty(params.get("name")) ||
            StrUtil.isEmpty(params.get("mobilePhone"))
        ) {
            // Only name and mobilePhone are required here, so photoUrl may reach the service as
            // null. Returning early means the service is never called on incomplete input.
            result = Result.fail("参数不完整");
            return result;
        }

        log.debug("接口【/identify/api/tencent/get-tencent-sig】腾讯IM获取sig对流程开始。");
        // The service gets a new HashMap built from params, not the map the checks above read.
        result = tencentIMService.getTencentSig(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/get-tencent-sig】腾讯IM获取sig对流程结束。");

        return result;
    }

    /**
     * <b>腾讯IM设置登陆用户资料</b>
     * <p>
     *     接口映射地址：【/identify/api/tencent/create-im-portrait】
     * </p>
     * @param request HttpServlet请求对象
     * @return Result
     */
    @RequestMapping("/create-im-portrait")
    @ResponseBody
    public Result createImPortrait(HttpServletRequest request) {

        //公共变量区
        Result result = null;

        //接口参数获取区
        String name = request.getParameter("name"); //用户名
        String mobilePhone = request.getParameter("mobilePhone"); //手机号
        String photoUrl = request.getParameter("photoUrl"); //头像地址

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        params.put("name", name);
        params.put("mobilePhone", mobilePhone);
        params.put("photoUrl", photoUrl);

        //判空区
        if (
            StrUtil.isEmpty(params.get("name")) ||
            StrUtil.isEmpty(params.get("mobilePhone")) ||
            StrUtil.isEmpty(params.get("photoUrl"))
        ) {
            // Unlike get-tencent-sig, all three values are mandatory here, photoUrl included.
            result = Result.fail("参数不完整");
            return result;
        }

        log.debug("接口【/identify/api/tencent/create-im-portrait】腾讯IM设置登陆用户资料对流程开始。");
        // Same delegation pattern: a copy of the validated map goes to the service, and its Result
        // is returned as is.
        result = tencentIMService.createImPortrait(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/create-im-portrait】腾讯IM设置登陆用户资料对流程结束。");

        return result;
    }

    /**
     * <b>腾讯IM查询单聊消息</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/get-im-roammsg】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @RequestMapping("/get-im-roammsg")
    @ResponseBody
    public Result getImRoammsg(HttpServletRequest request) {
        // Parameter names are read exactly as spelled; a differently cased name such as
        // FromAccount is not found and counts as empty.
        String fromAccount = request.getParameter("fromAccount");
        String toAccount = request.getParameter("toAccount");
        String keyword = request.getParameter("keyword");
        String pcNo = request.getParameter("pcNo");
        String pageSize = request.getParameter("pageSize");
        String pageNumber = request.getParameter("pageNumber");
        // 如果为空表示没有分页参数
        if (StringUtil.isEmpty(pcNo)) {
            // With no pcNo, paging defaults replace whatever the caller sent. For example, pcNo
            // absent and pageSize=20 gives pageSize "100" and pageNumber "1".
            pageSize = "100";
            pageNumber = "1";
        }
        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        params.put("fromAccount", fromAccount);
        params.put("toAccount", toAccount);
        params.put("keyword", keyword);
        params.put("pcNo", pcNo);
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);

        //判空区
        if (StrUtil.isEmpty(params.get("fromAccount")) || StrUtil.isEmpty(params.get("toAccount")) || StrUtil.isEmpty(params.get("keyword"))) {
            // fromAccount, toAccount and keyword are all required. pcNo is optional and only
            // switches on the paging check below.
            return Result.fail("参数不完整");
        }

        // 分页防空
        if (StringUtil.isNotEmpty(pcNo) && (StrUtil.isEmpty(params.get("pageSize")) || StrUtil.isEmpty(params.get("pageNumber")))) {
            // Runs only when pcNo is present, because otherwise the defaults above already filled
            // both fields. For example, pcNo=A1 with pageNumber=2 but no pageSize fails here with
            // "分页参数不能为空".
            return Result.fail("分页参数不能为空");
        }

        log.debug("接口【/identify/api/tencent/get-im-roammsg】腾讯IM查询单聊消息流程开始。");
        // The map passed on always holds all six keys, though keyword and pcNo values may still be
        // null.
        Result result = tencentIMService.getImRoammsg(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/get-im-roammsg】腾讯IM查询单聊消息流程结束。");

        return result;
    }

    /**
     * <b>圈定范围腾讯IM建群</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/scope-im-create-group】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @RequestMapping("/scope-im-create-group")
    @ResponseBody
    public Result scopeImCreateGroup(HttpServletRequest request) {

        // 接口参数获取区
        String token = request.getParameter("token");

        // 调试区
        log.debug("接口【/identify/api/tencent/scope-im-create-group】token:" + (StrUtil.isEmpty(token) ? "" : "***"));

        // 解密参数
        Claims claims = null;
        try {
            // The token is verified with the value configured under JWT_SECRET. Any exception
            // raised while parsing, whatever its cause, becomes the failure result in the catch
            // block, so the code below only runs with parsed claims.
            claims = JwtUtil.parseJWT(token, ConfigUtil.getValue("JWT_SECRET"));
        } catch (Exception e) {
            return Result.fail("秘钥不对，解密失败");
        }
        // The JWT subject carries the request parameters as JSON text rather than as separate
        // query parameters.
        String subject = claims.getSubject();
        // fastjson parses the subject into a raw Map, and the entries are then read as strings
        // through the declared Map<String, String>.
        Map<String, String> params = JSON.parseObject(subject, new TypeReference<Map>() {
        });

        //判空区
        if (StrUtil.isEmpty(params.get("members")) || StrUtil.isEmpty(params.get("groupName")) || StrUtil.isEmpty(params.get("groupType"))) {
            // members, groupName and groupType must all be present and non-empty inside the
            // decoded subject.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/scope-im-create-group】腾讯IM圈定范围建群对流程开始。");
        // Only the decoded and checked subject map, copied, is sent on; the token itself is not
        // passed to the service.
        Result result = tencentIMService.scopeImCreateGroup(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/scope-im-create-group】腾讯IM圈定范围建群对流程结束。");

        return result;
    }

    /**
     * <b>腾讯IM解散音视频房间</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/trtc-video-room】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @RequestMapping("/trtc-video-room")
    @ResponseBody
    public Result trtcVideoRoom(HttpServletRequest request) {

        // 接口参数获取区
        String roomNo = request.getParameter("roomNo");

        // 调试区
        log.debug("接口【/identify/api/tencent/trtc-video-room】roomNo:" + roomNo);

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        // roomNo is the only input; its raw value is logged just above before any check.
        params.put("roomNo", roomNo);

        //判空区
        if (StrUtil.isEmpty(params.get("roomNo"))) {
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/trtc-video-room】腾讯IM解散音视频房间对流程开始。");
        // A non-empty roomNo is the only condition for reaching the service call.
        Result result = tencentIMService.trtcVideoRoom(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/trtc-video-room】腾讯IM解散音视频房间对流程结束。");

        return result;
    }

    /**
     * <b>推送音视频房间号给指定人员</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/send-video-room-msg】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("send-video-room-msg")
    @ResponseBody
    public Result sendVideoRoomMsg(HttpServletRequest request) {

        // 接口参数获取区
        String roomNo = request.getParameter("RoomNo");
        // Incoming names are capitalised (RoomNo, MemberList, UseList, ComId, Originator,
        // Transcriber). They are stored under lower camel-case keys below, while the three
        // Yardman_ names keep their spelling.
        String memberList = request.getParameter("MemberList");
        String useList = request.getParameter("UseList");
        String comId = request.getParameter("ComId");
        String Yardman_Name = request.getParameter("Yardman_Name");
        String Yardman_Task_Name = request.getParameter("Yardman_Task_Name");
        String Yardman_Type = request.getParameter("Yardman_Type");
        String originator = request.getParameter("Originator");
        String transcriber = request.getParameter("Transcriber");

        // 调试区
        log.debug("接口【/identify/api/tencent/send-video-room-msg】roomNo:" + roomNo);

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        // The service reads these map keys, so renaming a key here changes what the service
        // receives.
        params.put("roomNo", roomNo);
        params.put("memberList", memberList);
        params.put("useList", useList);
        params.put("comId", comId);
        params.put("Yardman_Name", Yardman_Name);
        params.put("Yardman_Task_Name", Yardman_Task_Name);
        params.put("Yardman_Type", Yardman_Type);
        params.put("originator", originator);
        params.put("transcriber", transcriber);

        //判空区
        if (StrUtil.isEmpty(params.get("roomNo")) || StrUtil.isEmpty(params.get("comId")) ||
                StrUtil.isEmpty(params.get("memberList")) || StrUtil.isEmpty(params.get("useList")) ||
                StrUtil.isEmpty(params.get("Yardman_Name")) || StrUtil.isEmpty(params.get("Yardman_Type")) ||
                StrUtil.isEmpty(params.get("Yardman_Task_Name")) || StrUtil.isEmpty(params.get("originator"))) {
            // Eight of the nine values are required. transcriber is optional and may be passed on
            // as null.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/send-video-room-msg】推送音视频房间号给指定人员。");
        // Passes a copy of the nine-key map to the service's non-uni2 push method.
        Result result = tencentIMService.sendVideoRoomMsg(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/send-video-room-msg】推送音视频房间号给指定人员。");

        return result;
    }

    /**
     * <b>推送音视频房间号给指定人员 - 通过uni2.0的方式</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/send-video-room-msg-to-uni2】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("send-video-room-msg-to-uni2")
    @ResponseBody
    public Result sendVideoRoomMsgToUni2(HttpServletRequest request) {

        // 接口参数获取区
        String roomNo = request.getParameter("RoomNo");
        // Reads the same nine parameters under the same names as send-video-room-msg; only the
        // service method called differs.
        String memberList = request.getParameter("MemberList");
        String useList = request.getParameter("UseList");
        String comId = request.getParameter("ComId");
        String Yardman_Name = request.getParameter("Yardman_Name");
        String Yardman_Task_Name = request.getParameter("Yardman_Task_Name");
        String Yardman_Type = request.getParameter("Yardman_Type");
        String originator = request.getParameter("Originator");
        String transcriber = request.getParameter("Transcriber");

        // 调试区
        log.debug("接口【/identify/api/tencent/send-video-room-msg】roomNo:" + roomNo);

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        params.put("roomNo", roomNo);
        params.put("memberList", memberList);
        params.put("useList", useList);
        params.put("comId", comId);
        params.put("Yardman_Name", Yardman_Name);
        params.put("Yardman_Task_Name", Yardman_Task_Name);
        params.put("Yardman_Type", Yardman_Type);
        params.put("originator", originator);
        params.put("transcriber", transcriber);

        //判空区
        if (StrUtil.isEmpty(params.get("roomNo")) || StrUtil.isEmpty(params.get("comId")) ||
                StrUtil.isEmpty(params.get("memberList")) || StrUtil.isEmpty(params.get("useList")) ||
                StrUtil.isEmpty(params.get("Yardman_Name")) || StrUtil.isEmpty(params.get("Yardman_Type")) ||
                StrUtil.isEmpty(params.get("Yardman_Task_Name")) || StrUtil.isEmpty(params.get("originator"))) {
            // The required set is the same as in send-video-room-msg: all but transcriber.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/send-video-room-msg】推送音视频房间号给指定人员。");
        // Sends the same map shape to the uni2 variant of the push service.
        Result result = tencentIMService.sendVideoRoomMsgToUni2(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/send-video-room-msg】推送音视频房间号给指定人员。");

        return result;
    }

    /**
     * <b>通过uni2.0方式推送消息给指定人员（支持鸿蒙）</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/send-video-msg-by-uni2】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @param pushUni2DTO 推送内容
     * @return Result
     */
    @PostMapping("send-video-msg-by-uni2")
    @ResponseBody
    public Result sendVideoMsgByUni2(HttpServletRequest request, @RequestBody PushUni2DTO pushUni2DTO) {

        // The whole DTO is serialised to JSON for the debug log before any field is checked.
        log.debug("接口【/identify/api/tencent/send-video-msg-by-uni2】通过uni2.0方式推送消息给指定人员（支持鸿蒙）.pushUni2DTO:" + JSON.toJSONString(pushUni2DTO));

        //判空区
        if (StrUtil.isEmpty(pushUni2DTO.getContent()) || StrUtil.isEmpty(pushUni2DTO.getTitle()) ||
                pushUni2DTO.getClientids() == null) {
            // content and title must be non-empty strings. clientids is only checked for null, so
            // an empty collection still reaches the service.
            return Result.fail("参数不完整");
        }

        // The DTO itself is passed on, not a copied map, and the result is also logged as JSON
        // below.
        Result result = tencentIMService.sendVideoMsgByUni2(pushUni2DTO);
        log.debug("接口【/identify/api/tencent/send-video-msg-by-uni2】通过uni2.0方式推送消息给指定人员（支持鸿蒙）.result:" + JSON.toJSONString(result));
        log.debug("接口【/identify/api/tencent/send-video-msg-by-uni2】通过uni2.0方式推送消息给指定人员（支持鸿蒙）：end。");

        return result;
    }

    /**
     * <b>推送音视频房间号给指定人员</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/continue-send-video-room-msg】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("continue-send-video-room-msg")
    @ResponseBody
    public Result continueSendVideoRoomMsg(HttpServletRequest request) {

        // 接口参数获取区
        String roomNo = request.getParameter("RoomNo");
        // A smaller parameter set than send-video-room-msg: no Yardman_Name, Yardman_Type or
        // Originator are read.
        String memberList = request.getParameter("MemberList");
        String useList = request.getParameter("UseList");
        String comId = request.getParameter("ComId");
        String Yardman_Task_Name = request.getParameter("Yardman_Task_Name");
        String transcriber = request.getParameter("Transcriber");

        // 调试区
        log.debug("接口【/identify/api/tencent/continue-send-video-room-msg】roomNo:" + roomNo);

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        params.put("roomNo", roomNo);
        params.put("memberList", memberList);
        params.put("useList", useList);
        params.put("comId", comId);
        params.put("Yardman_Task_Name", Yardman_Task_Name);
        params.put("transcriber", transcriber);

        //判空区
        if (StrUtil.isEmpty(params.get("roomNo")) || StrUtil.isEmpty(params.get("comId")) ||
                StrUtil.isEmpty(params.get("memberList")) || StrUtil.isEmpty(params.get("useList")) ||
                StrUtil.isEmpty(params.get("Yardman_Task_Name"))) {
            // roomNo, comId, memberList, useList and Yardman_Task_Name are required; transcriber
            // is optional.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/continue-send-video-room-msg】推送音视频房间号给指定人员。");
        // Delegates the six-key map to the service's continue-push method.
        Result result = tencentIMService.continueSendVideoRoomMsg(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/continue-send-video-room-msg】推送音视频房间号给指定人员。");

        return result;
    }

    /**
     * <b>推送音视频房间号给指定人员 -  通过uni2.0的方式</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/continue-send-video-room-msg-to-uni2】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("continue-send-video-room-msg-to-uni2")
    @ResponseBody
    public Result continueSendVideoRoomMsgToUni2(HttpServletRequest request) {

        // 接口参数获取区
        String roomNo = request.getParameter("RoomNo");
        // Same six parameters and names as continue-send-video-room-msg; only the target service
        // method differs.
        String memberList = request.getParameter("MemberList");
        String useList = request.getParameter("UseList");
        String comId = request.getParameter("ComId");
        String Yardman_Task_Name = request.getParameter("Yardman_Task_Name");
        String transcriber = request.getParameter("Transcriber");

        // 调试区
        log.debug("接口【/identify/api/tencent/continue-send-video-room-msg】roomNo:" + roomNo);

        //将接口参数放入map，方便传入DTOService（解耦）
        Map<String, String> params = Maps.newHashMap();
        params.put("roomNo", roomNo);
        params.put("memberList", memberList);
        params.put("useList", useList);
        params.put("comId", comId);
        params.put("Yardman_Task_Name", Yardman_Task_Name);
        params.put("transcriber", transcriber);

        //判空区
        if (StrUtil.isEmpty(params.get("roomNo")) || StrUtil.isEmpty(params.get("comId")) ||
                StrUtil.isEmpty(params.get("memberList")) || StrUtil.isEmpty(params.get("useList")) ||
                StrUtil.isEmpty(params.get("Yardman_Task_Name"))) {
            // Same five required fields as the non-uni2 continue endpoint.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/continue-send-video-room-msg】推送音视频房间号给指定人员。");
        // Sends the map to the uni2 variant of the continue-push service.
        Result result = tencentIMService.continueSendVideoRoomMsgToUni2(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/continue-send-video-room-msg】推送音视频房间号给指定人员。");

        return result;
    }

    /**
     * <b>发送广播消息给指定人员</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/send-broadcast-msg】
     * </p>
     *
     * @param dto 广播消息数据
     * @return Result
     */
    @PostMapping("send-broadcast-msg")
    @ResponseBody
    public Result sendBroadcastMsg(@RequestBody BroadcastDto dto) {

        // 调试区
        log.debug("接口【/identify/api/tencent/send-broadcast-msg】number:" + dto.getContent());

        // No field of the DTO is checked in this controller; any validation belongs to the
        // service. Because @RequestBody is required by default, Spring rejects a request with no
        // readable JSON body before this method runs.
        log.debug("接口【/identify/api/tencent/send-broadcast-msg】发送广播消息给指定人员。");
        Result result = tencentIMService.sendBroadcastMsg(dto);
        log.debug("接口【/identify/api/tencent/send-broadcast-msg】发送广播消息给指定人员。");

        return result;
    }

    /**
     * <b>发送广播消息给指定人员 - 通过uni2.0的方式</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/send-broadcast-msg-to-uni2】
     * </p>
     *
     * @param dto 广播消息数据
     * @return Result
     */
    @PostMapping("send-broadcast-msg-to-uni2")
    @ResponseBody
    public Result sendBroadcastMsgToUni2(@RequestBody BroadcastDto dto) {

        // 调试区
        log.debug("接口【/identify/api/tencent/send-broadcast-msg-to-uni2】number:" + dto.getContent());

        log.debug("接口【/identify/api/tencent/send-broadcast-msg-to-uni2】发送广播消息给指定人员。");
        // Same handling as send-broadcast-msg: the unvalidated DTO goes to the uni2 broadcast
        // service.
        Result result = tencentIMService.sendBroadcastMsgToUni2(dto);
        log.debug("接口【/identify/api/tencent/send-broadcast-msg-to-uni2】发送广播消息给指定人员。");

        return result;
    }

    /**
     * <b>腾讯回调Url</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/video-call-back】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("video-call-back")
    @ResponseBody
    public Result videoCallBack(HttpServletRequest request) throws BusinessException {

        // 接口参数获取区
        Map<String, Object> param = getDataFromRequest(request);

        // 调试区
        log.debug("接口【/identify/api/tencent/video-call-back】param:" + param.toString());

        // The callback map is forwarded without any key checks. A BusinessException from the
        // service propagates out of the handler instead of being turned into a Result here.
        return tencentIMService.videoCallBack(param);
    }

    /**
     * 获得Request中参数的Map键值对
     *
     * @param request request对象
     * @return Map<String, Object>
     */
    private Map<String, Object> getDataFromRequest(HttpServletRequest request) {
        // LONG_OR_DOUBLE makes untyped JSON numbers parse as Long when integral and as Double
        // otherwise. For example, {"n":3,"r":1.5} yields 3L and 1.5, rather than Gson's default
        // 3.0.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        // This is null when the request has no Content-Type header, so such requests take the
        // body-reading branch.
        String type = request.getContentType();
        Map<String, Object> receiveMap = new HashMap<>();
        // A prefix match, so "application/x-www-form-urlencoded; charset=UTF-8" also counts as
        // form data.
        if (StrUtil.startWith(type, "application/x-www-form-urlencoded")) {
            Enumeration<String> enu = request.getParameterNames();
            while (enu.hasMoreElements()) {
                String key = enu.nextElement();
                // For a repeated key getParameter returns only the first value, so a=1&a=2 stores
                // "1". Form values therefore always arrive as strings.
                String value = request.getParameter(key);
                receiveMap.put(key, value);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            // try-with-resources closes the reader, and with it the request input stream, once the
            // body has been read as UTF-8.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), "utf-8"))) {
                String line = null;
                // readLine drops line terminators, so the lines are concatenated without
                // separators. Valid JSON stays parseable because raw line breaks there can only
                // appear as whitespace between tokens.
                while ((line = reader.readLine()) != null) {
                    System.out.println(line);
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Guava's TypeToken supplies the generic Map<String, Object> type to Gson. Nested JSON
            // objects become maps and arrays become lists inside the result.
            receiveMap = gson.fromJson(sb.toString(), new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        // Returns either the form-field map or the map parsed from the JSON body, depending on the
        // branch taken above.
        return receiveMap;
    }

    /**
     * <b>获取腾讯音视频SIG信息</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/get-tencent-ysp-sig】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @GetMapping("get-tencent-ysp-sig")
    @ResponseBody
    public Result getTencentYSPSig(HttpServletRequest request) {

        //接口参数获取区
        String cid = request.getParameter("cid");
        // cid and name are required below; photoUrl and isShare are optional and passed on as null
        // when absent.
        String name = request.getParameter("name");
        String photoUrl = request.getParameter("photoUrl");
        String isShare = request.getParameter("isShare");

        //将接口参数放入map， 方便传入Service
        Map<String, String> params = Maps.newHashMap();
        params.put("cid", cid);
        params.put("name", name);
        params.put("photoUrl", photoUrl);
        params.put("isShare", isShare);

        // 调试区
        log.debug("接口【/identify/api/tencent/get-tencent-ysp-sig】params:" + params.toString());

        //判空区
        if (
                StrUtil.isEmpty(params.get("cid")) ||
                        StrUtil.isEmpty(params.get("name"))
        ) {
            // A GET endpoint, so all four values arrive as query parameters; only cid and name are
            // checked.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/get-tencent-ysp-sig】获取腾讯音视频sig信息。");
        // The four-key map is copied and handed to the service, which builds the audio/video
        // signature result.
        Result result = tencentIMService.getTencentYSPSig(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/get-tencent-ysp-sig】获取腾讯音视频sig信息。");

        return result;
    }

    /**
     * <b>腾讯音视频分页查询调度记录</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/find-com-video-room-page】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("find-com-video-room-page")
    @ResponseBody
    public Result findComVideoRoomPage(HttpServletRequest request) {

        //接口参数获取区
        String comId = request.getParameter("comId");
        // pageNumber and pageSize are required but are kept as strings. Their numeric format is
        // not checked in this controller.
        String pageNumber = request.getParameter("pageNumber");
        String pageSize = request.getParameter("pageSize");
        String yardmanTaskName = request.getParameter("yardmanTaskName");

        //将接口参数放入map， 方便传入Service
        Map<String, String> params = Maps.newHashMap();
        params.put("comId", comId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("yardmanTaskName", yardmanTaskName);

        // 调试区
        log.debug("接口【/identify/api/tencent/find-com-video-room-page】params:" + params.toString());

        //判空区
        if (
                StrUtil.isEmpty(params.get("comId")) ||
                        StrUtil.isEmpty(params.get("pageNumber")) ||
                        StrUtil.isEmpty(params.get("pageSize"))
        ) {
            // comId, pageNumber and pageSize must be non-empty; yardmanTaskName may be null.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/find-com-video-room-page】分页查询调度记录。");
        // The copied map goes to the service's paged room-record query.
        Result result = tencentIMService.findComVideoRoomPage(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/find-com-video-room-page】分页查询调度记录。");

        return result;
    }

    /**
     * <b>获取调度记录详情</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/get-video-room-detail】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("get-video-room-detail")
    @ResponseBody
    public Result getVideoRoomDetail(HttpServletRequest request) {

        //接口参数获取区
        String comVideoRoomId = request.getParameter("comVideoRoomId");

        //将接口参数放入map， 方便传入Service
        Map<String, String> params = Maps.newHashMap();
        // comVideoRoomId is the single key passed to the detail lookup.
        params.put("comVideoRoomId", comVideoRoomId);

        // 调试区
        log.debug("接口【/identify/api/tencent/get-video-room-detail】params:" + params.toString());

        //判空区
        if (
                StrUtil.isEmpty(params.get("comVideoRoomId"))
        ) {
            // Rejects a missing or empty comVideoRoomId before the service is called.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/get-video-room-detail】调度记录详情。");
        // The copied one-key map goes to the service's detail lookup.
        Result result = tencentIMService.getVideoRoomDetail(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/get-video-room-detail】调度记录详情。");

        return result;
    }

    /**
     * <b>设置房间结束时间</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/update-room-end-time】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("update-room-end-time")
    @ResponseBody
    public Result updateRoomEndTime(HttpServletRequest request) {

        //接口参数获取区
        String roomNo = request.getParameter("roomNo");

        //将接口参数放入map， 方便传入Service
        Map<String, String> params = Maps.newHashMap();
        // roomNo is the single key passed on to set the room's end time.
        params.put("roomNo", roomNo);

        // 调试区
        log.debug("接口【/identify/api/tencent/update-room-end-time】params:" + params.toString());

        //判空区
        if (
                StrUtil.isEmpty(params.get("roomNo"))
        ) {
            // An empty roomNo fails here, so the service only ever sees a non-empty value.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/update-room-end-time】设置房间结束时间。");
        // The copied one-key map goes to the service that sets the room's end time.
        Result result = tencentIMService.updateRoomEndTime(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/update-room-end-time】设置房间结束时间。");

        return result;
    }

    /**
     * <b>APP设置参会人员视频接听状态</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/update-per-video-room-status】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("update-per-video-room-status")
    @ResponseBody
    public Result updatePerVideoRoomStatus(HttpServletRequest request) {

        //接口参数获取区
        String roomNo = request.getParameter("roomNo");
        // cid and useid are read and passed on but not required; the checks below leave them
        // optional.
        String cid = request.getParameter("cid");
        String useid = request.getParameter("useid");
        String attendExpoStatus = request.getParameter("attendExpoStatus");

        //将接口参数放入map， 方便传入Service
        Map<String, String> params = Maps.newHashMap();
        params.put("roomNo", roomNo);
        params.put("cid", cid);
        params.put("useid", useid);
        params.put("attendExpoStatus", attendExpoStatus);

        // 调试区
        log.debug("接口【/identify/api/tencent/update-per-video-room-status】params:" + params.toString());

        //判空区
        if (
                StrUtil.isEmpty(params.get("roomNo")) ||
                        StrUtil.isEmpty(params.get("attendExpoStatus"))
        ) {
            // roomNo and attendExpoStatus must be non-empty. attendExpoStatus is forwarded as the
            // raw string without any range check here.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/update-per-video-room-status】APP设置参会人员视频接听状态。");
        // The copied four-key map goes to the service that records a participant's answer status.
        Result result = tencentIMService.updatePerVideoRoomStatus(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/update-per-video-room-status】APP设置参会人员视频接听状态。");

        return result;
    }

    /**
     * <b>统计当前在房间人数</b>
     * <p>
     * 接口映射地址：【/identify/api/tencent/statistics-per-num】
     * </p>
     *
     * @param request HttpServlet请求对象
     * @return Result
     */
    @PostMapping("statistics-per-num")
    @ResponseBody
    public Result statisticsPerNum(HttpServletRequest request) {

        //接口参数获取区
        String roomNo = request.getParameter("roomNo");

        //将接口参数放入map， 方便传入Service
        Map<String, String> params = Maps.newHashMap();
        // roomNo is the only input used to count the people currently in the room.
        params.put("roomNo", roomNo);

        // 调试区
        log.debug("接口【/identify/api/tencent/statistics-per-num】params:" + params.toString());

        //判空区
        if (
                StrUtil.isEmpty(params.get("roomNo"))
        ) {
            // Rejects a missing or empty roomNo before the service is called.
            return Result.fail("参数不完整");
        }

        log.debug("接口【/identify/api/tencent/statistics-per-num】统计当前在房间人数。");
        // The count comes entirely from the service; this handler only validates roomNo and
        // forwards it.
        Result result = tencentIMService.statisticsPerNum(new HashMap<>(params));
        log.debug("接口【/identify/api/tencent/statistics-per-num】统计当前在房间人数。");

        return result;
    }

}
