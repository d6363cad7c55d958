/*
 * Holds an empty map of skeleton actors keyed by string.
 */
package com.selrelio;

import java.util.HashMap;

public class SkeletonManager {
	private HashMap<String,AbsSkeletonActor> map;
    
	public SkeletonManager(){
		map = new HashMap<String, AbsSkeletonActor>();
	}
	
	public void getSimpleSkeActor(String spineName){
		
	}
}
