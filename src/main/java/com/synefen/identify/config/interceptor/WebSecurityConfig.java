/*
 * Registers one Spring MVC interceptor on all request paths except four excluded patterns. Its
 * preHandle always returns true, so every request goes on to its handler.
 */
package com.synefen.identify.config.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Configuration
public class WebSecurityConfig extends WebMvcConfigurerAdapter
{
    @Bean
    public SecurityInterceptor getSecurityInterceptor()
    {
        // Inside a @Configuration class, calls to this @Bean method from addInterceptors return
        // the container-managed instance.
        return new SecurityInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry)
    {
        /**
         * excludePathPatterns 用于排除拦截
         */
        InterceptorRegistration addInterceptor = registry.addInterceptor(getSecurityInterceptor());
        addInterceptor.excludePathPatterns("/error");
        // In Ant-style matching, a ** joined to other text in one segment acts like *. So
        // "/identify**" matches "/identifyXyz" but not a deeper path such as "/identify/x".
        addInterceptor.excludePathPatterns("/identify**");
        addInterceptor.excludePathPatterns("/static**");
        addInterceptor.excludePathPatterns("/getResource**");
    }

    /**
     * 身份认证拦截器
     */
    private class SecurityInterceptor extends HandlerInterceptorAdapter
    {
        @Override
        public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
        {
           // Returning false would stop the request before the handler. Returning true lets it
           // through unchanged.
           return true;
        }
    }

}
