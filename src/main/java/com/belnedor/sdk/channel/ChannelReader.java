package com.belnedor.sdk.channel;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/** The channel that the packer writes into the APK's zip comment; null when it has none. */
public class ChannelReader {
    /**
     * Reads the zip comment of the installed APK and trims surrounding whitespace. An unreadable
     * APK gives null.
     */
    public static String readChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
