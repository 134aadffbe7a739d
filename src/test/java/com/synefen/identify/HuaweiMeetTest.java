/*
 * Runs the meeting endpoints end to end through the service and the stub. Each call packs login
 * fields and parameters into one map, signs it as a JWT and posts it as the token form field.
 * Every test creates its own user under a distinct account, so tests do not share users.
 * Assertions read retType, data or msg from the returned Result, and sometimes the stub's own
 * state.
 */
package com.synefen.identify;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 华为云会议接口，经服务调用替身程序
 */
class HuaweiMeetTest extends ApiTestBase {

    /**
     * Admin login fields, merged into every call that needs admin rights.
     */
    private static final Map<String, String> ADMIN = Map.of("huaweiManageUserName", "hwadmin", "huaweiManagePassWord", "Admin@123");

    private JSONObject hw(String endpoint, Map<String, String> login, String... params) throws Exception {
        // Parameters are added after the login fields, so a parameter with the same name overrides
        // the login value.
        Map<String, String> all = new HashMap<>(login);
        for (int i = 0; i < params.length; i += 2) {
            all.put(params[i], params[i + 1]);
        }
        return call("/identify/api/huawei/" + endpoint, "token", token(all));
    }

    /** 管理员添加用户，返回该用户的登录参数 */
    private Map<String, String> newUser(String account) throws Exception {
        // Adding must return retType "0". The account also forms the password, so newUser("hw-u1")
        // logs in with Pwd@hw-u1.
        assertEquals("0", hw("add-user", ADMIN, "name", "用户" + account, "account", account, "pwd", "Pwd@" + account,
                "phone", "13700000000", "sendNotify", "false", "country", "chinaPR").getString("retType"));
        return Map.of("huaweiUserName", account, "huaweiPassWord", "Pwd@" + account);
    }

    @Test
    void addedUserSignsInUntilDeleted() throws Exception {
        Map<String, String> user = newUser("hw-u1");
        // A 32-character access token proves the new login works; after batch-delete-user, the
        // same login gets the wrong-credentials message.
        assertEquals(32, hw("get-huawei-access-token", user).getJSONObject("data").getString("accessToken").length());
        assertEquals("用户hw-u1", hw("get-huawei-user-detail", user).getJSONObject("data").getString("name"));
        assertEquals("VMR", hw("get-huawei-manage-resource", user).getJSONObject("data").getJSONArray("resource").getJSONObject(0).getString("type"));
        assertEquals("0", hw("batch-delete-user", ADMIN, "accounts", "hw-u1").getString("retType"));
        assertEquals("帐号或密码错误", hw("get-huawei-access-token", user).getString("msg"));
    }

    @Test
    void roomAssignedEditedRecycledDeleted() throws Exception {
        Map<String, String> user = newUser("hw-u2");
        // Two rooms are assigned, so the member's list counts 2. The rename is then checked in the
        // stub's vmrs map rather than through the API.
        assertEquals("0", hw("assign-to-member", ADMIN, "account", "hw-u2", "vmrIds", "900001,900002").getString("retType"));
        JSONObject mine = hw("get-huawei-cloud-member-vmr-list", user, "restScheduleConf", "{}", "offset", "0", "limit", "10", "specialVmr", "true");
        assertEquals(2, mine.getJSONObject("data").getIntValue("count"));
        hw("update-huawei-cloud-member-vmr", user, "vmrId", "900001", "vmrName", "巡检室", "gustPwd", "1", "chairPwd", "2",
                "allowGustFirst", "true", "gustFirstNotice", "false");
        assertEquals("巡检室", STUB.huawei.vmrs.get("900001").getString("vmrName"));
        assertEquals("0", hw("recycle-from-member", ADMIN, "account", "hw-u2", "vmrIds", "900001,900002").getString("retType"));
        // Recycling a room a second time fails with retType "-1", and editing a room that is no
        // longer assigned fails the same way.
        assertEquals("-1", hw("recycle-from-member", ADMIN, "account", "hw-u2", "vmrIds", "900001").getString("retType"));
        assertEquals("-1", hw("update-huawei-cloud-member-vmr", user, "vmrId", "900001", "vmrName", "x", "gustPwd", "1", "chairPwd", "2",
                "allowGustFirst", "true", "gustFirstNotice", "false").getString("retType"));
        assertEquals("0", hw("delete-member-vmr", ADMIN, "account", "hw-u2", "vmrIds", "900005").getString("retType"));
        // The admin's corporate room list counts 4, while the same call made with the ordinary
        // user's credentials gets the no-admin-rights message.
        JSONObject corp = hw("get-huawei-cloud-meet-room-list", ADMIN, "offset", "0", "limit", "10", "status", "0").getJSONObject("data");
        assertEquals(4, corp.getIntValue("count"));
        assertEquals("没有企业管理员权限", hw("get-huawei-cloud-meet-room-list", Map.of("huaweiManageUserName", "hw-u2",
                "huaweiManagePassWord", "Pwd@hw-u2"), "offset", "0", "limit", "10", "status", "0").getString("msg"));
    }

    @Test
    void meetingListedDetailedAndRecordingDeleted() throws Exception {
        Map<String, String> user = newUser("hw-u3");
        // Auto recording is switched on, and the meeting's conferenceID and userUUID from the
        // reply drive every later call.
        JSONObject built = hw("build-huawei-meet", user, "restScheduleConf", "{\"subject\":\"周例会\",\"length\":60,\"isAutoRecord\":1}");
        String conferenceId = built.getJSONArray("data").getJSONObject(0).getString("conferenceID");
        String uuid = built.getJSONArray("data").getJSONObject(0).getString("userUUID");
        JSONObject list = hw("get-huawei-meet-list", user, "userUUID", uuid, "offset", "0", "limit", "10", "sortType", "DSC_StartTIME");
        assertEquals(1, list.getJSONObject("data").getIntValue("count"));
        assertEquals("周例会", hw("get-huawei-meet-detail", user, "conferenceID", conferenceId, "userUUID", uuid)
                .getJSONObject("data").getJSONObject("conferenceData").getString("subject"));
        // The same filter is shared by both recording-list calls, so the count after deletion is
        // read under identical conditions.
        String[] files = {"userUUID", uuid, "offset", "0", "limit", "10", "sortType", "DSC", "startTime", "0", "endTime", "99999999999999"};
        JSONObject recording = hw("get-transcribe-file-list", user, files).getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals(conferenceId, recording.getString("confID"));
        // Recordings are deleted by confUUID, after which the list count drops to 0; an unknown
        // conference id returns the not-exists message.
        assertEquals("0", hw("batch-delete-transcribe-file", user, "confUUIDs", recording.getString("confUUID")).getString("retType"));
        assertEquals(0, hw("get-transcribe-file-list", user, files).getJSONObject("data").getIntValue("count"));
        assertEquals("会议不存在", hw("get-huawei-meet-detail", user, "conferenceID", "1", "userUUID", uuid).getString("msg"));
    }

    @Test
    void wrongPasswordBadTokenAndMissingParameter() throws Exception {
        // Covers three failure paths: a wrong password, a raw token that is not a JWT (sent
        // without hw), and add-user without the account field.
        assertEquals("帐号或密码错误", hw("get-huawei-access-token", Map.of("huaweiUserName", "hwadmin", "huaweiPassWord", "wrong")).getString("msg"));
        assertEquals("秘钥不对，解密失败", call("/identify/api/huawei/get-huawei-access-token", "token", "not.a.token").getString("msg"));
        assertEquals("参数不完整", hw("add-user", ADMIN, "name", "缺帐号").getString("msg"));
    }
}
