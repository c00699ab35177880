/*
 * Base for interstitial ad helpers that run a caller's action at a time chosen by the subclass's
 * getAdState. showWithCallback stores the action and runs it before or after the canShow check, or
 * at once when the ad cannot show. Otherwise, handleAdClosed or handleAdFailed, called by
 * subclasses from ad callbacks, run it on dismissal or failure. The action runs at most once
 * because runPendingAction clears it, and AdLoader.reset follows every path that runs or ends the
 * action.
 */
package com.mivorio.dev660614.app685965;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static boolean isAudioPending = false;
    static AudioItem pendingAudioItem = null;
    static AudioServiceReceiver audioReceiver = null;
    static Context appContext = null;
    boolean shouldShow = true;
    private Runnable pendingAction = null;

    /**
     * Clearing after the run means a second trigger, for example a close after an AFTER_SHOW run,
     * finds nothing to do.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getAdState();

    protected abstract boolean tryShow(final Activity activity);

    /**
     * Traced by state: with BEFORE_SHOW the action runs before canShow is checked; with AFTER_SHOW
     * it runs after the check. In any state, canShow false runs it at once. The return value is
     * canShow, not whether the action ran.
     */
    public final boolean showWithCallback(final Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (this.getAdState() == ActionTiming.BEFORE_SHOW) {
            this.runPendingAction();
            AdLoader.reset();
        }
        final boolean canShow = this.canShow();
        if (!canShow || this.getAdState() == ActionTiming.AFTER_SHOW) {
            this.runPendingAction();
            AdLoader.reset();
        }
        return canShow;
    }

    protected void onActivityReady(final Activity activity) {
    }

    protected abstract boolean isAdLoaded();

    protected abstract boolean canShow();

    /**
     * Both ON_DISMISS and ON_DISMISS_OR_FAILURE run the action when the ad closes. AdLoader is
     * reset on every close, whatever the state.
     */
    protected final void handleAdClosed() {
        if (this.getAdState() == ActionTiming.ON_DISMISS || this.getAdState() == ActionTiming.ON_DISMISS_OR_FAILURE) {
            this.runPendingAction();
        }
        AdLoader.reset();
    }

    protected final void handleAdFailed() {
        // Only ON_DISMISS_OR_FAILURE runs the action on failure; under ON_DISMISS a failed ad
        // leaves the action stored.
        if (this.getAdState() == ActionTiming.ON_DISMISS_OR_FAILURE) {
            this.runPendingAction();
        }
        AdLoader.reset();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (AudioPlayback.State.valueOf(intent.getStringExtra(""))) {
                    default:
                        break;
                    // A pause stores the incoming item only while an audio pause is pending, then
                    // clears the pending flag so later pauses change nothing.
                    case Paused:
                        if (InterstitialHelperBase.isAudioPending) {
                            InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.isAudioPending = false;
                            break;
                        }
                        break;
                }
            }
        }
    }
}
