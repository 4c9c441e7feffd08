package com.belnedor.sdk.util;

/** What the SDK keeps of a third-party login in progress; a result (request 1000) ends it. */
public class ThirdPartyHelper {
    private static boolean inProgress;

    /**
     * Clears the in-progress mark.
     */
    public static void reset() {
        inProgress = false;
    }
}
