package meltavex.utils.sdk.tools;

import android.content.Context;
import android.provider.Settings;

public class CommonTool {
    /** The device's Android id. */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
