/*
 * Forwards ad requests to the delegate held in ad and decides which requests reach it, using
 * switches read again from the shared Unity config on every showAd call. initAd must run first: it
 * stores the Context, creates the Timer used for repeating banners and restores a persisted
 * counter through readRMS. showAd dispatches by type: 0 banner, 1 interstitial, 2 video, 3 passed
 * straight through. Interstitials go through showMiAd, whose wrapping callback runs showclose on
 * completion. showclose advances parity counters and persists clicktime with today's date in the
 * SharedPreferences file "MndjAdclickTime".
 */
package com.sg.brironor.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.sg.brironor.pay.Unity;
import com.sg.brironor.pay.UnityADAdapter;
import com.sg.brironor.pay.UnityAdCallback;
import com.sg.brironor.pay.UnityAdInterface;
import com.sg.brironor.util.Unityutil;

import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UnityAd extends UnityADAdapter {
	/**
	 * Every forwarded call goes to this single delegate, whose type is fixed here.
	 */
	private UnityAdInterface ad = new Miad();
	Context context;
	/**
	 * Starts at 0 and becomes 1 when an interstitial closes or when the startgame switch is not
	 * "0". Nothing in this class sets it back to 0.
	 */
	int inserADDownState = 0;
	int firstIn = 0;
	Timer timer;
	/**
	 * clicktime is persisted, and readRMS resets it to 0 on a new day. clicktimeMax comes from the
	 * config key dialTime, with a default of 2 and a floor of 1.
	 */
	int clicktime, clicktimeMax;
	boolean isAdClose, isAdCancel;
	/**
	 * Set after the first banner timer is scheduled, so later banner requests do not start a
	 * second schedule.
	 */
	boolean isOne;
	boolean startgame;
	int year;
	int month;
	int day;
	int jiangeTime;

	boolean isAd, isGdt, isGdt3, isDouble, MndjAdIn, isBanner;
	int closeRate, bannerDelay, bannerRestart, gdtClicktime;
	boolean bannerClose;
	/**
	 * Time of the last banner show or close. Timer ticks do nothing while less than bannerDelay
	 * has passed since this time.
	 */
	long bannershowTime;

	/**
	 * Counts the showclose passes that reach the parity check, and its parity decides when
	 * MndjAdIn is set.
	 */
	int adtime;
	int index = 1;
	boolean isadclick = false;
	boolean isgdt3Inserter;

	@Override
	public void ApplicationInitAd(Object context) {
		ad.ApplicationInitAd(context);
	}

	@Override
	public void initAd(Object context) {
		showTest("initAd:");
		this.context = (Context) context;
		ad.initAd(context);
		timer = new Timer();
		// readRMS reads this.context, so the assignment above must come first.
		readRMS();

	}

	@Override
	public void showAd(int adType, final Map<String, Object> adOption, final UnityAdCallback callback) {

		isAdClose = "1".equals(((Unity) unity).getConfig("adClose1")); // 开关
		if (((Unity) unity).getConfig("adClose3") == null) { // 广告间隔
			jiangeTime = 5000;
		} else {
			// Milliseconds. For example, "3000" lets an interstitial through 3 s after the
			// delegate's last recorded ad time.
			jiangeTime = Integer.parseInt(((Unity) unity).getConfig("adClose3"));
		}
		isgdt3Inserter = "1".equals(((Unity) unity).getConfig("mwpay"));
		startgame = "0".equals(((Unity) unity).getConfig("startgame"));

		// Any startgame value other than "0", including an absent one, moves the state to 1 at
		// once.
		if (!startgame && inserADDownState == 0) {
			inserADDownState = 1;
		}

		if (((Unity) unity).getConfig("dialTime") == null) {
			clicktimeMax = 2;
		} else {
			clicktimeMax = Integer.parseInt(((Unity) unity).getConfig("dialTime"));
			// Clamps the value, so "0" or a negative dialTime becomes 1.
			if (clicktimeMax < 1) {
				clicktimeMax = 1;
			}
		}

		startgame = "0".equals(((Unity) unity).getConfig("startgame"));

		if (!startgame && inserADDownState == 0) {
			inserADDownState = 1;
		}

		isAdCancel = "1".equals(((Unity) unity).getConfig("huoyue"));

		showTest("showAd:" + adType);
		isAd = "1".equals(((Unity) unity).getConfig("ad360"));
		isGdt = "1".equals(((Unity) unity).getConfig("gdt"));
		isGdt3 = "1".equals(((Unity) unity).getConfig("exitgame"));
		isDouble = "1".equals(((Unity) unity).getConfig("load"));
		if (((Unity) unity).getConfig("closeRate") == null) {
			closeRate = 0;
		} else {
			closeRate = Integer.parseInt(((Unity) unity).getConfig("closeRate"));
		}
		if (((Unity) unity).getConfig("bannerTime") == null) {
			bannerDelay = 10 * 1000;
		} else {
			bannerDelay = Integer.parseInt(((Unity) unity).getConfig("bannerTime"));
		}
		if (((Unity) unity).getConfig("bannerTime2") == null) {
			bannerRestart = 30 * 1000;
		} else {
			bannerRestart = Integer.parseInt(((Unity) unity).getConfig("bannerTime2"));
		}
		isBanner = "1".equals(((Unity) unity).getConfig("kbz1"));
		showTest("isAd:" + isAd + "   isGdt:" + isGdt + "    isGdt3:" + isGdt3 + "    isDouble:" + isDouble
				+ "   closeRate:" + closeRate + "   jiangeTime:" + jiangeTime + "  startgame:" + startgame
				+ "  inserADDownState:" + inserADDownState + "    bannerDelay:" + bannerDelay + "     " + bannerRestart
				+ "   isBanner:" + isBanner);

		switch (adType) {
		case 3:
			ad.showAd(adType, adOption, callback);
			break;
		case 2: // 视频
			showTest("TYPE_VIDEO");
			if (isAd) {
				ad.showAd(adType, adOption, callback);
			}
			break;

		case 1: // 插屏
			// When kbz2 is "1", interstitials are suppressed entirely and no callback fires.
			if ("1".equals(((Unity) unity).getConfig("kbz2"))) {
				return;
			}
			// Fails the request with "too short" when the delegate's last ad is within jiangeTime.
			if (isOppoTooshort()) {
				callback.failed("too short");
				return;
			}
			showMiAd(adType, adOption, callback);

			break;

		case 0: // banner
			if (isAd) {
				// A repeating banner is used only when kbz1 is on and the app is not Cocos;
				// otherwise the banner is shown once.
				if (isBanner && !Unityutil.isCocos()) {
					showADBanner(adType, adOption, callback);
				} else {
					ad.showAd(adType, adOption, callback);
				}

			}
			break;
		}

	}

	public void showADBanner(final int adType, final Map<String, Object> adOption, final UnityAdCallback callback) {

		bannerClose = false;
		// A banner schedule already exists, so this call only clears bannerClose, which lets that
		// schedule resume showing.
		if (isOne) {
			return;
		}

		// showAd reaches showADBanner only for non-Cocos apps, so this branch runs only on direct
		// calls. It shows once and records the close time.
		if (Unityutil.isCocos()) {
			ad.showAd(adType, adOption, new UnityAdCallback() {

				@Override
				public void failed(String msg) {

				}

				@Override
				public void completed() {

				}

				@Override
				public void close() {
					bannershowTime = System.currentTimeMillis();
				}

				@Override
				public void click() {

				}
			});
			return;
		}

		// The first tick comes after 1 ms and the next ones every 10 s. Because bannershowTime
		// starts at 0, the first tick passes the delay check and shows at once.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				if (System.currentTimeMillis() - bannershowTime < bannerDelay) {
					return;
				}
				if (!bannerClose) {

					bannershowTime = System.currentTimeMillis();
					ad.showAd(adType, adOption, new UnityAdCallback() {

						@Override
						public void failed(String msg) {

						}

						@Override
						public void completed() {

						}

						@Override
						public void close() {
							bannershowTime = System.currentTimeMillis();

						}

						@Override
						public void click() {

						}
					});

					showTest("TYPE_BANNER schedule time：" + bannerClose);
				}
			}
		}, 1, 10 * 1000);
		isOne = true;
	}

	public boolean isOppoTooshort() {
		// Example: last ad at 100000 ms, now 103000, jiangeTime 5000. The gap of 3000 is below
		// 5000, so this returns true.
		boolean isshow = (System.currentTimeMillis() - ad.getAdcurrentTimeMillis()) < jiangeTime;
		showTest("isAdTooshort " + isshow);
		return isshow;
	}

	void showMiAd(final int adType, final Map<String, Object> adOption, final UnityAdCallback callback) {
		// Reset for each request, so only a click on the current ad suppresses that ad's failure
		// report.
		isadclick = false;
		showTest("showAd ");
		if (adType == 1) {
			ad.showAd(adType, adOption, new UnityAdCallback() {

				@Override
				public void failed(String msg) {
					showTest("failed" + msg);
					if (isadclick) {
						return;
					}
					callback.failed(msg);
				}

				@Override
				public void completed() {
					showTest("completed");
					// completed is not forwarded to the caller; it only drives the counter logic
					// in showclose.
					showclose();
				}

				@Override
				public void close() {
					showTest("close");
					callback.close();
					if (inserADDownState == 0) {
						inserADDownState = 1;
					}
				}

				@Override
				public void click() {
					showTest("click");
					callback.click();
					isadclick = true;

				}
			});

			return;
		}
		// Types other than 1 pass the caller's callback through unchanged.
		ad.showAd(adType, adOption, callback);
	}

	public void showclose() {

		showTest("showclose isAdClose:" + isAdClose + "   isAdCancel:" + isAdCancel + "   clicktime:" + clicktime
				+ "    clicktimeMax:" + clicktimeMax + "   firstIn：" + firstIn + "  inserADDownState:" + inserADDownState
				+ "   adtime:" + adtime);

		// Both branches do the same steps, so isAdCancel does not change the result. gdtClicktime
		// is never assigned in this class and stays 0, and clicktimeMax is at least 1, so the
		// inner check passes.
		if (isAdClose && !isAdCancel) {
			if (gdtClicktime < clicktimeMax) {
				if (startgame) {
					// With startgame on, adtime 0 sets nothing and becomes 1, and the next pass
					// sees 1 and sets the flag, so the flag comes on the 2nd, 4th and later even
					// passes. With startgame off it comes on the 1st, 3rd and later odd passes.
					if (adtime > 0 && adtime % 2 == 1) {
						MndjAdIn = true;
					}
					adtime++;
				} else {
					if (adtime % 2 == 0) {
						MndjAdIn = true;
					}
					adtime++;
				}

			}
		} else if (isAdClose && isAdCancel) {

			if (gdtClicktime < clicktimeMax) {
				if (startgame) {
					if (adtime > 0 && adtime % 2 == 1) {
						MndjAdIn = true;
					}
					adtime++;
				} else {
					if (adtime % 2 == 0) {
						MndjAdIn = true;
					}
					adtime++;
				}

			}
		}
		// Consumes the flag, counts one more clicktime and persists it.
		if (MndjAdIn) {
			MndjAdIn = false;
			clicktime++;
			writeRMS();
		}

	}

	@Override
	public void dismissAd(int adType) {
		// Only banner dismissals are forwarded. bannerClose stops timer ticks from showing, while
		// the timer keeps firing.
		if (adType == 0) {
			ad.dismissAd(adType);
			bannerClose = true;
		}

	}

	@Override
	public void destroyAd() {
		ad.destroyAd();
		bannerClose = true;
	}

	@Override
	public String getAdName() {
		return "mi";
	}

	public void showTest(String test) {
		System.err.println("mi:" + test);
	}

	private void writeRMS() {
		SharedPreferences prefs = context.getSharedPreferences("MndjAdclickTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorload = prefs.edit();
		Calendar cal = Calendar.getInstance();// 使用日历类获取系统时间
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 stores 1–12, the same form that isOneDay
		// compares against.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		editorload.putInt("clickTime", clicktime);
		editorload.putInt("year", year);
		editorload.putInt("month", month);
		editorload.putInt("day", day);
		editorload.putInt("firstIn", firstIn);
		// commit writes to disk synchronously before returning.
		editorload.commit();

		showTest("writeRMS   clickTime:" + prefs.getInt("clickTime", 0));

	}

	private void readRMS() {

		SharedPreferences prefs = context.getSharedPreferences("MndjAdclickTime", Context.MODE_PRIVATE);
		clicktime = prefs.getInt("clickTime", 0);
		// The date defaults of 1 never match today, so a fresh install is treated as a new day.
		year = prefs.getInt("year", 1);
		month = prefs.getInt("month", 1);
		day = prefs.getInt("day", 1);
		firstIn = prefs.getInt("firstIn", 0);
		showTest("readRMS   clickTime:" + prefs.getInt("clickTime", 0));
		if (!isOneDay()) {
			clicktime = 0;
		}
		showTest("isOneDay:" + isOneDay() + "    year:" + year + "   month:" + month + "   day:" + day);

	}

	public boolean isOneDay() {

		Calendar cal = Calendar.getInstance();// 使用日历类获取系统时间
		int nowyear = cal.get(Calendar.YEAR);
		int nowmonth = cal.get(Calendar.MONTH) + 1;
		int nowday = cal.get(Calendar.DAY_OF_MONTH);
		int nowhour = cal.get(Calendar.HOUR_OF_DAY);
		int nowminute = cal.get(Calendar.MINUTE);
		int nowsecond = cal.get(Calendar.SECOND);

		// True only for the same calendar day in the device's default time zone; the time-of-day
		// fields play no part.
		if (year == nowyear && month == nowmonth && day == nowday) {
			return true;
		}
		return false;
	}

}
