/*
 * Supplies a price as a double to whoever reads getPrice.
 */
package com.pelvavik.plugin;

public interface PriceProvider {

    double getPrice();

}
