/*
 * Base for parsers that turn a ConfigResponse into a typed result T, given a context and an
 * optional config map. Subclasses also name their config key, version and extra info.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.Map;

/**
 * 配置解析器基类
 */
public abstract class BaseConfigParser<T> {

    public final Context context;
    public final Map<String, Object> configMap;

    public BaseConfigParser(Context context, Map<String, Object> configMap) {
        this.context = context;
        this.configMap = configMap;
    }

    public abstract String getExtraInfo();

    public abstract String getConfigKey();

    public abstract int getVersion();

    public abstract T parse(ConfigResponse response);
}
