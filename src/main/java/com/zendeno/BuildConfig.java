package com.zendeno;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "se.zendeno.private";

  public static final String BUILD_TYPE = "release";

  public static final String DEFAULT_ENVIRONMENT = "prod";

  public static final String APP_VERSION_NAME = "8.53.2";

  public static final Long APP_VERSION_CODE = 70000296L;

  public static final int VERSION_CODE = 70000296;

  public static final String VERSION_NAME = "8.53.2";

  public static final String COMMIT_HASH = "92e7832b10";
}
