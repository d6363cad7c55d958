/*
 * Bridges the game's CrossInterface calls to the Android activity held in the static me and to the
 * channel SDK reached through PLANE.me.unity. Many methods read that SDK's string config by key
 * and turn it into ints or flags, with a default when the key is absent. Others pass exit, login,
 * payment, ad and banner requests to the SDK. They relay its callbacks back to the game as
 * GMessage or ADMessage success, fail or cancel events. Payments go through handler, so the SDK
 * call runs on the thread that created this object, and the constructor must run before anything
 * reads me.
 */
package com.selrelio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.sg.brironor.pay.UnityAdCallback;
import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityPayCallback;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.ad.ADCountdown;
import com.norsatia.raiden.gameLogic.ad.ADInfo;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CrossInterface;
import com.norsatia.raiden.gameLogic.scene.group.FriendGroup;

import java.util.HashMap;
import java.util.Map;

public class CrossInterfaceImpl implements CrossInterface {

	/**
	 * Shared activity reference, reassigned by every constructor call; GameNotice reads it too, so
	 * the last instance built decides which activity both classes use.
	 */
	public static PLANE me;
	/**
	 * Last banner mode parsed from the kbz1 config; kept between getBannerType calls and 0 until
	 * the key is first found.
	 */
	int kbz1;
	public CrossInterfaceImpl(PLANE act) {

		me = act;

	}

	@Override
	public void getSerachName(final FriendGroup.FriendSearch friendSearch) {

		// Input only counts if Integer.parseInt accepts it, so "42" and "-5" pass while "abc", an
		// empty string or "99999999999" (past the int range) go to the toast; the original text,
		// not the parsed number, becomes the search name.
		Gdx.input.getTextInput(new Input.TextInputListener() {

			@Override
			public void input(String text) {

				try {
					Integer.parseInt(text);
					friendSearch.setSearchName(text);
					friendSearch.updateUI();

				} catch (Exception e) {

					CommonUtils.toast("请输入正确的id(数字)", Color.WHITE, 1.0f);

				}

			}

			@Override
			public void canceled() {
			}

		}, "输入", "", "hint");

	}

	@Override
	public void exit() {
		System.err.println("exit");
		// Only the SDK's confirm path ends the process, by finishing the activity and then calling
		// System.exit(0); cancel leaves the game running.
		PLANE.me.unity.exitGame(new UnityExitCallback() {
			@Override
			public void exit() {
				me.finish();
				System.exit(0);
			}
			@Override
			public void cancel() {
    		}
		});
		
	}

	@Override
	public void login(boolean isLogin) {
		
		NetUtil.Request request = new NetUtil.Request();
		// Only status 200 triggers NetUtil.jump and, when OpenScreen.isAuto is set, writes record
		// value 99; every status is still passed on to the superclass handler.
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int type) {
				if (type == 200) {
					NetUtil.jump();
					if(OpenScreen.isAuto) {
						GRecord.writeRecord_2(99);
					}

				}
				super.response(type);
			}

		});
		request.downloadFail();

		// Set as soon as the request is started, without waiting for its response.
		OpenScreen.canExit = 1;
	}

	@Override
	public void toNet() {
		Gdx.net.openURI("http://openbox.mobilem.360.cn/index/d/sid/3086254");
	}

	public  void payInfo(int tId) {




		// Fixed first argument 99 plus the item index tId; failure and cancellation both report
		// GMessage.sendFail, so the game cannot tell them apart.
		PLANE.me.unity.pay(99, tId, new UnityPayCallback() {

			@Override
			public void paySuccess(int type) {
				// 支付成功
				GMessage.sendSuccess();
			}

			@Override
			public void payFail(int type, String msg) {
				// 支付失败
				GMessage.sendFail();
			}

			@Override
			public void payCancel(int type) {
				// 支付取消
				GMessage.sendFail();
			}

		}
		);


		String getIndex = isFail;

		if(getIndex != null && !getIndex.equals("") && Integer.valueOf(getIndex) == 1) {
			GMessage.sendFail();
		}
	}
	String[] payIndex = {"003", "004", "005", "001", "001", "001", "002", "008", "006", "007","009","001","010","001"};
	@Override
	public void pay(int actionType) {

		// The action type travels as the message's what field and returns as tId in payInfo, so
		// payment starts on the handler's thread rather than the caller's.
		handler.sendEmptyMessage(actionType);
	}
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this object.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			int tId = msg.what;

			payInfo(tId);
		}

		;
	};
	String isFail = "";

	@Override
	public void moreGame() {
		PLANE.me.unity.moreGame();
	}

	@Override
	public boolean moreGameShow() {

		return PLANE.me.unity.moreGameShow();

	}
	@Override
	public boolean exitGameShow() {
		return PLANE.me.unity.exitGameShow();
	}

	// 接口
	@Override
	public void test() {
		// Posts the SDK pause call onto handler's thread instead of running it on the caller's.
		handler.post(new Runnable() {

			@Override
			public void run() {
				PLANE.me.unity.pause();

			}
		});
	}

	@Override
	public int[] abcdef() {
		// The second slot is never changed and stays 0.
		int[] abcd = {0,0};
		// Example: ab "3" on channel vivo gives {3, 0}; the same config on cmcc or switch gives
		// {0, 0}; a non-numeric ab makes Integer.valueOf throw NumberFormatException.
		if(me.unity.getConfig("ab") == null) {
			abcd[0] = 0;
		} else {
			abcd[0] = Integer.valueOf(me.unity.getConfig("ab"));
		}
		if (me.unity.getName().equals("cmcc")||me.unity.getName().equals("switch")) {
			abcd[0] = 0;
		}
		return abcd;
	}


	@Override
	public boolean useJIDI() {

		if (PLANE.free == 0) {
			return true;
		}
		return false;

	}

	@Override
	public int qudaoId() {

		return PLANE.free;
	}

	@Override
	public int operatorId() {

		return PLANE.operatorId;
	}

	@Override
	public String visionNameString() {
		PackageManager pm = me.getPackageManager();
		String version = null;
		try {
			// Looks up the version name of the package named by me.getName(); an unknown package
			// or an empty version name yields an empty string, so callers never get null.
			version = pm.getPackageInfo(me.getName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(version)) {
			version = "";
		}
		return version;
	}

	@Override
	public void toTextActivity() {
		// Message code 0 goes to the activity's own handler, which decides what to open.
		me.handler.sendEmptyMessage(0);
	}


////------------------
// 0  否   1 是 
	@Override
	public boolean isVivo() {
		return PLANE.me.unity.getName().equals("vivo");//vivo渠道  true
	}
	@Override
	public boolean isQihu() {
		return PLANE.me.unity.getName().equals("qihu");//qihu渠道  true
	}
	@Override
	public boolean isBaidu() {
		return PLANE.me.unity.getName().equals("baidu");//baidu渠道  true
	}
	@Override
	public boolean isJinli() {
		return PLANE.me.unity.getName().equals("oppo");//oppo 渠道  true
	}
	
	@Override
	public void loginBaidu() {
		PLANE.me.unity.login(null);
	}
	
	@Override
	public int getDial() {
		// Same pattern for the config getters below: a missing key gives 0, otherwise the string
		// is parsed, and a non-numeric value throws NumberFormatException out of the getter.
		return PLANE.me.unity.getConfig("dial") !=null? Integer.valueOf(PLANE.me.unity.getConfig("dial")):0;  //0：不拨打电话  1：拨打电话
	}

	@Override
	public int getVideoRate() {
		return PLANE.me.unity.getConfig("videoRate") !=null? Integer.valueOf(PLANE.me.unity.getConfig("videoRate")):0;  //视频广告的出现概率 
	}

	@Override
	public int getLoadTime() {
		return PLANE.me.unity.getConfig("loadTime") !=null? Integer.valueOf(PLANE.me.unity.getConfig("loadTime")):0;  //图片加载等待时间
	}

	@Override
	public int getDialTime() {
		return PLANE.me.unity.getConfig("dialTime") !=null? Integer.valueOf(PLANE.me.unity.getConfig("dialTime")):0;  // 连击时间

	}

	@Override
	public int getIntoSelectGift() {
		return PLANE.me.unity.getConfig("startgame") !=null? Integer.valueOf(PLANE.me.unity.getConfig("startgame")):0;  // 0:默认  1:直接进游戏，2：跳转到gameIndex
	}
	
	@Override
	public int getBuy() {
		return PLANE.me.unity.getConfig("buy") !=null? Integer.valueOf(PLANE.me.unity.getConfig("buy")):0;  // 0:不是付费  1:付费渠道
	}
	
	@Override
	public int getSuperBuy() {
		return PLANE.me.unity.getConfig("superBuy") !=null? Integer.valueOf(PLANE.me.unity.getConfig("superBuy")):0;  // 0：不开启  1:开启
	}
	
	@Override
	public int getBannerType() {

		 // oppo  添加Banner广告，显示方式   0：不开启，1：屏幕左下角显示 2：横幅在屏幕中央小部分显示
		if(PLANE.me.unity.getConfig("kbz1") != null) {
			kbz1 = Integer.valueOf(PLANE.me.unity.getConfig("kbz1"));
		}
		
		return kbz1;
	}
	
    @Override
    public void    addAd() {
    }

    @Override
    public void initPay(String productId, String url, String appOrderId, String userId) {

    }

	@Override
	public void uploadEndlessAccount(int score, String topnid) {
	}
	
	@Override
	public void onPause() {
	}
	
	@Override
	public void onResume() {
	}
	
	@Override
	public void initSDK() {
	}

	@Override
	public void logOut() {
	}

	@Override
	public void setUserInfo(String userInfo) {
	}

	@Override
	public void closeOrOpenTalking() {
	}

	@Override
	public void toGameOpen() {
	}
	
	@Override
	public Map<String,String> getSharedPreferences() {
		System.out.println("============pay_request_ids============="+PLANE.me.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).getAll());
		// pay_request_ids is only printed; the returned map is every entry of lost_order, cast
		// unchecked to String values, and together with delete it lets the game read pending
		// orders and drop handled ones.
		return (Map<String, String>) PLANE.me.getSharedPreferences("lost_order", Context.MODE_PRIVATE).getAll();
	}

	
	@Override
	public void delete(String key) {
		
		// commit writes synchronously, so the entry is gone from lost_order before the method
		// returns.
		PLANE.me.getSharedPreferences("lost_order", Context.MODE_PRIVATE).edit().remove(key).commit();
		
	}

	@Override
	public int getSimID() {
		int value = PLANE.me.unity.getSimID();
        // Example: the SDK reports 0 and config value is "2", so 2 is returned; any other SDK
        // value passes through untouched.
        if(value == 0 && 2 == getValue()) {
        	System.out.println("CrossInterfaceImpl.getSimID() == "+PLANE.me.unity.getConfig("value"));
            value = 2;
        }
		return value;
	}
		
	@Override
	public int getValue() {
		String value = PLANE.me.unity.getConfig("value");
		if(value != null) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
		}
		// -1 marks a missing or non-numeric value, which keeps checks such as getValue() == 2
		// false in that case.
		return -1;
	}
	
	@Override
	public void sendGuangGao(final int id) {
		
		System.out.println("FeePay.sendGuangGao()111111");
		// Placement name for the SDK: ids 0, 1, 2, 5 and 8 map to shop, 4 and 9 to fuhuo, 7 to
		// lucky, while 3, 6 and any other id keep GroupIndex.
		String video = "GroupIndex";
		
		switch (id) {
		case 0: 
			video = "shop";
			break;
		case 1: 
			video = "shop";
			break;
		case 2: 
			video = "shop";
			break;
		case 4: // 复活
			video = "fuhuo";
			break;
		case 5: 
			video = "shop";
			break;
		case 6: 

			break;
		case 7: 
			video = "lucky";
			break;
			
		case 8: 
			video = "shop";
			break;

		case 9: 
			video = "fuhuo";
			break;
		}
		
		
		HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", PLANE.me);
        map.put("container", PLANE.me);
        map.put("rect", new float[]{0,0,0,0});
        
        map.put("gdt", gdt);
        map.put("video", video);
		
		int type;
		// Video is chosen only when bestirAd is enabled and ADInfo.isVideoAD() is true; every
		// other combination shows an interstitial.
		if(!GMain.crossInterface.isBestirAd()) {
			type = TYPE_INTERSTITIAL;
		} else if(!ADInfo.isVideoAD()){
			type = TYPE_INTERSTITIAL;
		} else {
			type = TYPE_VIDEO;
		}
		System.out.println("FeePay.sendGuangGao()adType:"+type);

		UnityAdCallback unityAdCallback = null;
		switch (type) {
		case TYPE_INTERSTITIAL:
			System.out.println("FeePay.sendGuangGao() TYPE_INTERSTITIAL");
			// Success is reported on click, not on completed, which does nothing; close reports a
			// cancel and failed a fail, each tagged with the caller's id.
			unityAdCallback = new UnityAdCallback() {
				
				@Override
				public void failed(String msg) {
					ADMessage.getADMessage().sendFail(id);
				}
				
				@Override
				public void completed() {
				}
				
				@Override
				public void close() {
					ADMessage.getADMessage().sendCancel(id);
				}
				
				@Override
				public void click() {
					ADMessage.getADMessage().sendSuccess(id);

				}
			};
			break;
			
		case TYPE_VIDEO:

			System.out.println("FeePay.sendGuangGao() TYPE_VIDEO");
			// Clears the video flag before showing, so the next call falls back to an interstitial
			// until ADInfo sets it again.
			ADInfo.setVideoAD(false);
			unityAdCallback = new UnityAdCallback() {
				
				@Override
				public void failed(String msg) {
					ADMessage.getADMessage().sendFail(id);
				}
				
				@Override
				public void completed() {
				}
				
				@Override
				public void close() {
					ADMessage.getADMessage().sendCancel(id);
				}
				
				@Override
				public void click() {

					ADMessage.getADMessage().sendSuccess(id);

					//无尽一小时
					if(8 == id) {
						// 3599 seconds is one hour less one second.
						ADCountdown.setCurSec(3599.0F);
					}
					
					System.out.println("FeePay.sendGuangGao(...).new UnityAdCallback() {...}.click()");

				}
			};
			break;
		}
		PLANE.me.unity.showAd(type, map, unityAdCallback);
	}
	
	/**
	 * Value placed under the gdt key by sendGuangGao and sendVideo; starts at 1 and changes only
	 * through setGDT.
	 */
	public int gdt = 1;

	@Override
	public void sendVideo(String video, final ADNoticeInterface back) {
		HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", PLANE.me);
        map.put("container", PLANE.me);
        map.put("rect", new float[]{0,0,0,0});
        
        map.put("gdt", gdt);
        map.put("video", video);

		System.out.println("FeePay.sendGuangGao() TYPE_VIDEO");
		UnityAdCallback unityAdCallback = new UnityAdCallback() {
			
			@Override
			public void failed(String msg) {

				if(back != null) {
					back.sendFail();
				}
			}
			
			@Override
			public void completed() {
			}
			
			@Override
			public void close() {

				if(back != null) {
					back.sendCancel();
				}
			}
			
			@Override
			public void click() {
				if(back != null) {

					back.sendSuccess();
				}
			}
		};
		PLANE.me.unity.showAd(TYPE_VIDEO, map, unityAdCallback);

	}
	
	@Override
    public boolean isAD() {
        // True only when ad360 parses to exactly 1; a missing key gives false, a non-numeric one
        // throws NumberFormatException.
        int isAD = PLANE.me.unity.getConfig("ad360") != null? Integer.parseInt(PLANE.me.unity.getConfig("ad360")):0;
        boolean isADBoolean = (isAD == 1);
        return isADBoolean;
    }
	//=================================oppo
			 final static int  TYPE_BOTTALSCREEN=0;		//在屏幕的底部插入广告  play
			 /**
			  * Ad type codes passed to showAd and dismissAd; the bottom-screen code 0 is the one
			  * the banner methods use.
			  */
			 final static int   TYPE_INTERSTITIAL=1;		//全屏广告  //replay || cutScene
			 final static int  TYPE_VIDEO=2;			//视频  
			 
			 @Override
			public void setGDT(int gdt) {
				 this.gdt=gdt;
			}
		
	@Override
	public void showBanner(final int type){
        
            System.err.println("oppo  showBanner---");
        
        // Refreshes ADInfo.kbz1 from config on each call, keeping the old value when the key is
        // absent.
        if(PLANE.me.unity.getConfig("kbz1") != null) {
            ADInfo.kbz1 = Integer.valueOf(PLANE.me.unity.getConfig("kbz1"));
        }  
        
        // Banner events are ignored; all four callbacks are empty.
        final UnityAdCallback unityAdCallback = new UnityAdCallback() {
            
            @Override
            public void failed(String msg) {
            }
            
            @Override
            public void completed() {
            }
            
            @Override
            public void close() {
            }
            
            @Override
            public void click() {
            }
        };
        
        
        
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", PLANE.me);
        map.put("container", PLANE.blank);
        // Unlike the other ad requests, gdt here is the caller's type argument rather than the gdt
        // field, the container is PLANE.blank, and no rect or video key is sent.
        map.put("gdt", type);
        
        PLANE.me.unity.showAd(TYPE_BOTTALSCREEN, map, unityAdCallback);
	}

	@Override
	public void clearBanner() {
		System.err.println("clearBanner-----------");
		// Dismisses by the same bottom-screen type that showBanner uses.
		PLANE.me.unity.dismissAd(TYPE_BOTTALSCREEN);
	}
	
	@Override
	public boolean isPopAd() {
		// Both must hold: ad360 equal to 1 and config value equal to 2.
		return isAD() && getValue() == 2;
	};
	
	@Override
	public boolean isNosdk() {
		return PLANE.me.unity.getName().equals("nosdk");
	}
	
	@Override
	public void showToast(String text, int duration) {
		Toast.makeText(me, text, duration).show();
	}
	
	@Override
	public boolean isInGame() {
		// With the constant on the left, a missing key gives false instead of throwing; only the
		// exact string "1" counts as true, and isBestirAd below works the same way.
		return "1".equals(PLANE.me.unity.getConfig("inGame"));
	}
	
	@Override
	public boolean isBestirAd() {
		return "1".equals(PLANE.me.unity.getConfig("bestirAd"));
	}
	@Override
	public void openyinsi() {
    	System.err.println("openYinsi");
        // Starting the activity is posted to the UI thread; the target is chosen by a class-name
        // string and receives the isView extra set to true.
        PLANE.me.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
				intent.setClassName(PLANE.me, "com.leyou.channel.sdk.YhxyActivity");
				intent.putExtra("isView", true);
				PLANE.me.startActivity(intent);
            }

        });
		
	}

}
