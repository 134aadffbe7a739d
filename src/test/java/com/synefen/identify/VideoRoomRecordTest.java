/*
 * Checks the room-record endpoints against rows written straight to the database before each test.
 * Room 91 (R91) has two participants and room 92 (R92) has none, and both belong to company REC.
 * The page, detail, end-time and attendance endpoints are called, and their replies or the rows
 * they change are compared with the expected values.
 */
package com.synefen.identify;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 音视频调度记录接口
 */
class VideoRoomRecordTest extends ApiTestBase {

    private static final String API = "/identify/api/tencent/";

    @BeforeEach
    void rooms() {
        // Clears rows left by an earlier run, so the fixed ids can be inserted again and each test
        // starts from the same two rooms.
        jdbc.update("delete from per_video_room where com_video_room_id in (91, 92)");
        jdbc.update("delete from com_video_room where com_id = 'REC'");
        // R92 starts a day after R91, which fixes the newest-first order.
        jdbc.update("insert into com_video_room (com_video_room_id, com_id, room_no, start_time, yardman_task_name) values"
                + " (91, 'REC', 'R91', '2026-01-01 10:00:00', '巡检任务'), (92, 'REC', 'R92', '2026-01-02 10:00:00', '消防演练')");
        // Only room 91 gets participants, and c1 is its sponsor.
        jdbc.update("insert into per_video_room (per_video_room_id, com_video_room_id, cid, useid, attend_expo_status, is_sponsor)"
                + " values (911, 91, 'c1', 'u1', '0', 1), (912, 91, 'c2', 'u2', '0', 0)");
    }

    @Test
    void pageIsNewestFirstWithTotalAndFilter() throws Exception {
        // At page size 1, page 2 holds the older room R91, while total still counts both rooms.
        JSONObject page = call(API + "find-com-video-room-page", "comId", "REC", "pageNumber", "2", "pageSize", "1").getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals("R91", page.getJSONArray("list").getJSONObject(0).getString("roomNo"));
        // 消防 matches part of R92's task name only, so total drops to 1.
        page = call(API + "find-com-video-room-page", "comId", "REC", "pageNumber", "1", "pageSize", "10", "yardmanTaskName", "消防").getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals("R92", page.getJSONArray("list").getJSONObject(0).getString("roomNo"));
    }

    @Test
    void detailHasParticipants() throws Exception {
        JSONObject room = call(API + "get-video-room-detail", "comVideoRoomId", "91").getJSONObject("data");
        assertEquals("R91", room.getString("roomNo"));
        assertEquals("c1", room.getJSONArray("plist").getJSONObject(0).getString("cid"));
        // An unknown id and a room with no participants give different messages.
        assertEquals("未找到调度记录信息", call(API + "get-video-room-detail", "comVideoRoomId", "99").getString("msg"));
        assertEquals("未找到参会人员信息", call(API + "get-video-room-detail", "comVideoRoomId", "92").getString("msg"));
    }

    @Test
    void endTimeIsSet() throws Exception {
        assertEquals("0", call(API + "update-room-end-time", "roomNo", "R92").getString("retType"));
        // Counts R92 rows with end_time set, which confirms the update was written.
        assertEquals(1, jdbc.queryForObject("select count(*) from com_video_room where room_no = 'R92' and end_time is not null", Integer.class));
        assertEquals("房间不存在", call(API + "update-room-end-time", "roomNo", "R99").getString("msg"));
    }

    @Test
    void statusCountsParticipantsInRoom() throws Exception {
        // A participant can be found either by useid or by cid.
        assertEquals("0", call(API + "update-per-video-room-status", "roomNo", "R91", "useid", "u2", "attendExpoStatus", "1").getString("retType"));
        assertEquals("0", call(API + "update-per-video-room-status", "roomNo", "R91", "cid", "c1", "attendExpoStatus", "1").getString("retType"));
        // c1 goes back to 0, leaving only u2 attending, so the count is 1.
        call(API + "update-per-video-room-status", "roomNo", "R91", "cid", "c1", "attendExpoStatus", "0");
        assertEquals(1, call(API + "statistics-per-num", "roomNo", "R91").getIntValue("data"));
        // An unknown participant and an unknown room are reported separately, and the count query
        // also rejects the unknown room.
        assertEquals("参会人员不存在", call(API + "update-per-video-room-status", "roomNo", "R91", "cid", "c9", "attendExpoStatus", "1").getString("msg"));
        assertEquals("房间不存在", call(API + "update-per-video-room-status", "roomNo", "R99", "cid", "c1", "attendExpoStatus", "1").getString("msg"));
        assertEquals("房间不存在", call(API + "statistics-per-num", "roomNo", "R99").getString("msg"));
    }
}
