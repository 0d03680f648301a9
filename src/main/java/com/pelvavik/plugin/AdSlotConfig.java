/*
 * Slot settings passed to ad views; they hold only the slot's posId.
 */
package com.pelvavik.plugin;

/**
 * 广告位配置
 */
public class AdSlotConfig {
    public final int posId;

    public AdSlotConfig(int posId) {
        this.posId = posId;
    }
}
