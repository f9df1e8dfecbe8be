package com.example;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.oromolex.aitranslator";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0";

  public static final Boolean IS_TEST_ADS_BUILD = true;

  public static final String ADMOB_ANCHORED_ADAPTIVE_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";

  public static final String ADMOB_APP_OPEN_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

  public static final String ADMOB_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

  public static final String ADMOB_INLINE_ADAPTIVE_BANNER_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";

  public static final String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

  public static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

  public static final String ADMOB_NATIVE_VIDEO_UNIT_ID = "ca-app-pub-3940256099942544/1044960115";

  public static final String ADMOB_REWARDED_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/5354046379";

  public static final String ADMOB_REWARDED_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
}
