/*
 * Boots the Spring Boot application, registers the MyBatis mappers in the business dao package and
 * adds a MySQL pagination interceptor. Once the context is up, it copies every sys_config row into
 * ConfigUtil. Code that reads settings through ConfigUtil, such as HUAWEI_URL in the Huawei
 * meeting service, only finds them after this startup step has run.
 */
package com.synefen.identify;

import com.baomidou.mybatisplus.plugins.PaginationInterceptor;
import com.synefen.identify.business.domain.SysConfig;
import com.synefen.identify.business.service.SysConfigService;
import com.synefen.identify.util.sys.ConfigUtil;

import javax.annotation.Resource;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 启动类
 */
@SpringBootApplication
@MapperScan("com.synefen.identify.business.dao")
public class IdentifyApplication implements CommandLineRunner {

    @Resource
    private SysConfigService sysConfigService;

    public static void main(String[] args) {
        SpringApplication.run(IdentifyApplication.class, args);
    }

    /**
     * 分页插件，PageHelper.startPage 对下一条查询分页
     */
    @Bean
    public static PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor().setLocalPage(true).setDialectType("mysql");
    }

    /**
     * 启动时加载 sys_config 配置
     */
    @Override
    public void run(String... args) {
        // Rows are written as sysKey/sysValue pairs in the order the service lists them.
        for (SysConfig sysConfig : sysConfigService.systemConfigList()) {
            ConfigUtil.putValue(sysConfig.getSysKey(), sysConfig.getSysValue());
        }
    }
}
