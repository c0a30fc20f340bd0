package com.meltavex.by;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "fish.meltavex.baidu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "S100_C172";
    public static final int VERSION_CODE = 3003000;
    public static final String VERSION_NAME = "3.03.0.0";
    public static final String FLAVOR_Skin = "S100";
    public static final String FLAVOR_Channel = "_C172";
}
