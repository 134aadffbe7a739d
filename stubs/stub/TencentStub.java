// 替身（stand-in）：外部服务的本地替代程序，不是这些服务本身；见 README 的“替身程序（stubs/）”。
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 替身：腾讯 IM REST API（帐号、资料、单聊消息、群组）与 TRTC 云 API 3.0（解散房间），内存状态。
 */
public class TencentStub {

    private static final Set<String> GROUP_TYPES = Set.of("Public", "Private", "ChatRoom", "AVChatRoom", "Work", "Meeting", "Community");

    private final StubServer server;

    /** 帐号 -> 资料（Nick、FaceUrl） */
    public final Map<String, JSONObject> accounts = new HashMap<>();

    public final List<JSONObject> messages = new ArrayList<>();

    public final Map<String, JSONObject> groups = new HashMap<>();

    public final List<String> dismissedRooms = new ArrayList<>();

    private long seq;

    TencentStub(StubServer server) {
        this.server = server;
    }

    private static StubServer.Reply ok(Map<String, Object> extra) {
        JSONObject body = new JSONObject(true);
        body.put("ActionStatus", "OK");
        body.put("ErrorCode", 0);
        body.put("ErrorInfo", "");
        body.putAll(extra);
        return new StubServer.Reply(200, body);
    }

    private static StubServer.Reply fail(int code, String info) {
        return new StubServer.Reply(200, Map.of("ActionStatus", "FAIL", "ErrorCode", code, "ErrorInfo", info));
    }

    private StubServer.Reply noAccount(String account) {
        return fail(70107, "UserID not exist: " + account);
    }

    StubServer.Reply im(StubServer.Req req) {
        // Only sdkappid is checked here, while the real IM REST API also requires identifier,
        // usersig, random and contenttype query parameters and rejects a usersig that does not
        // verify.
        if (!server.setting("sdkappid").equals(req.query.get("sdkappid"))) {
            return fail(70013, "sdkappid invalid: " + req.query.get("sdkappid"));
        }
        JSONObject in = JSON.parseObject(req.body);
        switch (req.path) {
            case "/v4/im_open_login_svc/account_check": {
                JSONArray items = new JSONArray();
                for (Object item : in.getJSONArray("CheckItem")) {
                    String id = ((JSONObject) item).getString("UserID");
                    items.add(Map.of("UserID", id, "ResultCode", 0, "ResultInfo", "",
                            "AccountStatus", accounts.containsKey(id) ? "Imported" : "NotImported"));
                }
                return ok(Map.of("ResultItem", items));
            }
            case "/v4/im_open_login_svc/account_import": {
                String id = in.getString("UserID");
                if (id == null || id.isEmpty()) {
                    return fail(70402, "UserID is empty");
                }
                JSONObject profile = new JSONObject();
                profile.put("Nick", in.getString("Nick"));
                profile.put("FaceUrl", in.getString("FaceUrl"));
                accounts.put(id, profile);
                System.out.println("IM 导入帐号 " + id + " " + profile);
                return ok(Map.of());
            }
            case "/v4/profile/portrait_set": {
                JSONObject profile = accounts.get(in.getString("From_Account"));
                if (profile == null) {
                    return noAccount(in.getString("From_Account"));
                }
                for (Object item : in.getJSONArray("ProfileItem")) {
                    JSONObject tag = (JSONObject) item;
                    profile.put("Tag_Profile_IM_Nick".equals(tag.getString("Tag")) ? "Nick" : "FaceUrl", tag.getString("Value"));
                }
                return ok(Map.of());
            }
            case "/v4/openim/sendmsg":
                return sendMsg(in);
            case "/v4/openim/admin_getroammsg":
                return roamMsg(in);
            case "/v4/group_open_http_svc/create_group":
                return createGroup(in);
            default:
                return fail(60003, "unknown command: " + req.path);
        }
    }

    private StubServer.Reply sendMsg(JSONObject in) {
        String from = in.getString("From_Account");
        String to = in.getString("To_Account");
        for (String id : new String[]{from, to}) {
            if (!accounts.containsKey(id)) {
                return noAccount(id);
            }
        }
        JSONObject msg = new JSONObject(true);
        long time = in.containsKey("MsgTimeStamp") ? in.getLongValue("MsgTimeStamp") : System.currentTimeMillis() / 1000;
        msg.put("From_Account", from);
        msg.put("To_Account", to);
        msg.put("MsgSeq", ++seq);
        msg.put("MsgRandom", in.getLongValue("MsgRandom"));
        msg.put("MsgTimeStamp", time);
        msg.put("MsgKey", seq + "_" + in.getLongValue("MsgRandom") + "_" + time);
        msg.put("MsgBody", in.getJSONArray("MsgBody"));
        messages.add(msg);
        return ok(Map.of("MsgTime", time, "MsgKey", msg.getString("MsgKey")));
    }

    /**
     * 两人之间的单聊消息，按时间从新到旧，每次至多 MaxCnt 条；未取完时 Complete 为 0，
     * 下次以 MaxTime=LastMsgTime、LastMsgKey 续取
     */
    private StubServer.Reply roamMsg(JSONObject in) {
        String a = in.getString("Operator_Account");
        String b = in.getString("Peer_Account");
        for (String id : new String[]{a, b}) {
            if (!accounts.containsKey(id)) {
                return noAccount(id);
            }
        }
        long min = in.getLongValue("MinTime");
        long max = in.containsKey("MaxTime") ? in.getLongValue("MaxTime") : Long.MAX_VALUE;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : messages) {
            long t = m.getLongValue("MsgTimeStamp");
            boolean pair = (a.equals(m.getString("From_Account")) && b.equals(m.getString("To_Account")))
                    || (b.equals(m.getString("From_Account")) && a.equals(m.getString("To_Account")));
            if (pair && t >= min && t <= max) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("MsgTimeStamp")).thenComparingLong(m -> m.getLongValue("MsgSeq")).reversed());
        String lastKey = in.getString("LastMsgKey");
        if (lastKey != null) {
            for (int i = 0; i < found.size(); i++) {
                if (lastKey.equals(found.get(i).getString("MsgKey"))) {
                    found = found.subList(i + 1, found.size());
                    break;
                }
            }
        }
        int maxCnt = in.containsKey("MaxCnt") ? in.getIntValue("MaxCnt") : 100;
        List<JSONObject> page = found.subList(0, Math.min(maxCnt, found.size()));
        Map<String, Object> out = new HashMap<>();
        out.put("Complete", found.size() <= maxCnt ? 1 : 0);
        out.put("MsgCnt", page.size());
        out.put("MsgList", page);
        if (!page.isEmpty()) {
            out.put("LastMsgTime", page.get(page.size() - 1).getLongValue("MsgTimeStamp"));
            out.put("LastMsgKey", page.get(page.size() - 1).getString("MsgKey"));
        }
        return ok(out);
    }

    private StubServer.Reply createGroup(JSONObject in) {
        String type = in.getString("Type");
        if (!GROUP_TYPES.contains(type)) {
            return fail(10007, "invalid group type: " + type);
        }
        JSONArray members = in.getJSONArray("MemberList");
        for (Object member : members == null ? new JSONArray() : members) {
            String id = ((JSONObject) member).getString("Member_Account");
            if (!accounts.containsKey(id)) {
                return noAccount(id);
            }
        }
        // Every group gets a generated @TGS# ID here and any GroupId in the request is ignored,
        // whereas the real create_group lets the caller choose a custom GroupId.
        String groupId = "@TGS#" + UUID.randomUUID().toString().substring(0, 8);
        groups.put(groupId, in);
        System.out.println("IM 建群 " + groupId + " " + in);
        return ok(Map.of("GroupId", groupId));
    }

    /**
     * TRTC 云 API 3.0：POST /，动作在 X-TC-Action 头中
     */
    StubServer.Reply trtc(StubServer.Req req) {
        // No Authorization signature or X-TC-Timestamp header is checked in this stub, unlike
        // Tencent Cloud API 3.0, which rejects requests whose TC3-HMAC-SHA256 signature does not
        // verify.
        String action = req.headers.getFirst("X-TC-Action");
        JSONObject in = JSON.parseObject(req.body);
        JSONObject response = new JSONObject(true);
        response.put("RequestId", UUID.randomUUID().toString());
        if (!"DismissRoomByStrRoomId".equals(action)) {
            response.put("Error", Map.of("Code", "InvalidAction", "Message", "unsupported action: " + action));
        } else if (!server.setting("sdkappid").equals(in.getString("SdkAppId"))) {
            response.put("Error", Map.of("Code", "InvalidParameter.SdkAppId", "Message", "SdkAppId 不存在: " + in.getString("SdkAppId")));
        } else {
            dismissedRooms.add(in.getString("RoomId"));
            System.out.println("TRTC 解散房间 " + in.getString("RoomId"));
        }
        return new StubServer.Reply(200, Map.of("Response", response));
    }
}
