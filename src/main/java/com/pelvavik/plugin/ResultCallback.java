/*
 * Receives one result as an untyped Object through onResult.
 */
package com.pelvavik.plugin;

public interface ResultCallback {

    void onResult(Object object);

}
