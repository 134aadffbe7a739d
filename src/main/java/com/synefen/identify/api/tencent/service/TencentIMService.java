/*
 * Wraps the instant-messaging REST API, audio/video room dismissal and two push gateways, and
 * records dispatch rooms and their attendees through the room mappers. Each IM call goes through
 * imPost, which signs the request as the configured admin account with a freshly generated user
 * signature. imFailed and imFail then turn a null or non-OK reply into a failed Result. Room
 * invitations first insert a ComVideoRoom (or look one up by room number), then write one
 * PerVideoRoom row per client id, and only after that push the invitation. The recording callback
 * later finds those rows again by parsing the stream id and stores the file data on them. Settings
 * are read from ConfigUtil on every call rather than kept in fields.
 */
package com.synefen.identify.api.tencent.service;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.baomidou.mybatisplus.toolkit.IdWorker;
import com.google.common.collect.Maps;
import com.synefen.identify.api.tencent.dto.BroadcastDto;
import com.synefen.identify.business.dao.ComVideoRoomMapper;
import com.synefen.identify.business.dao.PerVideoRoomMapper;
import com.synefen.identify.business.domain.dto.PushUni2DTO;
import com.synefen.identify.business.domain.ysp.ComVideoRoom;
import com.synefen.identify.business.domain.ysp.PerVideoRoom;
import com.synefen.identify.business.service.ComVideoRoomService;
import com.synefen.identify.config.exception.BusinessException;
import com.synefen.identify.util.HttpUtil;
import com.synefen.identify.util.MyConverUtil;
import com.synefen.identify.util.PublicConst;
import com.synefen.identify.util.Result;
import com.synefen.identify.util.common.StringUtil;
import com.synefen.identify.util.getui.GTErrorEnum;
import com.synefen.identify.util.getui.GeTuiConst;
import com.synefen.identify.util.sys.ConfigUtil;
import com.synefen.identify.util.tencent.im.ImApiConst;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.trtc.v20190722.TrtcClient;
import com.tencentcloudapi.trtc.v20190722.models.DismissRoomByStrRoomIdRequest;
import com.tencentyun.TLSSigAPIv2;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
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

    /**
     * The mappers are used directly for lookups by room number and for per-attendee updates, while
     * the service handles room inserts, paging and detail.
     */
    @Resource
    private ComVideoRoomService comVideoRoomService;

    @Resource
    private ComVideoRoomMapper comVideoRoomMapper;

    @Resource
    private PerVideoRoomMapper perVideoRoomMapper;

    /**
     * 腾讯IM获取sig对：帐号为手机号，未导入时先导入
     */
    public Result getTencentSig(Map<String, String> params) {
        // The mobile phone number becomes the IM user id; imLogin imports the account when it is
        // absent and then returns a signature for it.
        return imLogin(params.get("mobilePhone"), params.get("name"), params.get("photoUrl"));
    }

    /**
     * 腾讯IM设置用户资料（昵称、头像）
     */
    public Result createImPortrait(Map<String, String> params) {
        Map<String, Object> body = Maps.newHashMap();
        body.put("From_Account", params.get("mobilePhone"));
        body.put("ProfileItem", Lists.newArrayList(profileItem("Tag_Profile_IM_Nick", params.get("name")),
                profileItem("Tag_Profile_IM_Image", params.get("photoUrl"))));
        // Nickname and avatar are set for From_Account in one call; a null or non-OK reply becomes
        // a failed Result carrying ErrorInfo.
        JSONObject res = imPost(ImApiConst.IM_API_PORTRAIT_SET, body);
        return imFailed(res) ? imFail(res) : Result.success("");
    }

    /**
     * 腾讯IM查询两人单聊消息中含关键字的文本消息，分页返回
     */
    public Result getImRoammsg(Map<String, String> params) {
        // Both paging values must be integers; a missing value also makes parseInt throw
        // NumberFormatException, so both cases return the format error.
        int pageSize;
        int pageNumber;
        try {
            pageSize = Integer.parseInt(params.get("pageSize"));
            pageNumber = Integer.parseInt(params.get("pageNumber"));
        } catch (NumberFormatException e) {
            return Result.fail("分页参数格式不正确");
        }
        Map<String, Object> body = Maps.newHashMap();
        body.put("Operator_Account", params.get("fromAccount"));
        body.put("Peer_Account", params.get("toAccount"));
        // Each request fetches up to 100 messages over the window from time 0 to now in seconds;
        // MaxTime is narrowed on each later round.
        body.put("MaxCnt", 100);
        body.put("MinTime", 0);
        body.put("MaxTime", System.currentTimeMillis() / 1000);
        List<Map<String, Object>> found = Lists.newArrayList();
        // Pages backwards through the whole history, keeping every match in memory, until the
        // reply says Complete or holds no messages; paging is applied only afterwards.
        while (true) {
            JSONObject res = imPost(ImApiConst.IM_API_GETROAMMSG, body);
            if (imFailed(res)) {
                return imFail(res);
            }
            JSONArray msgList = res.getJSONArray("MsgList");
            for (int i = 0; msgList != null && i < msgList.size(); i++) {
                JSONObject msg = msgList.getJSONObject(i);
                for (Object elem : msg.getJSONArray("MsgBody")) {
                    JSONObject content = ((JSONObject) elem).getJSONObject("MsgContent");
                    // Only text elements whose text contains the keyword are kept, so a message
                    // with several matching text elements yields several items.
                    if ("TIMTextElem".equals(((JSONObject) elem).getString("MsgType")) && content.getString("Text").contains(params.get("keyword"))) {
                        Map<String, Object> item = Maps.newHashMap();
                        item.put("fromAccount", msg.getString("From_Account"));
                        item.put("toAccount", msg.getString("To_Account"));
                        item.put("msgTime", msg.getLong("MsgTimeStamp"));
                        item.put("text", content.getString("Text"));
                        found.add(item);
                    }
                }
            }
            if (res.getIntValue("Complete") == 1 || msgList == null || msgList.isEmpty()) {
                break;
            }
            // LastMsgTime and LastMsgKey from this reply become the cursor for the next request,
            // which continues where this page ended.
            body.put("MaxTime", res.getLong("LastMsgTime"));
            body.put("LastMsgKey", res.getString("LastMsgKey"));
        }
        // Pages are 1-based and clamped: with 25 matches, pageSize 10 and pageNumber 3, from =
        // min(2*10, 25) = 20 and the slice is 20 to 25. pageNumber 0 acts as 1, and a page past
        // the end yields an empty list.
        int from = Math.min(Math.max(pageNumber - 1, 0) * pageSize, found.size());
        return Result.success("", found.subList(from, Math.min(from + pageSize, found.size())));
    }

    /**
     * 圈定范围腾讯IM建群
     */
    public Result scopeImCreateGroup(Map<String, String> params) {
        List<Map<String, String>> memberList = Lists.newArrayList();
        // Members arrive as one string split by PublicConst.DOT, and each piece is trimmed into
        // its own Member_Account entry.
        for (String member : params.get("members").split(PublicConst.DOT)) {
            memberList.add(Maps.newHashMap(Map.of("Member_Account", member.trim())));
        }
        Map<String, Object> body = Maps.newHashMap();
        body.put("Type", params.get("groupType"));
        body.put("Name", params.get("groupName"));
        body.put("MemberList", memberList);
        JSONObject res = imPost(ImApiConst.IM_API_CREATE_GROUP, body);
        // On success the new GroupId is returned as data.
        return imFailed(res) ? imFail(res) : Result.success("", res.getString("GroupId"));
    }

    /**
     * 解散TRTC音视频房间（字符串房间号）
     */
    public Result trtcVideoRoom(Map<String, String> params) {
        String url = ConfigUtil.getValue("TRTC_URL");
        HttpProfile httpProfile = new HttpProfile();
        httpProfile.setProtocol(url.substring(0, url.indexOf("://") + 3));
        httpProfile.setEndpoint(url.substring(url.indexOf("://") + 3).replaceAll("/+$", ""));
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setHttpProfile(httpProfile);
        // The client is built on every call from the secret id and key in settings, with a fixed
        // region.
        TrtcClient client = new TrtcClient(new Credential(ConfigUtil.getValue("TRTC_SECRETID"), ConfigUtil.getValue("TRTC_SECRETKEY")),
                "ap-guangzhou", clientProfile);
        DismissRoomByStrRoomIdRequest request = new DismissRoomByStrRoomIdRequest();
        // The room is addressed by the IM SDK app id together with the caller's string room
        // number.
        request.setSdkAppId(Long.valueOf(ConfigUtil.getValue("IM_SDKAPPID")));
        request.setRoomId(params.get("roomNo"));
        try {
            client.DismissRoomByStrRoomId(request);
        } catch (TencentCloudSDKException e) {
            log.error("解散音视频房间失败：" + e.getMessage());
            // SDK failures are logged and returned as a failed Result carrying the SDK message
            // instead of being thrown.
            return Result.fail(e.getMessage());
        }
        return Result.success("");
    }

    /**
     * 获取腾讯音视频sig信息：帐号为cid
     */
    public Result getTencentYSPSig(Map<String, String> params) {
        // Same login flow as getTencentSig, but the cid parameter becomes the user id.
        return imLogin(params.get("cid"), params.get("name"), params.get("photoUrl"));
    }

    /**
     * IM帐号未导入时导入，返回 sdkAppId、userId 与 userSig
     */
    private Result imLogin(String userId, String name, String photoUrl) {
        Map<String, Object> body = Maps.newHashMap();
        body.put("CheckItem", Lists.newArrayList(Maps.newHashMap(Map.of("UserID", userId))));
        // Checks whether the account exists; only the first ResultItem is read because exactly one
        // id is sent.
        JSONObject res = imPost(ImApiConst.IM_API_CHECK_ACCOUNT, body);
        if (imFailed(res)) {
            return imFail(res);
        }
        // Any status other than Imported triggers an import with nickname and avatar; a failed
        // import returns before any signature is issued.
        if (!"Imported".equals(res.getJSONArray("ResultItem").getJSONObject(0).getString("AccountStatus"))) {
            body = Maps.newHashMap();
            body.put("UserID", userId);
            body.put("Nick", name);
            body.put("FaceUrl", photoUrl);
            res = imPost(ImApiConst.IM_API_ACCOUNT_IMPORT, body);
            if (imFailed(res)) {
                return imFail(res);
            }
        }
        Map<String, Object> data = Maps.newHashMap();
        data.put("sdkAppId", ConfigUtil.getValue("IM_SDKAPPID"));
        data.put("userId", userId);
        // The signature is generated locally from settings, so it needs no further IM request.
        data.put("userSig", userSig(userId));
        return Result.success("", data);
    }

    private static Map<String, String> profileItem(String tag, String value) {
        Map<String, String> item = Maps.newHashMap();
        item.put("Tag", tag);
        item.put("Value", value);
        return item;
    }

    /**
     * Signs locally with the app id and the IM secret key, using PublicConst.IM_SIG_TIMEOUT as the
     * expiry.
     */
    private static String userSig(String userId) {
        return new TLSSigAPIv2(Long.parseLong(ConfigUtil.getValue("IM_SDKAPPID")), ConfigUtil.getValue("IM_SECRETKEY"))
                .genUserSig(userId, PublicConst.IM_SIG_TIMEOUT);
    }

    /**
     * 以管理员身份调用腾讯IM REST API，请求失败时返回 null
     */
    private static JSONObject imPost(String api, Map<String, Object> body) {
        String admin = ConfigUtil.getValue("IM_ADMIN");
        // Every request authenticates as IM_ADMIN with a fresh admin signature and a random number
        // in the query string.
        String url = ConfigUtil.getValue("IM_URL") + api + "?sdkappid=" + ConfigUtil.getValue("IM_SDKAPPID") + "&identifier=" + admin
                + "&usersig=" + userSig(admin) + "&random=" + RandomUtil.randomInt(0, Integer.MAX_VALUE) + "&contenttype=json";
        String res = HttpUtil.post(url, JSON.toJSONString(body));
        // HttpUtil.post reports a transport failure as the literal "fail". That maps to null,
        // which imFailed treats as failure and imFail reports as a generic request error.
        return "fail".equals(res) ? null : JSON.parseObject(res);
    }

    private static boolean imFailed(JSONObject res) {
        // A reply counts as success only when ActionStatus is exactly OK.
        return res == null || !"OK".equals(res.getString("ActionStatus"));
    }

    private static Result imFail(JSONObject res) {
        return Result.fail(res == null ? "腾讯IM接口请求失败" : res.getString("ErrorInfo"));
    }

    /**
     * 新建音视频调度房间并邀请参会人员，通过个推推送
     */
    public Result sendVideoRoomMsg(Map<String, String> params) {
        return openRoom(params, false);
    }

    /**
     * 新建音视频调度房间并邀请参会人员，通过uni-push 2.0推送
     */
    public Result sendVideoRoomMsgToUni2(Map<String, String> params) {
        return openRoom(params, true);
    }

    private Result openRoom(Map<String, String> params, boolean uni2) {
        // memberList and useList are parallel lists in which the i-th cid pairs with the i-th
        // useid, so their counts must match before anything is written.
        String[] cids = params.get("memberList").split(PublicConst.DOT);
        String[] useids = params.get("useList").split(PublicConst.DOT);
        if (cids.length != useids.length) {
            return Result.fail("MemberList与UseList人数不一致");
        }
        ComVideoRoom comVideoRoom = new ComVideoRoom();
        // The row id comes from IdWorker, while roomNo is the caller's string room number, which
        // later lookups use through getByRoomNo.
        comVideoRoom.setComVideoRoomId(IdWorker.getId());
        comVideoRoom.setComId(params.get("comId"));
        comVideoRoom.setRoomNo(params.get("roomNo"));
        comVideoRoom.setStartTime(new Date());
        comVideoRoom.setYardmanName(params.get("Yardman_Name"));
        comVideoRoom.setYardmanType(params.get("Yardman_Type"));
        comVideoRoom.setYardmanTaskName(params.get("Yardman_Task_Name"));
        comVideoRoomService.insertComVideoRoom(comVideoRoom);
        // Only the member whose cid equals originator is marked as sponsor.
        addMembers(comVideoRoom, cids, useids, params.get("originator"));
        String content = params.get("Yardman_Name") + "邀请您加入音视频调度：" + params.get("Yardman_Task_Name");
        return pushInvite(uni2, cids, content, params);
    }

    /**
     * 邀请更多人员加入已有房间，通过个推推送
     */
    public Result continueSendVideoRoomMsg(Map<String, String> params) {
        return continueRoom(params, false);
    }

    /**
     * 邀请更多人员加入已有房间，通过uni-push 2.0推送
     */
    public Result continueSendVideoRoomMsgToUni2(Map<String, String> params) {
        return continueRoom(params, true);
    }

    public Result sendVideoMsgByUni2(PushUni2DTO pushUni2DTO) {
        return pushUni2(pushUni2DTO.getClientids(), pushUni2DTO.getTitle(), pushUni2DTO.getContent(), pushUni2DTO.getPayload());
    }

    public Result sendBroadcastMsg(BroadcastDto dto) {
        // Broadcasts carry no payload; on this path pushGeTui turns the null into an empty payload
        // string.
        return pushGeTui(dto.getClientids(), dto.getTitle(), dto.getContent(), null);
    }

    public Result sendBroadcastMsgToUni2(BroadcastDto dto) {
        return pushUni2(dto.getClientids(), dto.getTitle(), dto.getContent(), null);
    }

    /**
     * 腾讯云端录制回调：录制文件生成（event_type 100）时，按流id {sdkAppId}_{roomNo}_{useid}_main 保存到参会记录
     */
    public Result videoCallBack(Map<String, Object> param) throws BusinessException {
        // Any other event type is acknowledged with success and otherwise ignored.
        if (!"100".equals(String.valueOf(param.get("event_type")))) {
            return Result.success("");
        }
        String streamId = String.valueOf(param.get("stream_id"));
        String prefix = ConfigUtil.getValue("IM_SDKAPPID") + "_";
        // Finds the underscore before the useid. For app id 1400 and stream '1400_R1_u7_main', the
        // search starts at index 9 and finds '_' at 7, giving room number 'R1' and useid 'u7'. The
        // room number may itself contain underscores.
        int split = streamId.lastIndexOf('_', streamId.length() - "_main".length() - 1);
        // Rejects ids without the app-id prefix or the _main suffix, and ids with no separate
        // room-number segment, such as '1400_u7_main' where split is 4.
        if (!streamId.startsWith(prefix) || !streamId.endsWith("_main") || split < prefix.length()) {
            throw new BusinessException("无法识别的流id：" + streamId);
        }
        ComVideoRoom comVideoRoom = comVideoRoomMapper.getByRoomNo(streamId.substring(prefix.length(), split));
        // The attendee is matched by room id and useid with cid passed as null; an unknown room
        // and an unknown attendee both end in the exception below.
        PerVideoRoom perVideoRoom = comVideoRoom == null ? null : perVideoRoomMapper.getPerVideoRoom(comVideoRoom.getComVideoRoomId(),
                null, streamId.substring(split + 1, streamId.length() - "_main".length()));
        if (perVideoRoom == null) {
            throw new BusinessException("流id对应的参会人员不存在：" + streamId);
        }
        perVideoRoom.setStreamId(streamId);
        perVideoRoom.setFileId((String) param.get("file_id"));
        perVideoRoom.setVideoPath((String) param.get("video_url"));
        // Start and end times arrive as Unix seconds.
        perVideoRoom.setStartTime(unixTime(param.get("start_time")));
        perVideoRoom.setEndTime(unixTime(param.get("end_time")));
        perVideoRoomMapper.updateVideo(perVideoRoom);
        return Result.success("");
    }

    private static Date unixTime(Object seconds) {
        // Accepts a number or a numeric string and keeps null as null; for example, 90 becomes a
        // Date 90000 ms after the epoch.
        return seconds == null ? null : new Date(Long.parseLong(String.valueOf(seconds)) * 1000);
    }

    /**
     * 已有房间加入参会人员，再通过uni-push 2.0或个推推送给他们
     */
    private Result continueRoom(Map<String, String> params, boolean uni2) {
        String[] cids = params.get("memberList").split(PublicConst.DOT);
        String[] useids = params.get("useList").split(PublicConst.DOT);
        if (cids.length != useids.length) {
            return Result.fail("MemberList与UseList人数不一致");
        }
        // Unlike openRoom, the room must already exist under this room number, and no sponsor is
        // marked because originator is null.
        ComVideoRoom comVideoRoom = comVideoRoomMapper.getByRoomNo(params.get("roomNo"));
        if (comVideoRoom == null) {
            return Result.fail("房间不存在");
        }
        addMembers(comVideoRoom, cids, useids, null);
        String content = "邀请您加入音视频调度：" + params.get("Yardman_Task_Name");
        return pushInvite(uni2, cids, content, params);
    }

    /**
     * 把房间邀请通过uni-push 2.0或个推推送给参会人员
     */
    private Result pushInvite(boolean uni2, String[] cids, String content, Map<String, String> params) {
        // Both channels use the same title and pass the whole request parameter map as payload.
        return uni2 ? pushUni2(Arrays.asList(cids), "音视频调度", content, params) : pushGeTui(Arrays.asList(cids), "音视频调度", content, params);
    }

    /**
     * Inserts one attendee row per index, each with a new IdWorker id and status PublicConst.N;
     * the caller must already have checked that both arrays have equal length.
     */
    private void addMembers(ComVideoRoom comVideoRoom, String[] cids, String[] useids, String originator) {
        for (int i = 0; i < cids.length; i++) {
            PerVideoRoom perVideoRoom = new PerVideoRoom();
            perVideoRoom.setPerVideoRoomId(IdWorker.getId());
            perVideoRoom.setComVideoRoomId(comVideoRoom.getComVideoRoomId());
            perVideoRoom.setCid(cids[i]);
            perVideoRoom.setUseid(useids[i]);
            perVideoRoom.setAttendExpoStatus(PublicConst.N);
            perVideoRoom.setIsSponsor(cids[i].equals(originator) ? 1 : 0);
            perVideoRoomMapper.insertPerVideoRoom(perVideoRoom);
        }
    }

    /**
     * uni-push 2.0 推送，网关的应答即结果
     */
    private Result pushUni2(List<String> clientIds, String title, String content, Object payload) {
        Map<String, Object> body = Maps.newHashMap();
        body.put("push_clientid", clientIds);
        body.put("title", title);
        body.put("content", content);
        body.put("payload", payload);
        String url = ConfigUtil.getValue("UNI2_URL");
        // An empty UNI2_URL falls back to GeTuiConst.GATEWAY_UNI2_URL.
        String res = HttpUtil.post(StringUtil.isEmpty(url) ? GeTuiConst.GATEWAY_UNI2_URL : url, JSON.toJSONString(body));
        if ("fail".equals(res)) {
            return Result.fail("uni-push 2.0 推送请求失败");
        }
        JSONObject answer = JSON.parseObject(res);
        // errCode "0" means success and the whole reply is returned as data; otherwise errMsg
        // becomes the failure message.
        return "0".equals(answer.getString("errCode")) ? Result.success("", answer) : Result.fail(answer.getString("errMsg"));
    }

    /**
     * 个推 REST API v2 推送：鉴权取 token，创建消息，再推送给 client id 列表
     */
    private Result pushGeTui(List<String> clientIds, String title, String content, Object payload) {
        String url = ConfigUtil.getValue("GETUI_URL");
        // The base is the gateway (or the GETUI_URL override) followed by the app id, and each
        // step appends its own path to it.
        String base = (StringUtil.isEmpty(url) ? GeTuiConst.GATEWAY_URL : url) + ConfigUtil.getValue("GETUI_APPID");
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> body = Maps.newHashMap();
        body.put("appkey", ConfigUtil.getValue("GETUI_APPKEY"));
        body.put("timestamp", timestamp);
        // The auth sign is the SHA-256 hex of appkey + timestamp + master secret, using the same
        // millisecond timestamp that goes in the body.
        body.put("sign", SecureUtil.sha256(ConfigUtil.getValue("GETUI_APPKEY") + timestamp + ConfigUtil.getValue("GETUI_MASTERSECRET")));
        // Three calls run in strict order: auth yields a token, the token creates a list message
        // whose reply gives a taskid, and the taskid is then pushed to the client ids. Any
        // non-zero code stops the chain.
        JSONObject res = geTuiPost(base + GeTuiConst.POST_AUTH, null, body);
        if (res.getIntValue("code") != 0) {
            return geTuiFail(res);
        }
        String token = res.getJSONObject("data").getString("token");
        Map<String, Object> notification = Maps.newHashMap();
        notification.put("title", title);
        notification.put("body", content);
        notification.put("click_type", "payload");
        // The payload is serialized to a JSON string, and null becomes an empty string.
        notification.put("payload", payload == null ? "" : JSON.toJSONString(payload));
        body = Maps.newHashMap();
        body.put("request_id", IdUtil.simpleUUID());
        body.put("push_message", Map.of("notification", notification));
        res = geTuiPost(base + GeTuiConst.PUSH_LIST_MESSAGE, token, body);
        if (res.getIntValue("code") != 0) {
            return geTuiFail(res);
        }
        body = Maps.newHashMap();
        // A null client list is sent as an empty audience.
        body.put("audience", Map.of("cid", clientIds == null ? List.of() : clientIds));
        body.put("taskid", res.getJSONObject("data").getString("taskid"));
        body.put("is_async", false);
        res = geTuiPost(base + GeTuiConst.PUSH_LIST_CID, token, body);
        return res.getIntValue("code") == 0 ? Result.success("", res.get("data")) : geTuiFail(res);
    }

    private static JSONObject geTuiPost(String url, String token, Map<String, Object> body) {
        // The token header is added only after auth. Runtime failures such as network or parse
        // errors are logged and turned into a code 1 reply, so callers handle them like any other
        // non-zero code.
        HttpRequest request = HttpRequest.post(url).body(JSON.toJSONString(body), "application/json;charset=utf-8");
        if (token != null) {
            request.header("token", token);
        }
        try {
            return JSON.parseObject(request.execute().body());
        } catch (RuntimeException e) {
            log.error("个推请求失败：" + e.getMessage(), e);
            JSONObject fail = new JSONObject();
            fail.put("code", 1);
            return fail;
        }
    }

    private static Result geTuiFail(JSONObject res) {
        // Prefers the message GTErrorEnum maps for the code and falls back to the reply's own msg
        // when none is mapped.
        String msg = GTErrorEnum.errorMsg(res.getString("code"));
        return Result.fail(StringUtil.isEmpty(msg) ? res.getString("msg") : msg);
    }

    /**
     * 分页查询调度记录
     */
    public Result findComVideoRoomPage(Map<String, String> params) {
        ComVideoRoom comVideoRoom;
        try {
            // Request parameters are copied onto a ComVideoRoom that serves as the query; any
            // conversion error becomes a format failure.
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
            // A missing id and a non-numeric id both raise NumberFormatException and return the
            // format error.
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
        // At least one of cid or useid must be present; both are passed to the lookup together
        // with the room id.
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
        // The count comes from countAttend for this room's id.
        return Result.success("", perVideoRoomMapper.countAttend(comVideoRoom.getComVideoRoomId()));
    }
}
