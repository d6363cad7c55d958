package com.sg.brironor.miad;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
  public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
  public static final String RWDVd_POS_ID = "YOUR_RWDVD_POS_ID";
  public static final String MAIN_ACTIVITY = "com.selrelio.PLANE";
  public static final String orientation = "portrait";
  public static final String AD_NAME = "mi";
  public static final String CHANNEL_NAME = "xiaomi";
  public static final String FLAVOR = "xiaomi";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.sg.brironor.miad";
}
