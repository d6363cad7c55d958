package com.sg.brironor.util;

/**
 * Facts about the host engine the SDK runs in.
 */
public final class Unityutil {
	private Unityutil() {
	}

	/** True when the host is a Cocos game (its activity class is present). */
	public static boolean isCocos() {
		try {
			// Class.forName also initialises the class. Only a missing class counts as not Cocos.
			Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
