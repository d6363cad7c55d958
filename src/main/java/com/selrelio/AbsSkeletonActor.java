/*
 * Scene2d actor that plays a Spine skeleton animation. The constructor gets skeleton data by name
 * and scale, builds a name-to-animation map and a custom animation state, and poses the skeleton
 * once. Each act call copies the actor's position, scale, rotation and color onto the skeleton,
 * then advances and applies the animation, while draw only renders. Animations switch on track 0
 * through setAnimation.
 */
package com.selrelio;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;

/**
 * skeleton 骨骼动画actor
 */
public abstract class AbsSkeletonActor extends Actor {
	private SkeletonData skeletonData;
	private Skeleton skeleton;
	private SkeletonAnimationState animationState;
	private ObjectMap<String, Animation> stateMap;
	private String[] animNames;//动画名字
	private String state;
	private boolean pause;//暂停
	private SkeletonListener listener;
	public String[] getAnimNames(){
		return animNames;
	}
	/**
	 * 初始化
	 * @param name	骨骼动画包名字
	 */
	public AbsSkeletonActor(String name, float scale) {
		this.stateMap = new ObjectMap<String, Animation>();
		this.skeletonData = SkeletonTools.createSkeletonData(name, scale);
		this.skeleton = new Skeleton(skeletonData);
		this.animationState = new SkeletonAnimationState(SkeletonTools.createAnimationStateData(skeletonData));

		createStateMap(skeletonData);
		// Applying once before any update poses the skeleton before the first frame. The default
		// mix then gives a 0.3 second crossfade between any two animations that have no specific
		// mix set.
		animationState.apply(skeleton);
		animationState.getData().setDefaultMix(0.3f);

		skeleton.setFlipY(true);
	}
	/**
	 * 初始化stateMap
	 */
	private void createStateMap(SkeletonData aSkeletonData) {
		Array<Animation> animations = aSkeletonData.getAnimations();
		animNames = new String[animations.size];
		for (int i = 0; i < animations.size; i++) {
			// Spine's Animation.toString returns the animation name, so keys match what
			// findAnimation expects.
			String key = animations.get(i).toString();
			animNames[i] = key;
			Animation value = aSkeletonData.findAnimation(key);
			stateMap.put(key, value);
		}
	}

	/** 设置骨骼动画状态*/
	public void setState(String aState) {
		// Compares references, not string contents; in either case the field ends up holding
		// aState, so the check only skips a redundant assignment.
		if (state == aState)return;
		state = aState;
	}


	private void update(float delta) {
		// The actor's transform is pushed onto the skeleton every frame before the animation is
		// applied, and the root bone's scale and rotation are overwritten here each update.
		skeleton.setX(this.getX());
		skeleton.setY(this.getY());

		skeleton.getRootBone().setScale(this.getScaleX(), this.getScaleY());
		skeleton.getRootBone().setRotation(this.getRotation());
		skeleton.getColor().set(this.getColor());
		animationState.update(delta);
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	/** 设置骨骼动画，返回有没有更新动画 */
	public boolean setAnimation(String aState, boolean aLoop) {
		setState(aState);

		// Example: if track 0 plays "run" and aState is "jump", the animations differ, so jump is
		// set with its track time reset to 0 and true is returned. Asking for "run" again while it
		// plays returns false. An unknown name returns true without touching the track.
		Animation tAnimation = stateMap.get(aState);
		AnimationState.TrackEntry tCurEntry = animationState.getCurrent(0);
		Animation tCurAni = tCurEntry == null ? null : tCurEntry.getAnimation();
		if (tCurAni != tAnimation) {
			if (tAnimation == null)
				return true;
			AnimationState.TrackEntry setAnimation = animationState.setAnimation(0, tAnimation, aLoop);
			if (tCurAni != null)
				setAnimation.setTrackTime(0);
			return true;
		}

		return false;
	}


	/** 重刷skeleton */
	public void resetSkeleton() {
		skeleton.setSlotsToSetupPose();
		skeleton.setBonesToSetupPose();
	}

	/** 获取骨骼 */
	public Bone findBone(String aBoneName) {
		return skeleton.findBone(aBoneName);
	}

	/** 设置骨骼皮肤 */
	public void setSkin(String aSkinName) {
		skeleton.setSkin(aSkinName);
	}

	/** 获取骨骼皮肤 */
	public Skin getSkin() {
		return skeleton.getSkin();
	}

	/** 更改骨骼动画播放速度*/
	public void setTimeScale(float aTimeScale) {
		animationState.setTimeScale(aTimeScale);
	}
	public float getTimeScale(){
		return animationState.getTimeScale();
	}
	/**获取骨骼*/
	public Skeleton getSkeleton(){
		return skeleton;
	}
	public void resetSkin(){
		
	}
	public SkeletonAnimationState getAnimationState(){
		return animationState;
	}
	public String getState(){
		return state;
	}
	/**获取事件*/
	public EventData findEvent(String name){
		return skeletonData.findEvent(name);
	}
	/**暂停动画*/
	public void setPause(boolean aPause){
		pause = aPause;
	}
	public boolean getPause(){
		return pause;
	}
	@Override
	public void act(float delta) {
		// While paused, neither the skeleton nor the actor's own actions advance, because
		// super.act is skipped too.
		if(pause) return;
		update(delta);
		super.act(delta);
	}

	public void draw(Batch batch, float parentAlpha) {
		// Renders only; the pose is whatever the last act that ran update computed.
		SkeletonTools.drawSkeleton(batch, skeleton);
	}
	
	/**
	 * Listener in the Spine 2.x form (track index instead of TrackEntry): the screens override
	 * start/end/complete/event(int...); the Spine 3.6 callbacks are forwarded to them.
	 */
	public static class SkeletonListener extends AnimationState.AnimationStateAdapter{
		protected AbsSkeletonActor actor;
		public void setActor(AbsSkeletonActor actor){
			this.actor = actor;
		}
		public void start(int trackIndex) {
		}
		public void end(int trackIndex) {
		}
		public void complete(int trackIndex, int loopCount) {
		}
		public void event(int trackIndex, Event event) {
		}
		@Override
		public void start(TrackEntry entry) {
			start(entry.getTrackIndex());
		}
		@Override
		public void end(TrackEntry entry) {
			end(entry.getTrackIndex());
		}
		/**
		 * Example: with animation start 0, end 2 and track time 5, this passes 2. For a
		 * zero-length animation the float division gives infinity or NaN, which the int cast turns
		 * into Integer.MAX_VALUE or 0.
		 */
		@Override
		public void complete(TrackEntry entry) {
			// loop count as Spine 2.x passed it: completed passes through the animation
			complete(entry.getTrackIndex(), (int) (entry.getTrackTime() / (entry.getAnimationEnd() - entry.getAnimationStart())));
		}
		@Override
		public void event(TrackEntry entry, Event event) {
			event(entry.getTrackIndex(), event);
		}
	}

	/** AnimationState with the maker's isEnd(). */
	public static class SkeletonAnimationState extends AnimationState {
		public SkeletonAnimationState(AnimationStateData data) {
			super(data);
		}
		/** Whether track 0 has nothing to play or its non-looping animation has played to the end. */
		public boolean isEnd() {
			TrackEntry entry = getCurrent(0);
			// A looping animation never counts as ended, however many passes it makes; a
			// non-looping one counts as ended once Spine marks its entry complete.
			return entry == null || (!entry.getLoop() && entry.isComplete());
		}
	}
	/**
	 * 添加监听器
	 */
	public void addSkeletonListener(SkeletonListener listener){
		// Only the latest listener is remembered, so clearSkeletonListener removes just that one;
		// any listener added before it stays registered on the state.
		this.listener = listener;
		getAnimationState().addListener(this.listener);
		listener.setActor(this);
	}
	/**
	 * 清除监听器
	 */
	public void clearSkeletonListener(){
		getAnimationState().removeListener(this.listener);
		this.listener = null;
	}
}
