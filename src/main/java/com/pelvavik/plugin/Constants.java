/*
 * Shared plug-in constants: a log tag and the app config key.
 */
package com.pelvavik.plugin;

public interface Constants {

    String TAG = "PelvavikPlugin";

    String CONFIG_KEY = "app_config";

}
