/*
 * Boots the whole application against an in-memory H2 database in MySQL mode, with settings loaded
 * from stubs/sys_config.sql, and starts one stub server when the class is loaded. Before each
 * test, every setting that holds the stub's default address is rewritten to the stub's actual
 * port, so the service's outgoing calls reach the stub. Helpers send form or JSON requests through
 * MockMvc and parse the Result JSON, sign JWT tokens and change a single setting temporarily.
 */
package com.synefen.identify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synefen.identify.util.sys.ConfigUtil;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

import stub.StubServer;

/**
 * 测试公共部分：H2（MySQL 模式）上的整个服务，外部服务由进程内的替身程序（stubs/）提供，
 * 配置行来自 stubs/sys_config.sql，其中替身地址的端口换成本次替身的端口
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:identify;MODE=MySQL;DATABASE_TO_UPPER=FALSE", "spring.datasource.username=sa",
        "spring.datasource.password=", "spring.sql.init.data-locations=file:stubs/sys_config.sql"})
@AutoConfigureMockMvc
public abstract class ApiTestBase {

    protected static final StubServer STUB;

    static {
        try {
            // Started once in the static initializer; an IOException is rethrown unchecked, so
            // class initialization fails and no test runs.
            STUB = StubServer.start("port=0");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void pointSettingsAtStub() {
        for (Map.Entry<String, String> entry : ConfigUtil.getData().entrySet()) {
            entry.setValue(entry.getValue().replace("127.0.0.1:8090", "127.0.0.1:" + STUB.port()));
        }
    }

    /**
     * 以表单参数（名, 值, 名, 值...）POST 接口，返回 Result 的 JSON
     */
    protected JSONObject call(String url, String... params) throws Exception {
        return call(HttpMethod.POST, url, params);
    }

    protected JSONObject call(HttpMethod method, String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = request(method, url).contentType(MediaType.APPLICATION_FORM_URLENCODED);
        // Parameters are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return perform(request);
    }

    /**
     * 以 JSON 体 POST 接口
     */
    protected JSONObject postJson(String url, Object body) throws Exception {
        return perform(request(HttpMethod.POST, url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject perform(MockHttpServletRequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 so that Chinese messages compare correctly in assertions.
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 以 JWT_SECRET 签名、subject 为参数 JSON 的 token
     */
    protected static String token(Object params) {
        // The UTF-8 bytes of JWT_SECRET form the HMAC-SHA256 key that the service uses to verify
        // the token.
        SecretKeySpec key = new SecretKeySpec(ConfigUtil.getValue("JWT_SECRET").getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        return Jwts.builder().setSubject(JSON.toJSONString(params)).signWith(key, SignatureAlgorithm.HS256).compact();
    }

    /**
     * 临时改一项配置执行，之后还原
     */
    protected static void withSetting(String key, String value, ThrowingRunnable body) throws Exception {
        // The old value is put back in finally, even when the body throws.
        String old = ConfigUtil.getValue(key);
        ConfigUtil.putValue(key, value);
        try {
            body.run();
        } finally {
            ConfigUtil.putValue(key, old);
        }
    }

    protected interface ThrowingRunnable {
        void run() throws Exception;
    }
}
