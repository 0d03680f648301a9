/*
 * Adapts a DownloadConfirmCallBack to DownloadConfirmListener by forwarding cancel and confirm;
 * with a null callback, both methods do nothing.
 */
package com.pelvavik.plugin;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class DownloadConfirmCallbackWrapper implements DownloadConfirmListener {

    public final DownloadConfirmCallBack callback;

    public DownloadConfirmCallbackWrapper(DownloadConfirmCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

}
