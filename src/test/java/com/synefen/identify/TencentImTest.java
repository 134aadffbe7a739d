/*
 * Drives the service's Tencent IM and TRTC endpoints and checks both the JSON replies and what the
 * STUB double recorded: imported accounts, groups and dismissed rooms. Most tests first call sig
 * to import the accounts they use, because the portrait, message and group calls act on accounts
 * the stub already holds. Each test uses its own phone numbers, so accounts recorded by the stub
 * do not collide between tests.
 */
package com.synefen.identify;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synefen.identify.util.sys.ConfigUtil;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 腾讯IM与TRTC接口，经服务调用替身程序
 */
class TencentImTest extends ApiTestBase {

    private static final String API = "/identify/api/tencent/";

    /**
     * Requests a user signature for a phone with a fixed name and photo. The reply's data carries
     * userId and userSig, and the first call for a phone imports that account into the stub.
     */
    private JSONObject sig(String phone) throws Exception {
        return call(API + "get-tencent-sig", "name", "张三", "mobilePhone", phone, "photoUrl", "http://img/1.png");
    }

    @Test
    void sigImportsAccountOnce() throws Exception {
        JSONObject data = sig("13900000001").getJSONObject("data");
        assertEquals("13900000001", data.getString("userId"));
        assertNotNull(data.getString("userSig"));
        assertEquals("张三", STUB.tencent.accounts.get("13900000001").getString("Nick"));
        // Nick is changed in the stub and sig is called again. The changed value survives, which
        // shows that an existing account is not imported a second time.
        STUB.tencent.accounts.get("13900000001").put("Nick", "已改");
        sig("13900000001");
        assertEquals("已改", STUB.tencent.accounts.get("13900000001").getString("Nick"));
    }

    @Test
    void yspSigImportsCid() throws Exception {
        // Uses GET and keys the account on cid instead of on a phone number.
        JSONObject res = call(HttpMethod.GET, API + "get-tencent-ysp-sig", "cid", "cid-ysp-1", "name", "李四");
        assertEquals("cid-ysp-1", res.getJSONObject("data").getString("userId"));
        assertTrue(STUB.tencent.accounts.containsKey("cid-ysp-1"));
    }

    @Test
    void portraitSetOnlyForImportedAccount() throws Exception {
        sig("13900000002");
        call(API + "create-im-portrait", "name", "王五", "mobilePhone", "13900000002", "photoUrl", "http://img/2.png");
        assertEquals("http://img/2.png", STUB.tencent.accounts.get("13900000002").getString("FaceUrl"));
        // This phone was never passed to sig and has no stub account, so the call fails with
        // retType -1 and a message naming the phone.
        JSONObject res = call(API + "create-im-portrait", "name", "王五", "mobilePhone", "13900009999", "photoUrl", "http://img/2.png");
        assertEquals("-1", res.getString("retType"));
        assertTrue(res.getString("msg").contains("13900009999"));
    }

    @Test
    void roamMsgFollowsImPagingAndFiltersKeyword() throws Exception {
        sig("13900000003");
        sig("13900000004");
        // Posts straight to the stub's sendmsg endpoint with the configured app id, so this
        // history exists only in the stub.
        String url = "http://127.0.0.1:" + STUB.port() + "/v4/openim/sendmsg?sdkappid=" + ConfigUtil.getValue("IM_SDKAPPID");
        for (int i = 0; i < 150; i++) {
            // Even i gets the keyword 巡检 and odd i another word, so 75 of the 150 messages match.
            String text = (i % 2 == 0 ? "巡检" : "闲聊") + i;
            HttpUtil.post(url, "{\"From_Account\":\"13900000003\",\"To_Account\":\"13900000004\",\"MsgRandom\":" + i
                    + ",\"MsgBody\":[{\"MsgType\":\"TIMTextElem\",\"MsgContent\":{\"Text\":\"" + text + "\"}}]}");
        }
        // fromAccount and toAccount are swapped relative to the sender, and all 75 matching
        // messages still come back.
        JSONArray all = call(API + "get-im-roammsg", "fromAccount", "13900000004", "toAccount", "13900000003", "keyword", "巡检").getJSONArray("data");
        assertEquals(75, all.size());
        // Page 8 at size 10 starts at match 71, so it holds only matches 71 to 75, which is 5
        // items.
        JSONArray page = call(API + "get-im-roammsg", "fromAccount", "13900000004", "toAccount", "13900000003", "keyword", "巡检",
                "pcNo", "1", "pageSize", "10", "pageNumber", "8").getJSONArray("data");
        assertEquals(5, page.size());
        // pcNo given without pageSize and pageNumber is refused with the message that paging
        // parameters must not be empty.
        assertEquals("分页参数不能为空", call(API + "get-im-roammsg", "fromAccount", "a", "toAccount", "b", "keyword", "k", "pcNo", "1").getString("msg"));
    }

    @Test
    void groupCreatedFromTokenMembers() throws Exception {
        sig("13900000005");
        sig("13900000006");
        // Group arguments travel inside a token built by the base class. The reply's data is the
        // group id, used to look the group up in the stub.
        JSONObject res = call(API + "scope-im-create-group", "token",
                token(Map.of("members", "13900000005,13900000006", "groupName", "巡检群", "groupType", "Public")));
        assertEquals("巡检群", STUB.tencent.groups.get(res.getString("data")).getString("Name"));
        // An unknown groupType is refused with a message naming it. A token that cannot be
        // decrypted gives the decryption-failure message.
        res = call(API + "scope-im-create-group", "token", token(Map.of("members", "13900000005", "groupName", "群", "groupType", "Nope")));
        assertTrue(res.getString("msg").contains("Nope"));
        assertEquals("秘钥不对，解密失败", call(API + "scope-im-create-group", "token", "bad.token.value").getString("msg"));
    }

    @Test
    void trtcRoomDismissed() throws Exception {
        // Dismissing R-T1 returns retType 0, and the stub lists the room as dismissed.
        assertEquals("0", call(API + "trtc-video-room", "roomNo", "R-T1").getString("retType"));
        assertTrue(STUB.tencent.dismissedRooms.contains("R-T1"));
    }

    @Test
    void anotherSdkAppIdIsRefused() throws Exception {
        // With IM_SDKAPPID swapped for another value inside withSetting, both the IM call and the
        // TRTC call report the app id mismatch in their messages.
        withSetting("IM_SDKAPPID", "1400009999", () -> {
            assertTrue(sig("13900000007").getString("msg").contains("sdkappid"));
            assertTrue(call(API + "trtc-video-room", "roomNo", "R-T2").getString("msg").contains("SdkAppId"));
        });
    }
}
