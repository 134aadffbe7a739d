/*
 * Blocking HTTP helpers built on Apache HttpClient: a POST with a JSON body and a GET. Each call
 * creates and closes its own client. A random UUID tags the request and result log lines so they
 * can be paired. Each call returns the response body on status 200, or the literal "fail" on any
 * other status or any exception inside its try block.
 */
package com.synefen.identify.util;

import java.io.IOException;
import java.util.UUID;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtil {
    private static final Logger logger = LoggerFactory.getLogger(HttpUtil.class);

    /**
     * Http post请求
     *
     * @param url      请求地址
     * @param bodyJson json请求体
     * @return 请求结果
     */
    public static String post(String url, String bodyJson) {
        // Random id linking this call's request log to its result log when calls interleave.
        String postId = UUID.randomUUID().toString();
        logger.info("=====================http post 请求=====================");
        logger.info("postId：" + postId);
        logger.info("请求地址：" + url);
        logger.info("请求参数：" + bodyJson);
        logger.info("=======================================================");
        String result = "";
        // A new client per call, closed in finally, so no connections are reused between calls.
        CloseableHttpClient client = HttpClients.createDefault();
        // Built outside the try, so an invalid URL throws IllegalArgumentException out of the
        // method instead of returning "fail".
        HttpPost post = new HttpPost(url);
        CloseableHttpResponse response = null;

        try {
            // The body is encoded as UTF-8, matching the charset declared in the Content-Type
            // header.
            StringEntity s = new StringEntity(bodyJson, "utf-8");
            post.setEntity(s);
            post.addHeader("Content-Type", "application/json;charset=utf-8");
            response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            // 请求成功
            if (statusCode == org.apache.http.HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            } else {
                result = "fail";
                logger.error("调用接口请求失败,错误码为：" + statusCode);
                // Aborting drops the connection without reading the error body.
                post.abort();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("调用接口请求失败：" + e.getMessage(), e);
            result = "fail";
            post.abort();
        } finally {
            // The response is closed before the client. Each close has its own try, so a failure
            // closing the response still lets the client close.
            if (response != null) {
                try {
                    response.close();
                    post.abort();
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.error("关闭接口response出错：" + e.getMessage(), e);
                }
            }
            try {
                client.close();
                post.abort();
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("关闭http接口client出错：" + e.getMessage(), e);
            }
        }
        // 记录接口请求结果
        logger.info("=====================http post 请求结果=====================");
        logger.info("postId：" + postId);
        logger.info("请求结果：" + result);
        logger.info("=======================================================");
        return result;
    }

    /**
     * Http get请求
     *
     * @param url 请求地址
     * @return 请求结果
     */
    public static String get(String url) {
        // Same flow as post, but with no request entity.
        String getId = UUID.randomUUID().toString();
        // 记录接口请求参数
        logger.info("=====================http get 请求=====================");
        logger.info("getId：" + getId);
        logger.info("请求地址：" + url);
        logger.info("=======================================================");
        String result = "";
        CloseableHttpClient client = HttpClients.createDefault();
        // As in post, an invalid URL throws here, outside the try.
        HttpGet get = new HttpGet(url);
        CloseableHttpResponse response = null;

        try {
            // A Content-Type header is sent even though a GET carries no body.
            get.addHeader("Content-Type", "application/json;charset=utf-8");
            response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            // 请求成功
            if (statusCode == org.apache.http.HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            } else {
                result = "fail";
                logger.error("调用接口请求失败,错误码为：" + statusCode);
                get.abort();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("调用接口请求失败：" + e.getMessage(), e);
            result = "fail";
            get.abort();
        } finally {
            if (response != null) {
                try {
                    response.close();
                    get.abort();
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.error("关闭接口response出错：" + e.getMessage(), e);
                }
            }
            try {
                client.close();
                get.abort();
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("关闭http接口client出错：" + e.getMessage(), e);
            }
        }
        // 记录接口请求结果
        logger.info("=====================http get 请求结果=====================");
        logger.info("getId：" + getId);
        logger.info("请求结果：" + result);
        logger.info("=======================================================");
        return result;
    }


}
