/*
 * Holds a broadcast's title, content and target client ids.
 */
package com.synefen.identify.api.tencent.dto;

import java.util.List;

import lombok.Data;

/**
 * 广播消息
 */
@Data
public class BroadcastDto {

    private String title;

    private String content;

    private List<String> clientids;
}
