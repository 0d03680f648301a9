/*
 * Ad content that can be dispatched; it reports its ad type and, via PriceProvider, its price.
 */
package com.pelvavik.plugin;

/**
 * 广告内容
 */
public interface AdContent extends PriceProvider {

    int getType();

}
