/*
 * Plays an opening cutscene of up to three skeleton animations in a row on the top layer, while a
 * story caption slides and fades in and is removed after five seconds. Cggroup holds the current
 * animation, and currentId is shared with the skip button. Both the animation's complete callback
 * and the skip button advance through playSkeleton, and any id above 3 ends the cutscene. Ending
 * switches to the menu music, prepares the user plane and story mode, and replaces this screen
 * with a GMainScene.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.AbsSkeletonActor;
import com.selrelio.SimpleSkeletonActor;
import com.esotericsoftware.spine.Event;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class CGScreen extends GScreen {

	Cggroup cgGroup = new Cggroup();

	@Override
	public void gClick(InputEvent event, float x, float y) {

        super.gClick(event, x, y);
	}

	@Override
	public void init() {
		CommonUtils.fullScreen(cgGroup);
		GStage.addToLayer(GLayer.top, cgGroup);
		cgGroup.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
		// Starts with part 1, and its sound cue starts alongside it.
		cgGroup.playSkeleton(1);
		SoundManager.cg(1);
		initBtn();
		initBoss();
		juqLabel = CommonUtils.getTextBitmap("3050年地球受外星生物银河舰队入侵，地球防卫瘫痪，世界政府集中全部科技实力研发出新型战机——雷电X，未来似乎又充满希望", Color.WHITE, 1);
		// An instant fade-out makes the label transparent, so the alpha action added below can
		// fade it in over three seconds.
		juqLabel.addAction(Actions.fadeOut(0));
		juqLabel.setWidth(430);
		// Starts at the top edge and slides down 150 units over the same three seconds as the
		// fade-in.
		juqLabel.setPosition(10, GMain.gameHeight());
		juqLabel.addAction(Actions.moveTo(10, GMain.gameHeight() - 150, 3, Interpolation.fade));
		juqLabel.addAction(Actions.alpha(1, 3));
		// Actions added to one actor run in parallel, so this removal fires five seconds after
		// init, two seconds after the slide and fade finish.
		juqLabel.addAction(Actions.delay(5, Actions.run(new Runnable() {
			@Override
			public void run() {
				GStage.removeActor(GLayer.top, juqLabel);

			}
		})));
		GStage.addToLayer(GLayer.top, juqLabel);
	}

	private void initBoss() {
		// Queues and prepares the bigboss12 animation and particle resources while the cutscene is
		// set up.
		GData.loadAnimationBin("bigboss12");
		GData.loadAnimationParticles("bigboss12");
		GData.initAnimationParticles("bigboss12");
		GAssetsManager.finishLoading();
	}

	private SimpleButton skip;
	Label juqLabel;
	int currentId = 1;

	private void initBtn() {
        Texture texture = new Texture(GAssetManagerImpl.reolver.resolve("particle/logo/ldan/skip.png"));
        TextureRegion region = new TextureRegion(texture);
		skip = new SimpleButton(region).create(GMain.gameWidth() - 100, 90).setListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
				// Advances one part. Skipping from part 3 asks for part 4, which ends the cutscene
				// instead of playing anything.
				cgGroup.playSkeleton(currentId + 1);
				// playSkeleton has already updated currentId, so a skip from part 2 arrives here
				// with 3 and schedules the entry sound two seconds later.
				if (currentId == 3) {
					skip.addAction(Actions.delay(2, Actions.run(new Runnable() {
						@Override
						public void run() {
							GSound.playSound("entry");
						}
					})));
				}
            }
        });
		// A negative Y scale flips the button image vertically.
		skip.setScaleY(-1);
		GStage.addToLayer(GLayer.top, skip);
	}

	@Override
	public void run(float delta) {
	}

	@Override
	public void dispose() {

	}

	class Cggroup extends ManageGroup {
		private String name = "newCG";
		private SimpleSkeletonActor cg;


		@Override
		public void act(float delta) {
			super.act(delta);
		}

		/**
		 * Tears down the cutscene. The caption is removed here too in case the player skipped
		 * before its own five-second removal. The group removes itself a quarter second after the
		 * new screen is set.
		 */
		private void end() {
			GSound.initMusic(GSound.MUSIC_MENU);
			GSound.playMusic();
			GScene.initUserPlane();
			GStage.removeActor(GLayer.top, juqLabel);
			GPlayData.initStoryMode(0);
			CGScreen.this.setScreen(new GMainScene());
			addAction(Actions.sequence(Actions.delay(0.25f), Actions.removeActor()));
		}

		/**
		 * Always discards the previous skeleton actor first, so at most one part is on screen. An
		 * id above 3 ends the cutscene instead of building a fourth skeleton.
		 */
		private void playSkeleton(int id) {
			if (cg != null) {
				cg.remove();
				cg = null;
			}

			if (id > 3) {
				end();
				return;
			}
			currentId = id;
			// The skeleton name joins the group name and the part, so id 2 loads "newCG2".
			cg = new SimpleSkeletonActor(name + id, 1);
			cg.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
				@Override
				public void start(int trackIndex) {
					super.start(trackIndex);
				}

				@Override
				public void end(int trackIndex) {
					super.end(trackIndex);
				}

				@Override
				public void complete(int trackIndex, int loopCount) {
					// Runs when the animation finishes a cycle. For example, part 1 completing
					// sets currentId to 2 and starts part 2, which also schedules the entry sound
					// six seconds later. Part 3 completing ends the cutscene.
					currentId++;
					if (currentId > 3) {
						Cggroup.this.end();
					} else {
						playSkeleton(currentId);
						if (currentId == 2) {
							Cggroup.this.addAction(Actions.delay(6, Actions.run(new Runnable() {
								@Override
								public void run() {
									GSound.playSound("entry");
								}
							})));
						}
					}
					super.complete(trackIndex, loopCount);
				}

				@Override
				public void event(int trackIndex, Event event) {
					event.getData().equals(actor.findEvent("sound"));
					super.event(trackIndex, event);
				}
			});
			// Loops the skeleton's first animation, so the loop itself never moves on; only the
			// complete callback or the skip button does.
			cg.setAnimation(cg.getAnimNames()[0], true);
			cg.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2);
			addActor(cg);
		}
	}
}
