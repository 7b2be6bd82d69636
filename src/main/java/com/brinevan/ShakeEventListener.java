/*
 * Detects shakes from accelerometer readings and calls the listener once for each shake it
 * detects. A reading counts only when the sum of its three axes differs by more than MIN_FORCE
 * from the last counted reading. Counted readings must come less than 200 ms apart, and three of
 * them within 400 ms of the first make a shake. A slower reading starts the count over.
 */
package com.brinevan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Listens to the accelerometer and calls the OnShakeListener on a strong shake: several quick
 * movements above the force threshold, each in a new direction, within a short time.
 */
public class ShakeEventListener implements SensorEventListener {

	private static final float MIN_FORCE = 10;
	private static final int MIN_DIRECTION_CHANGE = 3;
	private static final long MAX_PAUSE_BETWEEN_DIRECTION_CHANGE = 200;
	private static final long MAX_TOTAL_DURATION_OF_SHAKE = 400;

	private long firstDirectionChangeTime = 0;
	private long lastDirectionChangeTime;
	private int directionChangeCount = 0;
	private float lastX = 0, lastY = 0, lastZ = 0;
	private OnShakeListener shakeListener;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		shakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent se) {
		float x = se.values[0], y = se.values[1], z = se.values[2];
		// Only the change in the sum of the axes is measured. Because the last values start at 0,
		// a device at rest with about 9.8 on one axis stays under the threshold of 10.
		float totalMovement = Math.abs(x + y + z - lastX - lastY - lastZ);
		if (totalMovement > MIN_FORCE) {
			long now = System.currentTimeMillis();
			// firstDirectionChangeTime is 0 while no shake is in progress. The first strong
			// reading counts at once, because it sets the last time to now.
			if (firstDirectionChangeTime == 0) {
				firstDirectionChangeTime = now;
				lastDirectionChangeTime = now;
			}
			// Example: strong readings at 0, 100 and 250 ms give gaps of 100 and 150, both under
			// 200. The count reaches 3 at 250 ms, which is under 400 since the first reading, so
			// onShake fires.
			if (now - lastDirectionChangeTime < MAX_PAUSE_BETWEEN_DIRECTION_CHANGE) {
				lastDirectionChangeTime = now;
				directionChangeCount++;
				// The reference values move only on counted readings, so each new reading is
				// compared with the last counted one and not with the previous sample.
				lastX = x;
				lastY = y;
				lastZ = z;
				if (directionChangeCount >= MIN_DIRECTION_CHANGE
						&& now - firstDirectionChangeTime < MAX_TOTAL_DURATION_OF_SHAKE) {
					if (shakeListener != null) {
						shakeListener.onShake();
					}
					resetShakeParameters();
				}
			} else {
				// A strong reading after a pause of 200 ms or more clears everything. It does not
				// itself start the next count, because the time stored is now 0.
				resetShakeParameters();
			}
		}
	}

	/**
	 * This restores the idle state, including the zero reference values used by the next
	 * comparison.
	 */
	private void resetShakeParameters() {
		firstDirectionChangeTime = 0;
		directionChangeCount = 0;
		lastDirectionChangeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
