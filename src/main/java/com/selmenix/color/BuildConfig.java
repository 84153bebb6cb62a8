package com.selmenix.color;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selmenix.color.flashlight";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.4.8";
  public static final int VERSION_CODE = 49;
}
