/*
 * Wraps the Huawei Cloud Meeting REST API for the business layer. Each public method takes fields
 * from a string map and builds a path, a query string or a JSON body, then hands them to asUser or
 * asManager, which take personal or enterprise-admin credentials from the same map. call logs in
 * first, puts the returned accessToken into X-Access-Token and sends the request. send turns any
 * reply or transport failure into a RestResponse, and toResult maps that to a Result. No token is
 * kept, so each operation makes two HTTP requests against the HUAWEI_URL base address.
 */
package com.synefen.identify.api.huawei.service;

import cn.hutool.core.codec.Base64;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.Method;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.synefen.identify.util.PublicConst;
import com.synefen.identify.util.Result;
import com.synefen.identify.util.huawei.RestResponse;
import com.synefen.identify.util.sys.ConfigUtil;

import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 华为云会议相关业务：以用户或企业管理员帐号登录后调用华为云会议 REST API
 */
@Service
public class HuaweiMeetService {

    private static final Logger log = LoggerFactory.getLogger(HuaweiMeetService.class);

    /**
     * 获取 access token（即登录本身）
     */
    public Result getHuaweiAccessToken(Map<String, String> params) {
        // The result carries the parsed login reply, which on success holds the accessToken.
        return toResult(login(params.get("huaweiUserName"), params.get("huaweiPassWord")));
    }

    /**
     * 获取会议管理资源
     */
    public Result getHuaweiManageResource(Map<String, String> params) {
        return asUser(params, Method.GET, "/v1/usg/dcs/corp/resource", null);
    }

    /**
     * 用户查询自己的信息
     */
    public Result getHuaweiUserDetail(Map<String, String> params) {
        return asUser(params, Method.GET, "/v1/usg/dcs/member", null);
    }

    /**
     * 预约会议，restScheduleConf 为会议信息 JSON
     */
    public Result buildHuaweiMeet(Map<String, String> params) {
        // fastjson's parseObject gives null when restScheduleConf is missing, and send then posts
        // no body at all.
        return asUser(params, Method.POST, "/v1/mmc/management/conferences", JSON.parseObject(params.get("restScheduleConf")));
    }

    public Result getHuaweiMeetList(Map<String, String> params) {
        // Only keys present in the map are added, in the listed order; for example offset 0 and
        // limit 10 with no userUUID give offset=0&limit=10.
        return asUser(params, Method.GET, "/v1/mmc/management/conferences?" + query(params, "userUUID", "offset", "limit", "sortType"), null);
    }

    public Result getHuaweiMeetDetail(Map<String, String> params) {
        return asUser(params, Method.GET, "/v1/mmc/management/conferences/confDetail?" + query(params, "conferenceID", "userUUID"), null);
    }

    /**
     * 录制文件列表，startTime、endTime 即 startDate、endDate
     */
    public Result getTranscribeFileList(Map<String, String> params) {
        // This writes into the caller's map; a missing startTime stores null under startDate,
        // which query then leaves out.
        params.put("startDate", params.get("startTime"));
        params.put("endDate", params.get("endTime"));
        return asUser(params, Method.GET, "/v1/mmc/management/record/files?"
                + query(params, "userUUID", "offset", "limit", "sortType", "startDate", "endDate"), null);
    }

    public Result batchDeleteTranscribeFile(Map<String, String> params) {
        // confUUIDs goes out as one query value, exactly as supplied.
        return asUser(params, Method.DELETE, "/v1/mmc/management/record/files?" + query(params, "confUUIDs"), null);
    }

    /**
     * 企业专用云会议室列表（企业管理员）
     */
    public Result getHuaweiCloudMeetRoomList(Map<String, String> params) {
        // status is optional and is dropped when absent.
        return asManager(params, Method.GET, "/v1/usg/dcs/corp/vmr?" + query(params, "offset", "limit", "status"), null);
    }

    /**
     * 用户自己的云会议室列表
     */
    public Result getHuaweiCloudMemberVmrList(Map<String, String> params) {
        return asUser(params, Method.GET, "/v1/usg/dcs/member/vmr?" + query(params, "offset", "limit", "specialVmr"), null);
    }

    public Result updateHuaweiCloudMemberVmr(Map<String, String> params) {
        // The two flags are true only for the text "true" in any case, so a missing value sends
        // false; null text fields are left out because fastjson skips null map values by default.
        Map<String, Object> body = Maps.newHashMap();
        body.put("vmrName", params.get("vmrName"));
        body.put("gustPwd", params.get("gustPwd"));
        body.put("chairPwd", params.get("chairPwd"));
        body.put("allowGustFirst", Boolean.valueOf(params.get("allowGustFirst")));
        body.put("gustFirstNotice", Boolean.valueOf(params.get("gustFirstNotice")));
        // String concatenation turns a missing vmrId into the path segment "null".
        return asUser(params, Method.PUT, "/v1/usg/dcs/member/vmr/" + params.get("vmrId"), body);
    }

    /**
     * 分配专用云会议室给用户
     */
    public Result assignToMember(Map<String, String> params) {
        // vmrIds must be present; list splits it on PublicConst.DOT into a JSON array of strings.
        return asManager(params, Method.POST, "/v1/usg/dcs/corp/vmr/assign-to-member/" + params.get("account"), list(params.get("vmrIds")));
    }

    /**
     * 回收用户的专用云会议室
     */
    public Result recycleFromMember(Map<String, String> params) {
        return asManager(params, Method.POST, "/v1/usg/dcs/corp/vmr/recycle-from-member/" + params.get("account"), list(params.get("vmrIds")));
    }

    public Result deleteMemberVmr(Map<String, String> params) {
        return asManager(params, Method.POST, "/v1/usg/dcs/corp/vmr/delete", list(params.get("vmrIds")));
    }

    public Result addUser(Map<String, String> params) {
        Map<String, Object> body = Maps.newHashMap();
        // The five identity fields are copied as given; sendNotify follows the same true-only rule
        // as the flags above.
        for (String key : new String[]{"name", "account", "pwd", "phone", "country"}) {
            body.put(key, params.get(key));
        }
        body.put("sendNotify", Boolean.valueOf(params.get("sendNotify")));
        return asManager(params, Method.POST, "/v1/usg/dcs/corp/member", body);
    }

    public Result batchDeleteUser(Map<String, String> params) {
        return asManager(params, Method.POST, "/v1/usg/dcs/corp/member/delete", list(params.get("accounts")));
    }

    private Result asUser(Map<String, String> params, Method method, String path, Object body) {
        return call(params.get("huaweiUserName"), params.get("huaweiPassWord"), method, path, body);
    }

    private Result asManager(Map<String, String> params, Method method, String path, Object body) {
        return call(params.get("huaweiManageUserName"), params.get("huaweiManagePassWord"), method, path, body);
    }

    /**
     * 登录后携带 access token 调用
     */
    private Result call(String account, String password, Method method, String path, Object body) {
        // A login that does not return exactly 200 ends the call here with the login error, and
        // the API request is never sent.
        RestResponse auth = login(account, password);
        if (auth.getHttpCode() != 200) {
            return toResult(auth);
        }
        // The path already carries any query string the caller built.
        HttpRequest request = new HttpRequest(ConfigUtil.getValue("HUAWEI_URL") + path).method(method)
                .header("X-Access-Token", JSON.parseObject(auth.getEntity()).getString("accessToken"));
        return toResult(send(request, body));
    }

    /**
     * 帐号密码登录：Basic 认证，clientType 72
     */
    private RestResponse login(String account, String password) {
        // clientType 72 goes in the JSON body, while the credentials travel only in the Basic
        // header as Base64 of account:password.
        Map<String, Object> body = Maps.newHashMap();
        body.put("account", account);
        body.put("clientType", 72);
        HttpRequest request = HttpRequest.post(ConfigUtil.getValue("HUAWEI_URL") + "/v1/usg/acs/auth/account")
                .header("Authorization", "Basic " + Base64.encode(account + ":" + password));
        return send(request, body);
    }

    private static RestResponse send(HttpRequest request, Object body) {
        if (body != null) {
            request.body(JSON.toJSONString(body), "application/json;charset=UTF-8");
        }
        RestResponse restResponse = new RestResponse();
        // try-with-resources closes the response only after the status, headers and body have been
        // copied.
        try (HttpResponse response = request.execute()) {
            restResponse.setHttpCode(response.getStatus());
            restResponse.setHeaders(response.headers());
            restResponse.setEntity(response.body());
        } catch (RuntimeException e) {
            log.error("华为云会议请求失败：" + e.getMessage(), e);
            restResponse.setHttpCode(500);
        }
        log.debug("华为云会议应答：" + restResponse);
        return restResponse;
    }

    /**
     * 200 时为解析后的应答体，否则为华为云的 error_msg
     */
    private static Result toResult(RestResponse response) {
        // Only exactly 200 counts as success; 201 or 204 would be reported as failures.
        if (response.getHttpCode() == 200) {
            return Result.success("", JSON.parse(response.getEntity()));
        }
        try {
            // A null entity or a body that is not JSON throws here, and the catch reports the
            // status, e.g. an HTML 502 page gives a message ending in 502; a JSON body without
            // error_msg gives fail(null).
            return Result.fail(JSON.parseObject(response.getEntity()).getString("error_msg"));
        } catch (RuntimeException e) {
            return Result.fail("华为云会议请求失败：" + response.getHttpCode());
        }
    }

    private static String query(Map<String, String> params, String... keys) {
        // A LinkedHashMap keeps the keys in the order passed in and skips keys whose value is
        // null.
        Map<String, Object> query = Maps.newLinkedHashMap();
        for (String key : keys) {
            if (params.get(key) != null) {
                query.put(key, params.get(key));
            }
        }
        return cn.hutool.http.HttpUtil.toParams(query);
    }

    private static Object list(String commaSeparated) {
        // String.split treats PublicConst.DOT as a regular expression.
        return Arrays.asList(commaSeparated.split(PublicConst.DOT));
    }
}
