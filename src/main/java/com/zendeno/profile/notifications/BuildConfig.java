package com.zendeno.profile.notifications;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zendeno.profile.notifications";
  public static final String BUILD_TYPE = "release";
  public static final String COMMIT_HASH = "92e7832b10";
  public static final Long APP_VERSION_CODE = 70000296L;
  public static final String APP_VERSION_NAME = "8.53.2";
  public static final String PRODUCT_NAME = "ZendeNo";
}
