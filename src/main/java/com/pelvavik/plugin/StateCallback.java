/*
 * Callback that passes a single boolean state value to its listener.
 */
package com.pelvavik.plugin;

public interface StateCallback {

    void onStateChanged(boolean state);

}
