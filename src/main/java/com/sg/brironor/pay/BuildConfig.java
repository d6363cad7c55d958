package com.sg.brironor.pay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String OPAY_GAMEID = "YOUR_OPAY_GAMEID";
  public static final String OPAY_VERSION = "1010";
  public static final String opay = "10011183,10011184,10011179,10011180,10011181,10011182,0,0,0,0,0,0,10011188,10011189,10011189,10011189,0,10011187,10011185,0,0,0,0,0,10011186,0,0,10011187,10011188,10011189,0,0";
  public static final String FLAVOR = "xiaomi";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.sg.brironor.pay";
}
