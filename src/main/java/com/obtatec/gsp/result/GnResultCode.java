package com.obtatec.gsp.result;

import android.content.Context;

import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.util.GnCommonUtil;

/**
 * Result codes of the platform's tasks and their descriptions.
 */
public class GnResultCode {
    public static final int COM_PLATFORM_SUCCESS = 0;
    public static final int UNKNOWN_ERROR = 1;
    public static final int SAVE_FILE_FAILED = 2;
    public static final int DOWNLOAD_APP_FAILED = 3;
    public static final int CANCEL = 4;
    public static final int NOT_CONNECTION = 5;

    /**
     * Indexed by code, so the order must match the constants above, 0 to 5.
     */
    private static final String[] RESULTS = {"成功", "未知错误", "保存文件失败", "应用下载失败", "用户取消", "网络未连接"};

    public static String getResult(int resultCode) {
        // Codes outside 0..5 give an empty description instead of an exception.
        return resultCode >= 0 && resultCode < RESULTS.length ? RESULTS[resultCode] : "";
    }

    /** Records a failure on the outcome: its code and a description with the exception's message. */
    public static void addResult(Context context, GnBaseAd result, int resultCode, Exception e) {
        GnCommonUtil.printStackTrace(e);
        result.resultCode = resultCode;
        // e must not be null. Example: code 3 with message "timeout" gives "应用下载失败:timeout", and a
        // null message gives "应用下载失败:null".
        result.resultDesc = getResult(resultCode) + ":" + e.getMessage();
    }
}
