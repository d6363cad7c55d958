/*
 * Runs the game's Android activity: it hosts the libGDX view built from GMain and forwards every
 * lifecycle event to an SGUnity SDK wrapper. onCreate sets network and version settings, creates
 * and initializes the wrapper before building the game view, then stacks a zero-height overlay
 * over that view. It also sets platform flags from the channel name the wrapper reports. The
 * static flags isOnRestart and finished carry state across instances: onStop and onDestroy set
 * them, and the next onCreate reads them to decide whether to run at all. The back key leads to an
 * exit path that is either the SDK's own exit flow or a local confirm dialog.
 */
package com.selrelio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityInitCallback;
import com.sg.brironor.unity.SGUnity;
import com.norsatia.net.NetUtil;
import com.norsatia.net.kbzGroup;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.Teach;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PLANE extends AndroidApplication{
	public static int kbz1;
	/**
	 * Set by onStop and cleared by the next onCreate, which then finishes that new instance at
	 * once.
	 */
	static boolean isOnRestart;
	static boolean finished;
	public static boolean isTestPay;
	/**
	 * Ignores the message contents; any message triggers GUserData's getGameOpen.
	 */
	public Handler handlerOpen = new Handler() {
		public void handleMessage(Message msg) {
			GUserData.getUserData().getGameOpen();
		}
	};
	/**
	 * Any message sent here opens TextActivity from this activity.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setClass(PLANE.this, TextActivity.class);
			startActivity(intent);

		}
	};
	/**
	 * Zero-height strip pinned bottom-centre over the game view, kept static so other code can
	 * reach it.
	 */
	public static FrameLayout blank;
	public static int free;
	public static boolean useJIDI;
	public static int operatorId;
	/**
	 * Latest instance whose onCreate ran fully; the key handler and exit callbacks go through it.
	 */
	public static PLANE me;
	SGUnity unity;
	private String name;

	/**
	 * onCreate copies this into operatorId, and the exit dialog treats -1 like 1 and 2 by calling
	 * System.exit directly.
	 */
	public int getOperatorId() {
		return -1;
	}

	public String getName() {
		return name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before finish(), since Android rejects an activity that skips
		// it. unity is still null in this instance, which is why onRestart checks for null.
		if (isOnRestart) {
			isOnRestart = false;
			super.onCreate(savedInstanceState);
			finish();
			onRestart();
			return;
		}
		// onDestroy sets finished, so a fresh instance after a destroy asks for a relaunch and ends
		// the process rather than running with leftover static state.
		if (finished) {
			finished = false;
			startActivity(this.getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(this.getBaseContext().getPackageName()));
			System.exit(0);
			return;
		}
		super.onCreate(savedInstanceState);
		// Set before CrossInterfaceImpl and GMain are built, so code reaching the activity through
		// me sees this instance.
		me = this;
		GMain.crossInterface = new CrossInterfaceImpl(this);
		operatorId = getOperatorId();
		name = getPackageName();
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;

		// urlConfig falls back to a built-in host and port when the property is unset, while
		// urlGame has no default and is null then.
		NetUtil.urlConfig = System.getProperty("sg.urlConfig", "203.0.113.10:25852");
		NetUtil.urlGame = System.getProperty("sg.urlGame");
		NetUtil.baseVersionCode = 7000;
		// Kept as the fallback if the package lookup throws, and passed into GMain either way.
		String version = "1.0.0";
		try {
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		kbzGroup.isMiui = false;
		// Both init callbacks only print, so an SDK init failure does not stop startup.
		unity = new SGUnity(this, new UnityInitCallback() {
			
			@Override
			public void success() {
				System.out.println("success");
			}
			
			@Override
			public void fail(String error) {
				System.out.println("fail");
			}
		});
		unity.onCreate();
		unity.init();
		// The view is wrapped in a FrameLayout so the blank strip can be layered on top of it.
		View gameView = initializeForView(new GMain(version), cfg);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(gameView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		blank = new FrameLayout(this);

		FrameLayout.LayoutParams blankParams = new FrameLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT, 0);
		blankParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		this.getWindowManager().getDefaultDisplay().getWidth();
		this.getWindowManager().getDefaultDisplay().getHeight();
		blankParams.setMargins(0, 0, 0, 0);
		blank.setLayoutParams(blankParams);

		layout.addView(blank);
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// Reserve an 80px black strip on this device model
		if (Build.MODEL.equals("PACM00")) {
			LinearLayout root = new LinearLayout(this);
			View space = new View(this);
			space.setBackgroundColor(Color.BLACK);
			// The strip goes on the left in landscape (80 wide, -1 meaning MATCH_PARENT tall),
			// otherwise across the top (80 tall).
			if(GMain.gameWidth()>GMain.gameHeight()){
				root.setOrientation(LinearLayout.HORIZONTAL);
				root.addView(space, new LinearLayout.LayoutParams(80,-1));
			}else {
				root.setOrientation(LinearLayout.VERTICAL);
				root.addView(space, new LinearLayout.LayoutParams(-1, 80));
			}
			root.addView(layout);
			setContentView(root);
		}else {
			setContentView(layout);
		}
        // Platform flags on GMain follow the channel name reported by the SDK wrapper.
        if("huawei".equals(unity.getName())) {
            GMain.isHuaWei = true;
        }
		if("vivo".equals(unity.getName())) {
            GMain.isVivo = true;
        }
		System.err.println("oppo AD name:"+me.unity.getName());
		if(me.unity.getName().equals("oppo")){
			GMain.isOppo = true;
		}
	}

	/**
	 * Left empty, so the default back handling (finishing the activity) never runs from here.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. The exit dialog opens only outside the tutorial, when
		// OpenScreen.canExit is nonzero, the game is not paused and GScene.runing is 0.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!me.unity.getName().equals("baidu"))
				AppUtil.checkInfo(me);
			if (!Teach.isTeach()) {
				if (OpenScreen.canExit != 0) {
					if (GScene.isGamePause()) {

					} else {
						if (GScene.runing == 0) {
							dialog();
						}
					}

				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads a manifest meta-data string by key and returns a fixed failure text if the package
	 * lookup throws.
	 */
	public String getDataString_2(String key) {
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			return appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "meta-data获取失败";
	}

	public void dialog() {
		// The SDK exit flow is used for one channel or whenever exitGameShow returns false. Its
		// exit callback closes the app differently per channel, and its cancel does nothing.
		if("cmcc".equals(unity.getName()) || !GMain.crossInterface.exitGameShow()) {
			unity.exitGame(new UnityExitCallback() {

				@Override
				public void exit() {

					if ("oppo".equals(unity.getName())) {
						me.finish();
					} else if ("qihu".equals(unity.getName())) {
						AppUtil.exitGameProcess(me);
					} else {
						me.finish();
						System.exit(0);
					}
				}

				@Override
				public void cancel() {

				}
			});
			return;
		}
		// Local confirmation dialog; it can't be dismissed by tapping outside, so one of its two
		// buttons must be chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出游戏?");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (operatorId == 1 || operatorId == 2 || operatorId == -1) {	
					System.exit(0);
				} else {
					unity.exitGame(new UnityExitCallback() {
						
						@Override
						public void exit() {
							System.exit(0);
						}
						
						@Override
						public void cancel() {
							
						}
					});
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Calls pauseGame(false) only when GScene.intoPause is 0.
				if (GScene.intoPause == 0) {
					GScene.pauseGame(false);
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	protected void onStart() {
		unity.onStart();
		super.onStart();
	}

	protected void onRestart() {
		super.onRestart();
		if (unity != null)
			unity.onRestart();
	}

	protected void onStop() {
		// Marks that the next onCreate in this process should act as a restart.
		isOnRestart = true;
		unity.onStop();
		super.onStop();
	}

	protected void onDestroy() {
		// Read by the next onCreate, which then relaunches the app and exits the process; unity is
		// null when onCreate returned early, hence the check.
		finished = true;
		if (unity != null)
			unity.onDestroy();
		
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent) {
		unity.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		unity.onActivityResult(arg0, arg1, arg2);
		super.onActivityResult(arg0, arg1, arg2);
	}

	/**
	 * Single thread, so redraws queued by repeated pauses run one after another.
	 */
	ExecutorService exec = Executors.newSingleThreadExecutor();
	Runnable drawRunable = new Runnable() {

		@Override
		public void run() {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After a 100 ms delay, draws one more frame through the backend's graphics object
			// once the pause has started.
			graphics.onDrawFrame(null);

		}
	};

	protected void onPause() {
		exec.submit(drawRunable);
		unity.onPause();
		super.onPause();
	}

	protected void onResume() {
		unity.onResume();
		super.onResume();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Needs the base context attached by super first, and loads the extra dex files before
		// other classes use them.
		MultiDex.install(this);
	}
}
