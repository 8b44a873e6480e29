package com.welnelor.orderpropane;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.welnelor.chiligas";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chiligas";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.8.0";
}
