/*
 * Static helpers around the Flurry class a. Each helper first checks a.a() and does nothing when
 * it returns false. Otherwise the event helpers build a map holding the package name and pass it
 * to a.a under an event name.
 */
package com.mivorio.dev690668.app723780;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {

    public static boolean isAvailable() {
        return a.a();
    }

    public static void trackPageView(String pageName) {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev690668.app723780");
            // A null or empty page name leaves out the activity_type key, so the map then holds
            // only package_name.
            if (pageName != null && !pageName.equals("")) {
                params.put("activity_type", pageName);
            }
            a.a("page_view", params);
        }
    }

    public static void trackBannerAd() {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev690668.app723780");
            a.a("banner_ad", params);
        }
    }

    public static void endSession() {
        if (a.a()) {
            a.b();
        }
    }
}
