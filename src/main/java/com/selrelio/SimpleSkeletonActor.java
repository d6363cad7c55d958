/*
 * Spine actor that adds nothing to the AbsSkeletonActor constructor.
 */
package com.selrelio;

public class SimpleSkeletonActor extends AbsSkeletonActor{
    
	public SimpleSkeletonActor(String spineName,float originalScale) {
		super(spineName,originalScale);
	}

}
