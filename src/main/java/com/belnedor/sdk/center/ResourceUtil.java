package com.belnedor.sdk.center;

import android.content.Context;

/** The SDK's resources, looked up by name in the app's package. */
public class ResourceUtil {
    /**
     * Returns 0 when the app has no resource of that name and type.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * An unknown name throws Resources.NotFoundException, because the lookup gives id 0.
     */
    public static String getString(Context context, String name) {
        return context.getString(getIdentifier(context, "string", name));
    }
}
