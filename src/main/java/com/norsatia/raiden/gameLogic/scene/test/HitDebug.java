/*
 * Sets up a hit-area debugging scene with the global debug flag turned on. It gives a bullet and
 * an enemy plane fixed rectangular hit areas and places them. The plane uses an animation from a
 * loaded binary and script, and is scripted to rise into view and then follow four arc moves of
 * two seconds each.
 */
package com.norsatia.raiden.gameLogic.scene.test;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.action.GActionList;
import com.norsatia.raiden.core.action.exAction.GArcMoveToAction;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.bullet.CommonBullet;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;

public class HitDebug extends GScreen {



	@Override
	public void init() {
		
		// Turns on the global debug flag for the whole game, not only this scene.
		GMain.isDebug = true;
		
		CommonBullet bullet = new CommonBullet();
		
		EnemyPlane plane = new EnemyPlane() {

			
			@Override
			public void act(float action) {
				super.act(action);
			}
		};
		
		// Both loads come before initAnimation below, which uses the "xiyi" name.
		GData.loadAnimationBin("xiyi");
		GData.initActionScript("58.json");
		
		// The bullet's area is a tall, narrow box 11 wide and 900 high, starting 6 left of and 900
		// below its position.
		int[][] bulletArea = new int[][] {
				{
					-6, -900, 11, 900,
					0, 0
				}
		};
		
		bullet.setHitArea(bulletArea);
		
		// The plane's area is 50 by 44, starting 25 left of and 15 below its position.
		int[][] planeArea = new int[][] {
				{
					-25, -15, 50, 44,
					0,0
				}
		};
		
		plane.setHitArea(planeArea);
		plane.initAnimation("xiyi", "xiyiS", (byte) 2);
		GMath.getR(bullet.getHitArea()[0]);
		GMath.getR(plane.getHitArea()[0]);
		bullet.setPosition(240 - 1, 250 + 400);
		// The plane starts below the bottom edge at y=-50, and the first move brings it up to
		// y=200.
		plane.setPosition(160, -50);
		
		GStage.addToLayer(GLayer.top, plane);
		SequenceAction sequence = Actions.sequence();
		// Rises 250 units over 0.8 seconds, eased by interpolation entry 5 of GActionList.
		sequence.addAction(Actions.moveBy(0, 250, 0.8f,
				GActionList.list[5]));
		
		Actions.sequence();
		// The two pairs of arc moves are identical, so the plane traces the same path twice.
		sequence.addAction(GArcMoveToAction.arcMoveTo(160 *2f, 200, 160 + 80, 200 + 80, 2, null));
		sequence.addAction(GArcMoveToAction.arcMoveTo(160, 200, 160 + 80, 200 - 80, 2, null));
		
		sequence.addAction(GArcMoveToAction.arcMoveTo(160 *2f, 200, 160 + 80, 200 + 80, 2, null));
		sequence.addAction(GArcMoveToAction.arcMoveTo(160, 200, 160 + 80, 200 - 80, 2, null));
		
		plane.addAction(sequence);
	}

	@Override
	public void dispose() {
	}

	@Override
	@Deprecated
	public void run(float d) {
	}
}
