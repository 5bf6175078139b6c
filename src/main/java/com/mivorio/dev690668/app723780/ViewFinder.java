package com.mivorio.dev690668.app723780;

import android.view.View;

final class ViewFinder {

    /**
     * The view with that id, the container itself or inside it, or null.
     */
    static View findAdView(View container, int id) {
        return container.findViewById(id);
    }
}
