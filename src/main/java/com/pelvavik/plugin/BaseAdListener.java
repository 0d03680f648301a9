package com.pelvavik.plugin;

/**
 * 广告基础监听器
 */
public interface BaseAdListener extends AdListener {
}
