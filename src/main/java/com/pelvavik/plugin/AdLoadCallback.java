/*
 * Receives either a list of AppInfo results or an error code with a message.
 */
package com.pelvavik.plugin;

import java.util.List;

public interface AdLoadCallback {

    void onResult(List<AppInfo> infoList);

    void onError(int code, String message);

}
