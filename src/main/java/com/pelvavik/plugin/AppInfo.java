package com.pelvavik.plugin;

/**
 * 应用信息
 */
public class AppInfo {
}
