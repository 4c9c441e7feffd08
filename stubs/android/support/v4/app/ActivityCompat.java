// Stand-in for the support library's ActivityCompat, which no registry here serves: checkSelfPermission only.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
	public static int checkSelfPermission(Context context, String permission) {
		// The support library rejects a null permission with IllegalArgumentException before this
		// call; this stub has no such check of its own.
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
