/*
 * Runs queued account tasks on an IntentService worker thread and, when bound, serves an AIDL
 * binder that lets other apps read login state, get per-app tokens, log in and read or edit
 * profiles. A started intent may carry a serialized HttpTaskCommand, which runs first through
 * GnHttpTaskHandlerFactory by command ID. It may also carry an integer "task" code that starts a
 * statistics upload (20), starts a timer (26) or cancels it (27). Binder methods read the shared
 * application object (status, user ID, pass key), the account DAO and SharedPreferences. They then
 * call a token handler and build JSON reply strings by concatenation. Static fields hold the last
 * instance that handled an intent, a registering flag and a source string, and every caller in the
 * process shares them.
 */
package com.obtatec.account.sdk.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountService extends IntentService {
    private static final String TAG = "AccountService";
    /**
     * Process-wide flag. While it is true, preOneKeyRegisterLocal refuses with a "please wait"
     * reply. Other components set and clear it through the public static setters.
     */
    private static boolean sRegistering = false;
    /**
     * Set only from onHandleIntent, so it stays null until the first started intent is handled.
     * Binding alone never sets it.
     */
    private static AccountService sInstance = null;
    /**
     * Written by setSource from the intent's "source" extra. It becomes the empty string when the
     * extra is absent.
     */
    public static String source = null;
    /**
     * Resolved by the field initializer when the service object is constructed, which happens
     * before onCreate runs.
     */
    private GNAccountSDKApplication mApp = GNAccountSDKApplication.getInstance();
    /**
     * Holds the timer from the most recent task 26. Task 27 cancels whatever is stored here.
     */
    private CountDownTimer mCountDownTimer;

    public static boolean isRegistering() {
        return sRegistering;
    }

    /**
     * May return null if no intent has been handled yet in this process.
     */
    public static AccountService getsInstance() {
        return sInstance;
    }

    public AccountService() {
        // The name passed to IntentService becomes the name of its worker thread.
        super("AccountService");
    }

    /**
     * Will be called on the worker thread, handle a task locally
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // With no intent there is nothing to dispatch, and the instance is not recorded.
        if (intent == null) {
            LogUtil.e("intent is null");
            return;
        }
        // Records this instance before any work, so other code can reach the service while a task
        // runs.
        initInstance(this);
        // A missing "task" extra gives 0, which matches no case and only logs in the switch below.
        int task = intent.getIntExtra("task", 0);
        LogUtil.i(TAG, "onHanlder task = " + task);
        // A manual-register intent returns before both the command dispatch and the task switch.
        // The try only wraps a log call.
        if (isSourceManualRegister(intent)) {
            try {
                LogUtil.e("isSourceManualRegister");
            } catch (Throwable e) {
                LogUtil.e(e);
            }
            return;
        }
        // The command is optional. When an intent carries both a command and a task code, the
        // command runs to completion first, synchronously on the worker thread.
        HttpTaskCommand baseCommondVo = (HttpTaskCommand) intent
                .getSerializableExtra("commondVo");
        if (baseCommondVo == null) {
            LogUtil.e("baseCommondVo is null");
        } else {
            // The command ID stored in the assist info selects the handler from the factory. The
            // value returned by excute is discarded here.
            int commondID = baseCommondVo.getHttpTaskCommondAssistInfo().getCommondID();
            GnHttpTaskHandlerFactory.getGnHttpTaskHandler(commondID, baseCommondVo).excute();
        }
        // Task 20 comes from startUploadDataStatTask. Codes 26 and 27 come from whatever starts
        // the service with those extras.
        switch (task) {
            case 20:
                try {
                    // Upload failures are caught and logged here, so the worker keeps processing
                    // later intents in its queue.
                    uploadDataStat();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, e);
                }
                break;
            case 26:
                // Each task 26 builds a new timer and overwrites the field. Any earlier timer is
                // not cancelled at this point.
                countDown();
                break;
            case 27:
                // Cancels only the timer from the latest task 26.
                cancelCountDown();
                break;
            default:
                LogUtil.i(TAG, "onHandleIntent() task is default");
        }
    }

    private static void initInstance(AccountService accountService) {
        sInstance = accountService;
    }

    /**
     * Public and static so that code outside the service can clear the flag once a registration
     * attempt ends.
     */
    public static void setRegisteringFalse() {
        sRegistering = false;
    }

    public void stopForeground() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Deprecated
    private void registPre(Intent intent) {
        // The order is: record the source, enter the foreground with the registering notification,
        // then raise the flag that blocks another one-key registration.
        setSource(intent);
        setRegistingForeground();
        setRegisteringTrue();
    }

    public static void setRegisteringTrue() {
        sRegistering = true;
    }

    public void setRegistingForeground() {
        // The notification ID is looked up by resource name, so the same ID is reused for every
        // registration.
        startForeground(ResourceUtil.getId("gn_account_rigistering_notification_id"),
                NotificationMgr.getRegisteringNotification());
    }

    /**
     * Overwrites the shared static on every call. A later intent without the extra resets it to
     * "".
     */
    private void setSource(Intent intent) {
        if (intent.hasExtra("source")) {
            source = intent.getStringExtra("source");
        } else {
            source = "";
        }
    }

    /**
     * Runs on the caller's thread (a binder thread when reached through the stub) and blocks until
     * the HTTP handler returns. The account ID may be null, as in getInfo. The handler result must
     * be a String or null, or the cast throws ClassCastException.
     */
    private String getToken(String appUid, String accountID, String hapk) {
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appUid, accountID);
        getTokenHttpParVo.setHapk(hapk);
        Object result = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(
                new HttpTaskCommandAssistInfo(), getTokenHttpParVo)).excute();
        return (String) result;
    }

    /**
     * Pass-key variant, used when the caller has already loaded the account row and decoded its
     * stored pass key. Otherwise it works the same as the overload above, including the cast of
     * the result.
     */
    private String getToken(String appUid, String accountID, String passKey, String hapk) {
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appUid, accountID, passKey);
        getTokenHttpParVo.setHapk(hapk);
        Object result = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(
                new HttpTaskCommandAssistInfo(), getTokenHttpParVo)).excute();
        return (String) result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind()");
        // Each bind creates a new stub. Because the stub is an inner class, it reaches this
        // service's context, preferences and package manager.
        return new GNAccountInterfaceImpl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lifecycle overrides below only log and delegate to super. This keeps IntentService's
        // queueing and its self-stop once the queue is empty.
        LogUtil.i(TAG, "onCreate thread = " + Thread.currentThread().getId());
        LogUtil.i(TAG, "onCreate()");
        LogUtil.i(TAG, "mApp=" + mApp);
        LogUtil.i(TAG, "" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy()");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.i(TAG, "onStart()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand()");
        // Delegating to super is what places the intent on the worker queue for onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.i(TAG, "onRebind()");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    private void uploadDataStat() throws Exception {
        LogUtil.i(TAG, "uploadDataStat()");
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        // The application instance and the preference handle are fetched, but their return values
        // are not used.
        GNAccountSDKApplication.getInstance();
        String spName = GNAccountSDKApplication.getSpName();
        getSharedPreferences(spName, Context.MODE_PRIVATE);
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException without the phone-state permission. Case 20 catches
        // that and logs it.
        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            LogUtil.i(TAG, "imei = null");
        } else {
            // Runs only for a non-empty device ID. Both return values are not kept.
            GNDecodeUtils.get(imei);
            mApp.getVer();
        }
    }

    @SuppressWarnings("unused")
    private void clearData(SharedPreferences sp) {
        Map<String, ?> map = sp.getAll();
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getKey().startsWith("stat_")) {
                editor.remove(entry.getKey());
            }
        }
        editor.remove("time");
        editor.commit();
    }

    /**
     * Starts this same service with task 20. The upload then runs on the worker thread instead of
     * the binder thread that calls this method from getLastAppidToken.
     */
    private void startUploadDataStatTask() {
        Intent intent = new Intent(this, AccountService.class);
        intent.putExtra("task", 20);
        startService(intent);
    }

    private void countDown() {
        // Sixty-second timer with one-second ticks. Each tick decrements its private counter, and
        // finishing does nothing.
        mCountDownTimer = new CountDownTimer(60000L, 1000L) {
            private int countDown = 60;

            @Override
            public void onTick(long millisUntilFinished) {
                countDown--;
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    private boolean isSourceManualRegister(Intent intent) {
        // The extra defaults to false, so only intents that explicitly set it take the early
        // return.
        return intent.getBooleanExtra("manual_register", false);
    }

    private void cancelCountDown() {
        // The null check covers a task 27 that arrives before any task 26 has created a timer.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Binder methods run on the service process's binder threads, concurrently with each other and
     * with the worker thread. They share mApp and the static fields.
     */
    public class GNAccountInterfaceImpl extends GNAccountInterface.Stub {

        private String getCallingPackageName() throws RemoteException {
            String packageName = null;
            // getCallingUid is meaningful only during an incoming binder call, so this must be
            // called from inside a stub method. Several packages can share a UID, and only the
            // first one returned is used. The method returns null when the UID has no packages.
            String[] packageNames = getPackageManager().getPackagesForUid(getCallingUid());
            if (packageNames != null && packageNames.length > 0) {
                packageName = packageNames[0];
            }
            return packageName;
        }

        @Override
        public String getInfo(String appUid) throws RemoteException {
            LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
            AccountStatus status = mApp.getStatus();
            LogUtil.i(TAG, "status = " + status);
            String result = null;
            switch (status) {
                case UNLOGIN:
                    result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    break;

                case LOGINING:
                    // Blocks this binder thread, polling every 300 ms until another thread moves
                    // the status out of LOGINING. An interrupt is logged and the loop keeps
                    // polling.
                    while (AccountStatus.LOGINING == mApp.getStatus()) {
                        try {
                            Thread.sleep(300);
                            LogUtil.i(TAG, "WAIT FOR LOGINING");
                        } catch (InterruptedException e) {
                            LogUtil.e(TAG, "getInfo() exception=" + e);
                            e.printStackTrace();
                        }
                    }
                    // A login that ended in UNLOGIN is reported as unlogin. Any other outcome
                    // falls through into the LOGIN case because there is no break.
                    if (AccountStatus.UNLOGIN == mApp.getStatus()) {
                        result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                        break;
                    }
                    // login finished: continue as logged in

                case LOGIN:
                    String accountTn = mApp.getUsername();
                    String accountID = mApp.getUser_id();
                    String packageName = getCallingPackageName();
                    String callPackageSign = new SignUtil(getApplicationContext())
                            .getSign(packageName);
                    // Identifies the calling app to the token request as "package:signature", for
                    // example "com.example.app:abc123".
                    String hapk = packageName + ":" + callPackageSign;
                    // Uses the overload without a pass key, and passes a null account ID.
                    String token = getToken(appUid, null, hapk);
                    try {
                        if (token != null) {
                            String player_na = null;
                            String pid = null;
                            // The last player recorded for this appUid supplies pid and nickname.
                            // When there is no row, both stay null, and the pid and player_na keys
                            // are left out below.
                            PlayerInfoRowEntity vo = DaoFactory.getAccountInfoMainDao()
                                    .getLastPlayerInfo(appUid);
                            if (vo != null) {
                                pid = vo.getPid();
                                player_na = vo.getNa();
                            }
                            JSONObject jsonToken = new JSONObject(token);
                            // A token reply that contains "status" is an error or state reply and
                            // goes back to the caller unchanged.
                            if (jsonToken.has("status")) {
                                result = token;
                            } else {
                                // getString throws if "as" is missing, and the catch below then
                                // leaves the result null. Both "as" and "ul" are spliced in
                                // without quotes, so they must already be valid JSON value text.
                                String as = jsonToken.getString("as");
                                if (jsonToken.has("ul") && pid != null) {
                                    // There are four reply shapes, depending on whether "ul" is
                                    // present and whether a pid was found. Example: no "ul" but a
                                    // player row gives user_id, tel_no, pid, player_na and token.
                                    result = "{\"user_id\":\"" + accountID + "\",\"tel_no\":\""
                                            + accountTn + "\",\"pid\":\"" + pid + "\",\"player_na\":\""
                                            + player_na + "\",\"token\":" + as + ",\"ul\":"
                                            + jsonToken.getString("ul") + "}";
                                } else if (jsonToken.has("ul")) {
                                    result = "{\"user_id\":\"" + accountID + "\",\"tel_no\":\""
                                            + accountTn + "\",\"token\":" + as + ",\"ul\":"
                                            + jsonToken.getString("ul") + "}";
                                } else if (pid != null) {
                                    result = "{\"user_id\":\"" + accountID + "\",\"tel_no\":\""
                                            + accountTn + "\",\"pid\":\"" + pid + "\",\"player_na\":\""
                                            + player_na + "\",\"token\":" + as + "}";
                                } else {
                                    result = "{\"user_id\":\"" + accountID + "\",\"tel_no\":\""
                                            + accountTn + "\",\"token\":" + as + "}";
                                }

                                // Reported only on this success path. vo may be null here when no
                                // player row exists.
                                StatisticsManager.getInstance().loginPlayerInfo(vo);
                            }
                        } else {
                            // A null token gives status "login" with a reason. This tells the
                            // caller that the account is logged in but the token fetch failed, as
                            // opposed to an unlogin reply.
                            result = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                    LogUtil.i(TAG, result == null ? "getInfo() result = null" : "getInfo() result ready");
                    break;

                default:
                    // Any status not handled above is reported as unlogin.
                    result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    break;
            }
            return result;
        }

        @Override
        public String getAccountStatus() throws RemoteException {
            return CommonUtil.getAccountStatus();
        }

        @Override
        public Bitmap getCurrentPortrait() throws RemoteException {
            LogUtil.e("getCurrentPortrait()");
            return CommonUtil.getCurrentPortrait();
        }

        @Override
        public String getUserId() throws RemoteException {
            return mApp.getUser_id();
        }

        @Override
        public String getWeiboAccessToken(String appUid, String accountId) {
            // Fixed reply that ignores both arguments.
            return "{\"status\":\"unRefresh\"}";
        }

        @Override
        public String getBaiduPcsToken(String appUid, String token) throws RemoteException {
            // Echoes the given token back to the caller unchanged.
            return token;
        }

        @Override
        public void logoutGioneeAccount() throws RemoteException {
            AccountUtil.logout();
        }

        @Override
        public boolean hasAccountInfo() throws RemoteException {
            // Counts as having account info only when the stored "username" is non-empty. A
            // missing key reads as "" and gives false.
            SharedPreferences sp = getSharedPreferences(GNAccountSDKApplication.getSpName(),
                    Context.MODE_PRIVATE);
            return !TextUtils.isEmpty(sp.getString("username", ""));
        }

        @Override
        public void dataStatistics(String data) throws RemoteException {
            // Only opens the preference file. The data argument is not stored.
            getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
        }

        @Override
        public String preOneKeyRegister(int simId) {
            // Delegates to the outer public method, so the same logic is reachable without
            // binding.
            return preOneKeyRegisterLocal(simId);
        }

        @Override
        public void getOneKeyRegisterResult(String session, String activityName) {
            getOneKeyRegisterResultLocal(session, activityName);
        }

        @Override
        public int getUserLevel() throws RemoteException {
            SharedPreferences sp = getSharedPreferences(GNAccountSDKApplication.getSpName(),
                    Context.MODE_PRIVATE);
            // Returns 0 when no level has been stored.
            return sp.getInt("userLevel", 0);
        }

        @Override
        public String getProfileInfo(String appUid, String accountId) throws RemoteException {
            LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                    + Thread.currentThread().getName());
            // The account row is found by the given accountId, not by the current login. With no
            // row the method returns null and makes no request.
            AccountInfoMainRowEntity accountInfoMainVo = DaoFactory.getAccountInfoMainDao()
                    .getAccountHostInfo(accountId);
            if (accountInfoMainVo == null) {
                return null;
            }
            String u = accountInfoMainVo.getU();
            // The stored pass key is decoded before use. Together with the row's u value, it
            // authenticates the profile request.
            String pk = PassKeyUtil.decodePasskey(accountInfoMainVo.getPk());

            GetUserProfileParVo getUserProfileParVo = new GetUserProfileParVo(appUid, u, pk);
            Object result = new GetUserProfileParTaskHandler(new HttpTaskCommand(
                    new HttpTaskCommandAssistInfo(), getUserProfileParVo)).excute();
            return (String) result;
        }

        @Override
        public boolean setProfileInfo(String appUid, String accountId, String fim, String fam,
                String rem, String rem2, int gnd, String bid, String csl, String phm, String qq,
                String adr, String loc, String job, String edu) throws RemoteException {
            LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                    + Thread.currentThread().getName());
            AccountInfoMainRowEntity accountInfoMainVo = DaoFactory.getAccountInfoMainDao()
                    .getAccountHostInfo(accountId);
            // No account row means false, with no request sent.
            if (accountInfoMainVo == null) {
                return false;
            }
            String u = accountInfoMainVo.getU();
            String pk = PassKeyUtil.decodePasskey(accountInfoMainVo.getPk());

            SetUserPropertiesParVo userPropertiesParVo = new SetUserPropertiesParVo(appUid, u, pk);
            Md setProfileVo = new Md();
            setProfileVo.setFim(fim);
            setProfileVo.setFam(fam);
            setProfileVo.setRem(rem);
            setProfileVo.setRem2(rem2);
            // -100 is the caller's marker for "gender not given" and becomes null. Any other
            // value, for example 1, is autoboxed and sent.
            setProfileVo.setGnd(gnd == -100 ? null : gnd);
            setProfileVo.setBid(bid);
            setProfileVo.setCsl(csl);
            setProfileVo.setPhm(phm);
            setProfileVo.setQq(qq);
            setProfileVo.setAdr(adr);
            setProfileVo.setLoc(loc);
            setProfileVo.setJob(job);
            setProfileVo.setEdu(edu);
            userPropertiesParVo.setMd(setProfileVo);
            Object result = new SetUserPropertiesTaskHandler(new HttpTaskCommand(
                    new HttpTaskCommandAssistInfo(), userPropertiesParVo)).excute();
            // Unboxes the handler's result, so the handler must return a Boolean.
            return (Boolean) result;
        }

        @Override
        public String getTokenInfo(String appUid, String accountId) throws RemoteException {
            LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
            String result = null;
            AccountInfoMainRowEntity accountInfoMainVo = DaoFactory.getAccountInfoMainDao()
                    .getAccountHostInfo(accountId);
            // The player row is keyed by both account and app. It can be missing even when the
            // account row exists.
            PlayerInfoRowEntity playerInfoVo = DaoFactory.getAccountInfoMainDao().getPlayerInfo(
                    accountId, appUid);

            if (accountInfoMainVo != null) {
                String accountTn = accountInfoMainVo.getTn();
                String packageName = getCallingPackageName();
                String callPackageSign = new SignUtil(getApplicationContext())
                        .getSign(packageName);
                String hapk = packageName + ":" + callPackageSign;
                String token = getToken(appUid, accountId,
                        PassKeyUtil.decodePasskey(accountInfoMainVo.getPk()), hapk);
                String player_na = null;
                String pid = null;
                if (playerInfoVo != null) {
                    pid = playerInfoVo.getPid();
                    player_na = playerInfoVo.getNa();
                }
                try {
                    if (token != null) {
                        JSONObject jsonToken = new JSONObject(token);
                        if (jsonToken.has("status")) {
                            result = token;
                        } else {
                            String as = jsonToken.getString("as");
                            if (jsonToken.has("ul")) {
                                // pid and player_na are always written here. A missing player row
                                // puts the text null inside quotes, for example "pid":"null".
                                result = "{\"user_id\":\"" + accountId + "\",\"tel_no\":\"" + accountTn
                                        + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na
                                        + "\",\"token\":" + as + ",\"ul\":"
                                        + jsonToken.getString("ul") + "}";
                            } else {
                                result = "{\"user_id\":\"" + accountId + "\",\"tel_no\":\"" + accountTn
                                        + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na
                                        + "\",\"token\":" + as + "}";
                            }
                        }
                    } else {
                        result = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "getInfo() exception=" + e);
                    e.printStackTrace();
                    // Any parsing failure, including a missing "as", yields a null reply.
                    result = null;
                }
                LogUtil.i(TAG, result == null ? "getTokenInfo() result = null" : "getTokenInfo() result ready");
            } else {
                // With no stored account row, the reply is unlogin whatever the login status.
                result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
            }
            return result;
        }

        @Override
        public String getLastAppidTokenInfo(String appUid) throws RemoteException {
            LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
            String result = null;
            PlayerInfoRowEntity playerInfoVo = DaoFactory.getAccountInfoMainDao()
                    .getLastPlayerInfo(appUid);
            if (playerInfoVo == null) {
                // This fallback may return a player recorded under a different app. The token
                // below is still requested for the given appUid.
                playerInfoVo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
                if (playerInfoVo == null) {
                    result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    return result;
                }
            }
            AccountInfoMainRowEntity accountInfoMainVo = DaoFactory.getAccountInfoMainDao()
                    .getAccountHostInfo(playerInfoVo.getU());
            if (accountInfoMainVo != null) {
                String accountTn = accountInfoMainVo.getTn();
                String pid = null;
                String accountID = playerInfoVo.getU();
                String packageName = getCallingPackageName();
                String callPackageSign = new SignUtil(getApplicationContext())
                        .getSign(packageName);
                String hapk = packageName + ":" + callPackageSign;
                String token = getToken(appUid, playerInfoVo.getU(),
                        PassKeyUtil.decodePasskey(accountInfoMainVo.getPk()), hapk);
                String player_na = playerInfoVo.getNa();
                pid = playerInfoVo.getPid();
                try {
                    if (token != null) {
                        JSONObject jsonToken = new JSONObject(token);
                        if (jsonToken.has("status")) {
                            result = token;
                        } else {
                            String as = jsonToken.getString("as");
                            if (jsonToken.has("ul")) {
                                result = "{\"user_id\":\"" + accountID + "\",\"tel_no\":\"" + accountTn
                                        + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + player_na
                                        + "\",\"token\":" + as + ",\"ul\":"
                                        + jsonToken.getString("ul") + "}";
                            } else {
                                // Same fields as the branch above except "ul", with the keys in a
                                // different order.
                                result = "{\"user_id\":\"" + accountID + "\",\"pid\":\"" + pid
                                        + "\",\"player_na\":\"" + player_na + "\",\"tel_no\":\""
                                        + accountTn + "\",\"token\":" + as + "}";
                            }
                        }
                    } else {
                        result = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                    }
                } catch (Exception e) {
                    // On a parsing failure the result stays null and is returned as null.
                    LogUtil.e(TAG, "getInfo() exception=" + e);
                    e.printStackTrace();
                }
                LogUtil.i(TAG, result == null ? "getLastAppidTokenInfo() result = null"
                        : "getLastAppidTokenInfo() result ready");
            } else {
                result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
            }
            return result;
        }

        @Override
        public Map getBIInfo(String appUid) throws RemoteException {
            Map map = null;
            Map<String, String> info = new HashMap<String, String>();
            PlayerInfoRowEntity playerInfoVo = DaoFactory.getAccountInfoMainDao()
                    .getLastPlayerInfo(appUid);
            if (playerInfoVo != null) {
                AccountInfoMainRowEntity accountInfoMainVo = DaoFactory.getAccountInfoMainDao()
                        .getAccountHostInfo(playerInfoVo.getU());
                if (accountInfoMainVo != null && accountInfoMainVo.getU() != null) {
                    info.put("u", playerInfoVo.getU());
                    info.put("player_nickname", playerInfoVo.getNa());
                    info.put("pid", playerInfoVo.getPid());
                    info.put("tn", accountInfoMainVo.getTn());
                    String callPackageName = getCallingPackageName();
                    if ("com.obtatec.gsp".equals(callPackageName)) {
                        // Only gsp can get info
                        info.put("pk", accountInfoMainVo.getPk());
                    }
                    map = info;
                }
            }
            return map;
        }

        @Override
        public boolean isAccountLoginByAppid(String appUid) throws RemoteException {
            // Uses this service's own package name, not the caller's, when asking CommonUtil.
            String packageName = getPackageName();
            return CommonUtil.isAccountLoginByAppid(packageName, appUid);
        }

        @Override
        public boolean callAccountLoginPt(String app, String tn, String psw)
                throws RemoteException {
            // Passes null for email, device ID and hpsw, and treats only a LoginPt result of
            // exactly 1 as success.
            int loginResult = LoginPt(app, tn, psw, null, null, null);
            return loginResult == 1;
        }

        @Override
        public int loginAccountPt(String app, String tn, String psw, String email,
                String deviceID, String hpsw) throws RemoteException {
            return LoginPt(app, tn, psw, email, deviceID, hpsw);
        }

        private int LoginPt(String app, String tn, String psw, String email, String deviceID,
                String hpsw) {
            GSPLoginHttpParVo GSPLoginHttpParVo = null;
            Object loginResult = null;
            int result = 0;
            try {
                if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                    // not login
                    GSPLoginHttpParVo = new GSPLoginHttpParVo(app, email, deviceID, hpsw,
                            psw, tn);
                    GSPLoginHttpParVo.setHost(true);
                    loginResult = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(
                            new HttpTaskCommandAssistInfo(), GSPLoginHttpParVo)).excute();
                    if (loginResult == null) {
                        result = 0;
                    } else {
                        result = Integer.parseInt(loginResult.toString());
                    }
                } else {
                    // logged in already
                    GSPLoginHttpParVo = new GSPLoginHttpParVo(app, email, deviceID, hpsw,
                            psw, tn);
                    GSPLoginHttpParVo.setHost(false);
                    loginResult = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(
                            new HttpTaskCommandAssistInfo(), GSPLoginHttpParVo)).excute();
                    if (loginResult == null) {
                        result = 0;
                    } else {
                        result = Integer.parseInt(loginResult.toString());
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
                result = 0;
            }
            return result;
        }

        @Override
        public String getLastAppidToken(String caller_appidApp, String oppParentApp)
                throws RemoteException {
            LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
            String result = null;
            PlayerInfoRowEntity playerInfoVo = DaoFactory.getAccountInfoMainDao()
                    .getLastPlayerInfo(caller_appidApp);
            if (playerInfoVo == null) {
                LogUtil.i(TAG, caller_appidApp + "_" + getPackageName() + "_unlogin");
                result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
            } else {
                AccountStatus status = mApp.getStatus();
                if (AccountStatus.LOGIN == status
                        && mApp.getUser_id().equals(playerInfoVo.getU())) {
                    // getInfo is called directly, so it uses the same calling-package lookup while
                    // still inside this binder call.
                    result = getInfo(oppParentApp);
                } else {
                    AccountInfoMainRowEntity accountInfoMainVo = DaoFactory
                            .getAccountInfoMainDao().getAccountHostInfo(playerInfoVo.getU());
                    if (accountInfoMainVo != null) {
                        String accountTn = accountInfoMainVo.getTn();
                        String accountID = playerInfoVo.getU();
                        String packageName = getCallingPackageName();
                        String callPackageSign = new SignUtil(getApplicationContext())
                                .getSign(packageName);
                        String hapk = packageName + ":" + callPackageSign;
                        String token = getToken(oppParentApp, playerInfoVo.getU(),
                                PassKeyUtil.decodePasskey(accountInfoMainVo.getPk()), hapk);
                        String pid = null;
                        pid = playerInfoVo.getPid();
                        try {
                            if (token != null) {
                                JSONObject jsonToken = new JSONObject(token);
                                if (jsonToken.has("status")) {
                                    result = token;
                                } else {
                                    String as = jsonToken.getString("as");
                                    if (jsonToken.has("ul")) {
                                        String ul = jsonToken.getString("ul");
                                        result = "{\"user_id\":\"" + accountID + "\",\"tel_no\":\""
                                                + accountTn + "\",\"pid\":\"" + pid
                                                + "\",\"player_na\":\""
                                                + playerInfoVo.getNa() + "\",\"token\":" + as
                                                + ",\"ul\":" + ul + "}";
                                    } else {
                                        result = "{\"user_id\":\"" + accountID + "\",\"pid\":\"" + pid
                                                + "\",\"player_na\":\"" + playerInfoVo.getNa()
                                                + "\",\"tel_no\":\"" + accountTn + "\",\"token\":" + as
                                                + "}";
                                    }
                                    // Runs only after a successful token reply. It queues a task
                                    // 20 on the worker instead of uploading on this binder thread.
                                    startUploadDataStatTask();
                                }
                            } else {
                                result = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getInfo() exception=" + e);
                            e.printStackTrace();
                        }
                        LogUtil.i(TAG, result == null ? "getLastAppidToken() result = null"
                                : "getLastAppidToken() result ready");
                    } else {
                        result = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    }
                }
            }
            return result;
        }

        @Override
        public Bitmap getCurrentPortrait2() throws RemoteException {
            // Always returns null.
            return null;
        }

        @Override
        public List<String> getLoginedPhoneNumbers() throws RemoteException {
            return CommonUtil.getLoginedTns();
        }

        @Override
        public Map getLastLoginedInfo() throws RemoteException {
            Map map = null;
            try {
                String callPackageName = getCallingPackageName();
                String callPackageSign = new SignUtil(getApplicationContext())
                        .getSign(callPackageName);
                if ("b49792a5687b641492e10a29152f7454".equals(callPackageSign)) {
                    // Only a caller signed with this certificate gets the info
                    Map<String, String> info = new HashMap<String, String>();
                    PlayerInfoRowEntity playerInfoVo = DaoFactory.getAccountInfoMainDao()
                            .getLastPlayerInfo();
                    // A null last player short-circuits to a null account row, which skips the put
                    // calls below and leaves map null.
                    AccountInfoMainRowEntity accountInfoMainVo = playerInfoVo == null ? null : DaoFactory
                            .getAccountInfoMainDao()
                            .getAccountHostInfo(playerInfoVo.getU());
                    if (accountInfoMainVo != null && accountInfoMainVo.getU() != null) {
                        info.put("u", playerInfoVo.getU());
                        info.put("player_nickname", playerInfoVo.getNa());
                        info.put("pid", playerInfoVo.getPid());
                        info.put("tn", accountInfoMainVo.getTn());
                        // As in getBIInfo, pk is the value stored in the row, not decoded.
                        info.put("pk", accountInfoMainVo.getPk());
                        map = info;
                    }
                }
            } catch (Throwable throwable) {
                LogUtil.e(throwable);
            }
            return map;
        }

        @Override
        public boolean syncMainAccount(String app) throws RemoteException {
            GSPAutoLoginHttpParVo autoLoginHttpParVo = null;
            Object loginResult = null;
            boolean result = false;
            if (!TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                // logged in
                autoLoginHttpParVo = new GSPAutoLoginHttpParVo(app,
                        GNAccountSDKApplication.getInstance().getUser_id(),
                        GNAccountSDKApplication.getInstance().getPass_key());
                autoLoginHttpParVo.setHost(false);
                loginResult = new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(
                        new HttpTaskCommandAssistInfo(), autoLoginHttpParVo)).excute();
                if (loginResult != null) {
                    result = true;
                }
            }
            return result;
        }

        @Override
        public boolean callAccountLogin(String app, String pid, String password)
                throws RemoteException {
            GSPAutoLoginHttpParVo autoLoginHttpParVo = null;
            Object loginResult = null;
            boolean result = false;
            try {
                if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
                    // not login
                    autoLoginHttpParVo = new GSPAutoLoginHttpParVo(app, pid, password);
                    autoLoginHttpParVo.setHost(true);
                    loginResult = new GSPAutoLoginGnHttpTaskHandler(
                            new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                                    autoLoginHttpParVo)).excute();
                    if (loginResult != null) {
                        result = true;
                    }
                } else {
                    // logged in already
                    autoLoginHttpParVo = new GSPAutoLoginHttpParVo(app, pid, password);
                    autoLoginHttpParVo.setHost(false);
                    loginResult = new GSPAutoLoginGnHttpTaskHandler(
                            new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                                    autoLoginHttpParVo)).excute();
                    if (loginResult != null) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return result;
        }

        @Override
        public int verify(String appName, String enPlatformVO) throws RemoteException {
            // Fixed reply that ignores its arguments.
            return 0;
        }

        @Override
        public String getTokenInfoForStandalone(String appUid, String accountId)
                throws RemoteException {
            // The remaining methods return null and ignore their arguments.
            return null;
        }

        @Override
        public String request(int type, String requesStr, Bitmap image) throws RemoteException {
            return null;
        }

        @Override
        public String getAccountStatusV2() throws RemoteException {
            return null;
        }
    }

    /**
     * Checks happen in order: an ongoing registration, then SIM readiness for simId, then the
     * SMS-info request. The two refusals return {"fail":...} with a localized message. Example:
     * while sRegistering is true, the reply is {"fail":"  <message>"}, including the two leading
     * spaces.
     */
    public String preOneKeyRegisterLocal(int simId) {
        String result;
        if (sRegistering) {
            result = "{\"fail\":\"  "
                    + getString(ResourceUtil.getStringId("gn_account_registering_please_wait"))
                    + "\"}";
        } else if (!GnSDKCommonUtils.isSimReady(simId)) {
            String simNotReady = getString(ResourceUtil.getStringId("sim_not_ready"));
            result = "{\"fail\":\"" + simNotReady + "\"}";
        } else {
            OneKeyGetSMSInfoHttpParVo sendSMSParVo = new OneKeyGetSMSInfoHttpParVo(
                    GnSDKCommonUtils.getCarrier(simId));
            HttpTaskCommand sendSMSCommand = new HttpTaskCommand(new HttpTaskCommandAssistInfo().
                    setRegisterSimId(simId).setSource("gnservice"), sendSMSParVo);
            result = (String) new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(
                    sendSMSCommand).excute();
        }
        return result;
    }

    public void getOneKeyRegisterResultLocal(String session, String activityFullName) {
        // Does nothing for a null or empty session. Otherwise it runs the result handler
        // synchronously on the calling thread and discards its return value.
        LogUtil.i(TAG, "session=" + session);
        // Always false here, so the request is built as a non-pre-fetch query.
        boolean isPreGetSession = false;
        if (!TextUtils.isEmpty(session)) {
            HttpTaskCommandAssistInfo httpTaskCommandAssistInfo = new HttpTaskCommandAssistInfo();
            if (TextUtils.isEmpty(activityFullName)) {
                // Replaces a null activity name with "" so that the assist info never holds null.
                activityFullName = "";
            }
            httpTaskCommandAssistInfo
                    .setActivityName(activityFullName)
                    .setSource("gnservice")
                    .setCommondID(CommandManager.GET_ONE_KEY_REGISTER_RESULT);
            GetOneKeyRegisterResultHttpParVo getregisterResultParVo =
                    new GetOneKeyRegisterResultHttpParVo(session, isPreGetSession);
            HttpTaskCommand getRegistResultCommand = new HttpTaskCommand(
                    httpTaskCommandAssistInfo, getregisterResultParVo);
            new GetOneKeyRegisterResultGnHttpTaskHandler(getRegistResultCommand).excute();
        }
    }

    /**
     * Static, so it keeps no reference to a service instance. It reads only the static TAG.
     */
    static class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells WebView that the host has handled the URL, so the view never
            // navigates to a clicked link by itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page callbacks below only log and then defer to the default WebViewClient
            // behaviour.
            LogUtil.i(TAG, "on page finished");
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtil.i(TAG, "onLoadResource :" + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.i(TAG, "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }
    }
}
