package com.meltavex.by.res;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltavex.by.res";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_C172";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
