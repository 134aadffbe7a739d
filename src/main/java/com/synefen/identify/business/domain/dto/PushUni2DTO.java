/*
 * Request body for a uni-push 2.0 send, whose fields are passed to the gateway call as they are.
 */
package com.synefen.identify.business.domain.dto;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * uni-push 2.0 推送内容
 */
@Data
public class PushUni2DTO {

    /**
     * 推送的客户端id
     */
    private List<String> clientids;

    private String title;

    private String content;

    /**
     * 透传数据，可选
     */
    private Map<String, Object> payload;
}
