package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 账号SDK全局单例，保存账号状态与UAInfo
 */
public class GNAccountSDKApplication {
    private static final String TAG = "GNAccountApplication";
    public static String thremeType;
    private long timeDiff = 0;
	private String user_id;
	private String oldUsername;
	private String email;
	private String username;
	private String pass_plain;
	private String pass_key;
	private AccountStatus status;
	private ArrayList<String> mSimList;
	private Toast mToast;
	private int ur;
	private int gv;
	private boolean exitLogin;
	private boolean getBindStatusSuccess = false;
	private boolean isGNSupport;
	private String passwordSetSeesion;
	private String password;
	private String mSinaWeiboAccessToken = null;
	private String mSinaWeiboUid = null;
	private String mWeiboNickName = null;
	private String mWeiboPortrait = null;
	private int mWeiboGender = -1;
	private String mWeiboLocation = null;
	private String mCurrentNickName = null;
	private String mCurrentPortrait = null;
	private String mSNSType = null;
	
	private String mTencentAccessToken = null;
	private String mTencentExpiresIn = null;
	private String mTencentOpenId = null;
	private String mTencentNickName = null;
	private String mTencentPortrait = null;
	private int mTencentGender = -1;
	private String mTencentLocation = null;
	
	private CurrentLoginAccount mCurrentLoginAccount = null;
	
	private GNAccountSDKApplication() {
	}

	/**
	 * Created eagerly with the class. The context is static and set only by initInstance.
	 */
	private static final GNAccountSDKApplication instance = new GNAccountSDKApplication();
	private static Context mContext = null;

	public static GNAccountSDKApplication getInstance() {
		return instance;
	}

	/**
	 * These defaults hold until initEnv finds external storage mounted.
	 */
	private static boolean PRO_ENV = true;
	private static boolean DEV_ENV = false;

	public static boolean isPRO_ENV() {
		return PRO_ENV;
	}

	public static void setPRO_ENV(boolean pRO_ENV) {
		PRO_ENV = pRO_ENV;
	}

	public static boolean isDEV_ENV() {
		return DEV_ENV;
	}
	
	
	public static void setDEV_ENV(boolean devEnv){
		DEV_ENV = devEnv;
	}

	private static boolean mTestMode = false;

	public Context getContext() {
		return mContext;
	}
	
	public boolean isGetBindStatusSuccess() {
		return getBindStatusSuccess;
	}
	
	public boolean isGNSupport() {
	    return isGNSupport;
	}
	
	public void setGNSupport(boolean isGNSupport) {
	    this.isGNSupport = isGNSupport;
	}
	

	public void setGetBindStatusSuccess(boolean getBindStatusSuccess) {
		this.getBindStatusSuccess = getBindStatusSuccess;
	}

	
	public String getOldUsername() {
		return oldUsername;
	}
	
	public ArrayList<String> getmSimList() {
		return mSimList;
	}

	public void setmSimList(ArrayList<String> mSimList) {
		this.mSimList = mSimList;
	}
	
	public String getPass_key() {
		return pass_key;
	}

	public void setPass_key(String pass_key) {
		this.pass_key = pass_key;
	}
	

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	

	public boolean isExitLogin() {
		return exitLogin;
	}

	public void setExitLogin(boolean exitLogin) {
		this.exitLogin = exitLogin;
	}

	/**
	 * Order matters here. initEnv sets the environment flags that choose getSpName, and
	 * initInstance stores the context that initPasskeyStatus and initStatus read. getSp stays null
	 * until initSp runs, so checkPhoneInfo must come after it. A null context is only logged and
	 * leaves all state unset.
	 */
	public void inite(Context context) {
		if (context == null) {
			LogUtil.e("ctx is null");
		}else {
			initEnv();
			initInstance(context);
			GioneeAccount.mIsOnlyForGionee = false;
		    initPasskeyStatus();
		    mSimList = new ArrayList<String>();
		    initStatus();
		    GioneeAccount.getInstance(context);
	        Intent it = new Intent("gn.android.intent.action.PopupNetworkAlert");
	        it.putExtra("appname", "com.obtatec.account");
	        context.sendBroadcast(it);
	        
			SharedPreferences sPrefs = context.getSharedPreferences(getSpName(),
					Context.MODE_PRIVATE);
			initSp(sPrefs);
			ToastEnumUtil.builder.init(context);
		    checkSim();
		    checkPhoneInfo();
		    registerBroadcast();
		    setWriteSmsPermission();
		}
	}

	private void checkPhoneInfo() {
        try {
            String phone_info = getSp().getString("phone_info", "");
            GnSDKCommonUtils.isAccountLogin();
            // 已登录且记录的手机信息与当前不一致时退出登录
            if (GnSDKCommonUtils.isAccountLogin() && !TextUtils.isEmpty(phone_info)) {
                // phone_info holds Build.MODEL followed by the encoded IMEI, so a change of model
                // or device id logs the account out. An empty stored value skips the check, and
                // any exception is only printed.
                if (!phone_info.equals(getPhoneInfo())) {
                    AccountUtil.logout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPhoneInfo() {
        return Build.MODEL + getIMEIForRecord();
    }
    
    private void setWriteSmsPermission() {
    }

	public void initInstance(Context context) {
		GNAccountSDKApplication.mContext = context;
	}

	private static SharedPreferences globleSp;

	private static void initSp(SharedPreferences sp) {
		GNAccountSDKApplication.globleSp = sp;
	}

	public static SharedPreferences getSp() {
		return globleSp;
	}

	private void checkSim() {
	}

	private void registerBroadcast() {
	}

	private void initPasskeyStatus() {
		// Every branch ends with the encrypt tag stored. Only an untagged file that holds a key
		// has that key stored again first.
		SharedPreferences sp = mContext.getSharedPreferences(
				getSpName(), Context.MODE_PRIVATE);

		// 尚未打上加密标志
		if (PassKeyUtil.hasNotEncryptTag(sp)) {
			// 如果有储存的Passkey
			if (PassKeyUtil.hasStoredPassKey(sp)) {
				// 读取原有的pass_key并重新加密存储
				String passKey = sp.getString("pass_key", null);
				PassKeyUtil.storePassKey(sp, passKey);

				PassKeyUtil.storeEncryptTag(sp);
			} else {
				// 如果没有，就放上加密标志
				PassKeyUtil.storeEncryptTag(sp);
			}
		} else {
			// 已有加密标志，同样放上加密标志
			PassKeyUtil.storeEncryptTag(sp);
		}
	}

	public AccountStatus getStatus() {
		return status;
	}

	public void setStatus(AccountStatus status) {
		this.status = status;
	}

	private void initStatus() {
		SharedPreferences sp = mContext.getSharedPreferences(
				getSpName(), Context.MODE_PRIVATE);
		int statusIndex = sp.getInt("status", 0);
		// Only 0 and 1 are handled. Any other stored value leaves status unchanged, which is null
		// on the first init. Account fields are read only for status 1.
		switch (statusIndex) {
		case 0:
			status = AccountStatus.UNLOGIN;
			break;
		case 1:
			status = AccountStatus.LOGIN;
			String username = sp.getString("username", null);
			String email = sp.getString("e", null);
			String id = sp.getString("user_id", null);
			String key = sp.getString("pass_key", null);
			String p = sp.getString("p", null);
			// ur defaults to 10 and gv to 0 when they are not stored.
			int ur = sp.getInt("ur", 10);
			int gv = sp.getInt("gv", 0);

			setUser_id(id);
			setUsername(username);
			setEmail(email);
			setPass_plain(p);
			setUr(ur);
			setGv(gv);
			setPass_key(PassKeyUtil.decodePasskey(key));
			
			String accountType = sp.getString("accountType", null);
			if ("gionee".equals(accountType)) {
				setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
			} else if ("qq".equals(accountType)) {
				setmCurrentLoginAccount(CurrentLoginAccount.QQ);
			} else if ("weibo".equals(accountType)) {
				setmCurrentLoginAccount(CurrentLoginAccount.WEIBO);
			} else if ("email".equals(accountType)) {
				setmCurrentLoginAccount(CurrentLoginAccount.EMAIL);
			} 
			
			// A missing accountType is written back as "gionee" with commit, which writes
			// synchronously. An unknown non-null value leaves mCurrentLoginAccount unchanged.
			if (accountType == null) {
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("accountType", "gionee");
				edit.commit();
				setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
			}
			
			setmSinaWeiboUid(sp.getString("sinaWeiboUid", null));
			setmWeiboNickName(sp.getString("sinaWeiboNickName", null));
			setmWeiboPortrait(sp.getString("sinaWeiboPortrait", null));
			setmWeiboGender(sp.getInt("sinaWeiboGender", -1));
			setmWeiboLocation(sp.getString("sinaWeiboLocation", null));
			
			setmCurrentNickName(sp.getString("currentNickName", null));
			setmCurrentPortrait(sp.getString("currentPortrait", null));
			setmSNSType(sp.getString("snsType", null));
			
			
			boolean getBindStatuesSuccess = sp.getBoolean("getBindStatuesSuccess", false);
			getBindStatusSuccess = getBindStatuesSuccess;
			break;
		}
		
		//在此初始化时间差
		this.setTimeDiff(sp.getLong("timeDiff", 0));
		// Read for every status, including logged out.
		oldUsername = sp.getString("oldUsername", null);
	}
	
	public void setOldUsername(String oldUsername) {
		this.oldUsername = oldUsername;
	}

	public void showToast(String msg) {
		// One Toast is reused, so repeated calls replace the text rather than queue. Only the
		// first call uses LENGTH_LONG, because setDuration(0) is LENGTH_SHORT. mContext must be
		// set by inite first.
		if (mToast == null) {
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		} else {
			mToast.setText(msg);
			mToast.setDuration(0);
		}
		mToast.show();
	}
	
	public void showToast(int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
			mToast.setDuration(0);
		}
		mToast.show();
	}

	public void showToast(String text, int gravity, int xOffset, int yOffset) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}

		mToast.setGravity(gravity, xOffset, yOffset);
		mToast.setDuration(0);
		mToast.show();
	}

	public void setPass_plain(String pass_plain) {
		this.pass_plain = pass_plain;
	}

	public String getPass_plain() {
		return pass_plain;
	}

	private void initEnv() {
		String status = Environment.getExternalStorageState();
		boolean exist = status.equals(Environment.MEDIA_MOUNTED);
		LogUtil.i(TAG, "SDCard exist=" + exist);
		// The marker files are checked on every init. When external storage is not mounted, both
		// flags keep their previous values, which start as PRO true and DEV false.
		if (exist) {
			File extDir = Environment.getExternalStorageDirectory();
			String abPath = extDir.getAbsolutePath() + "/"+"account1234567890test";
			File tf = new File(abPath);
			if (tf.exists()) {
				LogUtil.i(TAG, "file exist");
				setPRO_ENV(false);
			} else {
				LogUtil.i(TAG, "file not exist");
				setPRO_ENV(true);
			}
			
			abPath= extDir.getAbsolutePath() + "/"+"account1234567890dev";
			tf = new File(abPath);
			if (tf.exists()) {
				LogUtil.i(TAG, "file exist");
				setDEV_ENV(true);
			} else {
				LogUtil.i(TAG, "file not exist");
				setDEV_ENV(false);
			}
			
			LogUtil.i(TAG, "GNAccountApplication.isPRO_ENV()="
					+ GNAccountSDKApplication.isPRO_ENV());
		}
		
		mTestMode = GnSDKCommonUtils.isTestMode();
	}

	public String getAppid() {
		String appid;
		if (isPRO_ENV()) {
			appid = "YOUR_APP_ID";
		} else {
			appid = "YOUR_TEST_APP_ID";
		}
		return appid;
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}

	public long getTimeDiff() {
		return timeDiff;
	}

	private String mUAInfo;
	private String mVer;
	private String mEncryptedImei;

	private void initUAInfo() throws Exception {
		mUAInfo = Utils.getUaString();

		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneModel = Build.MODEL;
		String imeiRaw = tm.getDeviceId();
		// mEncryptedImei stays null when getDeviceId returns empty, so getUAInfo and getVer
		// rebuild on every call on such devices. getDeviceId throws SecurityException without
		// READ_PHONE_STATE.
		if (!TextUtils.isEmpty(imeiRaw)) {
			mEncryptedImei = GNDecodeUtils.get(imeiRaw);
		}

		// The format is model, an always empty field, package name and versionName, for example
		// "Pixel 3//com.example.app/2.1".
		StringBuilder sbBuffer = new StringBuilder();
		sbBuffer.append(phoneModel == null ? "" : phoneModel).append("/")
				.append("").append("/")
				.append(mContext.getApplicationInfo().packageName).append("/")
				.append(getVerCode(mContext));
		mVer = sbBuffer.toString();

		LogUtil.i(TAG, "ua info = " + mUAInfo);
	}

	private static String getVerCode(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(
				context.getApplicationInfo().packageName, 0).versionName;
	}

	public String getUAInfo() throws Exception {
		String uainfo;
		// Exceptions from initUAInfo reach the caller here.
		if (TextUtils.isEmpty(mUAInfo) || TextUtils.isEmpty(mEncryptedImei)) {
			initUAInfo();
			uainfo = mUAInfo;
		} else {
			uainfo = mUAInfo;
		}
		return uainfo;

	}

	public String getVer() {
		String ver;
		if (TextUtils.isEmpty(mVer) || TextUtils.isEmpty(mEncryptedImei)) {
			// Unlike getUAInfo, failures are only logged, and mVer is returned even if it is still
			// null.
			try {
				initUAInfo();
			} catch (Exception e) {
				LogUtil.e(e);
			}
			ver = mVer;
		} else {
			ver = mVer;
		}
		return ver;
	}

	public String getEncryptedImei() {
		String rawImei = getIMEI();
		// An invalid IMEI is only logged and is still passed to GNDecodeUtils.get, even when null.
		if (isNotIMEIOK(rawImei)) {
			LogUtil.e("imei is error. imei =" + rawImei);
		}
		return GNDecodeUtils.get(rawImei);

	}

	private boolean isIMEIOK(String imei) {
		// Null, empty or fewer than 10 characters counts as invalid, and each failed check logs.
		if (TextUtils.isEmpty(imei) || imei.length() < 10) {
			LogUtil.e("imei is error. imei =" + imei);
			return false;
		} else {
			return true;
		}

	}

	private boolean isNotIMEIOK(String imei) {
		return !isIMEIOK(imei);
	}

	private static final String IMEI_DEFAULT = "111111111100000";

	public String getEncryptedImei(String rawImei) {
		if (rawImei == null || rawImei.length() < 10
				|| IMEI_DEFAULT.equals(rawImei)) {
			LogUtil.e("imei is error. imei =" + rawImei);
		}
		String encodeImei = GNDecodeUtils.get(rawImei);

		return encodeImei;
	}

	private String getIMEI() {
		String rawImei = IMEI_DEFAULT;
		try {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// IMEI_DEFAULT is returned only when the lookup throws. A null device id is returned
			// as null.
			rawImei = tm.getDeviceId();
		} catch (Exception e) {
			LogUtil.e(e);
		}

		return rawImei;
	}

	public String getIMEIForBaiDuToken() {
		String encodeIMEI;
		String rawIMEI = getIMEI();
		// An invalid IMEI, for example a 5-character one or null, is replaced by IMEI_DEFAULT, so
		// the encoder never gets null or fewer than 10 characters. getEncryptedImei then logs it
		// because it equals IMEI_DEFAULT.
		if (isNotIMEIOK(rawIMEI)) {
			rawIMEI = IMEI_DEFAULT;
		}
		encodeIMEI = getEncryptedImei(rawIMEI);
		return encodeIMEI;
	}

	public String getIMEIForRecord() {
		return getIMEIForBaiDuToken();
	}

	public String getPasswordSetSeesion() {
		return passwordSetSeesion;
	}

	public void setPasswordSetSeesion(String passwordSetSeesion) {
		this.passwordSetSeesion = passwordSetSeesion;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public CurrentLoginAccount getmCurrentLoginAccount() {
		return mCurrentLoginAccount;
	}

	public void setmCurrentLoginAccount(CurrentLoginAccount mCurrentLoginAccount) {
		this.mCurrentLoginAccount = mCurrentLoginAccount;
	}

	public String getmSinaWeiboAccessToken() {
		return mSinaWeiboAccessToken;
	}

	public String getmSinaWeiboUid() {
		return mSinaWeiboUid;
	}
	
	public void setmSinaWeiboUid(String mWeiboUid) {
		this.mSinaWeiboUid = mWeiboUid;
	}

	public String getmWeiboNickName() {
		return mWeiboNickName;
	}
	
	public void setmWeiboNickName(String mWeiboNickName) {
		this.mWeiboNickName = mWeiboNickName;
	}

	public String getmWeiboPortrait() {
		return mWeiboPortrait;
	}

	public void setmWeiboPortrait(String mWeiboPortrait) {
		this.mWeiboPortrait = mWeiboPortrait;
	}

	public int getmWeiboGender() {
		return mWeiboGender;
	}

	public void setmWeiboGender(int mWeiboGender) {
		this.mWeiboGender = mWeiboGender;
	}

	public String getmWeiboLocation() {
		return mWeiboLocation;
	}

	public void setmWeiboLocation(String mWeiboLocation) {
		this.mWeiboLocation = mWeiboLocation;
	}

	public String getmCurrentNickName() {
		return mCurrentNickName;
	}

	public void setmCurrentNickName(String mCurrentNickName) {
		this.mCurrentNickName = mCurrentNickName;
	}

	public String getmCurrentPortrait() {
		return mCurrentPortrait;
	}

	public void setmCurrentPortrait(String mCurrentPortrait) {
		this.mCurrentPortrait = mCurrentPortrait;
	}
	
	public String getmSNSType() {
		return mSNSType;
	}

	public void setmSNSType(String mSNSType) {
		this.mSNSType = mSNSType;
	}
	
	public String getmTencentAccessToken() {
		return mTencentAccessToken;
	}

	public void setTencentAccessToken(String mTencentAccessToken) {
		this.mTencentAccessToken = mTencentAccessToken;
	}

	public String getTencentExpiresIn() {
		return mTencentExpiresIn;
	}

	public void setTencentExpiresIn(String mTencentExpiresIn) {
		this.mTencentExpiresIn = mTencentExpiresIn;
	}
	
	public String getTencentOpenId() {
		return mTencentOpenId;
	}

	public void setTencentOpenId(String mTencentOpenId) {
		this.mTencentOpenId = mTencentOpenId;
	}

	public String getTencentNickName() {
		return mTencentNickName;
	}

	public void setTencentNickName(String mTencentNickName) {
		this.mTencentNickName = mTencentNickName;
	}

	public String getTencentPortrait() {
		return mTencentPortrait;
	}

	public void setTencentPortrait(String mTencentPortrait) {
		this.mTencentPortrait = mTencentPortrait;
	}

	public int getTencentGender() {
		return mTencentGender;
	}

	public void setTencentGender(int mTencentGender) {
		this.mTencentGender = mTencentGender;
	}

	public String getTencentLocation() {
		return mTencentLocation;
	}

	public void setTencentLocation(String mTencentLocation) {
		this.mTencentLocation = mTencentLocation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getUr() {
		return ur;
	}

	public void setUr(int ur) {
		this.ur = ur;
	}

	public int getGv() {
		return gv;
	}

	public void setGv(int gv) {
		this.gv = gv;
	}

	public int getGurVersion() {
		String gurver = getGur();
		int gurVersion = 0;
		// The stored version is read only when a non-empty "gur" is stored. Both reads need getSp,
		// so inite must have run.
		if (!TextUtils.isEmpty(gurver)) {
			SharedPreferences sp = getSp();
			gurVersion = sp.getInt("gurver", 0);
		} else {
			gurVersion = 0;
		}
		return gurVersion;
	}

	public String getGur() {
		SharedPreferences sp = getSp();
		return sp.getString("gur", "");
	}

	public static String getBaiDuApiKey() {
		String KEY;
		if (isPRO_ENV()) {
			KEY = "YOUR_BAIDU_API_KEY";
		} else {
			KEY = "YOUR_BAIDU_TEST_API_KEY";
		}
		return KEY;
	}

	/**
	 * The two flags are set independently. The dev marker alone leaves PRO_ENV true and gives
	 * "GNAccount"; the test and dev markers together give "GNAccountDev"; the test marker alone
	 * gives "GNAccountTest".
	 */
	public static String getSpName() {
		String gnAccount = "GNAccount";
		if (isPRO_ENV()) {
			gnAccount = "GNAccount";
		} else {
			if (isDEV_ENV()) {
				gnAccount = "GNAccountDev";
			}else {
				gnAccount = "GNAccountTest";
			}
		}
		return gnAccount;
	}

	public boolean isLogined() {

		return AccountStatus.LOGIN == getStatus();
	}
	
	public String getUrPriDisplayName() {
	    final String theUserName = getUsername();
	    final String theEmail = getEmail();
	    final String theSNSNickName = getmCurrentNickName();
	    
	    String theName = theSNSNickName;
        if (TextUtils.isEmpty(theName)) {
            theName = theEmail;
        }
        
        // 优先用户名，其次邮箱，最后昵称
        String displayName = theEmail;
        // With all three empty, the email value itself is returned, which may be null or empty.
        if (!TextUtils.isEmpty(theUserName)) {
            displayName = theUserName;
        } else if (TextUtils.isEmpty(theEmail)) {
            displayName = theName;
        }
        return displayName;
	}

	public static boolean isTestMode() {
		return mTestMode;
	}
	
	public static int getTestUr() {
		String status = Environment.getExternalStorageState();
		boolean exist = status.equals(Environment.MEDIA_MOUNTED);
		LogUtil.i(TAG, "SDCard exist=" + exist);
		if (exist) {
			int[] urs = new int[]{10, 20, 30, 40, 50};
			File extDir = Environment.getExternalStorageDirectory();
			// Markers are checked from ur10 upward and the first one present wins: with ur20 and
			// ur40 both present the result is 20. Returns -1 when none exists or storage is not
			// mounted.
			for (int ur : urs) {
				String abPath = extDir.getAbsolutePath()+"/"+"ur" + ur;
				File tf = new File(abPath);
				if (tf.exists()) {
					return ur;
				}
			}
		}
		
		return -1;
	}
}
