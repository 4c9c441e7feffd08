package com.belnedor.sdk.util;

import android.util.Base64;

/** Bytes as text for the SDK's requests and saved third-party accounts (Base64, one line). */
public class ByteEncoder {
    public static String encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line, with no newlines in form fields or preferences.
        // decode uses the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
