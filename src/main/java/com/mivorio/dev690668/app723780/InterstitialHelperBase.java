/*
 * Base for interstitial-ad helpers. Subclasses report readiness and a timing mode through
 * getState, and this class decides when a caller's deferred action runs relative to the ad. show
 * stores the action and runs it at once before showing, right after showing, or when no ad is
 * ready. Otherwise onAdClosed or onAdFailed run it later, depending on the mode. Static fields
 * hold an app context and audio state shared by all helpers, and the nested receiver updates that
 * audio state.
 */
package com.mivorio.dev690668.app723780;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	protected abstract boolean isLoaded();

	protected abstract boolean isReady();

	protected abstract boolean canShowOn(Activity activity);

	protected abstract int getState();

	protected abstract void load();

	private Runnable pendingAction;

	static Context appContext;

	protected void onShown() {
	}

	static boolean waitingForAudio;

	static AudioServiceReceiver audioServiceReceiver;

	static AudioItem lastAudioItem;

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

                if("".equals(action)) {
					String state = intent.getStringExtra("");

					switch (PlayerState.State.valueOf(state)) {
					case Paused:
						// The flag is cleared after the first matching Paused broadcast, so only
						// that broadcast's item is recorded.
						if (waitingForAudio) {
							lastAudioItem = intent.getParcelableExtra("");
							waitingForAudio = false;
						}

						break;
					default:
						break;
					}
				}
			}
		}
	}

	protected final void onAdClosed() {
		// The action runs on close for both close-based modes, but on failure only in
		// AFTER_CLOSE_OR_FAILURE; AdLoader is told the interstitial has finished in either case.
		if (this.getState() == ActionTiming.AFTER_CLOSE || this.getState() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdLoader.onInterstitialFinished();
	}

	protected final void onAdFailed() {
		if (this.getState() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdLoader.onInterstitialFinished();
	}

	/**
	 * Clearing the action after it runs stops a later close or failure callback from running it a
	 * second time.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	boolean enabled = true;

	public final boolean show(Runnable pendingAction) {
		this.pendingAction = pendingAction;
		
		if (this.getState() == ActionTiming.BEFORE_SHOW) {
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}

		boolean isReady = isReady();

		// When no ad is ready, nothing will close later, so the action runs now; the return value
		// tells the caller whether an ad is expected.
		if (!isReady || this.getState() == ActionTiming.AFTER_SHOW) {
			runPendingAction();
			AdLoader.onInterstitialFinished();
		}

		return isReady;
	}
}
