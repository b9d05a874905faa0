/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): result of an asynchronous chat call. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
