package com.mivorio.dev690668.app723780;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
final class ActionTiming {

    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int AFTER_CLOSE = 2;
    static final int AFTER_CLOSE_OR_FAILURE = 3;
}
