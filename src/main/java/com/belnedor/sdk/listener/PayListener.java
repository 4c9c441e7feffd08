/*
 * Receives a pay result as status and message, or notice that the player went back.
 */
package com.belnedor.sdk.listener;

public interface PayListener {
    void paySuccessed(String status, String msg);

    void payGoBack();
}
