/*
 * Receives the result of initialisation: a success code, or an error code with a message.
 */
package com.belnedor.sdk.listener;

public interface InitListener {
    void onSuccess(int code);

    void onFailure(int errorCode, String msg);
}
