/*
 * Lets a user switch to another account inside the SDK. They can sign in with a typed or
 * remembered phone number and password, or register through a one-tap SMS flow that depends on
 * which SIM cards are ready. Clicks and dropdown picks build parameter objects and pass them to
 * CommandManager under this activity's name. Replies arrive as Messages to LoginHandler, and each
 * what code decides how the form, the verification picture and the dialogs change. setWaitingState
 * and removeWaitingState bracket login and register requests by locking and unlocking the same set
 * of controls. The reply handled as code 120 ends the activity with a result, and back navigation
 * ends it through setSdkErrorCodeResult.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.adapter.SelectSimAdapter;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.inferface.impl.CommonCheckGvCode;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.widght.MyAutoCompleteTextView;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mHandler, mApp, mActivityName, mChannel, mSdkErrorCode and isGNSupport are used here but not
 * declared here, so they are inherited through BaseActivity.
 */
public class SDKAccountChangeActivity extends BaseActivity{
	private static final String TAG = "AccountChangeActivity";
	private static final String ALLOW_NEW_ACCOUNT_LOGIN = "allow_new_account_login";
	/**
	 * SIM_ID and SIM_NAME are map keys for one row of the select-SIM list given to
	 * SelectSimAdapter, next to the "simIcon" key.
	 */
	private static final String SIM_ID = "simId";
	private static final String SIM_NAME = "simName";
	/**
	 * These three values are compared with two different counts: the slot count from getSimCount
	 * inside checkSimState, and mReadySimcardCount inside register.
	 */
	private static final int NO_SIMCARD = 0;
	private static final int ONE_SIMCARD = 1;
	private static final int DOUBLE_SIMCARD = 2;
	private Button mFillWidthLoginBtn;
	private TextView mForgetPasswordBt;
	private Button mRegisterBtn;
	private boolean mIsCilckChangeAccount;
    private EditText mPasswordEt;
    private EditText mAuthCodeInputEt;
    private TextView mRefreshGVCTv;
    private ProgressBar mAuthCodePb;
    private ImageView mAuthCodeIv;
    private RelativeLayout mAuthCodeLayout;
    protected ImageView mChangAccountBt;
	protected MyAutoCompleteTextView mUsernameActv;
	private ArrayAdapter<String> arrayAdapter;
	private AlertDialog selectSimDialog;
	/**
	 * SIM descriptors from GnSDKCommonUtils.getSimList. checkSimState reloads it on dual-SIM
	 * devices and register always reloads it before indexing into it.
	 */
	private List<Object> mSimList;
	/**
	 * Verification type from the last failed-login reply. login and the code 10 branch fall back
	 * to "vtext" while it is null.
	 */
	private String mVty;
	/**
	 * Id of the verification picture currently shown, set by the code 180 branch. onLogin clears
	 * it right after sending, so each id goes with at most one login request.
	 */
	private String mVid;
	/**
	 * Phone number of the latest login attempt. The code 110 branch uses it to find the account
	 * row, and falls back to the last player info when it is empty.
	 */
	private String mLoginTn;
	/**
	 * App id from the "app_id" intent extra. It is sent with every login, token and statistics
	 * call, and the 1011 replies delete player info under it.
	 */
	private String mAppid;
	private CustomDialog mDialog;
	private CustomDialog mManualRegisterDialog;
	private ProgressBar mFillWidthLoginWaitingPb;
	private ProgressBar mRegisterWaitingPb;
	private SharedPreferences mSharedPreferences;
	private AlertDialog loginDialog;
	/**
	 * Local message codes that the dropdown animation thread sends to LoginHandler. They must stay
	 * distinct from the reply codes handled there (0, 10, 20, 80, 100, 101, 110, 120, 180).
	 */
	protected static final int INPUT_EDITE_TEXT = 300;
	protected static final int IDENTIFIED_FINISH = 400;
	/**
	 * Account row used by the next auto-login or token request. A dropdown pick or the code 110
	 * branch sets it, and the code 120 and IDENTIFIED_FINISH branches read it without a null
	 * check.
	 */
	AccountInfoMainRowEntity mAccountInfoMainRowEntity;
	/**
	 * Phone numbers of remembered accounts, filled by initUsernameActv as the dropdown contents.
	 */
	ArrayList<String> mMemoryDate;
	/**
	 * Checks the verification-code input against the auth-code layout before onLogin sends a
	 * request.
	 */
	private CheckGvCodeInterface mCheckGvCodeInterface = new CommonCheckGvCode();
	private ProgressDialog snsLoginingDialog;
	/**
	 * Number of SIMs that have both radio on and state READY. checkSimState writes it and register
	 * branches on it, so checkSimState must run first.
	 */
	private int mReadySimcardCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivityName equals TAG from here on, so CommandManager calls tagged with either name
		// carry the same string, and onPause removes the handler under that name.
		mHandler = new LoginHandler();
		mActivityName = TAG;
		// These preferences are the store that DataStatisticsUtils.record writes register-failure
		// statistics into.
		SharedPreferences sharedPreferences = mApp.getContext().getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(), MODE_PRIVATE);
		mSharedPreferences = sharedPreferences;
		// If the custom action bar cannot be set up, the activity shows a toast and closes before
		// initView runs. No field is bound in that case, so nothing after this block may run.
		try {
			Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_change_account"), this,
					new BackOnClickListener() {
					@Override
					public void onClick() {
				    SDKAccountChangeActivity.this.onBack();
			    }},false);
		} catch (Exception e) {
			ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_unusual"));
			finish();
			return;
		}
		// getStringExtra gives null when the caller sent no app id, and that null then flows into
		// every request and statistics call.
		mAppid = getIntent().getStringExtra("app_id");
		initView();
	    StatisticsManager.getInstance().addStatisticsByChangeAccountPage(mAppid);
	}

	private void initUsernameActv() {

		// Looks up the same view that initView already bound, searching only inside the
		// username_ll container.
		mUsernameActv = (MyAutoCompleteTextView) findViewById(ResourceUtil.getId(SDKAccountChangeActivity.this,
				"username_ll")).findViewById(ResourceUtil.getId(SDKAccountChangeActivity.this, "tn_edittext_actv"));
		mMemoryDate = new ArrayList<String>();
		// Only rows whose host flag is 0 and that have a non-empty phone number become dropdown
		// entries.
		List<AccountInfoMainRowEntity> hostInfos = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
		for (AccountInfoMainRowEntity row : hostInfos) {
			if(!TextUtils.isEmpty(row.getTn()) && row.getHost() == 0){
				mMemoryDate.add(row.getTn());
			}
		}

		// The adapter is attached only when at least one number was found. Otherwise arrayAdapter
		// stays null and the dropdown has no items that could be clicked.
		if (mMemoryDate.size() != 0) {
			arrayAdapter = new ArrayAdapter<String>(SDKAccountChangeActivity.this,
					android.R.layout.simple_list_item_1,
					mMemoryDate.toArray(new String[mMemoryDate.size()]));
			mUsernameActv.setAdapter(arrayAdapter);
		}

		// A threshold of 100 typed characters keeps typing from opening suggestions, so the list
		// appears mainly through the change-account button's showDropDown.
		mUsernameActv.setThreshold(100);
		mUsernameActv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Resolves the picked number back to its stored account row, whose encoded passkey
				// is later used for auto-login.
				mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(arrayAdapter.getItem(position));
				LogUtil.e(mAccountInfoMainRowEntity);
				
				// Locks the form and clears the password field so the animation below starts from
				// an empty field.
				setEnabledFalse();
				
				mPasswordEt.setText("");
				// Plays a short fill-in effect off the main thread. There are 9 ticks of 70 ms
				// plus an extra 500 ms after the eighth tick (i == 7), about 1130 ms in all,
				// leaving nine asterisks before IDENTIFIED_FINISH starts the auto-login.
				new Thread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < 9; i++) {
							
							try {
								Thread.sleep(70);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Views are changed only on the handler's thread; this worker thread
							// just posts a message for each tick.
							mHandler.sendEmptyMessage(INPUT_EDITE_TEXT);
							if(i == 7){
							    try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
							}
						}
						mHandler.sendEmptyMessage(IDENTIFIED_FINISH);
					}

				}).start();
			}

		});

	}

	/**
	 * Locks the same controls as setWaitingState but shows no progress bar. removeWaitingState
	 * undoes it.
	 */
	private void setEnabledFalse() {
	    mChangAccountBt.setEnabled(false);
	    mUsernameActv.setEnabled(false);
	    mPasswordEt.setEnabled(false);
	    mAuthCodeInputEt.setEnabled(false);
	    mFillWidthLoginBtn.setEnabled(false);
	    mRegisterBtn.setEnabled(false);
	    mForgetPasswordBt.setEnabled(false);
	    if(loginDialog != null){
	        loginDialog.setCancelable(false);
	    }
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it, here
	 * the main thread in onCreate, so each branch may touch views directly.
	 */
	class LoginHandler extends Handler {

		public void handleMessage(Message msg) {
		    try {
		    // If a branch throws, the inner catch restores the buttons and unlocks the form. The
		    // outer catch keeps a failure during that restore from escaping handleMessage.
		    try {
	            // Every message, whatever its code, first updates mSdkErrorCode, which onBack
	            // later reports through setSdkErrorCodeResult.
	            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
	            LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
	            int r;
	            String info;
	            Bundle data = msg.getData();
	            // Only the presence of these keys matters. "vmt" asks for a verification picture,
	            // and "vda" carries the picture data.
	            boolean vmt = data.containsKey("vmt");
	            boolean isVDAOffTime = data.containsKey("vda");
	            // When the reply has no "info" text, the generic unusual-error string is shown in
	            // its place.
	            if (data.getString("info") == null) {
	                info = getResources().getString(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_unusual"));
	            } else {
	                info = data.getString("info");
	            }
	            PlayerInfoRowEntity playerInfoRowEntity;
	            String token;
	            String authCode;
	            String vid;
	            String password;
	            String tn;
	            Intent intent;
	            switch (msg.what) {
	            // Code 20 unlocks the form, shows the message and resets the login button label.
	            // If r is 1011, the stored player info for this app id is deleted.
	            case 20:
	                removeWaitingState();
	                mApp.showToast(info);
	                mFillWidthLoginBtn.setText(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_login_button"));
	                r = data.getInt("r");
	                if (data.containsKey("r") && r == 1011) {
	                    DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
	                }
	                break;
	            // Code 10 handles a failed login: it unlocks the form, then picks a toast by
	            // comparing info with localized strings, so the server text must match those
	            // resources exactly.
	            case 10:
	                removeWaitingState();
	                mFillWidthLoginBtn.setText(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_login_button"));
	                if (getResources().getString(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_error_account_or_pwd")).equals(info)) {
	                    // A wrong account or password clears only the password field and keeps the
	                    // typed number.
	                    setPasswordEtText("");
	                    mApp.showToast(info);
	                } else if (getResources().getString(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_error_auth_code")).equals(info)) {
	                    // A wrong-code reply while no code field is shown means the server wants
	                    // verification the user never saw, so a risk-account message is shown
	                    // instead.
	                    if (getAuthCodeLayoutVisibility() == View.VISIBLE) {
	                        mApp.showToast(info);
	                    } else {
	                        mApp.showToast(ResourceUtil.getStringId("gn_account_risk_account"));
	                    }
	                } else {
	                    mApp.showToast(info);
	                }
	                // With "vmt", a new picture is requested and the spinner replaces the old
	                // image. Without it, the code section is hidden again.
	                if (vmt) {

	                    if (data.containsKey("vty")) {
	                        String vty = data.getString("vty");
	                        setVty(vty);
	                    }
	                    // Worked example: the reply carries "vty" set to "vimg", so mVty becomes
	                    // "vimg" and is sent. With no "vty" and no earlier value, "vtext" is sent.
	                    String vty = getVty() == null ? "vtext" : getVty();
	                    gettingAuthPic();
	                    RefreshGVCHttpParVo mRefreshGVCHttpParVo = new RefreshGVCHttpParVo(vty);
	                    CommandManager.refreshGVC(mActivityName, mRefreshGVCHttpParVo);
	                } else {
	                    setAuthCodeLayoutGone();
	                }
	                if (data.containsKey("r") && data.getInt("r") == 1011) {
	                    DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
	                }
	                break;
	            // Code 110 picks the account to use: the last player's row when no number was
	            // typed or picked, otherwise the row for mLoginTn. It then starts AccountService
	            // with task 20 and requests a token.
	            case 110:
	                if (TextUtils.isEmpty(mLoginTn)) {
	                    playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
	                    mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());
	                } else {
	                    mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfoByTn(mLoginTn);
	                }
	                intent = new Intent(SDKAccountChangeActivity.this, AccountService.class);
	                intent.putExtra("task", 20);
	                SDKAccountChangeActivity.this.startService(intent);
	                // The stored pk is an encoded passkey and is decoded before it goes into the
	                // token request and the phone auto-login task.
	                GetTokenHttpParVo mGetTokenHttpParVo = new GetTokenHttpParVo(mAppid, mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
	                CommandManager.getToken(mActivityName, mGetTokenHttpParVo);
	                GioneeAccount.getInstance(getApplicationContext()).callPhoneAutoLoginTask(getApplicationContext(),mAccountInfoMainRowEntity.getU(), PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
	                break;
	            // Code 120 finishes the switch. The token from the reply, the current account row
	            // and this app's last player info go into the result, and the activity closes.
	            case 120:
	                removeWaitingState();
	                String current_u = mAccountInfoMainRowEntity.getU();
	                playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
	                token = data.getString("token");
	                setResult(RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, playerInfoRowEntity, token));
	                finish();
	                break;
	            // Code 80 only unlocks the form and shows the raw "info" text, without the
	            // unusual-error fallback.
	            case 80:
	                removeWaitingState();
	                String body = data.getString("info");
	                Toast.makeText(getApplication(), body, Toast.LENGTH_SHORT).show();
	                break;
	            // Code 100 is a successful one-tap registration. The new number and password go
	            // into the result dialog as newUserName and pw, in that parameter order.
	            case 100:
	                LogUtil.i(TAG, "REGISTER_SUCCESS");
	                registerButtonSetDefaultText();
	                r = data.getInt("notificationMessage");
	                password = data.getString("password");
	                tn = data.getString("tn");
	                removeWaitingState();
	                showRegisterResultDialog(r, password, null, null, tn);
	                break;
	            // Code 0 uses notificationMessage when present, otherwise maps r. For example, r
	            // 1100 becomes 3, the account-exists dialog, which can auto-login with the
	            // returned u and pk.
	            case 0:
	                registerButtonSetDefaultText();
	                if (data.containsKey("notificationMessage")) {
	                    r = data.getInt("notificationMessage");
	                } else {
	                    r = data.getInt("r");
	                    r = getNotificationMessageByR(r);
	                }

	                removeWaitingState();
	                showRegisterResultDialog(r, null, data.getString("u"), data.getString("pk"), null);
	                break;
	            // Code 101 means the registration SMS went out; the form unlocks while the result
	            // is awaited.
	            case 101:
	                removeWaitingState();
	                ToastEnumUtil.builder.displayLong(ResourceUtil.getStringId("gn_account_sms_send_ok_please_wait"));
	                break;
	            // Code 180 shows the code section only when picture data ("vda") came back. It
	            // clears the old input and keeps the new vid for the next login.
	            case 180:
	                removeWaitingState();
	                if (isVDAOffTime) {
	                    setAuthCodeLayoutVisibility(View.VISIBLE);
	                    getAuthPicSucess();
	                    setAuthCodeInputEtText("");
	                    authCode = data.getString("vda");
	                    vid = data.getString("vid");
	                    setVid(vid);
	                    // The picture arrives as Base64 text and is decoded to bytes, then to a
	                    // Bitmap for the image view.
	                    byte[] outputByte = Base64.decode(authCode, Base64.DEFAULT);
	                    Bitmap bitmap = BitmapFactory.decodeByteArray(outputByte, 0, outputByte.length);
	                    setAuthCodeIv(bitmap);
	                }
	                break;
	            // Each animation tick appends one asterisk and keeps the login button disabled
	            // until the auto-login starts.
	            case INPUT_EDITE_TEXT:
	                mPasswordEt.setText(mPasswordEt.getText() + "*");
	                mFillWidthLoginBtn.setEnabled(false);
	                break;
	            // Animation done: the shown number becomes mLoginTn and the picked row's stored
	            // credentials go to autoLogin, so a later code 110 reply finds the same account.
	            case IDENTIFIED_FINISH:
                    mLoginTn = mUsernameActv.getText().toString().trim();
                    String u = mAccountInfoMainRowEntity.getU();
                    String pk = mAccountInfoMainRowEntity.getPk();
                    autoLogin(u, pk);
                    StatisticsManager.getInstance().clickLoginButon(mAppid);
	                break;
	            default:
	                LogUtil.e(TAG, "handleMessage() error");
	                break;
	            }
	        } catch (Exception e) {
	            registerButtonSetDefaultText();
	            mFillWidthLoginBtn.setText(ResourceUtil.getStringId(SDKAccountChangeActivity.this, "gn_account_login_button"));
	            removeWaitingState();
	            LogUtil.e(e);
	        }
		    } catch (Exception e) {
		        LogUtil.e(e);
		    }
		}

	}

	/**
	 * Maps a registration result r to the dialog code used by showRegisterResultDialog: 1100
	 * becomes 3 (account exists), 1103 becomes 2 (manual register), and anything else becomes 4,
	 * which also opens the manual-register dialog.
	 */
	public int getNotificationMessageByR(int r) {
		switch (r) {
		case 1100:
			return 3;
		case 1103:
			return 2;
		default:
			return 4;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters whatever handler HandlerManager holds under this activity's name whenever
		// the screen pauses.
		HandlerManager.removeHandler(mActivityName);
	}

	@Override
	protected void onDestroy() {
		// Closes the dialogs held in fields, so none of them outlives the activity window.
		super.onDestroy();
		if (selectSimDialog != null && selectSimDialog.isShowing()) {
			selectSimDialog.dismiss();
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			dismissLoginDialog();
		}
		if (snsLoginingDialog != null && snsLoginingDialog.isShowing()) {
			snsLoginingDialog.dismiss();
		}
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds the status result without token or player id. It returns null unless the app status
     * is LOGIN.
     */
    private Intent getResultIntent() {
        Intent intent = null;
        LogUtil.i(TAG, "getResultIntent()");
        AccountStatus accountStatus = mApp.getStatus();
        String userId = mApp.getUser_id();
        String userName = mApp.getUsername();
        String nickName = null;
        String providerType = null;
        if (mApp.getmCurrentLoginAccount() != null) {
            switch (mApp.getmCurrentLoginAccount()) {
            case GIONEE:
                providerType = "gionee";
                break;
            case QQ:
                providerType = "qq";
                nickName = mApp.getTencentNickName();
                break;
            case WEIBO:
                providerType = "weibo";
                nickName = mApp.getmWeiboNickName();
                break;
            default:
                LogUtil.e(mApp.getmCurrentLoginAccount());
                break;
            }
        }
        if (AccountStatus.LOGIN == accountStatus) {
            // The text is built by concatenation. For example, a GIONEE login with user id 42 and
            // a null username gives {"status":"login","user_id":"42","account_type":"gionee"}.
            String accountStatusString = "{\"status\":\"login\",\"user_id\":\"" + userId + "\",\"account_type\":\""
                    + providerType;
            if (userName != null) {
                accountStatusString += "\",\"tel_no\":\"" + userName;
            }
            if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
                accountStatusString += "\",\"nick_name\":\"" + nickName;
            }
            accountStatusString += "\"}";
            intent = new Intent();
            intent.putExtra("accountStatus", accountStatusString);
            LogUtil.i(TAG, "accountStatus = " + accountStatusString);
        }
        return intent;
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Tapping outside input fields closes the soft keyboard when the finger lifts, and the
		// event still reaches the default handling.
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			closeKeyboard();
		}
		return super.onTouchEvent(ev);

	}

    @Override
    public void onBackPressed() {
        // Back is routed through onBack, so the error code result is set before closing.
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "resultCode=" + resultCode);
        // For this request and result pair, the returned number and password are used to log in at
        // once and are also shown in the fields.
        if (requestCode == 998 && resultCode == 101) {
            String telNo = data.getStringExtra("tel_no");
            String password = data.getStringExtra("password");
            login(telNo, password, null);
            setTn(telNo);
            setPassword(password);
        } else if (RESULT_OK == resultCode) {
            AccountStatus accountStatus = mApp.getStatus();
            String userId = mApp.getUser_id();
            String userName = mApp.getUsername();
            if (AccountStatus.LOGIN == accountStatus) {
                String accountStatusString = "{\"status\":\"login\",\"user_id\":\"" + userId + "\",\"tel_no\":\""
                        + userName + "\"}";
                LogUtil.i(TAG, accountStatusString);
                Intent intent = new Intent();
                intent.putExtra("accountStatus", accountStatusString);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


	public String getmActivityName() {
		return mActivityName;
	}


	@Override
    public void onBack() {
		LogUtil.i(TAG, "onBack");
		setSdkErrorCodeResult();
		finish();
	}

	/**
	 * Reverses setWaitingState and setEnabledFalse. It unlocks every form control, hides both
	 * progress bars and makes the login dialog cancelable again.
	 */
	public void removeWaitingState() {

		mUsernameActv.setEnabled(true);
		mChangAccountBt.setEnabled(true);
		mPasswordEt.setEnabled(true);
	    mAuthCodeInputEt.setEnabled(true);
		mFillWidthLoginBtn.setEnabled(true);
		mRegisterBtn.setEnabled(true);
		mForgetPasswordBt.setEnabled(true);
		mFillWidthLoginWaitingPb.setVisibility(View.GONE);
		mRegisterWaitingPb.setVisibility(View.GONE);
		if(loginDialog != null){
		    loginDialog.setCancelable(true);
		}

		// Errors from the title-bar progress call are caught so the form unlock above still
		// stands.
		try {
			setProgressBarIndeterminateVisibility(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPasswordEtText(String text) {
		mPasswordEt.setText(text);
	}

	/**
	 * Locks the form and sends a password login. mVid and the chosen vty go along, so a picture
	 * code typed by the user matches the picture last shown.
	 */
	public void login(String userName, String password, String authCode) {
		setWaitingState(mFillWidthLoginWaitingPb);
		String vty = mVty == null ? "vtext" : mVty;
		GSPLoginHttpParVo loginHttpParVo = new GSPLoginHttpParVo(mAppid,mVid,vty,authCode,password,userName,mChannel);
		loginHttpParVo.setHost(false);
		CommandManager.gspLogin(TAG,loginHttpParVo);
		mFillWidthLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
	}
	
	/**
	 * Locks the same controls as removeWaitingState unlocks and keeps the login dialog from being
	 * cancelled. A null progress bar just skips the spinner.
	 */
	public void setWaitingState(ProgressBar progressBar) {

		mChangAccountBt.setEnabled(false);
        mUsernameActv.setEnabled(false);
        mPasswordEt.setEnabled(false);
        mAuthCodeInputEt.setEnabled(false);
        mFillWidthLoginBtn.setEnabled(false);
        mRegisterBtn.setEnabled(false);
        mForgetPasswordBt.setEnabled(false);
        if(loginDialog != null){
            loginDialog.setCancelable(false);
        }
		
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

    public void setTn(String tn) {
        mUsernameActv.setText(tn);
    }

    public void setPassword(String password) {
        mPasswordEt.setText(password);
    }

    public void setVty(String vty) {
        this.mVty = vty;
    }

    /**
     * Read by the code 10 branch to tell whether the user could see the verification field.
     */
    public int getAuthCodeLayoutVisibility() {
        return mAuthCodeLayout.getVisibility();
    }

    public String getVty() {
        return mVty;
    }

    /**
     * If showing the section throws, it falls back to hiding the layout so the form stays usable.
     */
    public void setAuthCodeLayoutVisibility(int visibility) {
        try {
            mAuthCodeLayout.setVisibility(visibility);
            mAuthCodeInputEt.setVisibility(visibility);
        } catch (Exception e) {
            mAuthCodeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The layout is removed from layout while the input is only made invisible, matching the state
     * initView sets at start.
     */
    public void setAuthCodeLayoutGone() {
        mAuthCodeLayout.setVisibility(View.GONE);
        mAuthCodeInputEt.setVisibility(View.INVISIBLE);
    }

    public void setAuthCodeInputEtText(String authCode) {
        mAuthCodeInputEt.setText(authCode);
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    public void setAuthCodeIv(Bitmap authCodeIvBitmap) {
        mAuthCodeIv.setImageBitmap(authCodeIvBitmap);
    }

	public void showErrorInfo(String info) {
	}

	private void dismissLoginDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	private void cancelLoginDialog() {
		if (loginDialog != null) {
			loginDialog.cancel();
		}
	}

	/**
	 * pw is the stored, encoded passkey and is decoded here. The request is sent first, then the
	 * form is locked and the button shows the logging-in label.
	 */
	public void autoLogin(String user, String pw) {
		GSPAutoLoginHttpParVo autoLoginHttpParVo = new GSPAutoLoginHttpParVo(mAppid,user,PassKeyUtil.decodePasskey(pw),mChannel);
        autoLoginHttpParVo.setHost(false);
		CommandManager.gspAutoLogin(mActivityName,autoLoginHttpParVo );
		setWaitingState(mFillWidthLoginWaitingPb);
		mFillWidthLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
	}

	/**
	 * Toggles the text inputs, the forget-password link and the refresh-code link, but leaves the
	 * login and register buttons as they are.
	 */
	public void switchAction(boolean switchOn) {
		mUsernameActv.setEnabled(switchOn);
		mPasswordEt.setEnabled(switchOn);
		mForgetPasswordBt.setEnabled(switchOn);
		mRefreshGVCTv.setEnabled(switchOn);
		mAuthCodeInputEt.setEnabled(switchOn);
		if(loginDialog != null){
		    loginDialog.setCancelable(switchOn);
		}
	}

	/**
	 * An empty password focuses the field and shows the not-null error, and nothing is sent.
	 */
	private boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			mPasswordEt.requestFocus();
			mPasswordEt.setError(getString(ResourceUtil.getStringId(
					"gn_account_login_password_not_null")));
			return false;
		}
		return true;
	}

    /**
     * Reads the typed credentials. Each gate (password present, verification code valid, network
     * up) must pass in order before login runs.
     */
    private void onLogin() {
        String tn = mUsernameActv.getText().toString().trim();
        mLoginTn = tn;
        String password = mPasswordEt.getText().toString();
        String authCode = mAuthCodeInputEt.getText().toString();
        
        if (checkPassword(password)) {
		if (mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)) {
			if(Utils.isNetworkConnected()){
				// 组装好登录参数，调用登陆网络请求service
				login(tn, password, authCode);
				// The verification id is cleared after sending, so a retry needs the picture a
				// later reply brings.
				mVid = null;
			}else{
				// 无网络
				Utils.handleNoNetWork();
			}
		}
        }
    }
	// 使用指定的账号和密码登录
	private void onLogin(String tn ,String password){
	    // Same gates as onLogin, but the number and password come from the register-success dialog
	    // instead of the fields. The code field is still read from the form.
	    mLoginTn = tn;
        String authCode = mAuthCodeInputEt.getText().toString();
        
        if (checkPassword(password)) {
	        if (mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)) {
	            if(Utils.isNetworkConnected()){
	                // 组装好登录参数，调用登陆网络请求service
	                login(tn, password, authCode);
	                mVid = null;
	            }else{
	                // 无网络
	                Utils.handleNoNetWork();
	            }
	        }
        }
	}

	private void openBrowser(String url) {
		final Uri uri = Uri.parse(url);
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void onClick(View v) {
	}

	/**
	 * Always asks for a text-type picture, unlike the code 10 branch, which reuses mVty.
	 */
	private void refreshGvc() {
		RefreshGVCHttpParVo mRefreshGVCHttpParVo = new RefreshGVCHttpParVo("vtext");
		CommandManager.refreshGVC(mActivityName, mRefreshGVCHttpParVo);
	}

	/**
	 * Binds all views before initUsernameActv and the listeners, because the dropdown callback
	 * uses the password field, buttons and code input found here.
	 */
	public void initView() {
	    setContentView(ResourceUtil.getLayoutId("gn_account_sdk_account_change"));

        mFillWidthLoginBtn = (Button) findViewById(ResourceUtil.getId("fill_width_login_button"));
		mFillWidthLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The click is counted before any check, so blocked attempts are counted too.
            	StatisticsManager.getInstance().clickLoginButon(mAppid);
            	onLogin();
            }
        });

		mForgetPasswordBt = (TextView) findViewById(ResourceUtil.getId("forget_password_textview"));
        mForgetPasswordBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	GnSDKCommonUtils.openForgetPasswordWeb(SDKAccountChangeActivity.this);
            }
        });
        
		mRegisterBtn = (Button) findViewById(ResourceUtil.getId("register_bt"));
		// Register checks run in order: network, then SMS ability (falling back to the SMS
		// register view), then SIM state. Only then does register run.
		mRegisterBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				StatisticsManager.getInstance().clickOneKeyRegister(mAppid);
                if(!Utils.isNetworkConnected()){
                    Utils.handleNoNetWork();
                    DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
                    return;
                }
                if (GnSDKCommonUtils.canNotSendSms(getApplicationContext())) {
                    GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
                    return;
                }
                
                if (!checkSimState()) {
					return;
				}
                register();
			}
		});

        mPasswordEt = (EditText) findViewById(ResourceUtil.getId("password_edittext"));
		Utils.setPasswordEtRawInputType(mPasswordEt);
		mAuthCodeInputEt = (EditText) findViewById(ResourceUtil.getId("auth_code_input_et"));
		// The code input starts invisible and appears only when a reply asks for verification.
		mAuthCodeInputEt.setVisibility(View.INVISIBLE);
		mRefreshGVCTv = (TextView) findViewById(ResourceUtil.getId("auth_code_change_tv"));
		// Shows the spinner, then requests a fresh text-type picture; the code 180 reply swaps the
		// image back in.
		mRefreshGVCTv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				gettingAuthPic();
				refreshGvc();
			}
		});
		mAuthCodePb = (ProgressBar) findViewById(ResourceUtil.getId("auth_code_pb"));
		mAuthCodeIv = (ImageView) findViewById(ResourceUtil.getId("auth_code_iv"));
		mAuthCodeLayout = (RelativeLayout) findViewById(ResourceUtil.getId("auth_code_layout"));

		mUsernameActv = (MyAutoCompleteTextView) findViewById(ResourceUtil.getId("username_ll"))
				.findViewById(ResourceUtil.getId("tn_edittext_actv"));
		mChangAccountBt = (ImageView) findViewById(ResourceUtil.getId("username_ll"))
				.findViewById(ResourceUtil.getId("change_account_bt"));
		mFillWidthLoginWaitingPb = (ProgressBar) findViewById(ResourceUtil.getId("fill_width_wait_pb"));
		mRegisterWaitingPb = (ProgressBar) findViewById(ResourceUtil.getId("register_wait_pb"));
		// Fills the remembered-number dropdown; it also binds mUsernameActv again to the same
		// view.
		initUsernameActv();

		// Opens the remembered-number list on demand, since the large threshold keeps typing from
		// opening it.
		mChangAccountBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mUsernameActv.showDropDown();
			}
		});
		// The soft keyboard is raised once the screen is built.
		showSoftKeyboard();
	}

	private void gettingAuthPic() {
		mAuthCodePb.setVisibility(View.VISIBLE);
		mAuthCodeIv.setVisibility(View.GONE);
	}

	private void getAuthPicSucess() {
		mAuthCodePb.setVisibility(View.GONE);
		mAuthCodeIv.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true only when at least one SIM is usable, and leaves mReadySimcardCount set for
	 * register. Each failure branch gives its own feedback and returns false.
	 */
	private boolean checkSimState() {
		boolean hasSimcard = true;
		int simStateFirst = TelephonyManager.SIM_STATE_ABSENT;
		int simStateSecond = TelephonyManager.SIM_STATE_ABSENT;
		boolean radioFirst = true;
		boolean radioSecond = false;
		TelephonyManager telephonyManager = (TelephonyManager) mApp.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simCount;
        // If the slot count cannot be read, even through an Error, the device is treated as
        // single-SIM.
        try {
            simCount = GnSDKCommonUtils.getSimCount(telephonyManager);
        } catch (Exception e) {
            simCount = ONE_SIMCARD;
            e.printStackTrace();
        } catch (Error e) {
            simCount = ONE_SIMCARD;
            e.printStackTrace();
        }
		LogUtil.e("isDoubleSim = " + simCount);
		// On dual-SIM devices both radios start off and are turned on only for SIMs in the list. A
		// slot with no listed SIM therefore never counts as ready.
		if (simCount == DOUBLE_SIMCARD) {
			radioFirst = false;
			radioSecond = false;
			mSimList = GnSDKCommonUtils.getSimList();
			// With an empty list, slots 0 and 1 are queried but both radios stay false, so the
			// count is 0 and the both-radios-off branch opens the SMS register view unless a slot
			// reads absent or unknown.
			if (mSimList.size() == 0) {
				simStateFirst = GnSDKCommonUtils.getSimState(telephonyManager, 0);
				simStateSecond = GnSDKCommonUtils.getSimState(telephonyManager, 1);
			} else {
				// The first two list entries fill the first and second slot states by their slot
				// ids; later entries are only logged.
				for (int i = 0; i < mSimList.size(); i++) {
					if (i == 0) {
						simStateFirst = GnSDKCommonUtils.getSimState(telephonyManager,
								GnSDKCommonUtils.getSlotId(mSimList.get(0)));
                        radioFirst = GnSDKCommonUtils.isRadioOnForSubscriber(
                                Long.parseLong("" + GnSDKCommonUtils.getSubId(mSimList.get(0))));
					} else if (i == 1) {
						simStateSecond = GnSDKCommonUtils.getSimState(telephonyManager,
								GnSDKCommonUtils.getSlotId(mSimList.get(1)));
						radioSecond = GnSDKCommonUtils.isRadioOnForSubscriber(
						        Long.parseLong("" + GnSDKCommonUtils.getSubId(mSimList.get(1))));
					} else {
						LogUtil.e("卡数量异常");
					}
				}
			}
		} else {
			// Single-SIM devices read the default SIM state and global radio. radioSecond stays
			// false, so at most one SIM is counted.
			simStateFirst = telephonyManager.getSimState();
			radioFirst = GnSDKCommonUtils.isRadioOn();
		}

		// Worked example: dual-SIM, first entry radio on and READY, second ABSENT. The count is 1
		// and the method returns true.
		mReadySimcardCount = 0;
        if (radioFirst && TelephonyManager.SIM_STATE_READY == simStateFirst) {
            mReadySimcardCount++;
        }
        if (radioSecond && TelephonyManager.SIM_STATE_READY == simStateSecond) {
            mReadySimcardCount++;
        }
        if (mReadySimcardCount > 0) {
            LogUtil.i(TAG, "有sim卡");
        } else if (Utils.isAirplaneMode(this)) {
            hasSimcard = false;
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_airplaneMode_cannot_register"));
            LogUtil.i(TAG, "飞行模式");
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_airplane_mode");
        } else if ((simStateFirst == TelephonyManager.SIM_STATE_ABSENT
                || TelephonyManager.SIM_STATE_UNKNOWN == simStateFirst)
                && (simStateSecond == TelephonyManager.SIM_STATE_ABSENT
                        || simStateSecond == TelephonyManager.SIM_STATE_UNKNOWN)) {
            hasSimcard = false;
            LogUtil.i(TAG, "一张sim卡都没有");
            GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
        } else if (!radioFirst && !radioSecond) {
            hasSimcard = false;
            GnSDKCommonUtils.openSmsDownRegisterView(SDKAccountChangeActivity.this);
        } else {
            hasSimcard = false;
            showErrorInfo(getString(ResourceUtil.getStringId("gn_account_sim_state_unknown")));
            LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_unknow");
        }
        return hasSimcard;
    }

    /**
     * Needs checkSimState to have run just before, because it branches on mReadySimcardCount. A
     * registration already in progress only shows a toast.
     */
    private void register() {
        if(AccountService.isRegistering()){
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_registering_please_wait"));
            return;
        }
		mSimList = GnSDKCommonUtils.getSimList();
		switch (mReadySimcardCount) {
		case NO_SIMCARD:
			showErrorInfo(getString(ResourceUtil.getStringId("gn_account_not_found_sim_card")));
			break;

        // Uses the slot id of the last listed SIM whose radio is on, or slot 0 if none is. For
        // example, with one SIM on in slot 1, index becomes 1.
        case ONE_SIMCARD:
            int index = 0;
            for (int i = 0; i < mSimList.size(); i++) {
                Object simInfo = mSimList.get(i);
                boolean simEnabled = GnSDKCommonUtils
                        .isRadioOnForSubscriber(Long.parseLong("" + GnSDKCommonUtils.getSubId(simInfo)));
                if (simEnabled) {
                    index = GnSDKCommonUtils.getSlotId(simInfo);
                }

            }
            setWaitingState(mRegisterWaitingPb);
            mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_registering"));
            sendService(index);
            break;

        // With two ready SIMs and isGNSupport set, one row per ready SIM is built from the first
        // entries of mSimList. Without isGNSupport this branch sends nothing.
        case DOUBLE_SIMCARD:
            final List<Map<String, Object>> mListItem = new ArrayList<Map<String, Object>>();
            final SelectSimAdapter selectSimAdapter;
            if (isGNSupport) {
                for (int i = 0; i < mReadySimcardCount; i++) {
                    Object simInfo = mSimList.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    int iconRes = GnSDKCommonUtils.getIconRes(simInfo, this);
                    map.put("simIcon", iconRes);
                    map.put(SIM_ID, GnSDKCommonUtils.getSlotId(simInfo));
                    map.put(SIM_NAME, GnSDKCommonUtils.getDisplayName(simInfo));
                    mListItem.add(map);
                }
                selectSimAdapter = new SelectSimAdapter(mApp.getContext(), mListItem);
                // The chooser is posted to run after the current click handling, once the login
                // dialog is dismissed.
                dismissLoginDialog();
                new Handler().post(new Runnable() {
                    public void run() {
                        showSelectSimDialog(selectSimAdapter, mSimList);
                    }
                });
            }
            break;
        default:
            LogUtil.i(TAG, "simCount=" + mReadySimcardCount);
            break;
        }
    }

    /**
     * Starts the one-tap registration on the chosen SIM slot. Its outcome returns to LoginHandler
     * as code 100 or code 0.
     */
    private void sendService(int selectedSimId) {
        GetOneKeyRegisterResultHttpParVo getOneKeyRegisterResultHttpParVo = new GetOneKeyRegisterResultHttpParVo("",
                true);
        getOneKeyRegisterResultHttpParVo.setHost(false);
        CommandManager.oneKeyRegister(TAG, selectedSimId, getOneKeyRegisterResultHttpParVo);
    }

    /**
     * The list rows come from the first entries of simList, so a clicked position maps straight
     * back to that entry's slot id.
     */
    private void showSelectSimDialog(final SelectSimAdapter selectSimAdapter, final List<Object> simList) {

        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater
                .inflate(ResourceUtil.getLayoutId("gn_account_sdk_select_sim_dialog"), null);
        ListView selectListView = (ListView) dialogView.findViewById(ResourceUtil.getId("select_sim_dilog_lv"));
        selectListView.setAdapter(selectSimAdapter);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(ResourceUtil.getStringId("gn_account_select_sim"));
        builder.setCancelable(true);
        builder.setContentView(dialogView);
        final CustomDialog selectSimDialog = builder.create();
        selectSimDialog.setCanceledOnTouchOutside(false);
        selectSimDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                int selectedSimId = GnSDKCommonUtils.getSlotId(simList.get(position));
                LogUtil.d(TAG, "simInfo.mSelectedSimId=" + selectedSimId + ",mDisplayName=" + GnSDKCommonUtils.getDisplayName(simList.get(position)));
                // The chooser closes before the form is locked and the register request goes out
                // on the picked slot.
                selectSimDialog.dismiss();
                setWaitingState(mRegisterWaitingPb);
                mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_registering"));
                sendService(selectedSimId);
            }
        });
        selectSimDialog.show();
    }

	/**
	 * r is a dialog code (see getNotificationMessageByR). Code 2 goes straight to the
	 * manual-register dialog, other codes get a result dialog stored in mDialog.
	 */
	public void showRegisterResultDialog(int r, String pw, String u, String pk, String newUserName) {
		closeKeyboard();
		dismissLoginDialog();
		NotificationMgr.cancelAll();
		if (2 == r) {
			showManualRegisterDialog();
		} else {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			oc: {
				// Defaults used by the fallback branch: retry re-runs the SIM and network checks,
				// and cancel closes the whole activity.
				builder.setPositiveButton(ResourceUtil.getStringId("gn_account_retry"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LogUtil.i(TAG, "positiveButton onclick");
						registerButtonClicked();
					}
				});
				builder.setNegativeButton(ResourceUtil.getStringId("gn_account_cancel"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LogUtil.i(TAG, "NegativeButton onclick");
						mDialog.dismiss();
						finish();
					}
				});
				switch (r) {
				case 2:
				case 4:
				case 7:
					showManualRegisterDialog();
					return;
				// Success shows the new number and password. Confirm logs in with them through
				// onLogin(tn, password), replacing the retry button, and the cancel button is
				// removed.
				case 0:
					builder.setTitle(ResourceUtil.getStringId("gn_account_notification_register_success"));
					builder.setMessage(getString(ResourceUtil.getStringId("gn_account_account")) + newUserName + "\n"
							+ getString(ResourceUtil.getStringId("gn_account_password")) + pw);
					final String tn = newUserName;
					final String password = pw;
					builder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							LogUtil.i(TAG, "positiveButton onclick");
							mDialog.dismiss();
							onLogin(tn,password);
						}
					});
					builder.setNegativeButton(null, null);
					break;
				case 5:
					showManualRegisterDialog();
					return;
				// Account exists: confirm auto-logs in only when both u and pk came back,
				// otherwise it just closes.
				case 3:
					builder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
					builder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_account_exist"));
					builder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							LogUtil.i(TAG, "positiveButton onclick");
							mDialog.dismiss();
							if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(u)) {
								autoLogin(u, pk);
							}
						}
					});
					builder.setNegativeButton(null, null);
					break;
				// Any other code keeps the retry and cancel buttons with a status-error message.
				default:
					builder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
					builder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
					break;
				}
			}
			mDialog = builder.create();
			// The result dialog cannot be dismissed by back; one of its buttons must be used.
			mDialog.setCancelable(false);
			mDialog.show();
		}
	}


	private void registerButtonSetDefaultText() {
		mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_register"));
	}


	/**
	 * Offers the SMS registration page. The confirm button clears notifications and opens
	 * DOWN_SMS_REGISTER_URL in a viewer.
	 */
	private void showManualRegisterDialog(){
        CustomDialog.Builder mManualRegisterDialogBuilder = new CustomDialog.Builder(this);
        mManualRegisterDialogBuilder.setTitle(ResourceUtil.getStringId("gn_account_yi_jian_zhu_ce"));
        mManualRegisterDialogBuilder.setMessage(ResourceUtil.getStringId("gn_account_manual_register_prompt"));
        mManualRegisterDialogBuilder.setPositiveButton(ResourceUtil.getStringId("gn_account_register_once"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationMgr.cancelAll();
                dialog.dismiss();
                Uri oneKeyRegisterUri = Uri.parse(AccountConstants.URL.DOWN_SMS_REGISTER_URL);
                Intent oneKeyRegisterIntent =new Intent(Intent.ACTION_VIEW, oneKeyRegisterUri);
                startActivity(oneKeyRegisterIntent);
            }
        });
        mManualRegisterDialog = mManualRegisterDialogBuilder.create();
        mManualRegisterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mManualRegisterDialog.show();
	}


	/**
	 * Retry path from the result dialog. The SIM check runs before the network check, the reverse
	 * of the register button's order, and each can stop the flow.
	 */
	private void registerButtonClicked() {
		if (!checkSimState()) {
			return;
		}
		if(!Utils.isNetworkConnected()){
            Utils.handleNoNetWork();
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
            return;
        }

		register();
	}

	/**
	 * Like the no-argument version, but it also adds pid from the player info stored for the user
	 * id and key. token is appended after "token": without quotes, so the caller's text becomes
	 * the raw JSON value.
	 */
	protected Intent getResultIntent(String key, String token) {
		Intent intent = null;
		LogUtil.i("getResultIntent()");
		AccountStatus accountStatus = mApp.getStatus();
		String userId = mApp.getUser_id();
		String userName = mApp.getUsername();
		String nickName = null;
		String providerType = null;
		if (mApp.getmCurrentLoginAccount() != null) {
			switch (mApp.getmCurrentLoginAccount()) {
			case GIONEE:
				providerType = "gionee";
				break;
			case QQ:
				providerType = "qq";
				nickName = mApp.getTencentNickName();
				break;
			case WEIBO:
				providerType = "weibo";
				nickName = mApp.getmWeiboNickName();
				break;
			default:
				LogUtil.e(mApp.getmCurrentLoginAccount());
				break;
			}
		}
		PlayerInfoRowEntity mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getPlayerInfo(userId, key);
		if (AccountStatus.LOGIN == accountStatus) {
			String accountStatusString = "{\"status\":\"login\",\"user_id\":\"" + userId + "\",\"account_type\":\""
					+ providerType;
			if (userName != null) {
				accountStatusString += "\",\"tel_no\":\"" + userName;
			}
			if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
				accountStatusString += "\",\"nick_name\":\"" + nickName;
			}
			if (mPlayerInfoRowEntity != null) {
				accountStatusString += "\",\"pid\":\"" + mPlayerInfoRowEntity.getPid();
			}
			// Example: token {"t":"x"} gives ...,"token":{"t":"x"}}. With no token the last
			// field's quote and brace close the object instead.
			if (token != null) {
				accountStatusString += "\",\"token\":" + token + "}";
			} else {
				accountStatusString += "\"}";
			}
			intent = new Intent();
			intent.putExtra("accountStatus", accountStatusString);
			LogUtil.i("accountStatus = " + accountStatusString);
		}
		return intent;
	}

}
