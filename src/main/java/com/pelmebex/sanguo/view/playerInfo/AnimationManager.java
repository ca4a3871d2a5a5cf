/*
 * Holds animations in a static map keyed by event type and hands each one out once. A get removes
 * its entry, so a second get for that type returns null. Adding under an existing type replaces
 * the older animation.
 */
package com.pelmebex.sanguo.view.playerInfo;

import android.graphics.drawable.AnimationDrawable;

import java.util.HashMap;
import java.util.Map;

public class AnimationManager {
	
	private static Map<Integer, AnimationDrawable> hashMap = new HashMap<Integer, AnimationDrawable>();
	
	public static void addAnimation(int eventType, AnimationDrawable animation) {
		hashMap.put(eventType, animation);
	}
	
	public static AnimationDrawable getAnimationByEventType(int eventType) {
		AnimationDrawable animation = hashMap.get(eventType);
		hashMap.remove(eventType);
		return animation;
	}
	
}
