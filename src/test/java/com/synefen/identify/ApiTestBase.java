package com.synefen.identify;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 测试公共部分：H2（MySQL 模式）上的整个服务
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:identify;MODE=MySQL;DATABASE_TO_UPPER=FALSE", "spring.datasource.username=sa",
        "spring.datasource.password=", "spring.sql.init.data-locations=file:stubs/sys_config.sql"})
@AutoConfigureMockMvc
public abstract class ApiTestBase {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * 以表单参数（名, 值, 名, 值...）请求接口，返回 Result 的 JSON
     */
    protected JSONObject call(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post(url);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }
}
