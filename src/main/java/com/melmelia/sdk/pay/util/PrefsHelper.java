/*
 * Static access to a private SharedPreferences file that holds a single int, the resource version.
 * init must run before either accessor, because they use the preferences field directly. All three
 * methods are synchronized on the class.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

    private static SharedPreferences preferences;

    public synchronized static void init(Context context) {
        preferences = context.getSharedPreferences(
                "sdk_pay_preferences",
                Context.MODE_PRIVATE);
    }

    public synchronized static int getResourceVersion() {
        // Returns 0 when no version has been stored yet.
        return preferences.getInt("resource_version", 0);
    }

    public synchronized static void setResourceVersion(int resourceVersion) {
        // commit writes synchronously, so the value is on disk when this returns.
        preferences.edit().putInt("resource_version", resourceVersion).commit();
    }
}
