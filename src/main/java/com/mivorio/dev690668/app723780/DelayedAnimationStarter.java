/*
 * Runs later, for example from a post call, to start an animation on a view held only weakly, so a
 * pending run does not keep the view alive. It does nothing if the view was collected or the
 * animation is null. It also skips a GONE view, but still animates an INVISIBLE one.
 */
package com.mivorio.dev690668.app723780;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public DelayedAnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view == null || animation == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
