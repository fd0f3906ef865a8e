package com.zendeno.flex.network;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  /** Application "version name" as defined by the gradle config */
  public static final String APP_VERSION_NAME = "8.53.2";

  /** Unique application version code as defined by the gradle config */
  public static final Long APP_VERSION_CODE = 70000296L;

  /** Hash of git commit used to build current app version */
  public static final String COMMIT_HASH = "92e7832b10";

  /** Build type for the current app version */
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zendeno.flex.network";
}
