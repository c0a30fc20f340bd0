package com.bridetra.platform.demo.single;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bridetra.platform.demo.single";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_C172";
  public static final int VERSION_CODE = 315;
  public static final String VERSION_NAME = "3.1.5";
}
