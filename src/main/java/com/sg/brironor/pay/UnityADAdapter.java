/*
 * Provides a lazily created ad implementation and a no-op base class for ad adapters. getInstance
 * loads the ad class by name through reflection and caches it. Each constructed adapter also
 * records itself as the static adapter returned by getInstanceAdapter. registerLifecycleCallBack
 * limits how often the app returning to the foreground triggers onApplicationBack: it uses a
 * remotely read interval, a last-trigger timestamp and a one-shot block flag. Every interface
 * method here is an empty default for subclasses.
 */
package com.sg.brironor.pay;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class UnityADAdapter implements UnityAdInterface {
	
	/**
	 * Stays null after a failed load, so the next getInstance call tries to load it again.
	 */
	private static UnityAdInterface instance;
	private static UnityADAdapter adapter;
	protected Object unity;
	Handler handler = new Handler(Looper.getMainLooper());
	private long lastSplashTime = System.currentTimeMillis();
	/**
	 * Set by setSplashBlockOnece and cleared the first time an interval-passing app return would
	 * otherwise trigger onApplicationBack.
	 */
	boolean blockOnece = false;
	
	public UnityADAdapter() {
		// The most recently constructed adapter replaces any earlier one, and getInstanceAdapter
		// returns null until some adapter has been built.
		adapter = this;
	}
	
	public static UnityAdInterface getInstance() {
		if (instance == null) {
			try {
				// Uses the class's first public constructor, called with no arguments.
				Constructor<?> declaredConstructors = Class.forName("com.sg.brironor.statistics.UnityAd").getConstructors()[0];
				declaredConstructors.setAccessible(true);
				instance = (UnityAdInterface) declaredConstructors.newInstance();
				System.out.println("+++++++++++++++++++++vivoad init!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	
	public static UnityADAdapter getInstanceAdapter() {
		return adapter;
	}
	@Override
	public void setUnity(Object unity) {
		this.unity = unity ;
	}
	
	public void setSplashBlockOnece() {
		this.blockOnece = true;
	}
	
	public void registerLifecycleCallBack(Application activity) {
		activity.registerActivityLifecycleCallbacks(new ActivityLifecycleCallBack() {
			@Override
			public void onApplicationBack() {
				super.onApplicationBack();
				String time = null;
		        try {
		            // The interval in milliseconds comes from SGManager.getResult("bannerTime"),
		            // found by reflection. A reflection failure or a null result falls back to
		            // "30000".
		            time = (String)Class.forName ("com.datalab.SGManager").getMethod ("getResult",String.class).invoke(null,"bannerTime");
		        }catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
		            e.printStackTrace();
		        }
		        if (time == null ) {
		        	time = "30000";
		        }
		        Log.d("ad adapter",time);
				int splashInterval = Integer.parseInt(time);
				Log.d("remain", System.currentTimeMillis() - lastSplashTime + "");
				Log.d("ad adapter", blockOnece + " block");
				// With an interval of 30000 and the last trigger at 0, a return at 20000 does
				// nothing and leaves the timestamp unchanged. A return at 40000 moves it to 40000
				// and continues.
				if (System.currentTimeMillis() - lastSplashTime < splashInterval) {
					return;
				}
				
				// The timestamp is reset before the block check, so a blocked return still
				// restarts the interval.
				lastSplashTime = System.currentTimeMillis();
				
				if (blockOnece == true) {
					blockOnece = false;
					return;
				}
				
				// Posted to the main looper so that onApplicationBack runs on the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						UnityADAdapter.this.onApplicationBack();
					}
				});
			}
		});
	}
	
	/**
	 * Empty hook that subclasses override to act on a throttled return to the app.
	 */
	public void onApplicationBack() {
		
	}

	@Override
	public void ApplicationInitAd(Object application) {

	}

	@Override
	public void initAd(Object activity) {
	}

	@Override
	public void isAD() {

	}

	@Override
	public void showAd(int state,Map<String, Object> info, UnityAdCallback callback) {

	}

	@Override
	public void dismissAd(int state) {

	}

	@Override
	public void destroyAd() {

	}

	@Override
	public String getAdName() {
		return null;
	}

	@Override
	public void setVideoType(String type) {

	}

	@Override
	public boolean isTooShort() {
		return false;
	}

	@Override
	public boolean isClickMore() {
		return false;
	}
	@Override
	public void talkingDataononChargeRequest(String orderId, String orderName, double numberCoin) {
		
	}
	@Override
	public void talkingDataonChargeSuccess(String orderId) {
	}
	@Override
	public void talkingDataonUse(String item, int muItem) {
		
	}
	@Override
	public void talkingDataonPurchase(String item, int muItem, double priceInVirtualCurrenc) {
		
	}

    @Override
    public long getAdcurrentTimeMillis() {
        return 0;
    }

    @Override
    public int getAdShowTime() {
        return 0;
    }

	@Override
	public long getAdClickTimeMillis() {
		return 0;
	}
}
