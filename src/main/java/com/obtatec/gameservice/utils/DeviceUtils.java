/*
 * Gathers device, network, screen, storage and package facts through the application context held
 * by GameServiceManager, and turns them into request parameters, signed values and UI helpers for
 * the game-service SDK. Much of the state is static and lives for the whole process: the device id
 * and its encrypted hash are computed lazily and cached, a test-mode flag and a brand/ROM flag are
 * set once at class load, and lastClickTime is shared by the activity-start helpers. Statistics
 * flow from the device-info getters into buildStatParams and then into appendCommonParams. Signing
 * flows from computeSignPart, buildSignInput and md5Key16 into AesUtils. Many methods read
 * GameServiceManager's context, so it must be set before they are called.
 */
package com.obtatec.gameservice.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.account2.SdkConfig;
import com.obtatec.gameservice.bitmap.BitmapCache;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gsp.provider.FileProvider;
import com.obtatec.permission.PermissionManager;
import com.obtatec.webviewagent.core.GioneeWebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DeviceUtils {

    /**
     * Evaluated once, during class initialisation: it is true only if the marker file exists in
     * the game-service directory on mounted external storage. Creating the file later has no
     * effect until the process restarts.
     */
    private static final boolean testMode = isFileInCache("gamesdk1234567890test");
    /**
     * Epoch milliseconds of the last start accepted by isRapidClick. Both start helpers share it.
     * It begins at 0, so the first call is never treated as rapid.
     */
    private static long lastClickTime;

    /**
     * Returns the flag computed in the static block; the brand is not read again.
     */
    public static boolean isGionee() {
        return isGionee;
    }

    private static boolean isGionee = false;

    private static String frameworkPath = "/system/framework";

    private static boolean hasAmigoRom = false;

    static {
        // The brand is trimmed and compared ignoring case, so surrounding spaces or a different
        // letter case still match.
        if (DeviceInfoUtils.getBrand().trim().equalsIgnoreCase("GiONEE")) {
            isGionee = true;
        } else {
            isGionee = false;
        }
        // Scans the file names in the framework directory once; any name containing the substring
        // sets hasAmigoRom. list() returns null when the directory can't be read, which leaves the
        // flag false.
        File f = new File(frameworkPath);
        boolean hasSpecialRom = false;
        if (f.exists()) {
            String[] s = f.list();
            if (s != null) {
                for (String p : s) {
                    if (p.contains("amigo")) {
                        hasSpecialRom = true;
                        break;
                    }
                }
            }
        }
        hasAmigoRom = hasSpecialRom;
    }

    /**
     * Case-sensitive exact match against this app's package name; a null argument gives false.
     */
    public static boolean isCurrentPackage(String packageName) {
        return getAppPackageName().equals(packageName);
    }

    /**
     * Reads targetSdkVersion from the manifest of the app hosting the SDK, not the device's API
     * level.
     */
    public static int getTargetSdk() {
        return GameServiceManager.getInstance().getContext().getApplicationInfo().targetSdkVersion;
    }

    /**
     * The name must be non-null, and an empty name gives false. When external storage is not
     * mounted, the answer is false without touching the file system.
     */
    public static boolean isFileInCache(String file) {
        if (file.isEmpty()) {
            return false;
        }

        boolean result = false;
        if (ExternalStorageUtils.isExternalStorageMounted()) {
            String serviceDir = ExternalStorageUtils.getGameServiceDir();
            String path = serviceDir + File.separator + file;
            result = new File(path).exists();
        }
        return result;
    }

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(GameServiceManager.getInstance().getContext());
    }

    /**
     * Any exception while reaching the connectivity service is logged and reported as null, so
     * callers can't tell "no network" from a lookup failure.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) GameServiceManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger.e("Utils", Logger.getCallerInfo(), e);
        }
        return info;
    }

    /**
     * True whenever an active network record exists; its connected state is not checked.
     */
    public static boolean isNetworkConnected() {
        return getActiveNetworkInfo() != null;
    }

    /**
     * Returns -1 when there is no active network; otherwise returns a ConnectivityManager TYPE_*
     * value.
     */
    public static int getNetworkType() {
        NetworkInfo info = DeviceUtils.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static boolean isWifi(int networkType) {
        return networkType == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Chains getNetworkType into isNetworkTypeAllowed, so the -1 for no network falls into the
     * default branch and gives false.
     */
    public static boolean isDownloadNetworkOk() {
        return isNetworkTypeAllowed(getNetworkType());
    }

    /**
     * Accepts 0 and 2–5, which are ConnectivityManager.TYPE_MOBILE and its MMS, SUPL, DUN and
     * HIPRI variants. Every other value, including -1, is rejected.
     */
    public static boolean isNetworkTypeAllowed(int networkType) {
        switch (networkType) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * null means the id has not been read yet. "" means it was read but failed isValidId. Either
     * way the value stays cached for the life of the process.
     */
    private static String cachedDeviceId = null;

    /**
     * Joins eight fields with "_" in a fixed order: model, channel, ROM version, Android version,
     * screen "W*H", the literal "null", other info (or "null" when omitted), and the encrypted
     * device hash. On a 1080×1920 screen the fifth field reads "1080*1920". Field values are not
     * escaped.
     */
    public static String buildStatParams(boolean omitOtherInfo) {
        StringBuffer result = new StringBuffer();
        String otherInfo = omitOtherInfo ? "null" : getOtherInfo();
        result.append(DeviceInfoUtils.getModel()).append("_")
                .append(getDeviceChannel()).append("_")
                .append(DeviceInfoUtils.getRomVersion()).append("_")
                .append(DeviceInfoUtils.getAndroidVersion()).append("_")
                .append(getScreenSize()[0] + "*" + getScreenSize()[1]).append("_")
                .append(getNullText()).append("_")
                .append(otherInfo).append("_")
                .append(DeviceUtils.getDeviceHash());
        return result.toString();
    }

    public static String getDeviceChannel() {
        return ParamsManager.getInstance().getDeviceChannel();
    }

    /**
     * Returns "" when the package is not installed, because NameNotFoundException is swallowed.
     */
    public static String getGameHallVersion() {
        String version = "";
        try {
            version = getPackageInfo("gn.com.android.gamehall").versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Uses flags 0, so only basic fields such as versionName are filled. A missing package throws
     * NameNotFoundException to the caller.
     */
    public static PackageInfo getPackageInfo(String pkg) throws PackageManager.NameNotFoundException {
        return GameServiceManager.getInstance().getContext().getPackageManager().getPackageInfo(pkg, 0);
    }

    public static String getAppPackageName() {
        return GameServiceManager.getInstance().getContext().getPackageName();
    }

    /**
     * Widths pass through unchanged. Heights from 700 to 800 inclusive are reported as 800, and
     * heights from 1180 to 1280 as 1280. For example, 720 becomes 800, 1184 becomes 1280, and 1920
     * stays 1920.
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = getAppResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (height >= 700 && height <= 800) {
            height = 800;
        }
        if (height >= 1180 && height <= 1280) {
            height = 1280;
        }
        return new int[]{
                width, height
        };
    }

    /**
     * Fixed placeholder used for an empty slot in the stat string; isNotNullString treats this
     * same text as empty.
     */
    public static String getNullText() {
        return "null";
    }

    private static String getOtherInfo() {
        return OtherInfoManager.getInstance().getOtherInfo();
    }

    /**
     * Encrypted lazily with the AesUtils default key. The hash is computed again on every call
     * while the stored result is still empty.
     */
    public static String getDeviceHash() {
        if (TextUtils.isEmpty(cachedHash)) {
            cachedHash = AesUtils.encryptWithDefaultKey(getDeviceId());
        }
        return cachedHash;
    }

    private static String cachedHash;

    /**
     * When CodecUtils throws, "" is returned without being cached, so the next call tries again.
     * Once a value is stored, later calls return it without any lookup.
     */
    public static String getDeviceId() {
        if (cachedDeviceId == null) {
            try {
                String id = CodecUtils.getDeviceId(GameServiceManager.getInstance().getContext());
                cachedDeviceId = isValidId(id) ? id : "";
            } catch (Exception e) {
                return "";
            }
        }
        return cachedDeviceId;
    }

    /**
     * Rejects null and strings made only of zeros, such as "000000000000000". An empty string does
     * not match "0+" and so passes.
     */
    private static boolean isValidId(String id) {
        return id != null && !id.matches("0+");
    }

    /**
     * Rejects null, "" and the text "null" in any letter case.
     */
    public static boolean isNotNullString(String str) {
        return !TextUtils.isEmpty(str) && !str.equalsIgnoreCase("null");
    }

    /**
     * The animation spins one full turn per 1000 ms around the view centre, repeats forever at
     * constant speed, and is attached with setAnimation.
     */
    public static ImageView createLoadingView(Context activity) {
        ImageView loadingView = new ImageView(activity);
        loadingView.setBackgroundDrawable(getDrawableRes(ResourceIds.DrawableIds.activationCodeReceiveProgress));
        RotateAnimation ro = new RotateAnimation(0f,
                360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ro.setDuration(1000);
        ro.setRepeatCount(RotateAnimation.INFINITE);
        ro.setInterpolator(new LinearInterpolator());
        loadingView.setAnimation(ro);
        return loadingView;
    }

    public static String appendCommonParams(String url, boolean omitOther) {
        Map<String, String> commonParamsMap = new HashMap<String, String>();
        commonParamsMap.put("sp", buildStatParams(omitOther));
        commonParamsMap.put("client_pkg", DeviceUtils.getAppPackageName());
        commonParamsMap.put("brand", DeviceInfoUtils.getBrand());
        StringBuffer strBuffer = new StringBuffer(url);
        if (!url.contains("?")) {
            strBuffer = strBuffer.append("?");
        }
        Set<Map.Entry<String, String>> set = commonParamsMap.entrySet();
        for (Map.Entry<String, String> item : set) {
            strBuffer = strBuffer.append("&").append(item.getKey())
                    .append("=").append(item.getValue());
        }
        return strBuffer.toString();
    }

    /**
     * Checks the shape of an 18-character number. It needs: six digits not starting with 0, a
     * four-digit year not starting with 0, a two-digit month, a two-digit day, three digits, and a
     * final digit or X/x. No checksum is computed. An empty string gives false, and null throws.
     */
    public static boolean isValidIdCard(String id) {
        return id.isEmpty() ? false : id
                .matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");
    }

    /**
     * Accepts 2 to 16 characters. Each one must be a CJK unified ideograph from U+4E00–U+9FA5, a
     * "/" or a middle dot "·".
     */
    public static boolean isValidChineseName(String name) {
        return name.isEmpty() ? false : name.matches("[\u4e00-\u9fa5/·]{2,16}");
    }

    /**
     * Produces lowercase hex with two characters per digest byte, 32 in total. Bytes below 0x10
     * get a leading zero, so 0x0A is written as "0a". Any exception is logged and gives "".
     */
    public static String md5(String s) {
        try {
            // 使用MD5创建MessageDigest对象
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();
            // Create Hex String

            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (byte b : messageDigest) {
                if ((b & 0xFF) < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b & 0xFF));
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.e("Utils", "Unable to compute MD5", e);
            return "";
        }
    }

    public static boolean isNotHttpUrl(String url) {
        return !isHttpUrl(url);
    }

    /**
     * A case-sensitive prefix test on "http"; null gives false.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * Returns the raw service object; callers cast it to the manager type they asked for.
     */
    public static Object getAppSystemService(String service) {
        return GameServiceManager.getInstance().getContext().getSystemService(service);
    }

    /**
     * Reads the LOLLIPOP constant by reflection and falls back to 21. Failures increment the
     * shared errorCount, and only every 100th failure is logged.
     */
    public static boolean isLollipopOrLater() {
        int version = 21;
        try {
            Field f = Build.VERSION_CODES.class.getField("LOLLIPOP");
            if (f != null) {
                Object value = f.get(null);
                version = value != null ? (Integer) value : 21;
            }
        } catch (Exception e) {
            errorCount++;
            if (errorCount % 100 == 0) {
                Logger.e("Utils", Logger.getCallerInfo(), e);
            }
        }
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Shared by both reflective version checks to limit log output to one line per 100 failures.
     */
    private static long errorCount = 0;

    public static boolean isKitKatOrLater() {
        int version = 19;
        try {
            Field f = Build.VERSION_CODES.class.getField("KITKAT");
            if (f != null) {
                Object value = f.get(null);
                version = value != null ? (Integer) value : 19;
            }
        } catch (Exception e) {
            errorCount++;
            if (errorCount % 100 == 0) {
                Logger.e("Utils", Logger.getCallerInfo(), e);
            }
        }
        return Build.VERSION.SDK_INT >= version;
    }

    /****
     * 是否是主进程
     *
     * @return
     */
    public static boolean isMainProcess() {
        // The main process is the one whose name equals the package name, so a secondary process
        // named "pkg:remote" gives false. If this pid is missing from the list, processName stays
        // "" and the result is false. A null list is treated as the main process.
        int myPid = android.os.Process.myPid();
        ActivityManager am = ((ActivityManager) getAppSystemService(Context.ACTIVITY_SERVICE));
        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo rapi : list) {
                if (rapi.pid == myPid) {
                    processName = rapi.processName;
                    break;
                }
            }
        } else {
            Logger.d("Utils", "isMainProcess api wrong");
            return true;
        }
        return getAppPackageName().equals(processName);
    }

    /**
     * "gamehall" is only the clip's user-visible label; the copied content is text.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager cl = (ClipboardManager) GameServiceManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("gamehall", text);
        cl.setPrimaryClip(clip);
    }

    public static void hideKeyboard(View v) {
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
        InputMethodManager imm = (InputMethodManager) GameServiceManager.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean hasPermission(String permission) {
        // Outside an incoming Binder call, the calling pid and uid are this process's own, so this
        // checks the app's own grant. Any exception counts as denied.
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        int res = PackageManager.PERMISSION_DENIED;
        try {
            res = GameServiceManager.getInstance().getContext().checkPermission(permission, pid, uid);
        } catch (Exception e) {
            res = PackageManager.PERMISSION_DENIED;
        }
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNumeric(String str) {
        // Requires one or more ASCII digits and nothing else, so "", "-1" and "1.5" all give
        // false.
        return Pattern.matches("[0-9]+", str);
    }

    /** Keeps the avatar just loaded as the current account's, for getAvatarBitmap. */
    public static void updateAvatar(Bitmap bitmap) {
        BitmapCache.put(AccountManager.getToken(), bitmap);
    }

    /**
     * Skips null and already-recycled bitmaps, so it can be called more than once on the same
     * bitmap.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static boolean isSdkReady() {
        // The SDK counts as ready exactly when AccountManager reports a login.
        return AccountManager.isLoggedIn();
    }

    public static void refreshSdk() {
        // Clears both login flags, which makes isSdkReady false until the next login.
        AccountManager.setLoginStatus(false, false);
    }

    public static Resources getAppResources() {
        return GameServiceManager.getInstance().getContext().getResources();
    }

    public static String getStringRes(int id) {
        return DeviceUtils.getAppResources().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return DeviceUtils.getAppResources().getString(id, args);
    }

    public static int getColorRes(int id) {
        return DeviceUtils.getAppResources().getColor(id);
    }

    public static int getDimenPixelSize(int id) {
        return DeviceUtils.getAppResources().getDimensionPixelSize(id);
    }

    /****
     * 4小时内的随机毫秒数
     */
    public static long randomDelay() {
        // 14,400,000 ms equals 4 × 60 × 60 × 1000.
        return randomLong(14400000L, 0L);
    }

    /**
     * The arguments are (max, min). Because Math.random() is below 1, the result lies in [min,
     * max), so randomDelay yields 0 to 14,399,999.
     */
    private static long randomLong(long rangemax, long rangemin) {
        return (long) (Math.random() * (rangemax - rangemin)) + rangemin;
    }

    /**
     * Returns the literal "null" if UTF-8 is unsupported.
     */
    public static String urlEncode(String value) {
        String encoded = "null";
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    /****
     * 返回近似2位小数的浮点数字符串，以M为单位
     */
    public static String formatMegabytes(long byteCount) {
        // Uses a 1,048,576-byte megabyte and DecimalFormat's default half-even rounding: 1,572,864
        // bytes gives 1.5, which prints as "1.50M".
        DecimalFormat df = new DecimalFormat("0.00");
        float fileSize = (float) byteCount / BYTE_MEGABYTE;
        return df.format(fileSize) + "M";
    }

    private static final int BYTE_MEGABYTE = 1024 * 1024;

    /**
     * Runs "pm install -r" as a child process, where -r replaces an installed copy. It reads the
     * whole standard output and reports success only if that output contains "Success". The method
     * is synchronized, so one install runs at a time. An IOException leaves the result as "" and
     * gives false, and the process is destroyed in every case.
     */
    public static synchronized boolean installApkSilently(String filePath) {
        String[] args = {"pm", "install", "-r", filePath};
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        InputStream inIs = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int read = -1;
            process = processBuilder.start();
            // The leading byte written here does not change the contains("Success") check.
            baos.write('/');
            inIs = process.getInputStream();
            while ((read = inIs.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            result = new String(data, "UTF-8");
            baos.close();
        } catch (IOException e) {
        } finally {
            try {
                if (inIs != null)
                    inIs.close();
            } catch (IOException e) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result.contains("Success");
    }

    /**
     * Truncates toward zero, so total 250 with size 1000 gives "25%" and 999/1000 gives "99%".
     * When total reaches or passes size the answer is capped at "99%". When total is 0 or size is
     * 0 or less, it returns "0%".
     */
    public static String formatPercentage(long total, long size) {
        if (total == 0 || size <= 0) {
            return "0%";
        } else {
            if (total < size) {
                return (int) ((float) total / size * 100) + "%";
            } else {
                return "99%";
            }
        }
    }

    public static boolean isPackageInstalled(String pack) {
        boolean existed = true;
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled with their data
            // kept, and those report as installed.
            GameServiceManager.getInstance().getContext().getPackageManager().getApplicationInfo(pack,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            existed = false;
        }
        return existed;
    }

    public static String nullToEmpty(String url) {
        return url == null ? "" : url;
    }

    public static boolean isListAtPosition(ListView listView, int position) {
        // True only when the first adapter item is visible and the top child's top edge is exactly
        // at `position` pixels. Passing 0 therefore means the list is scrolled fully to the top.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0) != null
                && listView.getChildAt(0).getTop() == position;
    }

    public static boolean isValidXmlChar(char c) {
        // Accepts 0x0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves
        // (0xD800–0xDFFF), 0xFFFE and 0xFFFF fail.
        return (c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isNotEmptyMap(Map<String, Object> data) {
        // null and empty maps both give false.
        return !(data == null || data.size() == 0);
    }

    public static void setVisible(View view, boolean visible) {
        // A null view is ignored. Hiding uses GONE, so the view also gives up its layout space.
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static int getOverlayWindowType() {
        // targetSdk >= 26 且系统 >= 26
        if (getTargetSdk() >= 26 && isOreoOrLater()) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (PermissionManager.getInstance().checkSelfPermissionGranted(GameServiceManager.getInstance().getContext(), "android.permission.SYSTEM_ALERT_WINDOW")) {
            Log.d("WindowType", "checkSelfPermissionGranted=============");
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (!OverlayPermissionChecker.hasOverlayPermission() && !isNougatOrLater() && isMarshmallowOrLater()) {
            return WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            return WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    public static void launchGame(String gameId, String packageName) {
        try {
            // Starts from the top activity, so no NEW_TASK flag is added. When the package has no
            // launcher, getLaunchIntentForPackage returns null. The next line then throws and the
            // catch shows the cannot-launch toast.
            Context context = GameServiceManager.getInstance().getTopActivity();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // Clears only the package field; the component set by the launch intent still targets
            // the game.
            intent.setPackage(null);
            startActivitySafely(context, intent);
            // Recorded after startActivitySafely returns, even if the rapid-click guard dropped
            // the start.
            EventTracker.getInstance().trackEvent(gameId, "打开游戏", "游戏包名", packageName);
        } catch (Exception e) {
            ToastUtils.show(ResourceIds.StringIds.cannotLaunchGame);
        }
    }

    public static int getStorageCode(long size) {
        // Results are 1 for enough space, 0 for not enough, and -1 when there is no external root
        // or StatFs fails. A 0 is checked once more, and the second answer is returned.
        int space = checkStorage(size);
        if (space == 0) {
            space = checkStorage(size);
        }
        return space;
    }

    private static int checkStorage(long size) {
        int enoughSpace = -1;
        String externalRoot = ExternalStorageUtils.getExternalRootOrNull();
        if (externalRoot != null) {
            try {
                StatFs status = new StatFs(externalRoot);
                // Block size times available blocks, computed in double so large volumes do not
                // overflow int.
                double freeSpace = (double) status.getBlockSize() * status.getAvailableBlocks();
                // Requires free space above a 15 MiB reserve plus the request. For a 100 MiB
                // request that means more than 15,728,640 + 104,857,600 = 120,586,240 bytes. The
                // size is cast to int before it is added.
                enoughSpace = (freeSpace > 15 * 1024 * 1024 + (int) size) ? 1 : 0;
            } catch (Exception ex) {
                Logger.e("Utils", Logger.getCallerInfo() + ex.getMessage());
            }
        }
        return enoughSpace;
    }

    public static String getTotalMemory() {

        // Reads only the first line of /proc/meminfo, which holds the MemTotal entry in kB.
        String meminfoPath = "/proc/meminfo";

        //系统内存信息文件

        String firstLine;

        String[] fields;

        long totalMemory = 0;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(new FileInputStream(meminfoPath), "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader, 8 * 1024);

            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            // A line such as "MemTotal:  3884532 kB" splits on runs of whitespace into
            // ["MemTotal:", "3884532", "kB"].
            fields = firstLine.split("\\s+");

            // Integer division turns kB into MiB: 3884532 / 1024 = 3793.
            totalMemory = Integer.parseInt(fields[1]) / 1024;

        } catch (NullPointerException e) {

            // Every failure path, such as a missing file, an empty read or a bad number, falls
            // back to the string "512".
            totalMemory = 512;

        } catch (FileNotFoundException e) {

            totalMemory = 512;

        } catch (IOException e) {

            totalMemory = 512;
        } catch (Exception e) {
            totalMemory = 512;
        } finally {
            try {
                if (inputStreamReader != null)
                    inputStreamReader.close();
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                Logger.e(e);
            }

        }
        return String.valueOf(totalMemory);

    }

    /**
     * One full turn every 500 ms around the centre, repeating forever. setFillAfter keeps the last
     * rotation applied after the animation ends.
     */
    public static RotateAnimation createRotateAnimation() {
        RotateAnimation refreshAnim = new RotateAnimation(0.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 匀速
        refreshAnim.setInterpolator(new LinearInterpolator());
        refreshAnim.setRepeatCount(RotateAnimation.INFINITE);
        refreshAnim.setFillAfter(true);
        refreshAnim.setDuration(500);
        return refreshAnim;
    }

    public static void setTextViewInt(View view, int picId, int stringId) {
        // `picId` is a view id inside `view`, and it must name a TextView, or the cast or the call
        // throws.
        TextView tv = (TextView) view.findViewById(picId);
        tv.setText(stringId);
    }

    public static void setTextViewString(View view, int picId, String t) {
        TextView tv = (TextView) view.findViewById(picId);
        tv.setText(t);
    }

    public static void setImageRes(View view, int picId, int resourceId) {
        ImageView iv = (ImageView) view.findViewById(picId);
        iv.setImageResource(resourceId);
    }

    public static int getResourceId(String name, String type) {
        // Looks names up in this app's package only. It returns 0 when nothing matches, and that
        // case is logged at debug level.
        int resId = DeviceUtils.getAppResources().getIdentifier(name, type, getAppPackageName());
        if (resId == 0) {
            Logger.d("Utils", "Resource not found ===:" + name + " type:" + type);
        }
        return resId;
    }

    public static int getDimensionPx(int resourceId) {
        // Casts the float dimension, which truncates it; getDimenPixelSize instead rounds and
        // keeps non-zero sizes at least 1 px.
        return (int) GameServiceManager.getInstance().getContext().getResources().getDimension(
                resourceId);
    }

    public static Drawable getDrawableRes(int resId) {
        return DeviceUtils.getAppResources().getDrawable(resId);
    }

    public static Drawable createStateDrawable(Context context, int onDrawable, int offDrawable) {
        // StateListDrawable uses the first entry that matches, so pressed is added before the
        // empty state set that matches everything else.
        StateListDrawable stateLD = new StateListDrawable();
        stateLD.addState(new int[]{android.R.attr.state_pressed}, getDrawableRes(onDrawable));
        stateLD.addState(new int[]{}, getDrawableRes(offDrawable));
        return stateLD;
    }

    public static void installDownloadedApk(String apkName, Activity context) {
        // The file is expected at <game-service dir>/<apkName>.apk. The caller is an Activity, so
        // no NEW_TASK flag is set.
        File file = new File(ExternalStorageUtils.getGameServiceDir() + File.separator + apkName + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Intent installIntent = buildInstallIntent(file, context, intent);
        startActivitySafely(context, installIntent);
    }

    public static void installApk(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because `context` may be a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent installIntent = buildInstallIntent(apkFile, context, intent);
        startActivitySafely(context, installIntent);
    }

    public static Intent buildInstallIntent(File apkFile, Context context, Intent intent) {
        // on Android N (7.0), starting ACTION_VIEW Intents with file:// URIs throws an
        // exception

        if (apkFile == null | context == null | intent == null) {
            return null;
        }
        if (DeviceUtils.getTargetSdk() < 24 || Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            // The authority must match the one declared for FileProvider in the manifest, which
            // isFileProviderConfigured checks. A null URI aborts with null.
            Uri apkUri = FileProvider.getUriForFile(context, getFileProviderAuthority(), apkFile);
            if (null == apkUri) {
                return null;
            }

            // Grants read/write on the URI to this app's own package, and the flags below carry
            // the grant to whichever installer handles the intent.
            context.grantUriPermission(getAppPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    private static String getFileProviderAuthority() {
        // Kept identical to the string compared in isFileProviderConfigured.
        return DeviceUtils.getAppPackageName() + ".fileprovider";
    }

    public static File getPublicFile(String publicDir, String url) {
        // `url` is appended as a relative name under the public directory of the given type.
        Uri path = Uri.fromFile(Environment.getExternalStoragePublicDirectory(publicDir));
        Uri downloadUri = Uri.withAppendedPath(path, url);
        return new File(downloadUri.getPath());
    }

    public static Bitmap decodeBitmapRes(int resId) {
        return BitmapFactory.decodeResource(GameServiceManager.getInstance().getContext().getResources(), resId);
    }

    public static void setBackgroundStates(View v, Drawable normalDrawable,
            Drawable disabledDrawable) {
        // The disabled drawable is used for the pressed state as well.
        Drawable buttonNormal = normalDrawable;
        Drawable buttonDisabled = disabledDrawable;
        Drawable buttonPressed = disabledDrawable;
        StateListDrawable buttonBG = createButtonStates(buttonNormal, buttonDisabled, buttonPressed);
        v.setBackgroundDrawable(buttonBG);
    }

    public static StateListDrawable createButtonStates(Drawable normal, Drawable disabled,
            Drawable pressed) {
        StateListDrawable buttonBG = new StateListDrawable();
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled,
                        android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused,
                        android.R.attr.state_window_focused},
                new int[]{android.R.attr.state_window_focused},
                new int[]{

                },

        };
        // Four of the six state sets are used, added in this order: pressed+enabled,
        // focused+window_focused, enabled, then the empty catch-all. The first matching entry
        // wins, so a plain enabled view gets `normal`, and a disabled view that isn't focused in a
        // focused window falls through to the asset drawable.
        buttonBG.addState(states[0], pressed);
        buttonBG.addState(states[3], disabled);
        buttonBG.addState(states[2], normal);
        buttonBG.addState(states[5],
                loadAssetDrawable("gionee/drawable/download_button_state_disable.jpg"));
        return buttonBG;
    }

    public static Drawable loadAssetDrawable(String name) {
        Drawable drawable = null;
        Context context = GameServiceManager.getInstance().getContext();
        // Every name is resolved under "game/drawable/" in the app's assets.
        String assName = "game/drawable/" + name;
        InputStream imageStream = null;
        try {
            imageStream = context.getAssets()
                    .open(assName);
            // Any exception, such as a missing asset or an undecodable image, leaves the result
            // null; the stream is closed in both cases.
            drawable = BitmapDrawable.createFromResourceStream(context.getResources(), null,
                    imageStream, "", null);
        } catch (Exception e) {
        } finally {
            try {
                if (imageStream != null) {
                    imageStream.close();
                }
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    /**
     * Performs an MD5 on the string
     *
     * @param s the String to process
     * @return the digest as a string of 32 hex characters
     */
    public static final String md5Hex(final String s) {
        // Uppercase table, unlike md5, which prints lowercase. This method also encodes with the
        // platform default charset instead of UTF-8, and returns "" for null.
        final char[] HEXADECIMAL = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            if (s == null) {
                return "";
            }
            final byte[] bytes = s.getBytes(Charset.defaultCharset());
            final MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            final byte[] digest = md.digest();
            final int length = digest.length;
            final char[] out = new char[length << 1];
            // two characters form the hex value.
            for (int i = 0, j = 0; i < length; i++) {
                // Masking before the shift keeps the sign bit out. Byte -89 (0xA7) gives 0xA0 >>>
                // 4 = 10, written as 'A', and the next line's low nibble gives '7'.
                out[j++] = HEXADECIMAL[(0xF0 & digest[i]) >>> 4];
                out[j++] = HEXADECIMAL[0x0F & digest[i]];
            }
            return new String(out);
        } catch (Exception e) {
            Logger.e("Utils", Logger.getCallerInfo(), e);
            return "";
        }
    }

    /****
     * 是否余额(外部存储)足够不小于约定容量(MB)
     *
     * @return 1足够，0余额不足，-1读卡失败
     */
    public static int getSizeCode(String divideFloat) {
        // The float is cast to long before scaling, so the fraction is dropped: "12.5MB" gives 12
        // MiB, which is 12,582,912 bytes. An unparsable string gives 0, so only the 15 MiB reserve
        // is checked.
        long size = (long) DeviceUtils.parseSizeMb(divideFloat) * 1024 * 1024;
        return DeviceUtils.getStorageCode(size);
    }

    // getStorageCode 返回 0 表示空间不足
    public static boolean isSpaceLow() {
        // With the 5 MiB boundary plus checkStorage's 15 MiB reserve, space is low when 20 MiB
        // (20,971,520 bytes) or less is free. A -1 result (no storage) is not counted as low.
        return getStorageCode(BOUNDARY_SIZE) == 0;
    }

    private static float parseSizeMb(String size) {
        float mb = 0;
        // Unit letters are removed first; if what remains is not a number, 0 is returned.
        String sizeNumber = stripUnit(size);
        try {
            mb = Float.parseFloat(sizeNumber);
        } catch (NumberFormatException e) {
        }
        return mb;
    }

    /**
     * 5,242,880 bytes.
     */
    private static final long BOUNDARY_SIZE = 5 * 1024 * 1024;

    //去除"M","*MB"之类的单位字符
    public static String stripUnit(String size) {
        // The character class matches any single 'M', '*' or 'B', and the string is cut before the
        // first match. So "12.5MB" becomes "12.5", "300*MB" becomes "300", and "42" is returned
        // unchanged.
        Pattern p = Pattern.compile("[M*B*]");
        Matcher m = p.matcher(size);
        if (m.find()) {
            return size.substring(0, m.start());
        }
        return size;
    }

    public static Rect getWindowRect() {
        Rect rect = new Rect();
        WindowManager wm = (WindowManager) GameServiceManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        // Fills only the size of the default display's app area; left and top are 0.
        wm.getDefaultDisplay().getRectSize(rect);
        return rect;
    }

    @TargetApi(17)
    public static Point getRealScreenSize() {
        Point size = new Point();
        WindowManager wm = (WindowManager) GameServiceManager.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes system bar areas and needs API 17 or above.
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static String computeSignature() {
        // Starts from the app key and writes each app-id character c at index i into the key at
        // position (c + i) % keyLength, then hashes the result with md5. For key "abcd" and id
        // "AB": 'A' (65) goes to 65 % 4 = 1, giving "aAcd", then 'B' (66+1) goes to 67 % 4 = 3,
        // giving "aAcB". The key must be non-empty, or the modulo throws ArithmeticException.
        String key = SdkConfig.getInstance().getAppKey();
        String value = SdkConfig.getInstance().getAppId();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            int tIndex = (c + i) % key.length();
            key = key.substring(0, tIndex) + c + key.substring(tIndex + 1);
        }
        return md5(key);
    }

    public static String buildSignedUrl(String path) {
        // Passes three values to AesUtils.encrypt: a 16-hex-character hash built from the path,
        // the "channel_deviceId_appId" string, and 16 hex characters derived from the app key.
        return AesUtils.encrypt(computeSignPart(path), buildSignInput(), md5Key16());
    }

    private static String computeSignPart(String path) {
        // The MD5 covers the upper-cased last path segment, the device id and the app id,
        // concatenated with no separators. Only the first 16 of the 32 hex characters are kept.
        String md5 = md5(normalizePath(path) + getDeviceId()
                + SdkConfig.getInstance().getAppId());
        return md5.substring(0, Math.min(16, md5.length()));
    }

    private static String buildSignInput() {
        return getDeviceChannel() + "_" + getDeviceId() + "_"
                + SdkConfig.getInstance().getAppId();
    }

    private static String md5Key16() {
        // Keeps the first 16 characters of the app key's lowercase MD5.
        String md5Origin = md5(SdkConfig.getInstance().getAppKey());
        return md5Origin.substring(0, Math.min(16, md5Origin.length()));
    }

    private static String normalizePath(String path) {
        // Strips a query starting at "?" or any trailing slashes at the end, so "/a/b/" becomes
        // "/a/b" and then "B".
        String normalizedPath = path.replaceAll("/*(\\?+.*)?$", "");
        // /order_assistant/query_history?x=y -> QUERY_HISTORY
        return normalizedPath.substring(normalizedPath.lastIndexOf("/") + 1).toUpperCase(
                Locale.US);
    }

    public static boolean hasGoldRechargeActivity(Context context) {
        // Builds an implicit intent with this action string. The method is true when any installed
        // activity resolves it.
        Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Does nothing when the context is null or the call comes within 700 ms of the last
        // accepted start. An intent that resolves to no activity is logged and not started, so no
        // ActivityNotFoundException is thrown.
        if (context == null || isRapidClick()) {
            return;
        }
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        if (cn == null) {
            Logger.i("Utils", "resolveActivity null return");
        } else {
            context.startActivity(intent);
        }
    }

    public static void startActivityForResultSafely(Activity context, Intent intent,
            int requestCode) {
        // Applies the same null and rapid-click guard, but does not resolve the intent before
        // starting it.
        if (context == null || isRapidClick()) {
            return;
        }
        context.startActivityForResult(intent, requestCode);
    }

    private static boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        // Math.abs keeps the gap positive if the wall clock moves backwards.
        long elapsedTime = Math.abs(currentClickTime - lastClickTime);
        boolean isRapid = elapsedTime < 700;
        // Only accepted calls move the timestamp. Taps every 500 ms therefore go accepted at 0,
        // rejected at 500, and accepted at 1000.
        if (!isRapid) {
            lastClickTime = currentClickTime;
        }
        return isRapid;
    }

    public static boolean isFileProviderConfigured(Context cxt) {
        boolean validated = false;
        // Looks up this package's FileProvider component. If the manifest lacks it,
        // getProviderInfo throws, the exception is logged and the result is false.
        ComponentName provider = new ComponentName(cxt.getPackageName(), FileProvider.class.getName());
        int flags = PackageManager.GET_PROVIDERS;
        try {
            PackageManager packageManager = cxt.getApplicationContext().getPackageManager();
            String authority = packageManager.getProviderInfo(provider, flags).authority;
            String target = cxt.getPackageName() + ".fileprovider";
            // The authority must be exactly "<package>.fileprovider" to pass.
            if (!TextUtils.equals(target, authority)) {
                Logger.w("Utils", "fileprovider authority must like this: your_package_name.fileprovider");
            } else {
                validated = true;
            }
        } catch (Exception e) {
            Logger.e("Utils", Logger.getCallerInfo(), e);
        }
        return validated;
    }

    public static boolean isApplicationClassMatched(Context cxt) {
        boolean matched = false;
        // When the manifest declares no Application subclass, the expected class is
        // android.app.Application. Passing an Activity or a wrapper context instead of the
        // Application object gives false.
        String appClassDeclare = cxt.getApplicationInfo().className;
        try {
            Class<?> declareClz = Class.forName(TextUtils.isEmpty(appClassDeclare) ? "android.app.Application" : appClassDeclare);
            if (!cxt.getClass().getName().equals(declareClz.getName())) {
                Logger.w("Utils", "params context, and context declare in manifest is not same");
            } else {
                matched = true;
            }
        } catch (Exception e) {
            Logger.e("Utils", Logger.getCallerInfo(), e);
        }
        return matched;
    }

    public static void requestGameInfo(final String appId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        // The POST and parsing run on a ThreadUtils worker, so the caller returns before any toast
        // is shown or any value is saved.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpUtils.postRequest("http://game-api.example/api/Sdk_Gift/getGameInfoByAppId", params);
                if (HttpUtils.isGameHallResponse(response)) {
                    try {
                        JSONObject filteredObject = new JSONObject(response);
                        // The "data" field is read as a string and parsed again as its own JSON
                        // object.
                        JSONObject dataObject = new JSONObject(filteredObject.getString("data"));
                        String pakg = dataObject.optString("package", "");
                        // A missing "package" reads as "", which never equals a real package name
                        // and so shows the error toast.
                        if (!pakg.equals(DeviceUtils.getAppPackageName())) {
                            ToastUtils.show("ApiKey error, please recheck");
                        } else {
                            // The whole raw response is stored, prefixed with the save time.
                            saveTimestampedValue("https://api.example/api/Sdk_Gift/getGameInfoByAppId", response);
                        }
                    } catch (Exception e) {
                        Logger.e("Utils", Logger.getCallerInfo(), e);
                    }
                }
            }
        });
    }

    private static void saveTimestampedValue(String key, String value) {
        // Stored as "<millis>@<value>", for example "123@abc".
        PreferenceStore.putString(key, System.currentTimeMillis() + "@" + value);
    }

    public static long parseTimestamp(String timestamp) {
        // Takes the digits before the first "@". With no "@", substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return Long.parseLong(timestamp.substring(0, timestamp.indexOf("@")));
    }

    public static String parseTimestampValue(String timestamp) {
        // Takes everything after the first "@", so "123@a@b" gives "a@b". With no "@", indexOf
        // returns -1, the start index becomes 0, and the whole string is returned.
        return timestamp.substring(timestamp.indexOf("@") + "@".length());
    }

    // 下载管理器被禁用(或出错)时返回 true
    public static boolean isDownloadsDisabled(Context context) {
        boolean disabled = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only the default or enabled states clear the flag; any of the three disabled states
            // keeps it true.
            if (packageManager.getApplicationEnabledSetting("com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && packageManager.getApplicationEnabledSetting("com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && packageManager.getApplicationEnabledSetting("com.android.providers.downloads") != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                disabled = false;
            }
        } catch (Exception e) {
            Logger.d("Utils", e.getMessage());
        }
        return disabled;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        // NEW_TASK lets any context start the viewer. Nothing checks for a handler first, so
        // ActivityNotFoundException can reach the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    public static void loadBase64Html(GioneeWebView webView, String data) {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and that exception is
            // not caught here.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // The empty base URL makes relative links in the HTML resolve against nothing.
            webView.loadDataWithBaseURL("", new String(bytes, "UTF-8"), "text/html", "UTF-8",
                    null);
        } catch (UnsupportedEncodingException e) {
            Logger.w("Utils", "webview UnsupportedEncodingException");
        }
    }

    public static void showInitToast(final Activity activity) {
        // Posting to the UI thread lets callers on any thread show the toast; it uses the
        // application context.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity.getApplicationContext(),
                        "please call init first.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getSdkType() {
        try {
            // The answer is "offline" when this class can be loaded and "online" when it can't.
            Class.forName("com.obtatec.game.offlinesdk.floatwindow.GamePlatform");
            return "offline";
        } catch (ClassNotFoundException e) {
            return "online";
        }
    }

}
