/*
 * Receives the exit prompt's result; ExitDialog calls onSuccess on confirm and onCancel on cancel.
 */
package com.belnedor.sdk.listener;

public interface ExitGameListener {
    void onSuccess();

    void onCancel();

    void onFailure();
}
