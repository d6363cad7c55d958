/*
 * Loads optional helper classes by their fully qualified names through reflection and calls their
 * static methods, so each helper is used only when it is present in the build. Every failure is
 * caught, and most are swallowed or only logged. init(Activity) runs several loaders in turn.
 * Three loaders keep the loaded Class in a static field, and onPause, onResume and onEvent check
 * those fields, so these forwards do nothing until the matching loader has at least resolved its
 * class. The other loaders resolve their class again on each call and keep nothing. Diagnostics go
 * to Log under the tag "SGManager", or to System.err through showTest.
 */
package com.sg.brironor.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class Statistics {

	/**
	 * Set by initUmeng as soon as the class resolves, even if the init call after it fails. While
	 * null, the pause, resume and event forwards skip this helper.
	 */
	private static Class<?> umengCls;
	private static Class<?> lotuseedCls;
	/**
	 * Only initBaidu assigns this field, and init(Activity) does not call initBaidu, so onPause
	 * and onResume skip this class unless the caller invokes initBaidu separately.
	 */
	private static Class<?> baiduCls;

	/**
	 * Each loader catches its own exceptions, so a missing helper does not stop the loaders after
	 * it.
	 */
	public static void init(Activity act) {
		initUmeng(act);
		initLotu(act);
		initCPA(act);
		// Passes the Activity where a Context is expected.
		applicationOnCreate(act);

		talkingdataGameInit(act);
	}

	public static void initUmeng(Activity act) {
		try {
			umengCls = Class
					.forName("com.sg.brironor.statistics.UmengStatistics");
			// getMethod finds only public methods, and invoke with a null receiver works only for
			// static ones, so the helper must declare a public static init(Activity).
			Method m = umengCls.getMethod("init", Activity.class);
			// Any exception from the lookup or from the helper's own code lands in the empty
			// catch, so failure is silent while umengCls may already be set.
			m.invoke(null, act);
			Log.i("SGManager", "Umeng is loaded");
		} catch (Exception e) {
		}
	}

	public static void initLotu(Activity act) {
		try {
			lotuseedCls = Class
					.forName("com.sg.brironor.statistics.LotuseedStatistics");
			Method m = lotuseedCls.getMethod("init", Activity.class);
			m.invoke(null, act);
			Log.i("SGManager", "Lotuseed is loaded");
		} catch (Exception e) {
		}
	}
	
	public static void initDengTa(Activity act) {
		try {
			Class cls = Class
					.forName("com.sg.brironor.statistics.DengtaStatistics");
			Method m = cls.getMethod("init", Activity.class);
			m.invoke(null, act);
			Log.i("SGManager", "dengtatongji is loaded");
			// Unlike most loaders, this one reports both success and failure through showTest on
			// System.err.
			showTest("dengtatongji is loaded");
		} catch (Exception e) {
			showTest("initDengTa err");
		}
	}

	public static void initCPA(Activity act) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.CPAStatistics");
			Method m = cpaCls.getMethod("init", Activity.class);
			m.invoke(null, act);
			Log.i("SGManager", "CPA is loaded");
		} catch (Exception e) {
		}
	}

	public static void onPause(Activity act) {
		// Each of the three forwards is guarded and caught on its own, so one helper that throws
		// does not keep the others from receiving the pause.
		if (lotuseedCls != null) {
			try {
				Method m = lotuseedCls.getMethod("onPause", Activity.class);
				m.invoke(null, act);
			} catch (Exception e) {
			}
		}

		if (umengCls != null) {
			try {
				Method m = umengCls.getMethod("onPause", Activity.class);
				m.invoke(null, act);
			} catch (Exception e) {
			}
		}

		if (baiduCls != null) {
			try {
				Method m = baiduCls.getMethod("onPause", Activity.class);
				m.invoke(null, act);
			} catch (Exception e) {
			}
		}
	}

	public static void onResume(Activity act) {
		if (lotuseedCls != null) {
			try {
				Method m = lotuseedCls.getMethod("onResume", Activity.class);
				m.invoke(null, act);
			} catch (Exception e) {
			}
		}

		if (umengCls != null) {
			try {
				Method m = umengCls.getMethod("onResume", Activity.class);
				m.invoke(null, act);
			} catch (Exception e) {
			}
		}

		if (baiduCls != null) {
			try {
				Method m = baiduCls.getMethod("onResume", Activity.class);
				m.invoke(null, act);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only the class cached in umengCls receives events. If it was never resolved, the event is
	 * dropped.
	 */
	public static void onEvent(Activity act, String eventId) {
		if (umengCls != null) {
			try {
				Method m = umengCls.getMethod("onEvent", Activity.class,
						String.class);
				m.invoke(null, act, eventId);
			} catch (Exception e) {
			}
		}
	}

	public static void applicationOnCreate(Context act) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.TalkingDataStatistics");
			// Looks up a static method named exactly onCreat that takes a Context.
			Method m = cpaCls.getMethod("onCreat", Context.class);
			m.invoke(null, act);
			Log.i("SGManager", "TalkingData is loaded");
		} catch (Exception e) {
		}
	}

	/**
	 * Overload of init, told apart by its Callable argument. It loads a different helper and,
	 * unlike init(Activity), logs failures with Log.e.
	 */
	public static void init(Activity act, Callable<String> call) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.UtouStatistics");
			Method m = cpaCls.getMethod("init", Activity.class, Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "utou is loaded");
		} catch (Exception e) {
			Log.e("SGManager", "init Utou error" + e.getMessage());
		}
	}

	public static void initGameShell(Activity act, Callable<String> call) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.GameShellStatistics");
			Method m = cpaCls.getMethod("init", Activity.class, Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "GameShell is loaded");
		} catch (Exception e) {
			Log.e("SGManager", "init GameShell error" + e.getMessage());
		}
	}

	public static void initUtou4(Activity act, Callable<String> call) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.Utou4Statistics");
			Method m = cpaCls.getMethod("init", Activity.class, Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "utou4 is loaded");
		} catch (Exception e) {
			Log.e("SGManager", "init Utou4 error" + e.getMessage());
		}
	}

	public static void initnewAD(Activity act, Callable<String> call) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.newADStatistics");
			Method m = cpaCls.getMethod("init", Activity.class, Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "newAD is loaded");
		} catch (Exception e) {
			Log.e("SGManager", "init newAD error" + e.getMessage());
		}
	}

	public static void initBaidu(Activity act, Callable<String> call) {
		try {
			// Assigned before the method lookup, so onPause and onResume will target this class
			// even if its init fails.
			baiduCls = Class.forName("com.sg.brironor.statistics.BaiduStatistics");
			Method m = baiduCls.getMethod("init", Activity.class,
					Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "utoubaidu is loaded");
		} catch (Exception e) {
			Log.e("SGManager", "utoubaidu error" + e.getMessage());
		}
	}

	/**
	 * The second parameter is a Comparable<String>, and the helper's init must declare Comparable
	 * as its second parameter type for the lookup to match.
	 */
	public static void initBDLocation(Context act, Comparable<String> call) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.BaiduLocation");
			Method m = cpaCls.getMethod("init", Context.class,
					Comparable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "BaiduLocation is loaded");
		} catch (Exception e) {
		}
	}

	public static void initRTSDK(Context act, Callable<String> call) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.SSLStatistics");
			Method m = cpaCls.getMethod("init", Context.class, Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "RTSDK is loaded");
		} catch (Exception e) {
			Log.i("SGManager", "RTSDK error");
		}
	}

	public static void initHuoyue(Context act, Callable<String> call) {
		try {
			// Appends a marker to the JVM-wide system property sgdebug before loading, and appends
			// a second marker on failure, so repeated calls keep growing the value.
			System.setProperty("sgdebug",
					System.getProperty("sgdebug", "") + "huoyue");
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.ShortCutStatistics");
			Method m = cpaCls.getMethod("init", Context.class, Callable.class);
			m.invoke(null, act, call);
			Log.i("SGManager", "Huoyue is loaded");
		} catch (Exception e) {
			Log.i("SGManager", "Huoyue error");
			System.setProperty("sgdebug",
					System.getProperty("sgdebug", "") + "huoyue err");
		}
	}

	public static void initShortCut(Context act, Runnable run) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.ShortCutStatistics");
			// The lookup asks for init(Activity, Runnable) while the parameter is typed Context.
			// invoke throws IllegalArgumentException when act is not an Activity, and the generic
			// catch logs it.
			Method m = cpaCls.getMethod("init", Activity.class, Runnable.class);
			m.invoke(null, act, run);
			Log.i("SGManager", "ShortCut is loaded");
		} catch (InvocationTargetException e) {
			// This exception means the helper's own init threw. The helper's stack is printed to
			// System.out, not this wrapper's stack.
			System.out.println("InvocationTargetException  "
					+ Arrays.toString(e.getTargetException().getStackTrace()));
		} catch (Exception e) {
			Log.e("SGManager", "ShortCut error:::" + e.getMessage());
		}
	}

	public static void talkingdataGameInit(Activity context) {

		// Only reports a null Activity. Execution continues, and the helper's init receives null.
		if (context == null) {
			showTest("Activity is null");
		}
		try {

			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.DengtaStatistics");
			Method m = cpaCls.getMethod("init", Activity.class);
			m.invoke(null, context);
			showTest("talkingdataGameInit is loaded");
		} catch (Exception e) {
			e.printStackTrace();
			showTest(e.getMessage());
			showTest(e.toString());
			showTest("talkingdataGameInit loaded err");
		}

	}

	/**
	 * Forwards a charge record to the helper's static sendMessage(String, String, double). invoke
	 * boxes amount and unboxes it into the primitive parameter.
	 */
	public static void talkingdataGameOncharge(String chargeId, String item,
			double amount) {
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.DengtaStatistics");
			Method m = cpaCls.getMethod("sendMessage", String.class,
					String.class, double.class);
			m.invoke(null, chargeId, item, amount);
			showTest("talkingdataGameOncharge is loaded");
		} catch (Exception e) {
			e.printStackTrace();
			showTest("talkingdataGameOncharge loaded err:" + e.toString());
		}
	}

	public static void talkingdataGameOnchargeSuccess(String chargeId) {
		
		try {
			Class cpaCls = Class
					.forName("com.sg.brironor.statistics.DengtaStatistics");
			// The method name must match the spelling "sucessMessage" used here.
			Method m = cpaCls.getMethod("sucessMessage", String.class);
			m.invoke(null, chargeId);
			showTest("talkingdataGameOnchargeSuccess loaded");
		} catch (Exception e) {
			e.printStackTrace();
			showTest("talkingdataGameOnchargeSuccess loaded err:" + e.toString());
		}
	}
	
	/**
	 * Every diagnostic is prefixed with "talkingdataGame:" and written to System.err rather than
	 * Log.
	 */
	public static void showTest(String test){
		System.err.println("talkingdataGame:"+test);
	}

	/* 获取类的方法和参数类型，作为测试使用 */
	public void test() {

		// Prints every public method of the helper class, inherited ones included. Method names go
		// to System.err through showTest, and parameter type names go to System.out.
		try {
			// 获取类类型
			Class<?> cl = Class
					.forName("com.sg.brironor.statistics.DengtaStatistics");
			// 获取类的所有公共方法信息
			Method[] methods = cl.getMethods();

			// 打印类的方法名称
			for (Method method : methods) {

				showTest("方法名称:" + method.getName());
				// 获取参数类型
				Class<?>[] clParameters = method.getParameterTypes();
				for (Class<?> cls : clParameters) {

					// 获取类的简称
					String className = cls.getSimpleName();
					System.out.println("参数类型:" + className);
				}
				showTest("==========================");

			}
		} catch (Exception e) {
			showTest("==========================:" + e.toString());
		}

	}

}
