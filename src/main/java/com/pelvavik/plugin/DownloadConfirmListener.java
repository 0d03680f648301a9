/*
 * Told whether a download was confirmed or cancelled.
 */
package com.pelvavik.plugin;

public interface DownloadConfirmListener {

    void onCancel();

    void onConfirm();

}
