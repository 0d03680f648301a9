package com.qq.e.comm.compliance;

/**
 * Stand-in for the GDT ad SDK's download-confirm callback.
 */
public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();

}
