package com.solnonor.enterprise;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnonor.enterprise";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "self";
  public static final int VERSION_CODE = 2222;
  public static final String VERSION_NAME = "2.6.0";
}
