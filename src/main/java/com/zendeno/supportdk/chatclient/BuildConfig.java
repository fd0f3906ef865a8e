package com.zendeno.supportdk.chatclient;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APP_VERSION_NAME = "8.47.3";

  public static final Long APP_VERSION_CODE = 70000281L;

  public static final String LIBRARY_PACKAGE_NAME = "com.zendeno.supportdk.chatclient";

  public static final String BUILD_TYPE = "release";

  public static final String COMMIT_HASH = "2dd05578db";
}
