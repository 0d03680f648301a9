/*
 * Wraps a remote config payload as an untyped object for parsers to read.
 */
package com.pelvavik.plugin;

/**
 * 远程配置应答
 */
public class ConfigResponse {

    private final Object data;

    public ConfigResponse(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
