/*
 * Receives login, cancel and logout results; LoginActivity reports a cancel with the message "1".
 */
package com.belnedor.sdk.listener;

public interface LoginListener {
    void loginSuccessed(String msg);

    void logcancelSuccessed(String msg);

    void logoutSuccessed(String msg);
}
