/*
 * Builds the title screen: it fades in a background, plays a cover skeleton animation with a start
 * button over it, and lets the player start only after the cover's intro animation ends. The
 * static isopen gate ties these together: render polls the cover through runSpine and sets the
 * gate to 1 when the intro ends, and the button's click sets it to 2 and, after one second, calls
 * the platform login. The screen also replays stored pending payments under two platform flags and
 * opens a user id prompt on one key. Static helpers build a prize dial popup, where
 * getchoujiangRotation picks the outcome and chou spins the arrow and updates the draw count.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrelio.AbsSkeletonActor;
import com.selrelio.SimpleSkeletonActor;
import com.esotericsoftware.spine.Event;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.action.exAction.GSimpleAction;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.GShapeSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.BroadcastGroup;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class OpenScreen extends GScreen {



	public static int isCaseA;
	public static boolean isFirst=true;
	public static int isPayWay;
	public static int mPayMethod=1;
	public static int opencase5;

	public static int canExit;
	private TextureAtlas atlas;
	private Image bg;

	private SimpleSkeletonActor testActor;

	private int aId;
	private int id;
	private boolean isLeidian = true;
	boolean isPass = false;
	String[] nameChar = {"namea", "aliboshi", "spineboy", "oudi", "nameb", "namec", "named", "namee"};
	int index = 0;

	public static boolean isAuto=true;
	public static boolean isB=false;


	public static boolean isGiftOver;

	public static boolean isTest() {
		return isTest;
	}

	public static boolean isTest = false;
	@Override
	public void dispose() {

	}

	/**
	 * Start gate: 0 while the intro plays, 1 once runSpine or the playSkele timer allows a start,
	 * and 2 after the start button is clicked, so repeat clicks are ignored.
	 */
	static int isopen=0;
	static SimpleSkeletonActor cg;
	static SimpleSkeletonActor logox;
	static int kbzIndex;
	static int indexTime=0;
	/**
	 * Reads the file through GRes as Java properties and returns its songgeChannel entry. Returns
	 * null when loading throws IOException, and getProperty also gives null when the key is
	 * absent.
	 */
	public static String getChannel() {

		String channel;

		FileHandle dir = GRes.openFileHandle("songgeChannel.txt");
		InputStream inputStream = dir.read();
		Properties properties;
		properties=new Properties();
		try {
			properties.load(inputStream);
		} catch (IOException e) {
			return null;
		}

		channel=properties.getProperty("songgeChannel");

		return channel;
	}




	@Override
	public void init() {
		// Reads saved record slot 0 before any of initLoad's setup runs.
		GRecord.readRecorddata(0);

		initLoad();
	}
	public void initLoad(){

		GSound.initMusic(GSound.MUSIC_COVER);
		GSound.playMusic();
		showTouchEffect(true);
		// initAssets must run before the next line, which takes the bg region from the atlas that
		// initAssets sets.
		initAssets();
		bg = new Image(atlas.findRegion("bg"));
		// Starts fully transparent, then the alpha action brings it to opaque over 0.2 seconds.
		CommonUtils.setAlpha(bg, 0);
		bg.addAction(Actions.alpha(1, 0.2f));
		GStage.addToLayer(GLayer.bottom, bg);
		BroadcastGroup.setFirst(true);
			Label text=CommonUtils.getTextBitmap("[RED]menu[]输入账号，[GREEN]back[]清除用户数据，清除数据后直接登录新建账号", Color.YELLOW, 1);
			text.setWidth(400);
			CoordTools.center(text);
		if (isAuto) {
			// When isAuto is set, record slot 99 is also read.
			GRecord.readRecord_2(99);
		}
		// Resets the gate so the start button stays inert until the cover's intro animation ends.
		isopen=0;

		btnLoad = new SimpleButton(GAssetsManager.getTextureAtlas("ui/ui_open1.pack").findRegion("01"));
		btnLoad.create();

		btnLoad.addListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				// Acts only in state 1. Setting state 2 on the next line blocks a second click
				// during the one-second delay before login.
				if (isopen!=1) {

					return;
				}
				isopen=2;
				// Plays the cover's third animation once as the start transition.
				OpenScreen.cg.setAnimation(OpenScreen.cg.getAnimNames()[2], false);
				GSound.playSound("start");
				GStage.getStage().addAction(Actions.delay(1, Actions.run(new Runnable() {
					@Override
					public void run() {
						LoadingScreen.isFirst=true;
						GMain.crossInterface.login(false);
						OpenScreen.isFirst=false;
					}
				})));
			}
		});
		// Keeps the button's colour but sets its alpha to 0, so fadeIn brings it to full over one
		// second.
		btnLoad.setColor(btnLoad.getColor().r, btnLoad.getColor().g, btnLoad.getColor().b, 0);
		btnLoad.addAction(Actions.fadeIn(1));
		Image mBtnLoad1 = new Image(GAssetsManager.getTextureAtlas("ui/ui_open1.pack").findRegion("1"));

		// Centres the button horizontally at y 740, then centerTo places the image mBtnLoad1 on
		// the same centre.
		btnLoad.setPosition(GMain.gameWidth() / 2, 740, Align.center);
		CoordTools.centerTo(btnLoad, mBtnLoad1);

		mBtnLoad1.setColor(mBtnLoad1.getColor().r, mBtnLoad1.getColor().g, mBtnLoad1.getColor().b, 0);
		mBtnLoad1.addAction(Actions.fadeIn(1));


		// The overlay image ignores touches, so it never takes input meant for btnLoad.
		mBtnLoad1.setTouchable(Touchable.disabled);
		GStage.addToLayer(GLayer.bottom, mBtnLoad1);
		// Must run before the first render, because runSpine reads cg on every frame.
		initSpine();

		GStage.addToLayer(GLayer.top, btnLoad);
		LoadingScreen.loadAllSound();

		checkConfig();

		// Any nonzero isCaseA asks the platform interface for dial data.
		if (isCaseA!=0) {
			GMain.crossInterface.getDial();
		}

		System.out.println("OpenScreen.initLoad() == "+GUserData.isADHolidayGift());
		huaweiBudan();
	}
	/**
	 * 华为/vivo的随时补单*/
	public void huaweiBudan(){

		// Runs only under two platform flags. Each stored preference entry is treated as a pending
		// payment whose value is a pay index: the index is replayed through GMessage, then the key
		// is deleted.
		if (GMain.isHuaWei||GMain.isVivo) {
			Map<String , String> map = GMain.crossInterface.getSharedPreferences();
			Set<String> keyset = map.keySet();
			Iterator<String> it;
			String key;
			it = keyset.iterator();
			while (it.hasNext()) {
				System.out.println("vivo::游戏中补单");
				key = it.next();
				System.out.println("key=====" + key);
				try {
					// A value that is not an integer throws here. The catch ignores the error and
					// the key is still deleted below, so each entry is tried at most once.
					GMessage.payIndex = Integer.valueOf(map.get(key));
					GMessage.sendsucceshuawei();
				}catch (Exception e){

				}
				GMain.crossInterface.delete(key);

			}
		}
	}
	private SimpleButton btnLoad;

	/**
	 * Builds a Button from up to four regions, in the order up, down, checked, disabled. The first
	 * region is also copied into the other three slots, and later regions overwrite them: with two
	 * regions, down uses the second while checked and disabled use the first. A null or empty
	 * argument leaves all four styles null, and regions past the fourth are ignored.
	 */
	public static Button creatButton(final TextureRegion... region) {
		TextureRegionDrawable[] textureRegionDrawables = new TextureRegionDrawable[4];
		if (region == null) {
		} else {
			for (int i = 0; i < Math.min(textureRegionDrawables.length, region.length); i++) {
				textureRegionDrawables[i] = new TextureRegionDrawable(region[i]);
				if (i == 0) {
					TextureRegionDrawable drawable = textureRegionDrawables[i];
					textureRegionDrawables[2] = drawable;
					textureRegionDrawables[1] = drawable;
					textureRegionDrawables[3] = drawable;
				}
			}
		}
		Button button;
		{
			Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
			buttonStyle.up = textureRegionDrawables[0];
			buttonStyle.down = textureRegionDrawables[1];
			buttonStyle.checked = textureRegionDrawables[2];
			buttonStyle.disabled = textureRegionDrawables[3];
			button = new Button(buttonStyle);
		}
		return button;
	}

	private static int choujiangIndex;

	/**
	 * Picks the arrow's landing angle, applies that outcome's side effect, saves record slot 0,
	 * and returns how far the arrow must turn.
	 */
	public static float getchoujiangRotation(final Image jiantou) {

		// i is 0 to 3, so the random pick is one of 22.5, 112.5, 22.5 or 292.5, which makes 22.5
		// twice as likely. A free draw overrides the pick with 337.5.
		int i = (int) (0 + Math.random() * 4);
		float[] rs = { //
				22.5f, 112.5f, 22.5f, 292.5f, 202.5f, 337.5f, //
		};

		float r = rs[i];
		if (GUserData.isFreeChouJiang()) {
			r = 337.5f;
		}
		// Maps the angle to choujiangIndex, which chou's completion action reads. The angle 337.5
		// gives index 4, which triggers the gift.
		if (r == 22.5f) {

			choujiangIndex = 0;
		} else if (r == 112.5f) {

			choujiangIndex = 1;
		} else if (r == 202.5f) {
			GUserData.getUserData().addBomb(5);

			choujiangIndex = 2;
		} else if (r == 292.5f) {

			choujiangIndex = 3;
		} else if (r == 337.5) {

			choujiangIndex = 4;
		}

		GRecord.writeRecord(0);
		// Four full turns plus the offset from the current angle to r. With rotation 100 and r
		// 112.5 this returns 1452.5, leaving the arrow at 1552.5, which is 112.5 modulo 360.
		return 1440 + r - jiantou.getRotation()%360;
	}

	private static boolean isChouIng;

	/**
	 * isChouIng blocks a new spin until the completion action clears it. The rotateBy duration is
	 * 0, so the arrow jumps to its target and the completion action runs on a later frame. On
	 * outcome 4 that action runs the given runnable, which the dial popup uses to remove itself,
	 * then sets the purchase state to 2 and shows gift group 4 on the top layer.
	 */
	public static void chou(final Image jiantou, final GNumSprite numSprite, final Button cancle, final Runnable runnable) {
		if ((isChouIng)) {
			return;
		}
		isChouIng = true;

		int r = GMain.crossInterface.getDialTime()/1000;
		final float chouR = getchoujiangRotation(jiantou);
		jiantou.addAction(Actions.sequence(//
				Actions.rotateBy(chouR, 0, Interpolation.pow3Out), //
				GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
					@Override
					public boolean act(float delta, Actor actor) {
						isChouIng = false;
						if (choujiangIndex == 4) {
							runnable.run();
							final RankSelectGroup.GiftGroup df=new RankSelectGroup.GiftGroup(4);
							GUserData.getUserData().setBuy30yuanshoumai(2);
	
							GStage.addToLayer(GLayer.top, df);
						}
						return true;
					}
				})//
		));
		// A paid spin costs one draw. A free spin keeps the count and clears the free flag, so the
		// next spin is paid.
		if (!GUserData.isFreeChouJiang()) {
			System.out.println("抽检次数减1噶");
			GUserData.setChoujiangcishu(GUserData.getChoujiangcishu() - 1);
			numSprite.setNum(GUserData.getChoujiangcishu());
		} else {
			numSprite.setNum(GUserData.getChoujiangcishu());
			GUserData.setFreeChouJiang(false);
		}
	}

	/**
	 * Full-screen dial popup with a dark 80 percent overlay, the dial, the arrow, and two buttons
	 * at the same spot. Only one button is visible, chosen by the free-draw flag.
	 */
	public static class choujiang extends Group {

		public choujiang() {

			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/choujiang.pack");
			GShapeSprite gShapeSprite = new GShapeSprite();
			gShapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
			gShapeSprite.setColor(0, 0, 0, 0.800f);
			Image pan = new Image(atlas.findRegion("pan"));
			pan.setPosition(GMain.gameWidth() / 2 - pan.getWidth() / 2, GMain.gameHeight() / 2 - pan.getHeight() / 2 - 60);
			final Image jiantou = new Image(atlas.findRegion("jiantou"));
			jiantou.setPosition(GMain.gameWidth() / 2 - jiantou.getWidth() / 2, GMain.gameHeight() / 2 - jiantou.getHeight() / 2 - 82);
			// Pivot x is the arrow's centre, and pivot y is offset by 170 minus half its height;
			// chou's rotation turns the arrow around this point.
			jiantou.setOrigin(jiantou.getWidth() / 2, -jiantou.getHeight() / 2 + 170);
			final Button choujiang = creatButton(atlas.findRegion("shengyu"));
			choujiang.setPosition(170, 670);
			final Button freeChoujiang = creatButton(atlas.findRegion("mianfei2"));
			freeChoujiang.setPosition(170, 670);
			final GNumSprite numSprite = new GNumSprite(atlas.findRegion("num2"), GUserData.getChoujiangcishu(), 0, (byte) 4);
			numSprite.setPosition(228, 710 - 0);

			if (GUserData.isFreeChouJiang()) {
				choujiang.setVisible(false);
				numSprite.setVisible(false);
			} else {
				freeChoujiang.setVisible(false);
			}

			choujiang.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					choujiang.setColor(Color.GRAY);
					if (numSprite != null) {
						numSprite.setColor(Color.GRAY);
					}
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					choujiang.setColor(Color.WHITE);
					if (numSprite != null) {
						numSprite.setColor(Color.WHITE);
					}
					// The paid button spins only while draws remain. At zero, a press only
					// restores the colours.
					if (GUserData.getChoujiangcishu() > 0) {
						chou(jiantou, numSprite, null, new Runnable() {
							@Override
							public void run() {
								remove();
							}
						});
					}
					super.touchUp(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			freeChoujiang.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					freeChoujiang.setColor(Color.GRAY);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					freeChoujiang.setColor(Color.WHITE);

					// The free button always spins, then makes the paid button visible and saves
					// record slot 0.
					chou(jiantou, numSprite, null, new Runnable() {
						@Override
						public void run() {
							remove();
						}
					});
					choujiang.setVisible(true);
					GRecord.writeRecord(0);
					super.touchUp(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});
			addActor(gShapeSprite);
			addActor(pan);
			addActor(jiantou);
			addActor(choujiang);
			addActor(freeChoujiang);
			addActor(numSprite);
		}
	}

	private static int cgcount;

	public void initSpineX() {
		
			logox=new SimpleSkeletonActor("XLOGO", 1f);
			logox.setAnimation(logox.getAnimNames()[0], false);
			logox.setPosition(GMain.gameWidth()/2, 150f);
			GStage.addToLayer(GLayer.top, logox);

	}
boolean isfirst;
boolean isfirstX;
	/**
	 * Creates the cover skeleton, plays its first animation once, and centres it on the top layer,
	 * where runSpine watches for that animation to end.
	 */
	public void initSpine() {
		
			cg=new SimpleSkeletonActor("cover", 1f);
			cg.setAnimation(cg.getAnimNames()[0], false);
			cg.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2);
			GStage.addToLayer(GLayer.top, cg);
			
	}
	
	

	/**
	 * Called each frame from render. When the intro animation ends, it switches the cover to its
	 * second animation on loop and opens the start gate; isfirst limits this to one switch.
	 */
	public void runSpine() {
		if (isfirst) {
			return;
		}
		if (cg.getAnimationState().isEnd()) {
			isfirst=true;
			cg.setAnimation(cg.getAnimNames()[1], true);
			isopen=1;
		}
	}
	/**
	 * Same pattern for the logo skeleton, switching it to a looping second animation once, but it
	 * leaves the start gate untouched.
	 */
	public void runSpineX() {
		if (isfirstX) {
			return;
		}
		if (logox.getAnimationState().isEnd()) {
			isfirstX=true;
			logox.setAnimation(logox.getAnimNames()[1], true);
		}
	}
	private static int logocount;
	/**
	 * Static setup that loops the cover's first animation and, after one second rather than at the
	 * animation's end, switches to the second and sets the gate to 1. The logo switches to its
	 * second animation on each completion while logocount is 0 or 1. Since logocount is static and
	 * not reset here, at most two switches happen across all calls.
	 */
	public static  void playSkele() {
		cgcount=0;
		
		logox=new SimpleSkeletonActor("XLOGO", 1f);
		
		
		cg=new SimpleSkeletonActor("cover", 1f);
		final SimpleSkeletonActor coverActor=cg;
		cg.setAnimation(cg.getAnimNames()[0], true);
		cg.addAction(Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				cgcount++;
				
				cg.setAnimation(cg.getAnimNames()[1],true);
				isopen=1;
			}
		})));
		
		cg.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2);
		GStage.addToLayer(GLayer.top, cg);
		
		logox.setAnimation(logox.getAnimNames()[0], true);
		logox.setPosition(GMain.gameWidth()/2, 150f);
		logox.addSkeletonListener(new AbsSkeletonActor.SkeletonListener() {
			
			
			@Override
			public void complete(int trackIndex, int loopCount) {
				if (logocount > 1) {
					return;
				}
				logocount++;
				logox.setAnimation(logox.getAnimNames()[1], true);
				super.complete(trackIndex, loopCount);
			}
			@Override
			public void end(int trackIndex) {
				super.end(trackIndex);
			}

			@Override
			public void event(int trackIndex, Event event) {
				event.getData().equals(coverActor.findEvent("sound"));
				super.event(trackIndex, event);
			}
			@Override
			public void start(int trackIndex) {
				super.start(trackIndex);
			}
			
		});
		GStage.addToLayer(GLayer.top, logox);
}
	
	
	
	@Override
	public boolean gKeyDown(int keycode) {
		// For key code 40, opens a text prompt for a user id.
		if (keycode == 40) {
			Input.TextInputListener listener = new Input.TextInputListener() {

				public void input(String input) {
					// An empty answer sets user id 10045. Otherwise the trimmed text is parsed,
					// and non-numeric text makes parseInt throw NumberFormatException.
					NetUtil.setUserid(input.equals("") ? 10045 : Integer.parseInt(input.trim()));
				}

				public void canceled() {
				}
			};

			Gdx.input.getTextInput(listener, "请输入账号：", "", "hint");
		}
		// The key is passed on to GScreen in every case.
		return super.gKeyDown(keycode);
	}

	private void initAssets() {

		// Sets the atlas that initLoad reads the background from, sets the shared main atlas, and
		// registers the open background atlas with DisposeTools.
		atlas = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");
		CommonUtils.setPublicAtlas(GAssetsManager.getTextureAtlas("ui/main.pack"));
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_openbg.pack");
	}
	@Override
	public void render(float delta) {

		// Polls the cover before delegating to GScreen, so the gate opens on the frame in which
		// the intro's end is seen.
		runSpine();

		super.render(delta);
	}
	@Override
	public void run(float delta) {

	}

	public static void writeRMS() {
		new GRecord() {
		};
	}

	public static void checkConfig() {

	}

}
