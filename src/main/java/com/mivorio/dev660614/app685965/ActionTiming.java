/*
 * Holds the four int codes, 0 to 3, that InterstitialHelperBase reads through getAdState to decide
 * when the action runs.
 */
package com.mivorio.dev660614.app685965;

/**
 * When InterstitialHelperBase runs the caller's action: before the ad shows, after it shows, when
 * it is closed, or when it is closed or fails.
 */
final class ActionTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_DISMISS = 2;
    static final int ON_DISMISS_OR_FAILURE = 3;

    private ActionTiming() {
    }
}
