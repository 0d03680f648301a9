package com.pelvavik.plugin;

/**
 * 广告容器，按广告位类型保存
 */
public abstract class AdContainer {
}
