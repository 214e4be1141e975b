package com.pgyersdk.update;

import android.app.Activity;

/**
 * Stand-in for the Pgyer app-update service (remote, not served by any registry): it reports no
 * update unless a test's own call to {@link #setUpdate(String)} has set one.
 */
public class PgyUpdateManager {

    private static String update;

    /** For tests only: the update description ({"downloadURL": ...}) to report, or null for none. */
    public static void setUpdate(String result) {
        update = result;
    }

    public static void register(Activity activity, String authority, UpdateManagerListener listener) {
        if (update != null) {
            listener.onUpdateAvailable(update);
        } else {
            listener.onNoUpdateAvailable();
        }
    }
}
