/*
 * Implements the Flurry callback interface b. When its method a runs, it passes the package name
 * to a.a, first as a key and value pair and then inside a one-entry map under app_launch.
 */
package com.mivorio.dev690668.app723780;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements com.flurry.android.b {

    @Override
    public final void a() {
        a.a("package_name", "com.mivorio.dev690668.app723780");

        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev690668.app723780");
        a.a("app_launch", params);
    }
}
