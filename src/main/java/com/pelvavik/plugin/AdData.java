/*
 * One ad read from the server's answer; codeId is filled from the requested code, not from the
 * answer.
 */
package com.pelvavik.plugin;

/**
 * 广告服务器返回的单条广告
 */
public class AdData {
    public String id;
    public String codeId;
    public int adType;
    public int subType;
    public double price;
}
