/*
 * Reads the channel ID into the static UserLostAnalysis.channelID, then starts the analytics,
 * crash and channel SDKs that this channel needs. attachBaseContext reads the channel first, so
 * the Hanfeng hook and every later branch in onCreate, onConfigurationChanged and onTerminate see
 * the same value. onCreate records step 0 only in the main process and starts CrashManager and
 * TalkingData in any process. It then picks per-channel SDK setups by comparing channelID to fixed
 * numbers and PlatformID values. It ends by starting a background thread that waits for a
 * TalkingData device ID before uploading app info.
 */
package meltavex.utils.sdk.engine.unity3d;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.lantern.auth.openapi.BuildInfo;
import com.reyun.sdk.TrackingIO;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vv.e.e;
import com.wett.cooperation.container.TTSDKV2;
import com.wifi.openapi.WKConfig;
import com.wifi.openapi.data.WKData;

import hf.sdk.shell.proxy.HfCommonSdk;

import java.util.List;

import meltavex.utils.ApkUtil;
import meltavex.utils.UserLostAnalysis;
import meltavex.utils.sdk.tools.CommonTool;
import meltavex.utils.sdk.tools.PlatformID;

public class UnityPlayerMainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // An empty name, returned when the process is not found, never equals the package name, so
        // the main-process block is then skipped.
        String processName = getProcessName(this);
        Log.v("SDKUtilAction", "processName:" + processName + ",packageName" + getPackageName());
        // Only the process named after the package counts as the main one; other processes of the
        // app skip re-reading the channel and recording step 0, but still run everything below.
        if (processName.equals(getPackageName())) {
            Log.v("SDKUtilAction", "init application");

            //init channelinfo;
            UserLostAnalysis.setChannelIDByTxtFile(this);

            triggerStep();
        }

        //init crashManager;
        CrashManager.getInstance().init(this.getApplicationContext());

        //init tgAD;
        initTalkingDataAd();
		// Channel 236 is the only one that gets initReYun, which is keyed by the channel ID.
		if (UserLostAnalysis.channelID == 236) {
            initReYun();
        }

        // These three branches exclude each other, and each hands initJinLiSDK a different API and
        // private key pair: PlatformID.JINLI uses the unsuffixed pair, channel 218 the pair ending
        // in 2, and channel 324 the pair ending in 3.
        if (UserLostAnalysis.channelID == PlatformID.JINLI.getPlatformID()) {
            Log.v("SDKUtilAction", "JinLi Platform,Start to init JinLi");
            final AppInfo infoMP = new AppInfo();
            infoMP.setApiKey(ipaKey);
            infoMP.setPrivateKey(privateKey);
            initJinLiSDK(infoMP);
        } else if(UserLostAnalysis.channelID == 218){
            final AppInfo infoZS = new AppInfo();
            infoZS.setApiKey(ipaKey2);
            infoZS.setPrivateKey(privateKey2);
            initJinLiSDK(infoZS);
        } else if (UserLostAnalysis.channelID == 324) {
            final AppInfo infoKH = new AppInfo();

            infoKH.setApiKey(ipaKey3);
            infoKH.setPrivateKey(privateKey3);
            initJinLiSDK(infoKH);
            Log.v("SDKUtilAction", "JinLi-initJinLiSDK-");
        }

		// The four WIfi_ constants supply the app ID, AES key, AES IV and MD5 key, in that order,
		// to WKConfig.init.
		if (UserLostAnalysis.channelID == PlatformID.MASTERKEY.getPlatformID()) {
			WKData.setDebugMode(false);
			BuildInfo.setDebuggable(false);
			Log.v("SDKUtilAction", "sdk初始化----info： appid: " + WIfi_Appid);
			WKConfig.init(this, WIfi_Appid, WIfi_AESKey, WIfi_AESIV, WIfi_Md5key, "wifi_291");
			Log.v("SDKUtilAction", "sdk初始化----成功");

			//广告初始化-----------
			e.getInstance().init(this);
			Log.v("SDKUtilAction", "广告初始化----");
		}

		// The three VIVO variants exclude each other and differ only in the app ID passed; an
		// exception is logged with its stack trace and startup continues.
		if (UserLostAnalysis.channelID == PlatformID.VIVO.getPlatformID()) {
            try {
                VivoUnionSDK.initSdk(this, vivo_appID, false);
                Log.v("SDKUtilAction", "VIVO---初始化完毕");
            } catch (Exception ex) {
                Log.v("SDKUtilAction", "VIVO---初始化失败:" + Log.getStackTraceString(ex));
            }
        } else if(UserLostAnalysis.channelID == PlatformID.VIVODS.getPlatformID()) {
            try {
                VivoUnionSDK.initSdk(this, vivoBYDS_appID, false);
                Log.v("SDKUtilAction", "VIVO---初始化完毕");
            } catch (Exception ex) {
                Log.v("SDKUtilAction", "VIVO---初始化失败:" + Log.getStackTraceString(ex));
            }
        } else if(UserLostAnalysis.channelID == PlatformID.VIVOWP.getPlatformID()) {
            try {
                VivoUnionSDK.initSdk(this, vivoWP_appID, false);
                Log.v("SDKUtilAction", "VIVO---初始化完毕");
            } catch (Exception ex) {
                Log.v("SDKUtilAction", "VIVO---初始化失败:" + Log.getStackTraceString(ex));
            }
        }

        // This SDK hook and the Hanfeng one below are each wrapped, so a failure is only logged.
        if(UserLostAnalysis.channelID == PlatformID.TTVOICE.getPlatformID()) {
            try {
                TTSDKV2.getInstance().prepare(this);
                Log.v("SDKUtilAction", "TT语音准备---");
            } catch (Exception ex) {
                Log.v("SDKUtilAction", "TT语音准备失败:" + Log.getStackTraceString(ex));
            }
        }

        // For Hanfeng this is the onCreate part of the lifecycle forwarding, which also covers
        // attachBaseContext, onConfigurationChanged and onTerminate.
        if (UserLostAnalysis.channelID == PlatformID.Hanfeng.getPlatformID()) {
            try {
                HfCommonSdk.getInstance().onApplicationCreate(this);
                Log.v("SDKUtilAction", "汉风sdk准备---");
            } catch (Exception ex) {
                Log.v("SDKUtilAction", "汉风sdk失败:" + Log.getStackTraceString(ex));
            }
        }

        //initialize ApkUtil.
        initApkUtil();
    }

    /**
     * Read only by the MASTERKEY branch's WKConfig.init call in onCreate.
     */
    public static final String WIfi_Appid = "YOUR_WIFI_APP_ID";
    public static final String WIfi_AESKey = "YOUR_WIFI_AES_KEY";
    public static final String WIfi_AESIV = "YOUR_WIFI_AES_IV";
    public static final String WIfi_Md5key = "YOUR_WIFI_MD5_KEY";

    /**
     * App IDs for the three VIVO channel variants, chosen by channelID in onCreate.
     */
    public static final String vivo_appID = "YOUR_VIVO_APP_ID";
    public static final String vivoBYDS_appID = "YOUR_VIVO_BYDS_APP_ID";
    public static final String vivoWP_appID = "YOUR_VIVO_WP_APP_ID";

    /**
     * Each API key pairs by suffix with privateKey, privateKey2 or privateKey3 and is set on one
     * AppInfo in onCreate.
     */
    public static final String ipaKey = "YOUR_JINLI_API_KEY";
    public static final String ipaKey2 = "YOUR_JINLI_API_KEY_2";
    public static final String ipaKey3 = "YOUR_JINLI_API_KEY_3";


    public static final String privateKey = "YOUR_JINLI_PRIVATE_KEY";
    public static final String privateKey2 = "YOUR_JINLI_PRIVATE_KEY_2";

    public static final String privateKey3 = "YOUR_JINLI_PRIVATE_KEY_3";

    /**
     * Initializes ApkUtil on the calling thread, then polls TalkingDataGA for a device ID on a new
     * thread, so onCreate returns without waiting.
     */
    private void initApkUtil() {
        ApkUtil.getIntance().init(this);

        // One-element arrays let the anonymous Runnable update these values, because captured
        // locals must be effectively final.
        final String[] deviceId = new String[1];
        final int[] count = new int[1];
        count[0] = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // wait for the TalkingData device id, then upload the app info once
                while(count[0] < 20) {
                    deviceId[0] = TalkingDataGA.getDeviceId();
                    if(!TextUtils.isEmpty(deviceId[0])){
                        // Setting count to 21 ends the loop after a single upload. With no ID,
                        // count runs from 0 to 19, giving at most 20 tries 500 ms apart (roughly
                        // 10 seconds), after which no upload happens.
                        count[0] = 21;
                        ApkUtil.getIntance().uploadAppsInfo();
                    } else {
                        deviceId[0] = TalkingDataGA.getDeviceId();
                        count[0]++;
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            // An interrupt is printed and not rethrown, so polling continues with
                            // the next try.
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the name of the entry whose pid matches this process. It returns an empty string
     * when the list is null or holds no match, so callers need no null check.
     */
    private String getProcessName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();

        if(mRunningProcess != null) {
            for(ActivityManager.RunningAppProcessInfo appProcess : mRunningProcess) {
                if(appProcess.pid == android.os.Process.myPid() && appProcess.processName != null) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    /**
     * Records step 0 through UserLostAnalysis; onCreate calls it only in the main process and
     * before any channel SDK starts, while initJinLiSDK records steps 1 and 2.
     */
    private void triggerStep() {
        //trigger the first event before initialize other sdk;
        UserLostAnalysis.triggerStep(this, 0);
    }

    /**
     * Channel 191 and PlatformID.JINLI get their own TalkingData app IDs, and every other channel
     * gets the default one; the channel ID is passed as its decimal string in all three cases.
     * Catching Throwable keeps a missing class or failing init from stopping onCreate.
     */
    private void initTalkingDataAd() {
        try {
            Log.i("SDKUtilAction", "TalkingDataAd -----1");
            if (UserLostAnalysis.channelID == 191) {
                TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID_191", String.valueOf(UserLostAnalysis.channelID));
                Log.i("SDKUtilAction", "special channel for TalkingDataAd -----" + UserLostAnalysis.channelID);
            } else if (UserLostAnalysis.channelID == PlatformID.JINLI.getPlatformID()) {
                TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID_JINLI", String.valueOf(UserLostAnalysis.channelID));
                Log.i("SDKUtilAction", "special  jinli channel for TalkingDataAd -----" + UserLostAnalysis.channelID);
            } else {
                TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_APP_ID", String.valueOf(UserLostAnalysis.channelID));
            }
            TalkingDataAppCpa.setVerboseLogDisable();
            TalkingDataAppCpa.onCustEvent1();
            Log.i("SDKUtilAction", "TalkingDataAd -----2 ");
        } catch (Throwable e) {
            Log.i("SDKUtilAction", "TalkingDataAd -----error: " + e.getMessage());
        }
    }
	
    /**
     * Pairs the app key with the channel ID string; any Throwable is logged so startup goes on.
     */
    private void initReYun() {
        try {
            Log.i("SDKUtilAction", "ReYun-----1 ");
            TrackingIO.initWithKeyAndChannelId(getApplicationContext(), "YOUR_REYUN_APP_KEY", String.valueOf(UserLostAnalysis.channelID));
            Log.i("SDKUtilAction", "ReYun -----2 ");
        } catch (Throwable e) {
            Log.i("SDKUtilAction", "ReYun -----error: " + e.getMessage());
        }
    }

    /**
     * Tags crash reports with the channel ID and uses CommonTool.getDeviceID as the user ID;
     * errors are logged, not thrown.
     */
    private void initBugly() {
        try {
            Log.i("SDKUtilAction", "Bugly -----1 ");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppChannel("" + UserLostAnalysis.channelID);
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
            CrashReport.setUserId(this, CommonTool.getDeviceID(this));
            Log.i("SDKUtilAction", "Bugly -----2 ");
        } catch (Throwable e) {
            Log.i("SDKUtilAction", "Bugly -----error: " + e.getMessage());
        }
    }

    /**
     * Brackets GamePlatform.init with steps 1 and 2, so step 2 is recorded only when init returns
     * normally; an error thrown from it skips step 2 and is logged.
     */
    private void initJinLiSDK(AppInfo appInfo) {
        try {
            UserLostAnalysis.triggerStep(this, 1);

            Log.i("SDKUtilAction", "JinLi init -----1 ");
            GamePlatform.init(this, appInfo);
            Log.i("SDKUtilAction", "JinLi init -----2 ");

            UserLostAnalysis.triggerStep(this, 2);
        } catch (Throwable e) {
            Log.i("SDKUtilAction", "出错了：" + e.getMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //init channelinfo;
        UserLostAnalysis.setChannelIDByTxtFile(this);

        // The channel is read here because the Android lifecycle calls attachBaseContext before
        // onCreate. This makes channelID available in non-main processes, which skip the read in
        // onCreate, and lets the Hanfeng SDK hook the base context.
        if (UserLostAnalysis.channelID == PlatformID.Hanfeng.getPlatformID()) {
            Log.i("SDKUtilAction", "汉风  attachBaseContext  --onApplicationAttachBaseContextInApplication--- ");
            HfCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwards configuration changes to HfCommonSdk only for the Hanfeng channel, after the
        // framework has handled them.
        if (UserLostAnalysis.channelID == PlatformID.Hanfeng.getPlatformID()) {
            Log.i("SDKUtilAction", "汉风  onConfigurationChanged  --onApplicationConfigurationChanged--- ");
            HfCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
        }
    }

    // 当应用被结束时，系统会调用此方法(不能保证一定会被调用)
    @Override
    public void onTerminate() {
        super.onTerminate();

        // Uses the same channel check as the other lifecycle hooks, with super running first.
        if (UserLostAnalysis.channelID == PlatformID.Hanfeng.getPlatformID()) {
            Log.i("SDKUtilAction", "汉风  onTerminate  --onApplicationTerminate--- ");
            HfCommonSdk.getInstance().onApplicationTerminate(this);
        }
    }
}
