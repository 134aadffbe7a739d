/*
 * Exercises the room invitation, broadcast and cloud-recording callback endpoints. It checks what
 * the service stored and what it pushed into the stub's GeTui and uni2 inboxes, which are keyed by
 * client id. invite fixes the company to PUSH and the task to 夜间巡检, so page queries and
 * notification bodies can be matched against those values. The recording test sends an invite
 * first, because the callback locates a participant row from the stream id.
 */
package com.synefen.identify;

import com.alibaba.fastjson.JSONObject;
import com.synefen.identify.config.exception.BusinessException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 推送接口：音视频房间邀请、广播、云端录制回调，经服务推送到替身程序
 */
class TencentPushTest extends ApiTestBase {

    private static final String API = "/identify/api/tencent/";

    /**
     * Posts an invitation to the given endpoint. cids and useids are comma-separated lists, and
     * both Originator and Transcriber are pc1.
     */
    private JSONObject invite(String endpoint, String roomNo, String cids, String useids) throws Exception {
        return call(API + endpoint, "RoomNo", roomNo, "MemberList", cids, "UseList", useids, "ComId", "PUSH", "Yardman_Name", "张三",
                "Yardman_Task_Name", "夜间巡检", "Yardman_Type", "场区A", "Originator", "pc1", "Transcriber", "pc1");
    }

    /**
     * Returns the content of the newest uni2 message for that client. It throws if the client has
     * no inbox or its inbox is empty.
     */
    private String lastUni2Content(String cid) {
        List<JSONObject> inbox = STUB.push.uni2Inbox.get(cid);
        return inbox.get(inbox.size() - 1).getString("content");
    }

    @Test
    void inviteSavesRoomAndPushesOverGeTuiOrUni2() throws Exception {
        assertEquals("0", invite("send-video-room-msg", "R-P1", "pc1,pc2", "pu1,pu2").getString("retType"));
        // The filter 夜间 is only part of the stored task name 夜间巡检, so the search matches on part
        // of the name.
        JSONObject page = call(API + "find-com-video-room-page", "comId", "PUSH", "pageNumber", "1", "pageSize", "10",
                "yardmanTaskName", "夜间").getJSONObject("data");
        JSONObject room = call(API + "get-video-room-detail", "comVideoRoomId",
                page.getJSONArray("list").getJSONObject(0).getString("comVideoRoomId")).getJSONObject("data");
        // Two members were invited, so plist has two entries, and the first is flagged as sponsor.
        assertEquals("1", room.getJSONArray("plist").getJSONObject(0).getString("isSponsor"));
        assertEquals(2, room.getJSONArray("plist").size());
        // The GeTui notification body carries the task name. Its payload is a JSON string whose
        // roomNo is the invited room.
        JSONObject notification = STUB.push.geTuiInbox.get("pc2").get(0).getJSONObject("notification");
        assertTrue(notification.getString("body").contains("夜间巡检"));
        assertEquals("R-P1", JSONObject.parseObject(notification.getString("payload")).getString("roomNo"));

        // The uni2 variant pushes to pc1, and the pushed content includes the task name.
        assertEquals("0", invite("send-video-room-msg-to-uni2", "R-P2", "pc1", "pu1").getString("retType"));
        assertTrue(lastUni2Content("pc1").contains("夜间巡检"));
        // R-P2 was saved by the uni2 invite, so the count query finds the room and returns retType
        // 0.
        assertEquals("0", call(API + "statistics-per-num", "roomNo", "R-P2").getString("retType"));
    }

    @Test
    void continueInvitesIntoExistingRoom() throws Exception {
        invite("send-video-room-msg", "R-P3", "pc1", "pu1");
        // Shared request arguments. base[1] is the room number, which is overwritten later to test
        // an unknown room.
        String[] base = {"RoomNo", "R-P3", "ComId", "PUSH", "Yardman_Task_Name", "夜间巡检"};
        assertEquals("0", call(API + "continue-send-video-room-msg", concat(base, "MemberList", "pc3", "UseList", "pu3")).getString("retType"));
        // A continued invite to pc3 arrives over GeTui with the fixed title 音视频调度.
        assertEquals("音视频调度", STUB.push.geTuiInbox.get("pc3").get(0).getJSONObject("notification").getString("title"));
        call(API + "continue-send-video-room-msg-to-uni2", concat(base, "MemberList", "pc4", "UseList", "pu4"));
        assertTrue(lastUni2Content("pc4").contains("夜间巡检"));
        // pc4 joined R-P3 through the uni2 continue call, so its attendance status can be updated.
        assertEquals("0", call(API + "update-per-video-room-status", "roomNo", "R-P3", "cid", "pc4", "attendExpoStatus", "1").getString("retType"));
        base[1] = "R-NONE";
        assertEquals("房间不存在", call(API + "continue-send-video-room-msg", concat(base, "MemberList", "pc3", "UseList", "pu3")).getString("msg"));
    }

    /**
     * Returns a new array holding a followed by b. a is left unchanged, so base can be reused
     * across calls.
     */
    private static String[] concat(String[] a, String... b) {
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    void uni2PushAnswersWithGatewayReply() throws Exception {
        Map<String, Object> dto = Map.of("clientids", List.of("pc5"), "title", "通知", "content", "内容5", "payload", Map.of("k", "v"));
        // data.data maps each client id to its delivery result from the gateway, here
        // successed_online for pc5.
        assertEquals("successed_online", postJson(API + "send-video-msg-by-uni2", dto).getJSONObject("data").getJSONObject("data").getString("pc5"));
        assertEquals("内容5", lastUni2Content("pc5"));
        // An empty client list is refused with the message that push_clientid must not be empty.
        assertEquals("push_clientid 不能为空", postJson(API + "send-video-msg-by-uni2", Map.of("clientids", List.of(), "title", "t", "content", "c")).getString("msg"));
    }

    @Test
    void broadcastOverGeTuiAndUni2() throws Exception {
        postJson(API + "send-broadcast-msg", Map.of("title", "广播", "content", "内容6", "clientids", List.of("pc6")));
        assertEquals("内容6", STUB.push.geTuiInbox.get("pc6").get(0).getJSONObject("notification").getString("body"));
        postJson(API + "send-broadcast-msg-to-uni2", Map.of("title", "广播", "content", "内容7", "clientids", List.of("pc7")));
        assertEquals("内容7", lastUni2Content("pc7"));
        // Empty clientids are refused by both broadcast endpoints, and the GeTui and uni2 paths
        // give different messages.
        assertEquals("参数不合法", postJson(API + "send-broadcast-msg", Map.of("title", "广播", "content", "c", "clientids", List.of())).getString("msg"));
        assertEquals("push_clientid 不能为空", postJson(API + "send-broadcast-msg-to-uni2", Map.of("title", "广播", "content", "c", "clientids", List.of())).getString("msg"));
        // A wrong GeTui master secret makes the broadcast return retType -1 in the reply.
        withSetting("GETUI_MASTERSECRET", "wrong", () -> assertEquals("-1",
                postJson(API + "send-broadcast-msg", Map.of("title", "广播", "content", "c", "clientids", List.of("pc6"))).getString("retType")));
    }

    @Test
    void recordingCallbackStoredOnParticipant() throws Exception {
        invite("send-video-room-msg", "R-P8", "pc8,pc9", "pu8,pu9");
        // The stream id joins a leading number, the room number and the useid pu9 with
        // underscores. The callback finds the participant row from it.
        String stream = "1400000001_R-P8_pu9_main";
        // Event 100 sent as form parameters stores file_id F1 on the per_video_room row with this
        // stream id.
        assertEquals("0", call(API + "video-call-back", "event_type", "100", "stream_id", stream, "file_id", "F1",
                "video_url", "http://v/1.mp4", "start_time", "1700000000", "end_time", "1700000600").getString("retType"));
        assertEquals("F1", jdbc.queryForObject("select file_id from per_video_room where stream_id = ?", String.class, stream));
        // The same event sent as a JSON body, with a numeric event_type and a stream_param object,
        // replaces the file id with F2.
        perform(post(API + "video-call-back").contentType(MediaType.APPLICATION_JSON).content(
                "{\"event_type\":100,\"stream_id\":\"" + stream + "\",\"file_id\":\"F2\",\"video_url\":\"http://v/2.mp4\",\"start_time\":1700000000,\"stream_param\":{\"txTime\":\"5f\"}}"));
        assertEquals("F2", jdbc.queryForObject("select file_id from per_video_room where stream_id = ?", String.class, stream));
        // Event 101 is acknowledged with retType 0 even for an unknown stream id.
        assertEquals("0", call(API + "video-call-back", "event_type", "101", "stream_id", "x").getString("retType"));
        // For event 100, a useid that matches no participant makes the request throw, with a
        // BusinessException as the cause.
        Exception e = assertThrows(Exception.class, () -> call(API + "video-call-back", "event_type", "100", "stream_id", "1400000001_R-P8_nobody_main"));
        assertInstanceOf(BusinessException.class, e.getCause());
    }
}
