/*
 * Holds the outcome of an HTTP call as a mutable bean with three parts: the status code, headers
 * mapped from each name to its list of values, and the body as a string. Setters fill it and
 * getters read it back.
 */
package com.synefen.identify.util.huawei;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rest响应
 */
public class RestResponse {

    private int httpCode;

    /**
     * Starts as an empty map, so getHeaders returns a map even if setHeaders is never called.
     */
    private Map<String, List<String>> headers = new HashMap<>();

    private String entity;

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        // Keeps the caller's map itself rather than a copy, so later changes to that map show
        // through getHeaders; passing null replaces the default.
        this.headers = headers;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getEntity() {
        return entity;
    }

    @Override
    public String toString() {
        return "RestResponse(httpCode=" + this.getHttpCode() + ", headers=" + this.getHeaders() + ", entity=" + this.getEntity() + ")";
    }
}
