/*
 * Runs a gameplay session in two phases. First a loading view (background, bar image and a
 * percentage number) is shown while a LoadingGroup loads resources and reports progress through
 * its listener. When loading ends, the listener builds the map, scene logic and play UI, then
 * registers this screen with GStage so update() calls run() every frame. During play, dragging
 * moves the user plane by the finger's offset since the last event, and lifting a finger stops it.
 * dispose() reverses the setup and restarts the menu music.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * @Description：游戏主场景
 */
public class GMainScene extends GScreen implements GStage.GUpdateService {

	@Override
	public void init() {
		initLoading();// 初始化加载界面
	}

	/**
	 * Play UI shared statically. It stays null until initGame has run, which is why pause() checks
	 * it.
	 */
	static GPlayUI ui;

	public static GPlayUI getUi() {
		return ui;
	}

	public static int isShowAD = 1;

	public void setUi(GPlayUI ui) {
		GMainScene.ui = ui;
	}

	private TextureAtlas ATLAS;

	/**
	 * Builds a new number sprite on each call instead of updating the old one, then lines the
	 * percent image up beside the new number. ATLAS and baifenhao must already exist; initLoading
	 * creates both before its first call.
	 */
	private void updateProgressUI(int progress) {

		if (num != null) {
			num.remove();
		}

		num = new GNumSprite(ATLAS.findRegion("06"), progress, -1);
		addToLayer(GLayer.ui, num);
		CoordTools.center(num);
		num.moveBy(-10, 135);
		CoordTools.MarginRightTo(num, baifenhao, 0);
		CoordTools.verticalCenterTo(num, baifenhao);
		baifenhao.moveBy(0, 3);
	}

	public void addToLayer(GLayer layer, Actor actor) {
		GStage.addToLayer(layer, actor);
	}

	private LoadingGroup loadingGroup;
	Image role;
	private Image imgLoadingBG;
	Image bgloading;

	private Image baifenhao;
	private GNumSprite num;

	/**
	 * 初始化加载界面
	 */
	private void initLoading() {

		// Hides the first frame button once the player's best rank reaches 3. Both null checks
		// cover the case where the frame UI or its buttons were never built.
		if (UIFrameImpl.me != null && UIFrameImpl.me.getBtns() != null) {
			if (GUserData.getUserData().getMaxRank() >= 3) {
				UIFrameImpl.me.getBtns()[0].setVisible(false);
			}
		}

		// Frees the cutscene and icon atlases if an earlier screen left them loaded, before the
		// loading-screen atlases are fetched.
		if (GAssetsManager.isLoaded(GRes.getTextureAtlasPath("spine/newCG2.atlas"))) {
			GAssetsManager.unloadTextureAtlas("spine/newCG2.atlas");
		}
		
		if (GAssetsManager.isLoaded(GRes.getTextureAtlasPath("ui/ui_icon2.pack"))) {
			GAssetsManager.unloadTextureAtlas("ui/ui_icon2.pack");
		}


		TextureAtlas textureAtlas = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");

		bgloading = new Image(textureAtlas.findRegion("bg"));

		addToLayer(GLayer.ui, bgloading);

		ATLAS = GAssetsManager.getTextureAtlas("ui/ui_loading.pack");
		// Registers the loading atlas so it is released later, not when these images are removed.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_loading.pack");
		imgLoadingBG = new Image(ATLAS.findRegion("08"));
		addToLayer(GLayer.ui, imgLoadingBG);
		CoordTools.center(imgLoadingBG);
		imgLoadingBG.moveBy(50, 100);
		baifenhao = new Image(ATLAS.findRegion("05"));
		addToLayer(GLayer.ui, baifenhao);
		updateProgressUI(0);
		loadingGroup = new LoadingGroup();
		loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {
			// Runs once on the loading group's first frame, queuing loads before the group starts
			// pumping the asset manager. Game modes 1, 2 and 3 also queue boss animations and
			// particles.
			public void begin() {
				GData.loadGameAnim();// 加载游戏动画
                GData.unloadParticles(1);// 卸载特效
				GData.clearEquipRes();// 卸载所有飞机装备移动动画资源
				byte gameMode = GPlayData.getGameMode();
                if(gameMode == 1||gameMode == 2||gameMode== 3){
	                GData.loadBossAnim();
	                GData.loadBossParticles();
                }
            }

			// Runs once after loading finishes. Boss particles are initialised only for the modes
			// that queued them. Equipment resources load before initGame, and the loading visuals
			// are removed afterwards.
			public void end() {
				byte gameMode = GPlayData.getGameMode();
                if(gameMode == 1||gameMode == 2||gameMode== 3){
	                GData.initBossParticles();
                }
                GScene.getUserPlane().loadCurEquipRes();// 加载装备移动动画资源

                initGame();
				GMainScene.this.loadingGroup.remove();
				bgloading.remove();
				imgLoadingBG.remove();
				baifenhao.remove();
				num.remove();
				if(UIFrameImpl.me != null) {
					UIFrameImpl.me.freeUI2();
				}
			}

			public void update(float progress) {
				// The cast drops the fraction, so 57.9 shows as 57.
				updateProgressUI((int) progress);
			}
		});

		GStage.addToLayer(GLayer.ui, loadingGroup);

	}

	GMap map;

	/**
	 * 初始化游戏相关内容
	 */
	private void initGame() {
		// Scene, map and UI are initialised before the update service is registered, so run()
		// never sees a null map or ui.
		map = GMap.getMap();
		GScene.init(this);
		map.init(this);
		ui = GPlayUI.getUI();
		ui.init(this);
		GStage.registerUpdateService("runScreen", this);
		GScene.runing = 1;
	}

	@Override
	public void run(float delta) {

		// While paused nothing advances; otherwise map, scene and UI step in that order each
		// frame.
		if (GScene.isGamePause()) {
			return;
		}

		map.run(delta);
		GScene.run(delta);
		ui.run(delta);
	}

	@Override
	public void dispose() {
		GScene.runing = 0;
		// map is null if loading never finished, and scene and UI teardown is skipped along with
		// it. The update service is removed either way.
		if (map != null) {
			// 卸载地图
			map.dispose();
			// 隐藏主体逻辑相关
			GScene.dispose();
			ui.dispose();
		}
		// GStage移除场景更新时监听
		GStage.removeUpdateService("runScreen");
		// 初始化大厅背景音乐
		GSound.initMusic(GSound.MUSIC_MENU);
		GSound.playMusic();
	}

	@Override
	public boolean gKeyUp(int keycode) {
		// 临时的debug操作
		UserPlane userPlane = GScene.getUserPlane();
		// Releasing the A key calls the plane's debug shield.
		if (keycode == Keys.A) {
			userPlane.debugShield();
		}

		return false;
	}

	/**
	 * Last touch position for up to ten pointers, shared statically. Pointers 10 and above are
	 * ignored by setDown and rejected by gTouchDragged.
	 */
	private static float[] downX = new float[10];
	private static float[] downY = new float[10];

	private void setDown(int pointer, float x, float y) {
		if (pointer < downX.length) {
			downX[pointer] = x;
			downY[pointer] = y;
		}
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		if (GScene.isGamePause()) {
			return false;
		}
		UserPlane userPlane = GScene.getUserPlane();
		if (!userPlane.isUserCtrl()) {
			return false;
		}
		// Records the starting point, so the first drag event measures from here.
		setDown(pointer, x, y);
		return true;
	}

	// 触摸抬起事件
	@Override
	public boolean gTouchUp(int x, int y, int pointer, int button) {
		UserPlane userPlane = GScene.getUserPlane();
		if (!userPlane.isUserCtrl()) {
			return false;
		}

		// Lifting any finger stops the plane, even while paused.
		userPlane.move(0f, 0f);
		return true;
	}

	// 触摸拖动事件
	@Override
	public boolean gTouchDragged(int x, int y, int pointer) {
		if (pointer >= downX.length) {
			return false;
		}
		// Measures from the previous event, not from touch-down: moving from x 100 to 112 gives dx
		// 12. The stored point is updated before the control and pause checks, so ignored drags
		// still move the baseline and the plane does not jump when control returns.
		float dx = x - downX[pointer];
		float dy = y - downY[pointer];
		setDown(pointer, x, y);
		UserPlane userPlane = GScene.getUserPlane();

		if (!userPlane.isUserCtrl()) {
			return false;
		}

		if (GScene.isGamePause()) {
			return false;
		}

		userPlane.move(dx, dy);
		return true;
	}

	@Override
	public void pause() {
		// ui is null until the first loading has finished, so the pause view is shown only after
		// that.
		if (ui != null)
			ui.showPauseUI();
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public boolean update(float dt) {
		run(dt);
		return false;
	}

	/**
	 * Every key press is reported as handled.
	 */
	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}
}
