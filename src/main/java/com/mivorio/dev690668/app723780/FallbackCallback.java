/*
 * Lets an ad network reset or advance the fallback chain it belongs to.
 */
package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.view.View;

interface FallbackCallback {
    void resetFallbackIndex();

    void loadNextFallback(Activity activity, View adContainer);
}
