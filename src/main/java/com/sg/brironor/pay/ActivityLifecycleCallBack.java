package com.sg.brironor.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the application and calls onApplicationBack when the
 * application comes back to the foreground after all its activities had been stopped.
 */
public class ActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {
	private int started;
	private boolean background;

	/**
	 * Override to act on return to the foreground. It is never called at first launch, because
	 * background starts false.
	 */
	public void onApplicationBack() {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		started++;
		// Only the first start after the count reached 0 fires. Moving between the app's own
		// activities starts the next one before the last stops, so the count never hits 0 and
		// nothing fires.
		if (started == 1 && background) {
			background = false;
			onApplicationBack();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		started--;
		// All activities stopped: the app is in the background.
		if (started == 0) {
			background = true;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
