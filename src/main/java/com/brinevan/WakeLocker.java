package com.brinevan;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock while a received message is shown, so the screen wakes for it.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// Releases any earlier lock first, so a second acquire never leaves an unreferenced lock
		// held.
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on; ON_AFTER_RELEASE keeps it on a little longer
		// after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "yup:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Cleared after release, so a second call does nothing.
		wakeLock = null;
	}
}
