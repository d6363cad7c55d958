/*
 * Stops any vibration in progress through libGDX input.
 */
package com.norsatia.raiden.core.util;

import com.badlogic.gdx.Gdx;

/**
 * Device functions.
 */
public class GDevice {
	public static void stopVibrate() {
		Gdx.input.cancelVibrate();
	}
}
