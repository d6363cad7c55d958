/*
 * Collects texture atlas names and unloads them together through
 * GAssetsManager.unloadTextureAtlas; the set ignores duplicates, and disposeAllATLAS empties it,
 * so a second call unloads nothing.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.norsatia.raiden.core.util.GAssetsManager;

import java.util.HashSet;
import java.util.Set;

public class DisposeTools {
	private static Set<String> setATLAS = new HashSet<String>();


	
	public static void addATLASToDisposeWhileEnd(String name) {
		setATLAS.add(name);
		System.out.println(name+"********addToDisposeWhileEnd*********"+setATLAS.size());
	}
	public static void disposeAllATLAS() {
		for (String n : setATLAS) {
			GAssetsManager.unloadTextureAtlas(n);
		}
		setATLAS.clear();
	}
}
