/*
 * Extends libGDX SequenceAction so that, when the sequence finishes, the registered
 * CombActionManager is told through update(this). setWatcher must run before the sequence can
 * complete, because act calls the watcher without a null check.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**状态绑定 管理同级动作不可用*/
public class SeAction extends SequenceAction implements CombAction {
	private boolean isEnd = false;
	CombActionManager watcher=null;
	public SeAction(final Action action) {
		super(action);
	}
	public SeAction(final Action action1, final Action action2) {
		super(action1, action2);
	}
	public SeAction(final Action action1, final Action action2, final Action action3) {
		super(action1, action2, action3);
	}
	public SeAction(final Action action1, final Action action2, final Action action3, final Action action4) {
		super(action1, action2, action3, action4);
	}
	public SeAction(final Action action1, final Action action2, final Action action3, final Action action4, final Action action5) {
		super(action1, action2, action3, action4, action5);
	}

	public SeAction() {
	}
	@Override
	public void setWatcher(CombActionManager manger) {
		this.watcher=manger;	
	}
	@Override
	public boolean act(float delta) {
		// SequenceAction.act returns true once every child action has finished, and only then is
		// the watcher notified.
		isEnd = super.act(delta);
		if (isEnd){
			watcher.update(this);
		}
		return isEnd;
	}

}
