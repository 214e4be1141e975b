package com.pgyersdk.crash;

import android.content.Context;

/**
 * Stand-in for the Pgyer crash service (a remote crash-report service, not served by any registry):
 * registering records nothing remote; the app's own CrashHandler keeps crash logs on the device.
 */
public class PgyCrashManager {

    public static void register(Context context) {
    }
}
