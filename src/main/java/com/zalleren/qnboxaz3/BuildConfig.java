package com.zalleren.qnboxaz3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalleren.qnboxaz3";
  public static final String BUILD_TYPE = "custom";
  public static final String FLAVOR = "OfficialReleaseEnv";
  public static final int VERSION_CODE = 1520;
  public static final String VERSION_NAME = "1.5.20";
  // Field from product flavor: Official
  public static final String FLAVOR_channel = "Official";
  // Field from product flavor: ReleaseEnv
  public static final String FLAVOR_env = "ReleaseEnv";
}
