package com.sq.sdk.cloudgame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sq.sdk.cloudgame";
  @Deprecated
  public static final String APPLICATION_ID = "com.sq.sdk.cloudgame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "g39_stream";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "1.0.8";
  public static final String CHANNEL = "39gameapp";
  public static final String PID_SQC = "13300000121";
  public static final String MEMID_SQC = "187";
  public static final String PID_YYX = "13200000256";
  public static final String MEMID_YYX = "592";
  public static final String PID_NEWTEST = "";
  public static final String MEMID_NEWTEST = "";
  public static final String SERVICE_TYPE = "boxstream";
}
