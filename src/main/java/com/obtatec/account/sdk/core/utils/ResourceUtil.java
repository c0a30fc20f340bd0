package com.obtatec.account.sdk.core.utils;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Finds the SDK's resources by name in the host app's package.
 */
public class ResourceUtil {

    public static int getStringId(String name) {
        return getStringId(context(), name);
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getId(String name) {
        return getId(context(), name);
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(String name) {
        return get(context(), name, "layout");
    }

    public static int getColorId(String name) {
        return get(context(), name, "color");
    }

    public static int getStyleId(String name) {
        return get(context(), name, "style");
    }

    public static int getRawId(String name) {
        return get(context(), name, "raw");
    }

    /**
     * The overloads without a context use the SDK application's context.
     */
    private static Context context() {
        return GNAccountSDKApplication.getInstance().getContext();
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier answers 0 when no resource of that name and type exists in the host
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
