// 替身（stand-in）：外部服务的本地替代程序，不是这些服务本身；见 README 的“替身程序（stubs/）”。
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * 替身：华为云会议 REST API，内存状态。一个企业，一个管理员帐号与一池专用云会议室（参数 huawei-admin、
 * huawei-password、huawei-vmrs）；管理员添加的用户可用其密码登录；会议与录制文件按用户保存。
 * 错误为华为格式 {error_code, error_msg}，状态码 4xx。
 */
public class HuaweiStub {

    private final StubServer server;

    /** 帐号 -> 用户 */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();

    private final Map<String, String> tokens = new HashMap<>();

    /** 专用云会议室，id -> 会议室（account 为持有者） */
    public final Map<String, JSONObject> vmrs = new LinkedHashMap<>();

    public final List<JSONObject> conferences = new ArrayList<>();

    public final List<JSONObject> recordings = new ArrayList<>();

    private int sequence;

    HuaweiStub(StubServer server) {
        this.server = server;
        addUser(server.setting("huawei-admin"), server.setting("huawei-password"), "企业管理员");
        for (int i = 1; i <= Integer.parseInt(server.setting("huawei-vmrs")); i++) {
            JSONObject vmr = new JSONObject(true);
            vmr.put("id", String.valueOf(900000 + i));
            vmr.put("vmrId", String.valueOf(900000 + i));
            vmr.put("vmrName", "云会议室" + i);
            vmr.put("status", 0);
            vmrs.put(vmr.getString("id"), vmr);
        }
    }

    private JSONObject addUser(String account, String pwd, String name) {
        JSONObject user = new JSONObject(true);
        user.put("account", account);
        user.put("pwd", pwd);
        user.put("name", name);
        user.put("userUUID", UUID.randomUUID().toString().replace("-", ""));
        users.put(account, user);
        return user;
    }

    private static StubServer.Reply error(int status, String code, String msg) {
        return new StubServer.Reply(status, Map.of("error_code", code, "error_msg", msg));
    }

    private static StubServer.Reply ok(Object body) {
        return new StubServer.Reply(200, body == null ? Map.of() : body);
    }

    /** offset、limit 分页 */
    private static StubServer.Reply page(StubServer.Req req, List<JSONObject> all) {
        int offset = Integer.parseInt(req.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(req.query.getOrDefault("limit", "10"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("offset", offset);
        body.put("limit", limit);
        body.put("count", all.size());
        body.put("data", all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        return ok(body);
    }

    private static List<JSONObject> filter(List<JSONObject> all, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        all.stream().filter(keep).forEach(out::add);
        return out;
    }

    StubServer.Reply handle(StubServer.Req req) {
        if ("/v1/usg/acs/auth/account".equals(req.path)) {
            return login(req);
        }
        JSONObject user = users.get(tokens.get(req.headers.getFirst("X-Access-Token")));
        if (user == null) {
            return error(401, "USG.000000004", "token 无效或已过期");
        }
        String route = req.method + " " + req.path;
        if (req.path.startsWith("/v1/usg/dcs/corp/")) {
            if (!user.getString("account").equals(server.setting("huawei-admin")) && !route.equals("GET /v1/usg/dcs/corp/resource")) {
                return error(403, "USG.000000005", "没有企业管理员权限");
            }
            return corp(req, route);
        }
        String uuid = user.getString("userUUID");
        switch (route) {
            case "GET /v1/usg/dcs/member": {
                JSONObject detail = (JSONObject) user.clone();
                detail.remove("pwd");
                return ok(detail);
            }
            case "GET /v1/usg/dcs/member/vmr":
                return page(req, filter(new ArrayList<>(vmrs.values()), v -> user.getString("account").equals(v.getString("account"))));
            case "POST /v1/mmc/management/conferences":
                return createConference(JSON.parseObject(req.body), uuid);
            case "GET /v1/mmc/management/conferences": {
                List<JSONObject> mine = filter(conferences, c -> uuid.equals(c.getString("userUUID")));
                Comparator<JSONObject> byStart = Comparator.comparing(c -> c.getString("startTime"));
                mine.sort(req.query.getOrDefault("sortType", "").startsWith("ASC") ? byStart : byStart.reversed());
                return page(req, mine);
            }
            case "GET /v1/mmc/management/conferences/confDetail": {
                List<JSONObject> found = filter(conferences, c -> uuid.equals(c.getString("userUUID"))
                        && c.getString("conferenceID").equals(req.query.get("conferenceID")));
                return found.isEmpty() ? error(404, "MMC.111070005", "会议不存在") : ok(Map.of("conferenceData", found.get(0)));
            }
            case "GET /v1/mmc/management/record/files": {
                long from = Long.parseLong(req.query.getOrDefault("startDate", "0"));
                long to = Long.parseLong(req.query.getOrDefault("endDate", String.valueOf(Long.MAX_VALUE)));
                return page(req, filter(recordings, r -> uuid.equals(r.getString("userUUID"))
                        && r.getLongValue("startTime") >= from && r.getLongValue("startTime") <= to));
            }
            case "DELETE /v1/mmc/management/record/files": {
                List<String> ids = List.of(req.query.getOrDefault("confUUIDs", "").split(","));
                boolean removed = recordings.removeIf(r -> uuid.equals(r.getString("userUUID")) && ids.contains(r.getString("confUUID")));
                return removed ? ok(null) : error(404, "MMC.111070020", "录制文件不存在");
            }
            default:
                if (req.method.equals("PUT") && req.path.startsWith("/v1/usg/dcs/member/vmr/")) {
                    JSONObject vmr = vmrs.get(req.path.substring("/v1/usg/dcs/member/vmr/".length()));
                    if (vmr == null || !user.getString("account").equals(vmr.getString("account"))) {
                        return error(404, "USG.000000601", "云会议室不存在或不属于该用户");
                    }
                    vmr.putAll(JSON.parseObject(req.body));
                    return ok(null);
                }
                return error(404, "USG.000000404", "no such api: " + route);
        }
    }

    private StubServer.Reply login(StubServer.Req req) {
        String auth = req.headers.getFirst("Authorization");
        String[] pair = auth == null || !auth.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        JSONObject user = pair.length == 2 ? users.get(pair[0]) : null;
        JSONObject in = JSON.parseObject(req.body);
        if (user == null || !user.getString("pwd").equals(pair[1]) || !pair[0].equals(in.getString("account"))) {
            return error(401, "USG.000000010", "帐号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, pair[0]);
        JSONObject detail = (JSONObject) user.clone();
        detail.remove("pwd");
        // validPeriod is fixed at 43200 and tokens stored in this stub never expire, while tokens
        // from the real service stop working once their validity period ends.
        return ok(Map.of("accessToken", token, "validPeriod", 43200, "clientType", in.getIntValue("clientType"), "user", detail));
    }

    private StubServer.Reply createConference(JSONObject in, String uuid) {
        if (in == null || in.getString("subject") == null) {
            return error(400, "MMC.111070001", "subject 不能为空");
        }
        JSONObject conf = new JSONObject(true);
        conf.put("conferenceID", String.valueOf(980000000 + ++sequence));
        conf.put("subject", in.getString("subject"));
        conf.put("startTime", in.getString("startTime") == null ? String.valueOf(System.currentTimeMillis()) : in.getString("startTime"));
        conf.put("length", in.getIntValue("length"));
        conf.put("userUUID", uuid);
        conf.put("isAutoRecord", in.getIntValue("isAutoRecord"));
        // The state stays Schedule in this stub because nothing here ever changes it, whereas a
        // real conference moves on as it starts and ends.
        conf.put("conferenceState", "Schedule");
        conferences.add(conf);
        // This stub creates the recording entry at booking time, while the real service only lists
        // recording files after a recorded meeting has taken place.
        if (in.getIntValue("isAutoRecord") == 1) {
            JSONObject rec = new JSONObject(true);
            rec.put("confUUID", UUID.randomUUID().toString().replace("-", ""));
            rec.put("confID", conf.getString("conferenceID"));
            rec.put("subject", conf.getString("subject"));
            rec.put("userUUID", uuid);
            rec.put("startTime", System.currentTimeMillis());
            recordings.add(rec);
        }
        System.out.println("华为云会议 预约会议 " + conf);
        return ok(List.of(conf));
    }

    private StubServer.Reply corp(StubServer.Req req, String route) {
        JSONArray ids = req.body.startsWith("[") ? JSON.parseArray(req.body) : null;
        String account = req.path.substring(req.path.lastIndexOf('/') + 1);
        switch (route.substring(0, route.lastIndexOf('/'))) {
            case "GET /v1/usg/dcs/corp": {
                if (route.endsWith("/resource")) {
                    long used = vmrs.values().stream().filter(v -> v.get("account") != null).count();
                    return ok(Map.of("resource", List.of(Map.of("type", "VMR", "count", vmrs.size(), "used", used),
                            Map.of("type", "MEMBER", "count", users.size()))));
                }
                String status = req.query.get("status");
                return page(req, filter(new ArrayList<>(vmrs.values()), v -> status == null || status.equals(v.getString("status"))));
            }
            case "POST /v1/usg/dcs/corp/vmr/assign-to-member":
            case "POST /v1/usg/dcs/corp/vmr/recycle-from-member": {
                boolean assign = route.contains("assign");
                if (!users.containsKey(account)) {
                    return error(404, "USG.000000301", "用户不存在: " + account);
                }
                for (Object id : ids) {
                    JSONObject vmr = vmrs.get(String.valueOf(id));
                    if (vmr == null || (assign ? vmr.get("account") != null : !account.equals(vmr.getString("account")))) {
                        return error(400, "USG.000000602", (assign ? "云会议室不存在或已分配: " : "云会议室不属于该用户: ") + id);
                    }
                }
                ids.forEach(id -> vmrs.get(String.valueOf(id)).put("account", assign ? account : null));
                return ok(null);
            }
            case "POST /v1/usg/dcs/corp/vmr": {
                for (Object id : ids) {
                    if (!vmrs.containsKey(String.valueOf(id))) {
                        return error(400, "USG.000000601", "云会议室不存在: " + id);
                    }
                }
                ids.forEach(id -> vmrs.remove(String.valueOf(id)));
                return ok(null);
            }
            case "POST /v1/usg/dcs/corp": {
                JSONObject in = JSON.parseObject(req.body);
                if (users.containsKey(in.getString("account"))) {
                    return error(400, "USG.000000302", "帐号已存在: " + in.getString("account"));
                }
                JSONObject user = addUser(in.getString("account"), in.getString("pwd"), in.getString("name"));
                user.put("phone", in.getString("phone"));
                user.put("country", in.getString("country"));
                System.out.println("华为云会议 添加用户 " + user.getString("account"));
                return ok(Map.of("account", user.getString("account"), "userUUID", user.getString("userUUID")));
            }
            case "POST /v1/usg/dcs/corp/member": {
                for (Object id : ids) {
                    if (!users.containsKey(String.valueOf(id)) || server.setting("huawei-admin").equals(id)) {
                        return error(400, "USG.000000301", "用户不存在或不能删除: " + id);
                    }
                }
                for (Object id : ids) {
                    users.remove(String.valueOf(id));
                    tokens.values().removeIf(id::equals);
                    vmrs.values().stream().filter(v -> id.equals(v.get("account"))).forEach(v -> v.put("account", null));
                }
                return ok(null);
            }
            default:
                return error(404, "USG.000000404", "no such api: " + route);
        }
    }
}
