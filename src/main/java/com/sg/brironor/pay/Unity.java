/*
 * Bridges a game's calls to payment, exit and ad services. The constructor loads pay points from
 * the "payPoint.txt" asset into a map keyed by id, then initializes ads through the shared
 * UnityAdInterface from UnityADAdapter.getInstance() and registers itself with it. All ad calls
 * forward to that same instance. Pay and exit go through an SGPayAdapter supplied by the caller,
 * and its callbacks are translated into the Unity-side callback types. getBuildConfig reads any
 * static String field from a package's BuildConfig class by reflection.
 */
package com.sg.brironor.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Unity extends UnityAdapter {

	/**
	 * Filled only by loadPayInfo; it stays null if the asset could not be opened or read.
	 */
	protected Map<Integer, PayInfo> payInfos;
	Dialog dialog = null;
	protected Activity activity;
	public Unity(final Activity activity, final UnityInitCallback callback) {
		this.activity = activity;
		showLog("Unity in");
		// Pay points are loaded before initAd, so they are already available by the time the ad
		// side gets a reference to this object.
		loadPayInfo();
		initAd(activity);
	}

	private static void showLog(String log) {
		System.err.println("SGUnity:" + log);
	}

	public void setSplashBlockOnece() {
		if (UnityADAdapter.getInstanceAdapter() != null) {
			showLog("block ad");
			UnityADAdapter.getInstanceAdapter().setSplashBlockOnece();
		}
	}

	// 从assets的payPoint.txt读取计费点，跳过第一行
	private void loadPayInfo() {
		InputStream in = null;
		DataOutputStream dataout = null;
		try {
			in = activity.getAssets().open("payPoint.txt");

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			dataout = new DataOutputStream(out);

			byte[] buffer = new byte[2048];
			int fetchLength = 0;
			while ((fetchLength = in.read(buffer)) > 0) {
				dataout.write(buffer, 0, fetchLength);
			}
			byte[] data = out.toByteArray();
			String content = new String(data, "UTF-8").replace("\r\n", "\n");
			// After CRLF is normalized, split drops trailing empty strings, so a final newline
			// adds no empty entry.
			String[] lines = content.split("\n");
			// One less than the line count because the first line is skipped and the loop reads
			// lines[i + 1].
			int lineCount = lines.length - 1;
			String[] item;

			payInfos = new HashMap<Integer, PayInfo>();
			for (int i = 0; i < lineCount; i++) {
				System.out.println(lines[i + 1]);
				// Each line needs five '#' fields: int, text, int, text, int. For example,
				// "3#a#600#b#1" becomes key 3 mapped to PayInfo(3, "a", 600, "b", 1). A repeated
				// id overwrites the earlier entry. Number-format and short-line errors are not
				// caught here and propagate out of the constructor.
				item = lines[i + 1].split("#");
				payInfos.put(Integer.parseInt(item[0]), new PayInfo(Integer.parseInt(item[0]), item[1],
						Integer.parseInt(item[2]), item[3], Integer.parseInt(item[4])));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			// Close failures are swallowed, including the case where the stream never opened.
			try {
				in.close();
			} catch (Exception e2) {

			}

			try {
				dataout.close();
			} catch (Exception e2) {
			}

		}
	}

	/**
	 * Returns null for an id that the asset did not list.
	 */
	public PayInfo getPayInfos(int tag) {
		return payInfos.get(tag);
	}

	/**
	 * Each pay outcome is passed through with the same tag.
	 */
	protected void defaultPay(SGPayAdapter sgPayAdapter, final int dimang, final UnityPayCallback callback) {

		sgPayAdapter.pay(dimang, new PayCallback() {
			@Override
			public void paySuccess(int tag) {
				callback.paySuccess(tag);
			}

			@Override
			public void payFail(int tag, String desc) {
				callback.payFail(tag, desc);
			}

			@Override
			public void payCancel(int tag) {
				callback.payCancel(tag);
			}
		});
	}

	protected void defaultExit(SGPayAdapter sgPayAdapter, final UnityExitCallback callback) {
		// When getSimId() is 0, the adapter's own exit flow runs and both exit and cancel are
		// forwarded. Otherwise a local DialogExit is shown and only its click listener calls
		// callback.exit(), so nothing reports a cancel on that path.
		if(sgPayAdapter.getSimId() == 0) {
			sgPayAdapter.exit(new ExitCallback() {
				@Override
				public void exit() {
					callback.exit();
				}
	
				@Override
				public void cancel() {
					callback.cancel();
				}
			});
		}else {		
			DialogExit dialogExit = new DialogExit(this.activity, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.exit();
				}
			});
			dialogExit.show();
		}
	}
	
	/**
	 * For example, ("com.sg.brironor.pay", "OPAY_VERSION") returns "1010". Asking for DEBUG fails
	 * the String cast and returns null, as does a missing class or field.
	 */
	public static String getBuildConfig(String packageName,String key) {		
		
		try {
			Class c = Class.forName(packageName + ".BuildConfig");
			Field buildTypeField = c.getField(key);
			String result = (String) buildTypeField.get(null);
			return result;
		}catch (Exception e) {
		
		}
		return null;
	}
	
	public  void onNewIntent(Intent intent) {
	    // The intent is discarded and the no-argument overload is called.
	    onNewIntent();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.destroyAd();
	}
	
	@Override
	@Deprecated
	public void initAd(Object activity) {
		UnityADAdapter.getInstance().initAd(activity);
		// setUnity is called after initAd so that the ad implementation can refer back to this
		// bridge.
		UnityADAdapter.getInstance().setUnity(this);
	}

	@Override
	public void showAd(int type ,Map<String, Object> info, UnityAdCallback callback) {
		UnityADAdapter.getInstance().showAd(type ,info , callback);
	}
	@Override
	public void dismissAd(int type) {
		UnityADAdapter.getInstance().dismissAd(type);
	}
	
	@Override
	@Deprecated
	public void destroyAd() {
		UnityADAdapter.getInstance().destroyAd();
	}

	@Override
	public String getAdName() {
		return UnityADAdapter.getInstance().getAdName();
	}

	@Override
	@Deprecated
	public void ApplicationInitAd(Object application) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
