/*
 * Builds the uniform response envelope: a status code in retType, a message, a payload, and
 * optionally the api and v request parameters echoed back. The static factories set retType to
 * SUCCESS, ERROR or TOKEN_EXPIRED. The request-aware overloads copy the two parameters, while the
 * others leave them as empty strings. setBack can copy them afterwards onto an instance that is
 * already built. Lombok @Data generates the setters that setBack calls.
 */
package com.synefen.identify.util;

import javax.servlet.http.HttpServletRequest;

/**
 * @Description 封装返回数据格式
 */
@lombok.Data
public class Result {

    private String api;//接口名字

    private String v;//api 版本

    /**
     * The default "0" equals SUCCESS, and msg defaults to SUCCESS_MSG, so an instance made with
     * the no-arg constructor reads as a success.
     */
    private String retType = "0";

    private Object data;

    private String msg = "操作成功！";

    public final static String SUCCESS = "0";//成功
    public final static String ERROR = "-1";//失败
    public final static String BUSINESS_ERROR = "-2";//业务辑异常
    public final static String TOKEN_EXPIRED = "1";
    public final static String SERVICE_UPGRADE = "2";
    public final static String SUCCESS_MSG = "操作成功！";
    public final static String SUCCESS_QUERY_MSG = "";
    public final static String ERROR_MSG = "操作失败:";

    public Result(){}

    private Result(String v, String api, String retType, String message, Object data) {
        this.v = v;
        this.api = api;
        this.retType = retType;
        this.msg = message;
        this.data = data;
    }

    public static Result success(HttpServletRequest request, String successMsg, Object data) {
        // getParameter yields null when the request lacks "v" or "api", so those fields can be
        // null here. A null message becomes "".
        return new Result(request.getParameter("v"), request.getParameter("api"), Result.SUCCESS, successMsg == null ? "" : successMsg, data);
    }

    public static Result fail(HttpServletRequest request, String errorMsg, Object data) {
        return new Result(request.getParameter("v"), request.getParameter("api"), Result.ERROR, errorMsg == null ? "" : errorMsg, data);
    }

    public static Result success(String successMsg, Object data) {
        // Unlike the one-argument success, this overload passes successMsg through unchanged, so a
        // null message stays null.
        return new Result("", "", Result.SUCCESS, successMsg, data);
    }

    public static Result fail(String errorMsg, Object data) {
        // A null or empty message falls back to ERROR_MSG; for example, fail("", x) carries the
        // message "操作失败:".
        return new Result("", "", Result.ERROR, (errorMsg == null || errorMsg.equals("")) ? ERROR_MSG : errorMsg, data);
    }

    public static Result success(String successMsg) {
        return new Result("", "", Result.SUCCESS, (successMsg == null || successMsg.equals("")) ? "" : successMsg, null);
    }

    public static Result fail(String errorMsg) {
        return new Result("", "", Result.ERROR, (errorMsg == null || errorMsg.equals("")) ? ERROR_MSG : errorMsg, null);
    }

    public static Result tokenExpired(String errorMsg) {
        return new Result("", "", Result.TOKEN_EXPIRED, (errorMsg == null || errorMsg.equals("")) ? ERROR_MSG : errorMsg, null);
    }

    /**
     * Returns this, so the call can be chained onto a factory result, e.g.
     * Result.fail(msg).setBack(request).
     */
    public Result setBack(HttpServletRequest request) {
        this.setApi(request.getParameter("api"));
        this.setV(request.getParameter("v"));
        return this;
    }
}
