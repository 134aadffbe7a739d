// 替身（stand-in）：外部服务的本地替代程序，不是这些服务本身；见 README 的“替身程序（stubs/）”。
package stub;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 替身：个推 REST API v2（鉴权、创建消息、按 client id 列表推送）与 uni-push 2.0 网关，内存状态；
 * 各自记下并打印送达每个 client id 的消息。
 */
public class PushStub {

    private final StubServer server;

    private final Set<String> tokens = new HashSet<>();

    private final Map<String, JSONObject> tasks = new HashMap<>();

    /** client id -> 个推送达的消息 */
    public final Map<String, List<JSONObject>> geTuiInbox = new HashMap<>();

    /** client id -> uni-push 2.0 送达的消息 */
    public final Map<String, List<JSONObject>> uni2Inbox = new HashMap<>();

    PushStub(StubServer server) {
        this.server = server;
    }

    private static StubServer.Reply geTui(int code, String msg, Object data) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new StubServer.Reply(200, body);
    }

    private static void deliver(Map<String, List<JSONObject>> inbox, String name, String cid, JSONObject message) {
        inbox.computeIfAbsent(cid, k -> new ArrayList<>()).add(message);
        System.out.println(name + " 送达 " + cid + " " + message);
    }

    /**
     * 个推：/getui/v2/{appId}/auth、/push/list/message、/push/list/cid
     */
    StubServer.Reply geTui(StubServer.Req req) {
        String prefix = "/getui/v2/" + server.setting("getui-appid");
        if (!req.path.startsWith(prefix + "/")) {
            return geTui(404, "url错误", null);
        }
        JSONObject in = JSON.parseObject(req.body);
        String api = req.path.substring(prefix.length());
        if ("/auth".equals(api)) {
            String sign = SecureUtil.sha256(server.setting("getui-appkey") + in.getString("timestamp") + server.setting("getui-mastersecret"));
            if (!server.setting("getui-appkey").equals(in.getString("appkey")) || !sign.equals(in.getString("sign"))) {
                return geTui(20001, "sign error", null);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            // expire_time reports one day ahead, but this stub never drops a token, whereas real
            // GeTui tokens lapse once they expire.
            return geTui(0, "success", Map.of("token", token, "expire_time", String.valueOf(System.currentTimeMillis() + 86400000L)));
        }
        if (!tokens.contains(req.headers.getFirst("token"))) {
            return geTui(10001, "token error", null);
        }
        if ("/push/list/message".equals(api)) {
            String taskId = "RASL_" + UUID.randomUUID().toString().replace("-", "");
            tasks.put(taskId, in.getJSONObject("push_message"));
            return geTui(0, "success", Map.of("taskid", taskId));
        }
        if ("/push/list/cid".equals(api)) {
            JSONObject message = tasks.get(in.getString("taskid"));
            JSONArray cids = in.getJSONObject("audience") == null ? null : in.getJSONObject("audience").getJSONArray("cid");
            if (message == null || cids == null || cids.isEmpty()) {
                return geTui(20001, "audience or taskid invalid", null);
            }
            Map<String, Object> status = new HashMap<>();
            for (Object cid : cids) {
                deliver(geTuiInbox, "个推", (String) cid, message);
                // Every client id is delivered and reported as successed_online in this stub,
                // registered or not, while real GeTui reports each id's actual status.
                status.put((String) cid, "successed_online");
            }
            return geTui(0, "success", Map.of(in.getString("taskid"), status));
        }
        return geTui(404, "url错误", null);
    }

    /**
     * uni-push 2.0 网关：{push_clientid, title, content, payload}
     */
    StubServer.Reply uni2(StubServer.Req req) {
        JSONObject in = JSON.parseObject(req.body);
        Object ids = in.get("push_clientid");
        JSONArray cids = ids instanceof JSONArray ? (JSONArray) ids : new JSONArray();
        if (ids instanceof String && !((String) ids).isEmpty()) {
            cids.add(ids);
        }
        String error = cids.isEmpty() ? "push_clientid 不能为空" : in.getString("title") == null || in.getString("title").isEmpty() ? "title 不能为空" : null;
        if (error != null) {
            return new StubServer.Reply(200, Map.of("errCode", "uni-push-invalid-param", "errMsg", error));
        }
        in.remove("push_clientid");
        Map<String, Object> status = new HashMap<>();
        for (Object cid : cids) {
            deliver(uni2Inbox, "uni-push 2.0", (String) cid, in);
            status.put((String) cid, "successed_online");
        }
        return new StubServer.Reply(200, Map.of("errCode", 0, "errMsg", "", "data", status));
    }
}
