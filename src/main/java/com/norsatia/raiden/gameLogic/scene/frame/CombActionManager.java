/*
 * Plays actions on actors one after another. Pairs are added in order, startActions adds the first
 * action, and each later update call adds the next action to its actor.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * 组合动作：依次向Actor添加特效，上一个播放完会通知观察者update接着播放
 * 		 setWatcher必须添加
 * 例子：
 * void test(){
	CombActionManager cam = new CombActionManager();
	cam.addActorAndAction(get(), sequence(scaleTo(2, 2, 0.3f), scaleTo(1, 1, 0.3f), run(new CombRunnable(cam))));
	cam.startActions();
}
 */
public class CombActionManager {
	private ArrayList<Actor> actors;
	private ArrayList<CombAction> actions;
	private int currentIndex;
	public CombActionManager(){
		actors = null;
		actions = null;
		currentIndex = 0;
		actors = new ArrayList<Actor>();
		actions = new ArrayList<CombAction>();
		for(CombAction a : actions){
			a.setWatcher(this);
		}
	}
	
	/**
	 * Uses the given lists as they are and does not call setWatcher on their actions, unlike
	 * addActorAndAction.
	 */
	public CombActionManager(ArrayList<Actor> actors, ArrayList<CombAction> actions){
		currentIndex = 0;
		this.actors = actors;
		this.actions = actions;
	}
	
	public void addActorAndAction(Actor actor, CombAction seAction){
		actors.add(actor);
		actions.add(seAction);
		
		addWatcher(seAction);
	}
	
	private void addWatcher(CombAction seAction){
		seAction.setWatcher(this);
	}
	
	/**
	 * Needs at least one added pair, because actions.get(0) throws on an empty list.
	 */
	public void startActions(){
		if(actors != null)
			update(actions.get(0));
	}
	/**
	 * Each CombAction is cast to a scene2d Action, so it must also be one. Returns false after
	 * adding the next action. Once all actions have been added, it sets both lists to null and
	 * returns true, so the manager cannot be reused.
	 */
	public boolean update(CombAction seAction){
		if(currentIndex < actors.size()){
			actors.get(currentIndex).addAction((Action) actions.get(currentIndex));
			currentIndex++;
			return false;
		}
		else{
			actors = null;
			actions = null;
			return true;
		}
	}
}
