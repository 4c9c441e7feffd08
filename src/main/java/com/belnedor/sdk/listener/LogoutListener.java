/*
 * Declares no methods, so implementing it adds no callbacks.
 */
package com.belnedor.sdk.listener;

public interface LogoutListener {
}
