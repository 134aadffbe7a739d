// 替身（stand-in）：外部服务的本地替代程序，不是这些服务本身；见 README 的“替身程序（stubs/）”。
package stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 替身程序（stand-in）：在本机一个端口上以内存状态提供 identify 所调用的外部服务的 REST 接口，
 * 即腾讯 IM、TRTC 云 API、个推、uni-push 2.0、华为云会议，供无外网时运行与测试。不是这些服务本身。
 * 启动：mvn -q test-compile exec:java -Dexec.args="port=8090 sdkappid=1400000001 ..."
 */
public class StubServer {

    /** 设置（参数 name=value 覆盖默认值） */
    final Map<String, String> settings = new HashMap<>(Map.of("port", "8090", "sdkappid", "1400000001",
            "getui-appid", "local-getui-appid", "getui-appkey", "local-getui-appkey", "getui-mastersecret", "local-getui-mastersecret",
            "huawei-admin", "hwadmin", "huawei-password", "Admin@123", "huawei-vmrs", "5"));

    public final TencentStub tencent = new TencentStub(this);

    public final PushStub push = new PushStub(this);

    public HuaweiStub huawei;

    private HttpServer server;

    /** 一次请求 */
    static class Req {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Headers headers;
        String body;
    }

    /** 一次应答：HTTP 状态与 JSON 体 */
    record Reply(int status, Object body) {
    }

    public static StubServer start(String... args) throws IOException {
        StubServer stub = new StubServer();
        for (String arg : args) {
            String[] kv = arg.split("=", 2);
            stub.settings.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        stub.huawei = new HuaweiStub(stub);
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(stub.settings.get("port"))), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    String setting(String name) {
        return settings.get(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getPath();
        req.headers = exchange.getRequestHeaders();
        req.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                req.query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Reply reply;
        try {
            reply = route(req);
        } catch (RuntimeException e) {
            reply = new Reply(400, Map.of("error", String.valueOf(e.getMessage())));
        }
        byte[] out = JSON.toJSONString(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Reply route(Req req) {
        if (req.path.startsWith("/v4/")) {
            return tencent.im(req);
        }
        if (req.path.startsWith("/v1/")) {
            return huawei.handle(req);
        }
        if (req.path.startsWith("/getui/")) {
            return push.geTui(req);
        }
        if (req.path.equals("/uni2")) {
            return push.uni2(req);
        }
        // The real TRTC API has its own host, but here it shares this one port and is told apart
        // only by the X-TC-Action header, so any request with that header that matches no earlier
        // path goes to trtc.
        if (req.headers.containsKey("X-TC-Action")) {
            return tencent.trtc(req);
        }
        return new Reply(404, Map.of("error", "no such path: " + req.path));
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args);
        System.out.println("stub listening on http://127.0.0.1:" + stub.port() + " " + stub.settings);
    }
}
