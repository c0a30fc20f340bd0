/*
 * Static helpers for an SDK that copies, installs and tracks companion APKs, plus device, file,
 * dialog and notification utilities. The install flow starts at startInstall or
 * startInstallForStandalone. When isSupperSilentInstall holds, a PACKAGE_ADDED receiver and a
 * timed waiting thread share a copy of the pending list. defaultInstall fires one install per
 * file, and the receiver shrinks the list and interrupts the thread once every package has
 * arrived. Otherwise commonInstall shows a prompt that leads to manualInstall through
 * AssistActivity. Cached files live in a gsp folder on external storage, and the gntemp_ prefix in
 * their names is what checkSpace uses to find and purge them.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnCheckUpdate;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.dialog.GnInstallAimgoDialog;
import com.obtatec.gsp.result.GnOperatorType;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.activity.AssistActivity;
import com.obtatec.gsp.ui.values.GnPublic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends GnUtils, whose isNotNull, compareVersion and closeIOStream helpers the methods below
 * call without qualification.
 */
public class GnCommonUtil extends GnUtils{
    @SuppressWarnings("deprecation")
    private static final int VERSION_CODES_LOLLIPOP = Build.VERSION_CODES.LOLLIPOP;
    
    /** 大文件安装时追加的等待时间 **/
    private static final int ADD_INSTALL_WAIT_TIME = 20000;
    
    /**
     * Base wait of 60 s, in milliseconds, that getSleepTime starts from before adding
     * ADD_INSTALL_WAIT_TIME steps for large files.
     */
    private static final int DEFALUT_INSTALL_WAIT_TIME = 60*1000;
    
    /**
     * Public flag value 2, separate from the hidden PackageManager field of the same name that
     * installByPackageManager reads by reflection.
     */
    public static final int INSTALL_REPLACE_EXISTING = 2;
    
    static final int PARSE_TIME = 1000;
    
    /**
     * Returns TelephonyManager.getSubscriberId; the caller needs the phone-state permission, and
     * the value can be null when no SIM is present.
     */
    public static String getSimSerialNumber(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }

    /** 获取本地缓存目录 **/
    private static String savePath(Context context) {
        // Always builds the folder under external storage, so every path helper below resolves to
        // <external>/gsp/...; the context argument plays no part in the result.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "gsp";
        File gspFile = new File(sdcardPath);
        // Creates the folder, including parents, when it is absent or when the path exists but is
        // not a directory.
        if (!gspFile.exists()) {
            gspFile.mkdirs();
        } else if (!gspFile.isDirectory()) {
            gspFile.mkdirs();
        }
        return gspFile.getAbsolutePath();
    }

    /** 保证SD卡可用空间>100M **/
    public static boolean isAvaiableSpace() {
        boolean ishasSpace = false;
        // Only a mounted card is measured; any other state returns false without logging.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Both factors are long, so the product does not overflow. For example, 4096-byte
            // blocks × 30000 free blocks = 122,880,000 bytes, which is above the 104,857,600-byte
            // (100 MB) threshold and gives true.
            long availableSpare = (blocks * blockSize);
            if (availableSpare > (1024 * 1024 * 100)) {
                ishasSpace = true;
            } else {
                GnLogUtil.d("==剩余空间MB,availableSpare = " + (availableSpare / (1024 * 1024)));
            }
        }
        return ishasSpace;
    }

    public static String getVerificationCodePath(Context context) {
        // File inside the gsp folder; its name lacks the gntemp_ prefix, so checkSpace never
        // counts or deletes it.
        return savePath(context) + File.separator + "gn_verificationCode";
    }

    public static String getLocationPath(Context context) {
        // Same folder and same rule as the verification code file: not subject to the gntemp_
        // purge.
        return savePath(context) + File.separator + "gn_location";
    }

    /** 获取下载应用安装包的缓存路径 **/
    public static File getDownloadAppPath(Context context,
            String packageName) {
        // isNull also treats blank or literal "null" names as empty, which fall back to temp.apk.
        // The suffix check ignores case, so "Game.APK" stays as is while "com.a.b" becomes
        // "com.a.b.apk".
        if (isNull(packageName)) {
            packageName = "temp.apk";
        } else if (!packageName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
            packageName += ".apk";
        }
        // The gntemp_ prefix marks the file as a cache entry that checkSpace counts and may
        // delete.
        File file = new File(savePath(context) + File.separator
                + "gntemp_gnDownloadApp_" + packageName);
        return file;
    }

    /** 获取升级安装包的缓存路径 **/
    public static File getUpdateAppPath(Context context) {
        // One fixed name, so each update download replaces the previous file; it also carries the
        // gntemp_ prefix and is purged with the other cache files.
        return new File(savePath(context) + File.separator + "gntemp_gnUpdateApp.apk");
    }

    /** 
     * 当数据增长到500+M数据时 删除数据
     * 避免缓存的广告占用sd过大 
     */
    public static boolean checkSpace(Context context) {
        // Running total in bytes of the gntemp_ files; it is an int, so it holds up to about 2 GB.
        int available = 0;
        String filePath = savePath(context);
        File file = new File(filePath);
        File[] files = file.listFiles();
        // An empty folder, or one where listFiles returns null, ends the method early with false.
        if (!isNull(files) && files.length > 0) {
            for (File singleFile : files) {
                // Substring test: any name containing gntemp_ anywhere is counted, not only names
                // that start with it.
                if (singleFile.getName().indexOf("gntemp_") > -1) {
                    available += singleFile.length();
                }
            }
        }
        else {
            return false;
        }
        // Both branches purge the same way. Once the gntemp_ files reach 524,288,000 bytes (500
        // MB), each of them is deleted; smaller totals leave the folder untouched.
        if (files[0].getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())){
            if(available >= (1024 * 1024 * 500)){
                GnLogUtil.w("广告数据大小为："+available+",执行清理");
                for (File singleFile : files) {
                    if (singleFile.getName().indexOf("gntemp_") > -1) {
                        GnLogUtil.w("删除数据:"+singleFile.getAbsolutePath());
                        singleFile.delete();
                    }
                }
            }
        }
        else{
            if(available >= (1024 * 1024 * 500)){
                GnLogUtil.w("广告数据大小为："+available+",执行清理");
                for (File singleFile : files) {
                    if (singleFile.getName().indexOf("gntemp_") > -1) {
                        GnLogUtil.w("删除数据:"+singleFile.getAbsolutePath());
                        singleFile.delete();
                    }
                }
            }
        }
        // The result is false on every path, including after a purge, so callers cannot learn from
        // it whether anything was deleted.
        return false;
    }

    /** 
     * 读取静态广告文件为字节数组
     * 
     */
    public static byte[] getStaticADPicture(String picturePath) {
        // Reads the whole file in 4 KB chunks. On a missing file or read error the exception is
        // logged and whatever was read so far is returned, which may be an empty array but is
        // never null.
        InputStream localAdIs = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            localAdIs = new FileInputStream(picturePath);
            byte buf[] = new byte[1024 * 4];
            int len = 0;
            while ((len = localAdIs.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            bos.flush();
        } catch (Exception e) {
            printStackTrace(e);
        } finally {
            closeIOStream(localAdIs,bos);
        }
        return bos.toByteArray();
    }

    /** 
     * 是否为空,效验参数有效性常用
     * 
     * @param object 效验对象
     */
    public static boolean isNull(Object object) {
        // Compares the trimmed string form, so null, "", "   " and "null" with any surrounding
        // whitespace all count as empty. Other objects use their toString, so an array or Bundle
        // counts as empty only when the reference is null.
        return null == object || "".equals(object.toString().trim())
                || "null".equals(object.toString().trim());
    }

    public static boolean isNullArray(Object... objs) {
        // True for no arguments or a null array, and as soon as any element is empty by isNull;
        // for example, isNullArray("a", " ") is true.
        if (isNull(objs) || objs.length == 0) {
            return true;
        }
        for (Object obj : objs) {
            if (isNull(obj)) {
                return true;
            }
        }
        return false;
    }

    /** 
     * byte[] 转 InputStream
     * 
     * @param inStr 原信息
     */
    public static InputStream parseStringToInputStream(byte[] inStr) {
        // Wraps the array without copying it; a null array makes the constructor throw
        // NullPointerException.
        return new ByteArrayInputStream(inStr);
    }

    /** 
     * InputStream 转 byte[]
     * 
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        // Reads until read returns 0 or -1, then closes the caller's stream as well as the buffer,
        // so the input cannot be reused afterwards. IOExceptions propagate after both streams are
        // closed.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) > 0) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.flush();
        } finally {
            closeIOStream(inputStream,outSteam);
        }
        // toByteArray still works after closeIOStream, because closing a ByteArrayOutputStream has
        // no effect on its contents.
        return outSteam.toByteArray();
    }

    /** 
     * Stream 读取
     * 
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Both streams are closed in the finally block even when copying fails, so callers hand
        // over ownership of input and output.
        try {
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = input.read(buffer)) > 0) {
                output.write(buffer, 0, byteCount);
            }
            output.flush();
        } finally {
            closeIOStream(input,output);
        }
    }

    public static void clearGnBaseAdFlag(Intent intent) {
        // Sets isLoaded to true, and only when the intent already carries extras. An intent
        // without extras is left unchanged, so isLoadAd keeps returning false for it.
        if (null != intent && null != intent.getExtras()) {
            intent.putExtra("isLoaded", true);
        }
    }

    /**
     * 是否加载完插页广告
     * 
     */
    public static boolean isLoadAd(Intent intent) {
        if (null != intent && null != intent.getExtras()) {
            // A missing isLoaded key reads as false.
            return intent.getExtras().getBoolean("isLoaded");
        } else {
            return false;
        }
    }

    public static boolean getPopupWindowFlag(Intent intent) {
        if (null != intent && null != intent.getExtras()) {
            // The default of false covers a missing key; a null intent or one without extras also
            // gives false.
            return intent.getExtras().getBoolean("PopupWindowFlag",false);
        } else {
            return false;
        }
    }

    public static Bundle putPopupWindowFlag(Bundle bundle, boolean PopupWindowFlag) {
        // A null bundle is replaced by a new one, so callers must use the returned bundle rather
        // than their argument.
        if (isNull(bundle)){
            bundle = new Bundle();
        }
        bundle.putBoolean("PopupWindowFlag", PopupWindowFlag);
        return bundle;
    }
    
    /**
    * 正则表达式：验证邮箱
    */
   private static final Pattern EMAIL_PATTERN = Pattern.compile("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$");
   
    /**
     * 正则表达式：验证手机号，可选的前导0加11位数字
     */
   private static final Pattern PHONE_PATTERN = Pattern.compile("^0?\\d{11}$");

    public static boolean isEmailAddress(String value) {
        if (!isNull(value)) {
            String url = value.trim();
            Matcher matcher = EMAIL_PATTERN.matcher(url);
            while (matcher.find()) {
                String group = matcher.group();
                GnLogUtil.i("-----------url=" + group);
                if (null != value && value.trim().equals(group)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isPhone(String inputString) {
        if (isNull(inputString)){
            return false;
        }
        // matches() needs the whole trimmed text to fit the pattern: 11 digits, or 12 when the
        // first digit is 0. "12345678901" and "012345678901" pass, while "+12345678901" fails.
        return PHONE_PATTERN.matcher(inputString.trim()).matches();
    }

    /** 获取GPS地址 **/
    public static void getLocation(Context context) {
        final LocationManager locationManager;
        String context_service = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) context.getSystemService(context_service);
        // The listener logs the first fix it receives and then unregisters itself, so each call
        // consumes at most one GPS update.
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    GnLogUtil.i("SuperMap", "Location changed : Lat: "
                            + location.getLatitude() + " Lng: " + location.getLongitude());
                }
                locationManager.removeUpdates(this);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        // Requests GPS updates every 1000 ms with no minimum distance. This overload delivers on
        // the calling thread's Looper, so the method must run on a thread that has one and needs
        // location permission.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);

        try {
            // The last known fix, if any, is reverse-geocoded into at most one address, but that
            // address is neither stored nor returned. Only IOException from the geocoder is
            // caught.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                Geocoder gc = new Geocoder(context);
                gc.getFromLocation(lat, lng, 1);
            }
        } catch (IOException ex) {
            printStackTrace(ex);
        }
    }

    /**
     * Time in ms of the last getInstallAPKDialog call, shared by all callers for throttling.
     */
    static long sGetInstallAPKDialog = 0;

    /** 
     * 安装前提示dialog，回调更新描述
     * 
     * @param context
     * @param needToInstallList 需要安装的列表
     * @param updateSelfList 待选列表
     * @param callback 回调
     */
    public static void getInstallAPKDialog(final Context context,
            final List<GnComponentConfigData> needToInstallList,
            final List<GnComponentConfigData> updateSelfList,
            final GnCallbackListener<String> callback) {
        // A call arriving less than 1000 ms after the previous one is dropped, and the timestamp
        // is still refreshed. A steady stream of calls under one second apart therefore keeps
        // being dropped.
        if(System.currentTimeMillis() - sGetInstallAPKDialog < 1000){
            sGetInstallAPKDialog = System.currentTimeMillis();
            return ;
        }
        sGetInstallAPKDialog = System.currentTimeMillis();
        // Builds one line per name. For example, needToInstallList [A, B] and updateSelfList [C]
        // give "A\r\nB\r\nC\r\n--其它修复和优化". With an empty first list, C starts the text with no
        // leading break.
        final StringBuffer updateDescrip = new StringBuffer();
        if (needToInstallList.size() > 0) {
            for (int i = 0; i < needToInstallList.size(); i++) {
                updateDescrip.append(needToInstallList.get(i).name);
                if (i != needToInstallList.size() - 1){
                    updateDescrip.append("\r\n");
                }
            }
        }
        if (updateSelfList.size() > 0) {
            // Adds the separator only when the first list contributed text, so the two groups join
            // without an empty line between them.
            if (isNotNull(updateDescrip.toString())){
                updateDescrip.append("\r\n");
            }
            for (int i = 0; i < updateSelfList.size(); i++) {
                updateDescrip.append(updateSelfList.get(i).name);
                if (i != updateSelfList.size() - 1){
                    updateDescrip.append("\r\n");
                }
            }
        }
        updateDescrip.append("\r\n").append("--其它修复和优化");
        // The dialog is created and its button wired, but this method never calls show on it.
        final GnDownloadDialog alertDialog = new GnDownloadDialog(context);
        View contentView = alertDialog.findViewById(GnPublic.id.default_id);
        contentView.setVisibility(View.GONE);

        contentView = alertDialog.findViewById(GnPublic.id.re_download_button);
        // The button dismisses the dialog and sends the same description through the callback.
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
                callback.callback(GnResultCode.COM_PLATFORM_SUCCESS, updateDescrip.toString());
            }
        });
        // The callback also fires at once with COM_PLATFORM_SUCCESS and the description, whether
        // or not the button is ever clicked.
        callback.callback(GnResultCode.COM_PLATFORM_SUCCESS, updateDescrip.toString());
    }

    /**
     * Time in ms of the last getTipDialog call, used for the same one-second throttle.
     */
    static long sGetTipDialogTime = 0;

    /** 
     * 获取提示dialog
     * 
     * @param context
     * @param messageStr 展示的信息
     */
    public static synchronized void getTipDialog(Context context, String messageStr) {
        // Same one-second throttle as getInstallAPKDialog; because the method is synchronized,
        // concurrent callers read and update the timestamp one at a time.
        if(System.currentTimeMillis() - sGetTipDialogTime < 1000){
            sGetTipDialogTime = System.currentTimeMillis();
            return ;
        }
        sGetTipDialogTime = System.currentTimeMillis();

        // Builds a cancelable dialog titled 提示 with a 确认 button; both the button and a back-press
        // simply dismiss it. The context must be able to show dialogs, which in practice means an
        // Activity on the UI thread.
        new AlertDialog.Builder(context).setTitle("提示").setMessage(messageStr)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 运行环境Dialog
     *
     */
    public static Dialog getcheckLocalEnvironmentDialog(Context context,
                                                        CharSequence title,
                                                        CharSequence message,
                                                        boolean isCancelable,
                                                        boolean isNecessaryItem) {
        // Only the message is applied; title, isCancelable and isNecessaryItem have no effect. The
        // dialog is always non-cancelable, so code must close it, as startInstall does from its
        // waiting thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setMessage(message);
        builder.setCancelable(false);
        return builder.create();
    }

    public static boolean writeFile(String filePath,String content){
        // Overwrites the file with the UTF-8 bytes of content. Returns true only when open, write
        // and flush all succeed; a null content fails and gives false.
        boolean flag = true;
        OutputStream outputStream = null; 
        try {
            outputStream = new FileOutputStream(new File(filePath));
            outputStream.write(content.getBytes("UTF-8"));
            outputStream.flush();
        } 
        catch (Exception e) {
            flag = false;
            printStackTrace(e);
        } finally{
            closeIOStream(outputStream);
        }

        return flag;
    }
    public static boolean deleteFile(String path){

        boolean flag = true;
        // Returns true unless an exception is thrown. File.delete reporting false, for example for
        // a missing file, still yields true.
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            flag = false;
            printStackTrace(e);
        }
        return flag;
    }
    public static String readFile(String accessTokenPath){
        InputStream inputStream = null; 
        ByteArrayOutputStream baos= new ByteArrayOutputStream();
        String content = null;
        try {
            // Returns null for a missing file, or when reading fails before content is set. The
            // bytes are decoded with the platform default charset, which on Android is UTF-8 and
            // matches writeFile.
            if (new File(accessTokenPath).exists()){
                inputStream = new FileInputStream(accessTokenPath);
            } else {
                return content;
            }
            byte buf[] = new byte[1024 * 4];
            int len = 0;
            while ((len = inputStream.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }
            baos.flush();
            content = baos.toString();
        } 
        catch (Exception e) {
            printStackTrace(e);
        } finally{
            closeIOStream(inputStream, baos);
        }

        return content;
    }

    /** 是否为模拟器 **/
    public static boolean isEmulator(Context context) {
        boolean isEmulator = false;
        // The sdk and google_sdk model names count as an emulator. Otherwise a null device ID, or
        // the fixed all-zero ID compared below, also counts. getDeviceId needs the phone-state
        // permission.
        if (Build.MODEL.toLowerCase(Locale.getDefault()).equals("sdk") ||
                Build.MODEL.toLowerCase(Locale.getDefault()).equals("google_sdk")) {
            isEmulator = true;
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei == null || imei.equals("000000000000000")) {
                isEmulator = true;
            }
        }
        return isEmulator;

    }

    /** 获取APP version code **/
    public static String getVersionCode (Context context) {
        // Returns the own package's versionCode as text; a lookup failure gives "0".
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            printStackTrace(e);
        }
        return String.valueOf(versionCode);
    }

    /** 获取APP versionName，未安装时返回空串 **/
    public static String getVersionName (Context context, String pkgName) {
        // Empty string when the package is not installed or the lookup fails. A leading v or V is
        // dropped, so "V4.0.3" becomes "4.0.3" and compareVersion sees plain numbers.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(pkgName, 0).versionName;
            if (isNotNull(versionName) &&
                    versionName.toLowerCase(Locale.getDefault()).startsWith("v")) {
                versionName = versionName.substring(1);
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    public static boolean findApkIsExist(Context context, String pkgName,
            String version) {
        // A package that is not installed yields "", and the answer then depends on how
        // compareVersion orders an empty string against version.
        String nowVersion = getVersionName(context, pkgName);
        if (compareVersion(nowVersion, version) >= 0){
            return true;
        }
        return false;
    }

    public static boolean launchApp(Context context, String pkgName) {
        // Presence is judged by the data folder check below, not by PackageManager. When that
        // check passes, the package's launch intent is started from this context.
        if(isInstallByread(context, pkgName)){
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage(pkgName));
            return true;
        }
        return false;
    }

    private static boolean isInstallByread(Context context, String pkgName) {
        if (isNull(pkgName)){
            return false;
        }
        // getFilesDir().getParent() is this app's data folder, for example /data/data/own.app. The
        // test therefore looks for /data/data/own.app/../com.x.y, a sibling data folder named
        // after the target package.
        String filePath = context.getFilesDir().getParent();
        return new File(filePath + "/../" + pkgName).exists();
    }

    /** 展示通知栏安装信息 **/
    public static void showNotification(Context context, int id, String text) {
        // The PendingIntent wraps an empty Intent with request code 0, so tapping the notification
        // opens nothing specific.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, 
                new Intent(), 0);
        Notification notification = new Notification(
                android.R.drawable.stat_sys_download, text, 
                System.currentTimeMillis());
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away; it stays until
        // cancelNotification is called with the same id.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = text;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    /**
     * Notification ids start at 50000 and grow by one per getNotificationId call for the life of
     * the process: 50000, 50001, 50002 and so on.
     */
    private static int notificationId = 50000;

    public static int getNotificationId() {
        return notificationId++;
    }

    /** 
     * 记录错误信息日志
     * 
     * @param context 上下文
     * @param exception 异常
     * @param errorTag 错误信息描述
     */
    public static void sendErrorInfo(Context context, Exception exception, String errorTag) {
        exception.toString();
        StringBuffer text = new StringBuffer();
        // Only the stack frames are recorded, each followed by the literal marker --new line--.
        // The exception's own class and message are not part of the saved text.
        StackTraceElement[] elements = exception.getStackTrace();
        for (StackTraceElement element : elements) {
            text.append(element.toString() + "--new line--");
        }
        String message = text.toString();
        GnLogUtil.e("---error info: " + message);
        // Stored through GnOperatorLogInfoUtil as an OPENADERROR operator log, with errorTag as
        // its tag.
        GnLogInfo logInfo = new GnLogInfo(context, GnOperatorType.OPENADERROR,
                errorTag, message, true);
        GnOperatorLogInfoUtil.saveLog(context, logInfo);
    }

    public static String getCurrentMethodName(Exception exception) {
        // Returns the method name of the deepest frame, where the given exception was created. An
        // exception with an empty stack trace throws ArrayIndexOutOfBoundsException here.
        return exception.getStackTrace()[0].getMethodName();
    }

    public static String getMethodNameByCall() {
        Exception exception = new Exception();
        // Frame 0 is this method, so frame 1 is whoever called getMethodNameByCall.
        return exception.getStackTrace()[1].getMethodName();
    }

    public static Integer parseIntegerFromString(String string) {
        // Returns 0 for empty input and for text that is not a whole decimal int, such as "12a" or
        // "3000000000". A result of 0 from this method is therefore ambiguous.
        Integer integer = 0;
        try {
            if (isNull(string)){
                return 0;
            }
            integer = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            printStackTrace(e);
        }
        return integer;
    }

    public static void printStackTrace(Exception exception) {
        // Exceptions reach the log only while the global sPrintExceptionMessage flag is on.
        if (GnCommonConfig.sPrintExceptionMessage) {
            exception.printStackTrace();
        }
    }

    public static void printErrorByActivity(Activity activity, int errorCode){
        // Logs the code, with its description when GnResultCode has one, then finishes the
        // activity in every case.
        String errorMsg = GnResultCode.getResult(errorCode);
        if(isNull(errorMsg)){
            GnLogUtil.d("请求错误码 :" + errorCode);
        } else {
            GnLogUtil.d("请求错误码 :" + errorCode + ",错误描述 :" + errorMsg);
        }
        activity.finish();
    }

    /** 判断当前应用程序处于前台还是后台 */
    public static boolean isTopApp(Context context){
        return isTopApp(context,context.getPackageName());
    }
    
    /** 判断当前应用程序处于前台还是后台 */
    public static boolean isTopApp(Context context,String appPkg) {
        // From API 21 the first foreground or visible process decides the answer; on earlier
        // versions the top task does.
        if (android.os.Build.VERSION.SDK_INT >= VERSION_CODES_LOLLIPOP) {
            return judgeByCurrentProcess(context, appPkg);
        } else {
            return judgeByCurrentTask(context, appPkg);
        }
    }

    private static boolean judgeByCurrentProcess(Context context,String appPkg) {
        // Any exception during the lookup is swallowed and gives false.
        boolean isTopApp = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // 取第一个前台或可见的进程
                    int importance = appProcess.importance;
                    String processName = appProcess.processName;
                    if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        // Only the first foreground or visible process in the list is considered.
                        // Its process name must equal appPkg exactly, so a secondary process such
                        // as appPkg:remote does not match.
                        isTopApp = appPkg.equals(processName);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return isTopApp;
    }

    // 通过最顶部任务的Activity判断是否为前台
    private static boolean judgeByCurrentTask(Context context, String appPkg) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> infos = activityManager.getRunningTasks(1);
        // Only the single top task is fetched; its top activity's package decides the answer.
        if (infos != null && !infos.isEmpty()) {
              return appPkg.equals(infos.get(0).topActivity.getPackageName());
        }
        return false;
    }
    
    /** 获取手机当网络状态，true为连接成功，false为连接失败 **/
    public static boolean isConnnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // True as soon as any network reports CONNECTED; a missing ConnectivityManager or a
            // null list means not connected.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    public static int parsePxByDp(Context context, int dpValue) {
        int pxValue;
        // applyDimension returns a float that the cast truncates: 3 dp at density 1.5 is 4.5 and
        // becomes 4 px.
        pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
        return pxValue;
    }
    
    public static int parsePxBySp(Context context, int spValue) {
        int pxValue;
        // Uses the scaled density, which includes the user's font size setting; the fraction is
        // truncated the same way.
        pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
        return pxValue;
    }

    /** 获取屏幕宽与高 **/
    public static Integer[] getDefaultDisplayWidthAndHeight (Context context) {
        Integer[] result;
        // Returns [width, height] in pixels. For an Activity the window's default display is
        // measured; for any other context the resource display metrics are used.
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            result = new Integer[] {display.getWidth(), display.getHeight()};
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            result = new Integer[] {dm.widthPixels, dm.heightPixels};
        }
        return result;
    }

    /**
     * APP是否需要更新- Dialog
     */
    public static AlertDialog.Builder isUpdateAppConfig(final Context context,GnCheckUpdate checkUpdate) {
        // Returns an unfinished builder that is only cancelable and dismisses on cancel.
        // checkUpdate is not read, so callers must set the title, message and buttons themselves.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setCancelable(true)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return builder;
    }
    
    /** 获取GSP的安装信息 **/
    public static GnPackageInfo getInstallApplicationInfo(Context context) {
        // Always returns an object. When the GSP package is not installed, both of its fields are
        // null rather than the object itself.
        GnPackageInfo gnPackageInfo = new GnPackageInfo();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.obtatec.gsp", 0);
            gnPackageInfo.packageName = "com.obtatec.gsp";
            gnPackageInfo.versionName = packageInfo.versionName;
        } catch (Exception e) {
            printStackTrace(e);
            gnPackageInfo.packageName = null;
            gnPackageInfo.versionName = null;
        }
        return gnPackageInfo;
    }
    
    /** 将assets中的apk复制到本地缓存路径 **/
    public static File copyApk(Context context, GnComponentConfigData configData) {
        // The target name is packageName + userflag + currentVersion, then .apk. For example,
        // com.a.b and 1.2 give gntemp_gnDownloadApp_com.a.buserflag1.2.apk in the gsp folder.
        File apkFile = getDownloadAppPath(context,
                getSaveLocalApkName(configData.packageName, configData.currentVersion));
        try {
            // Paths under external storage are written directly. Any other path goes to the app's
            // private files folder under the same file name, opened world-readable so other
            // processes can read it.
            FileOutputStream outputStream = apkFile.getAbsolutePath()
                    .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())
                    ? new FileOutputStream(apkFile)
                    : context.openFileOutput(apkFile.getName(), Context.MODE_WORLD_READABLE);
            // copyStream closes both the asset stream and the file stream. Any failure returns
            // null, and a partly written file may remain on disk.
            copyStream(context.getAssets().open(configData.path), outputStream);
            return apkFile;
        } catch (FileNotFoundException e) {
            printStackTrace(e);
            GnLogUtil.w("应用下载异常:获取本地保存地址或者读取assets apk文件失败");
        } catch (Exception e) {
            printStackTrace(e);
            GnLogUtil.w("下载jar到本地的时候失败，jar包信息：" + configData);
        }
        return null;
    }
    
    public static String getSaveLocalApkName(String packageName, String version) {
        // Plain concatenation with the literal userflag: ("com.a.b", "1.2") gives
        // "com.a.buserflag1.2", and getDownloadAppPath adds .apk later.
        return packageName + "userflag" + version;
    }
    
    private static final boolean installByCommand(String path){
        String result = null;
        try {
            long startTime = System.currentTimeMillis();
            // From API 24 the command names com.obtatec.gsp as installer and targets user 0. Below
            // that, -d (allow downgrade) is added when compareVersion puts the ROM release at or
            // above 4.2.0. Otherwise only -r, replace existing, is passed.
            if (GnCommonUtil.getAndroidSDK() >= 24) {
                result = executeCommand("pm", "install", "-r", "-i", "com.obtatec.gsp","--user","0", path);
            } else if(compareVersion("4.2.0", GnCommonUtil.getRomVersion()) <= 0){
                result = executeCommand("pm", "install", "-r", "-d",path);
            } else {
                result = executeCommand("pm", "install", "-r", path);
            }
            GnLogUtil.i("install apk time: " + (System.currentTimeMillis() - startTime) + ", path = " + path);
        } catch (Exception e) {
            GnLogUtil.e("installApk. path = "+path+", " + e.toString());
        }
        GnLogUtil.i(" path = "+path+", result = " + result);
        // Success means the output contains "Success" anywhere. A thrown exception leaves result
        // null, which gives false.
        return result != null && result.contains("Success");
    }
    
    /**
     * 执行命令并返回其输出
     * @param commands
     * @return
     * @throws Exception
     */
    private static final String executeCommand(String... commands) throws Exception{
        // Arguments are passed as separate tokens with no shell, so a path containing spaces needs
        // no quoting.
        ProcessBuilder pb = new ProcessBuilder(commands);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream in = null;
        Process process = null;
        try {
            process = pb.start();
            // The buffer starts with a '/' byte before any process output, so the returned text
            // always begins with it. installByCommand's contains check is unaffected by that
            // prefix.
            int read = '/';
            baos.write(read);
            in = process.getInputStream();
            // Reads stdout one byte at a time until the process closes it. stderr is never read,
            // so error text is not part of the result.
            while ((read = in.read()) != -1){
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            return new String(data);
        } finally {
            // finally 块是确保IO流被关闭掉。
            closeIOStream(in, baos);
            // The process is destroyed after reading, whether or not an exception occurred.
            if (process != null){
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isGionee() {
        boolean isGionee = false;
        try{
            // Calls the hidden SystemProperties.get through GnReflectionTools, with an empty
            // default, to read the manufacturer property.
            Object Property = GnReflectionTools.getMethod(
                    "android.os.SystemProperties", "get",
                    new Class[] { String.class, String.class },
                    new Object[] { "ro.product.manufacturer", "" });
            // Case-insensitive equality with the fixed manufacturer string. A null property value
            // throws inside the try and yields false.
            if ("GiONEE".toLowerCase(Locale.getDefault()).equals(Property.toString().toLowerCase(Locale.getDefault()))){
                isGionee = true;
            }
        }catch(Exception ex){
            printStackTrace(ex);
        }
        return isGionee;
    }
    
    public static boolean isSupperSilentInstall(Context context){
        // Requires the manufacturer check to pass, plus either a matching app signature or an
        // installed GSP at version 4.0.3.a or later by compareVersion.
        return (isGionee()&&(isGioneeSignature(context) || (checkGSPIsSupperSilentInstall(context))));
    }
    
    public static boolean checkGSPIsSupperSilentInstall(Context context){
        return (compareVersion(GnCommonUtil.getVersionName(context, "com.obtatec.gsp"), "4.0.3.a") >= 0);
    }
    
    public static boolean checkGSPNoIcon(Context context){
        // True when the installed GSP version orders below 4.0.0.a. startInstall uses this to
        // decide whether the receiver notifies GSP of silent installs.
        return (compareVersion(GnCommonUtil.getVersionName(context, "com.obtatec.gsp"), "4.0.0.a") < 0);
    }

    public static String getModel() {
        String model = "";
        try{
            Object rvalue = GnReflectionTools.getMethod(
                    "android.os.SystemProperties", "get",
                    new Class[] { String.class, String.class },
                    new Object[] { "ro.product.model", "" });
            // Empty string when reflection fails; a null result also lands here through the
            // NullPointerException thrown by toString.
            model = rvalue.toString();
        }catch(Exception ex){
            model = "";
            printStackTrace(ex);
        }
        return model;
    }

    public static String getRomVersion() {
        String release = "";
        release = Build.VERSION.RELEASE;
        return release;
    }
    
    public static String getPlatform() {
        String platform = "";
        try{
            Object rvalue = GnReflectionTools.getMethod(
                    "android.os.SystemProperties", "get",
                    new Class[] { String.class, String.class },
                    new Object[] { "ro.mediatek.platform", "" });
            // Falls back to a second property when the first is null, blank or "null" by isNull.
            if(isNull(rvalue)){
                rvalue = GnReflectionTools.getMethod(
                        "android.os.SystemProperties", "get",
                        new Class[] { String.class, String.class },
                        new Object[] { "ro.hw_platform", "" });
            }
            platform = rvalue.toString();
        }catch(Exception ex){
            platform = "";
            printStackTrace(ex);
        }
        return platform;
    }
    
    /**
     * An instance method, so it needs a GnCommonUtil object. GET_UNINSTALLED_PACKAGES also finds
     * packages that were removed but kept their data. A blank name returns false.
     */
    public boolean checkApkExist(Context context, String packageName) {
        boolean flag = false;
        if(!isNull(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                flag = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return flag;
    }
    
    public static final String getGioneeSignatureMD5() {
        // Lowercase hex MD5 that isGioneeSignature compares the first signing certificate against.
        // It must stay in the exact form that bytesToHexString produces.
        return "b49792a5687b641492e10a29152f7454";
    }
    
    public static final String hash(byte[] digest) {
        String result = "";
        try {
            // Returns the MD5 of the input bytes as 32 lowercase hex characters, or an empty
            // string if MD5 is unavailable.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(digest);
            result = bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // Only a null array returns here. An empty array skips the loop and also returns "".
        if (isNullArray(new Object[]{src}))
            return "";
        for (int i = 0; i < src.length; i++) {
            // Masking maps the signed byte into 0..255: byte -1 becomes 255 and prints ff, while
            // 10 prints a, padded with a leading 0 to give 0a.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
    
    public static final boolean isGioneeSignature(Context pContext) {
        boolean isGioneeSignature = false;
        try {
            PackageInfo mPackageInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = mPackageInfo.signatures;
            // Only the first signature is hashed. A package with no signatures throws inside the
            // try and gives false.
            String signStr = hash(signatures[0].toByteArray());
            if (signStr.equals(getGioneeSignatureMD5())) {
                isGioneeSignature = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isGioneeSignature;
    }
    
    /**
     * 获取带有“最顶层的activity【任务栈最顶层的界面】”
     * @param ctx 上下文
     * @return 顶部activity包名
     */
    public static String getTopActivityPkgName(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Same API 21 split as isTopApp, but this returns the package or process name instead of
        // comparing it.
        if(isLollipop()) {
            return getNewTopActivityPkgName(activityManager);
        } else {
            return getOldTopActivityPkgName(activityManager);
        }
    }
    
    /**
     * 是否是Android 5.0及以上系统
     * @return Android 5.0及以上系统返回true
     */
    public static boolean isLollipop() {
        // Equal to the VERSION_CODES_LOLLIPOP check in isTopApp, written with the literal 21.
        return android.os.Build.VERSION.SDK_INT >= 21;
    }
    
    /**
     * 获取Android SDK 版本
     * @return Android SDK 版本
     */
    public static int getAndroidSDK(){
        // Raw SDK_INT; installByCommand compares it with 24 to choose its pm arguments.
        return android.os.Build.VERSION.SDK_INT;
    }
    /**
     * 5.0版本以前适用
     * @param activityManager
     * @return
     */
    private static String getOldTopActivityPkgName(ActivityManager activityManager){
        String topActivityName = "";
        try {
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
            if(taskInfos != null && taskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo topTaskInfo = taskInfos.get(0);
                String topActvtName = topTaskInfo.topActivity.getPackageName();

                // A null package name becomes "", as does any failure below.
                if (topActvtName == null) {
                    topActvtName = "";
                }
                topActivityName = topActvtName;
            }
        } catch (Exception e) {
            topActivityName = "";
        }
        return topActivityName;
    }
    
    /**
     * 5.0版本新的获取系统前台程序的方法
     * @param activityManager
     * @return
     */
    private static String getNewTopActivityPkgName(ActivityManager activityManager) {
        String topActivityName = "";
        try {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
                    int importance = processInfo.importance;
                    String processName = processInfo.processName;
                    if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        // The process name is returned as a package name; the two are equal only
                        // for an app's main process.
                        topActivityName = processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            topActivityName = "";
        }
        return topActivityName;
    }
    
    /** 
     * 检查微信是否安装
     * 
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Linear scan of all installed packages for one fixed package id; an exact match returns
        // true.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static String getClassName(Class<?> clazz){
        // Simple class name without its package, or "" for null.
        return !isNull(clazz) ? clazz.getSimpleName() : "";
    }
    
    public static boolean isExisApk(Context context){
        boolean isExis = true;
        InputStream inputStream = null;
        try {
            // Opening the asset is enough to prove it exists; the stream is closed right away.
            inputStream = context.getAssets().open("gionee/Amigo_Play.apk");
        }catch (Exception e) {
            isExis = false;
            e.printStackTrace();
        } finally{
            closeIOStream(inputStream);
        }
        GnLogUtil.d("是否携带支付apk:"+isExis);
        return isExis;
    }
    
    private static PackageInfo getApkInfo(Context context,String path) throws Exception{
        PackageManager manager = context.getPackageManager();
        // Parses the archive without installing it. The result is null when the file cannot be
        // parsed, and getApkVersionByFilePath then catches the NullPointerException and returns
        // "".
        return manager.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
    }
    
    public static String getApkVersionByFilePath(Context context,String path){
        String version = "";
        try{
            PackageInfo info = getApkInfo(context, path);
            version = info.versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return version;
    }
    
    /** 通过系统隐藏接口恢复可卸载的内置应用 **/
    public static int recoverRemovableApp(Context context, String packageName) {
        int result = -1;
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up a method by a fixed name that only some system builds add to
            // PackageManager; elsewhere NoSuchMethodException is caught and -1 returned. The
            // return value passes through toInt, so a non-numeric result also gives -1.
            Method method = Class.forName("android.content.pm.PackageManager")
                    .getDeclaredMethod("AmigoRecoverRemovableApp", String.class, int.class);
            method.setAccessible(true);
            result = toInt(method.invoke(pm, packageName, myUserId()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    private static int myUserId() {
        int userId = -1;
        try {
            // Calls the hidden UserHandle.myUserId by reflection; returns -1 when that is
            // unavailable.
            Method method = Class.forName("android.os.UserHandle").getDeclaredMethod("myUserId");
            method.setAccessible(true);
            userId = toInt(method.invoke(null));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }
    
    public static int toInt(Object object) {
        int value;
        try {
            // Parses toString, so the Integer 7 and the string "7" both give 7. Null or
            // non-numeric input gives -1, which the callers here treat as failure.
            value = Integer.parseInt(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    /**
     * Receives PACKAGE_ADDED broadcasts and shares the pending list and waiting thread with
     * startInstall or startInstallForStandalone. addParamter must run before registration;
     * otherwise onReceive hits a null list and only logs the exception.
     */
    private static class MyBroadcastReceiver extends BroadcastReceiver {
        private List<GnInstanllPackageInfo> mTempNeedToInstallList;
        private Thread mThread;
        /**
         * 是否支持安装成功通知；
         * mInstallSuccessNotifyApk&mSilentInstallSuccessNotifyApk默认只一个为true
         */
        private boolean mInstallSuccessNotifyApk;
        private boolean mSilentInstallSuccessNotifyApk;

        /**
         * A private no-argument constructor, so instances come only from the two-flag constructor.
         */
        private MyBroadcastReceiver(){}

        public MyBroadcastReceiver(boolean installSuccessNotifyApk, boolean silentInstallSuccessNotifyApk){
            mInstallSuccessNotifyApk = installSuccessNotifyApk;
            mSilentInstallSuccessNotifyApk = silentInstallSuccessNotifyApk;
        }

        private void addParamter(List<GnInstanllPackageInfo> tempNeedToInstallList, Thread thread){
            mTempNeedToInstallList = tempNeedToInstallList;
            mThread = thread;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The data string has the form package:com.x.y; dropping the first 8 characters,
                // the length of "package:", leaves the package name.
                String packageName = intent.getDataString().substring(8);
                GnLogUtil.i("---------------收到新装应用包名："+packageName);
                // Removes only the first entry with that package name and then stops. Breaking
                // right after remove avoids a ConcurrentModificationException from continuing the
                // loop.
                for(GnInstanllPackageInfo info:mTempNeedToInstallList){
                    if(packageName.equals(info.packageName)){
                        mTempNeedToInstallList.remove(info);
                        break;
                    }
                }
                // 通知GSP新应用已安装
                if(mInstallSuccessNotifyApk) {
                    sdkManualInstallNewVersion(context);
                } else if(mSilentInstallSuccessNotifyApk){
                    sdkSupperSilentInstallNewVersion(context);
                }
                // 全部装完后不再等待
                if(mTempNeedToInstallList.size() == 0){
                    // The interrupt ends the waiting thread's sleep early with
                    // InterruptedException, which that thread catches before moving on to cleanup.
                    mThread.interrupt();
                }
            } catch (Exception e) {
                printStackTrace(e);
            }
        }
    }
    /**
     * Must be called on the UI thread, because it shows a dialog directly on the activity.
     */
    public static void startInstall(final Activity activity,final GnCommplatformImplForBase cpi, final GnBaseInstallListener gnInstallListener,
            final List<GnInstanllPackageInfo> needToInstallList){
        if (needToInstallList == null || needToInstallList.isEmpty()){
            // Nothing to install, so the listener is asked to check again immediately.
            gnInstallListener.onReCheck();
        } else if (isSupperSilentInstall(activity)){
            // The progress dialog is non-cancelable, so only the waiting thread's cancel removes
            // it. A failed show is logged and the flow continues.
            final Dialog diaglog = getcheckLocalEnvironmentDialog(activity, "提示", "正在初始化金立钱包...", false, false);
            try{
                diaglog.show();
            }catch(Exception e){
                e.printStackTrace();
            }
            IntentFilter filter = new IntentFilter();
            // PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs the package data
            // scheme to match them.
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            // The silent-install notice is enabled only for a matching signature combined with a
            // GSP older than 4.0.0.a.
            final MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver(false, 
                    isGionee()&&isGioneeSignature(activity)&&checkGSPNoIcon(activity));
            // A working copy that the receiver shrinks. The caller's list stays intact and still
            // drives the install loop and the wait time.
            final List<GnInstanllPackageInfo> tempNeedToInstallList = new ArrayList<GnInstanllPackageInfo>();
            tempNeedToInstallList.addAll(needToInstallList);
            Thread thread = new Thread(){
                @Override
                public void run(){
                    try{
                        // The wait length comes from the first file only: 60 s, plus 20 s above 50
                        // MB and another 20 s above 100 MB. The receiver can cut it short.
                        int time = getSleepTime(needToInstallList.get(0).filePath);
                        Thread.sleep(time);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // Unregistering can throw if the receiver is already gone; that is logged
                        // and ignored.
                        activity.unregisterReceiver(myBroadcastReceiver);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Dialog work is posted to the UI thread, because this code runs on the
                    // waiting thread.
                    activity.runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            try{
                                diaglog.cancel();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    // onReCheck is called here from the waiting thread, not the UI thread. If
                    // cpi.checkInstanllState returns true or every package arrived, no prompt
                    // appears; otherwise commonInstall offers a manual install for the packages
                    // still missing.
                    if (cpi.checkInstanllState(activity) || tempNeedToInstallList.size() == 0){
                        gnInstallListener.onReCheck();
                    } else {
                        activity.runOnUiThread(new Runnable(){
                            @Override
                            public void run(){
                                commonInstall(activity,gnInstallListener,tempNeedToInstallList);
                            }
                        });
                    }
                }
            };
            // Order matters here. The receiver gets the list and thread before it is registered,
            // and both are in place before installs start, so no broadcast from these installs is
            // missed or hits null fields.
            myBroadcastReceiver.addParamter(tempNeedToInstallList, thread);
            activity.registerReceiver(myBroadcastReceiver, filter);
            thread.start();
            // Each file goes through defaultInstall, which returns quickly and installs on its own
            // thread or through a service.
            for(GnInstanllPackageInfo info:needToInstallList){
                defaultInstall(activity, info.filePath);
            }
        } else {
            // Devices without silent install go straight to the install prompt.
            commonInstall(activity, gnInstallListener, needToInstallList);
        }
    }

    // 根据文件大小自动调整等待时间
    private static int getSleepTime(String file) {
        // For example, 30 MB waits 60000 ms, 75 MB waits 80000 ms and 120 MB waits 100000 ms. A
        // missing file reports length 0 and gets the base wait.
        int sleepTime= DEFALUT_INSTALL_WAIT_TIME;
        try{
            File f=new File(file);
            GnLogUtil.i("file.length()="+f.length());
            // Integer division truncates, so a file of 50.9 MB counts as 50 and does not reach the
            // first step.
            int mb = (int)f.length()/1024/1024;
            GnLogUtil.i("file mb="+mb);
            if(mb > 50){
                sleepTime += ADD_INSTALL_WAIT_TIME;
            }
            if(mb > 100){
                sleepTime += ADD_INSTALL_WAIT_TIME;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return sleepTime;
    }
    
    private static int getSleepTimeForManualInstall(String file){
        // Adds 40 s on top of getSleepTime: 30 MB gives 100000 ms and 120 MB gives 140000 ms.
        int time = getSleepTime(file);
        // 手动安装在基础等待时间上再追加两次
        time += ADD_INSTALL_WAIT_TIME;
        time += ADD_INSTALL_WAIT_TIME;
        return time;
    }
    
    /** 通知GSP手动安装了新版本 **/
    private static boolean sdkManualInstallNewVersion(Context context){
        Cursor cursor = null;
        try{
            // Tells the GSP content provider through an update call on a fixed URI, passing this
            // app's package name. The provider's reply is not used, and the method returns false
            // in every case.
            Uri uritest = Uri.parse("content://com.obtatec.gsp/sdkManualInstallNewVersion");
            ContentValues values = new ContentValues();
            values.put("packageName", context.getPackageName());
            context.getContentResolver().update(uritest, values, null, null);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    
    /** 通知GSP静默安装了新版本 **/
    private static boolean sdkSupperSilentInstallNewVersion(Context context){
        Cursor cursor = null;
        try{
            // Same exchange as sdkManualInstallNewVersion, on the silent-install URI.
            Uri uritest = Uri.parse("content://com.obtatec.gsp/sdkSupperSilentInstallNewVersion");
            ContentValues values = new ContentValues();
            values.put("packageName", context.getPackageName());
            context.getContentResolver().update(uritest, values, null, null);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
    
    /** 
     * 默认安装
     * 
     * @param filePath
     */
    public static void defaultInstall(final Context context,final String filePath){
        // Only devices passing isGionee install anything here; on others the call does nothing.
        if (isNull(context)) {
            return ;
        } else if (isGionee()) {
            if (isGioneeSignature(context)) {
                GnLogUtil.i("---------------是金立签名");
                // The pm command blocks until the install ends, so it runs on a new thread. If its
                // output lacks Success, the reflective PackageManager.installPackage call is
                // tried.
                new Thread(){
                    @Override
                    public void run(){
                        GnLogUtil.i("---------------开始装应用包："+filePath);
                        if (!installByCommand(filePath)){
                            GnLogUtil.i("---------------第一次安装失败，尝试第二种方式"+filePath);
                            installByPackageManager(context, filePath);
                        }
                    }
                }.start();
            } else {
                GnLogUtil.i("---------------不是金立签名");
                try{
                    Intent intentService = new Intent("com.obtatec.gsp.core.silentinstall.SilentInstallService");
                    intentService.setPackage("com.obtatec.gsp");
                    // The path is sent as lowercase hex of its UTF-8 bytes, so "/a" becomes
                    // "2f61". The intent is bound to the GSP package, so only its service receives
                    // it.
                    intentService.putExtra("silent_install_file_path", bytesToHexString(filePath.getBytes("UTF-8")));
                    context.startService(intentService);
                }catch(Exception e){
                    e.printStackTrace();
                    GnLogUtil.d("queryPromotion------->Exception:" + e);
                }
            }
        }
    }
    
    private static void installByPackageManager(Context context,String filePath){
        String packageManagerName = PackageManager.class.getName();
        try {
            PackageManager pm = context.getPackageManager();
            // Parameter types of the hidden installPackage(Uri, IPackageInstallObserver, int,
            // String), which is invoked through GnReflectionTools.
            Class[] paramsType = new Class[4];
            Class<?> observerClass = Class
                    .forName("android.content.pm.IPackageInstallObserver");
            paramsType[0] = Uri.class;
            paramsType[1] = observerClass;
            paramsType[2] = int.class;
            paramsType[3] = String.class;
            Field field = null;
            try {
                field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
            } catch (Exception e) {
                field = PackageManager.class.getDeclaredField("INSTALL_REPLACE_EXISTING");
            }
            // The flag value is read at runtime from the hidden static field of PackageManager.
            int ing_replace_existing = field.getInt(null);
            Object[] params = new Object[4];
            params[0] = Uri.fromFile(new File(filePath));
            // No observer is passed, so the outcome is never reported back; the installer name is
            // this app's package.
            params[1] = null;
            params[2] = ing_replace_existing;
            params[3] = context.getPackageName();
            GnReflectionTools
                    .getMethod(packageManagerName, pm, "installPackage", paramsType, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过root执行pm install安装apk
     */
    public static boolean installByRoot(Context context,File filePath){
        OutputStream os = null;
        InputStream is = null;
        boolean isSuccess = false;
        try {
            // Needs a device where su is available. The install command and then exit are written
            // to the root shell's stdin.
            Process process = Runtime.getRuntime().exec("su");
            os = process.getOutputStream();
            os.write(("pm install -r " + filePath + "\n").getBytes());
            os.write("exit\n".getBytes());
            os.flush();
            is = process.getInputStream();
            int len = 0;
            byte[] b1 = new byte[256];
            String msg = "0";
            // Reads output in chunks of up to 256 bytes, stopping at end of stream or at a chunk
            // that is exactly "Success\n". Success requires that exact chunk, so Success split
            // across reads or merged with other text counts as failure.
            while (-1 != (len = is.read(b1)) &&  !(msg = new String(b1, 0, len)).equals("Success\n")) {
            }
            if (msg.equals("Success\n")) {
                isSuccess = true;
                GnLogUtil.e("成功", msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Streams are closed in finally; the process itself is left to end after the exit
                // command.
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return isSuccess;
    }
    
    private static void commonInstall(final Activity activity, final GnBaseInstallListener gnInstallListener, final List<GnInstanllPackageInfo> needToInstallList){
        // GnInstallAimgoDialog keeps a static singleton. Any existing one is dismissed and the
        // static field cleared, so getInstance builds a fresh dialog for this activity.
        GnInstallAimgoDialog ginstallDialog = GnInstallAimgoDialog.getInstance(activity);
        try{
            if(ginstallDialog.isShowing()){
                ginstallDialog.dismiss();
            }
            GnInstallAimgoDialog.sGnInstallAimgoDialog = null;
            ginstallDialog = GnInstallAimgoDialog.getInstance(activity);
            ginstallDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
        //手动安装
        View contentView = ginstallDialog.findViewById(GnPublic.id.re_download_button);
        // Manual install dismisses the current singleton and hands the list to manualInstall.
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    GnInstallAimgoDialog.getInstance(activity).dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
                manualInstall(activity, gnInstallListener, needToInstallList);
            }
        });
        //取消安装
        contentView = ginstallDialog.findViewById(GnPublic.id.cancel_button);
        // Cancel dismisses the dialog and asks the listener to check again.
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    GnInstallAimgoDialog.getInstance(activity).dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
                gnInstallListener.onReCheck();
            }
        });
    }
    
    // 启动AssistActivity进行手动安装
    public static void manualInstall(Activity activity, GnBaseInstallListener gnInstallListener, List<GnInstanllPackageInfo> needToInstallList){
        // Only the first entry's file goes to AssistActivity. An empty list or a blank path does
        // nothing, and the listener is not called.
        if (needToInstallList != null && needToInstallList.size() != 0 && !isNull(needToInstallList.get(0).filePath)) {
            Intent intent = new Intent(activity, AssistActivity.class);
            intent.putExtra("filePath", needToInstallList.get(0).filePath);
            activity.startActivity(intent);
            // The listener is stored statically on AssistActivity so that it can report back.
            AssistActivity.setGnBaseInstallListener(gnInstallListener);
        }
    }

    /**
     * Uses the same receiver and wait as startInstall, but with no dialog and no manual fallback.
     * After the wait the listener is always asked to recheck, on the waiting thread.
     */
    public static void startInstallForStandalone(final Activity activity,final GnCommplatformImplForBase cpi, 
            final GnBaseInstallListener gnInstallListener, final List<GnInstanllPackageInfo> needToInstallList){
        if (needToInstallList == null || needToInstallList.isEmpty()) {
            gnInstallListener.onReCheck();
        } else if (isSupperSilentInstall(activity)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            final MyBroadcastReceiver myBroadcastReceiver = new MyBroadcastReceiver(false, 
                    isGionee()&&isGioneeSignature(activity)&&checkGSPNoIcon(activity));
            final List<GnInstanllPackageInfo> tempNeedToInstallList = new ArrayList<GnInstanllPackageInfo>();
            tempNeedToInstallList.addAll(needToInstallList);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        int time = getSleepTime(needToInstallList.get(0).filePath);
                        Thread.sleep(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        activity.unregisterReceiver(myBroadcastReceiver);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    gnInstallListener.onReCheck();
                }
            };
            myBroadcastReceiver.addParamter(tempNeedToInstallList, thread);
            activity.registerReceiver(myBroadcastReceiver, filter);
            thread.start();
            for (GnInstanllPackageInfo info : needToInstallList) {
                defaultInstall(activity, info.filePath);
            }
        }else{
            // Without silent install support, the listener is asked to recheck at once.
            gnInstallListener.onReCheck();
        }
    }
}
