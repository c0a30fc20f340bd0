/*
 * Runs a floating login dialog over a blank layout and drives password login, auto login, captcha
 * (GVC) refresh and one-key SMS registration from it. onCreate reads the app id and phone number
 * from the Intent, builds the dialog (which creates every view field), then tries auto login from
 * saved LoginInfo. Requests go out through CommandManager under the name "LoginActivity", and
 * LoginHandler handles numbered result messages: it restores the form, shows result dialogs, or
 * chains the next step (case 110 asks for a token, case 120 sets the activity result).
 * Registration first counts ready SIM cards in checkSimState, and register then reads that count
 * to pick a slot or ask the user. Cancelling the login dialog ends the flow through
 * GnSDKCommonUtils.dismissActivityDialog, so success paths cancel it while pop-ups only dismiss
 * and reshow it.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.dialog.CustomDialog.Builder;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.inferface.impl.CommonCheckGvCode;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dialog-style activity (isDialogActivity returns true) whose own content is a blank layout;
 * every interactive view lives inside loginDialog, so the view fields stay null until
 * showLoginDialog has run.
 */
public class SDKLoginActivity extends BaseActivity implements android.view.View.OnClickListener {
    private static final String TAG = "LoginActivity";

    private Button mLogin_more_image;
    private LinearLayout mBottomLinearlayout;
    private RelativeLayout mAuthCodeLayout;
    private EditText mUsernameEt;
    private EditText mPasswordEt;
    private EditText mAuthCodeInputEt;
    private ImageView mAuthCodeIv;
    private ImageView mSinaLogin;
    private ImageView mTencentLoginLl;
    private TextView mRefreshGVCTv;

    private TextView mForgetPasswordBt;

    private Button mRegisterBtn;
    private Button mLoginBtn;
    private RelativeLayout mFillWidthLoginBtnFl;
    private RelativeLayout mRegisterLl;
    private Button mFillWidthLoginBtn;

    /**
     * Captcha type and id from the latest GVC reply. login sends mVty, or "vtext" when it is null,
     * and both onLogin overloads clear mVid right after sending, so a captcha id is sent only
     * once.
     */
    private String mVty;
    private String mVid;

    private String mAppid;
    /**
     * Cached by case 110 of LoginHandler and read back in case 120 to build the result together
     * with the token.
     */
    private PlayerInfoRowEntity mPlayerInfoRowEntity;
    private AccountInfoMainRowEntity mAccountInfoMainRowEntity;
    /**
     * Phone number passed in as the "tn" extra; when it is non-empty it replaces the remembered
     * username in the field.
     */
    private String mIntentTn;
    /** 标识tn是否是可编辑模式的 ，默认为可编辑的 */
    private boolean mEditerAble;
    private ProgressBar mLoginWaitingPb;
    private ProgressBar mFillWidthLoginWaitingPb;
    private ProgressBar mRegWaitingPb;
    private ProgressBar mAuthCodePb;

    /**
     * One spinner dialog shared by both social sign-in waits; it is created lazily in
     * showSnsLoginingDialog and then reused.
     */
    private ProgressDialog snsLoginingDialog;

    private CustomDialog selectSimDialog;
    private CustomDialog loginDialog;

    /**
     * Refreshed from GnSDKCommonUtils.getSimList in checkSimState (dual-SIM case) and again in
     * register; entry order matters because the SIM pick dialog indexes it by list position.
     */
    private List<Object> mSimList;
    /**
     * Count, from 0 to 2, of SIMs that are READY with their radio on; written by checkSimState and
     * read by register, so checkSimState must run first.
     */
    private int mReadySimcardCount;
    private SharedPreferences mSharedPreferences;

    private static final int NO_SIMCARD = 0;
    private static final int ONE_SIMCARD = 1;
    private static final int DOUBLE_SIMCARD = 2;
    private static final String SIM_ID = "simId";
    private static final String SIM_NAME = "simName";
    /**
     * Milliseconds passed as minStayTime with the token request in case 110, alongside mCreatTime.
     */
    private static final long ACTIVITY_MIN_SHOW_TIME = 1500;

    /**
     * Chosen in initeLoginDialogView from the isShowRegister extra; decides which progress bar
     * login() shows while waiting.
     */
    private BaseLoginButtonStrategy mLoginButtonStrategy;
    private CustomDialog mDialog;

    /**
     * Sizes in sp for the two lines of the register button label; the plain passwordRegister label
     * uses the main size minus 4, i.e. 11 sp, when longer than 10 characters.
     */
    private static final int RIGISTER_BUTTON_ASSIST_SIZE = 9;
    private static final int RIGISTER_BUTTON_MAIN_SIZE = 15;
    /**
     * Both colour constants hold the same value, so the pressed and default second line render in
     * the same colour.
     */
    private static final String RIGISTER_BUTTON_ASSIST_DEFAULT_COLOR = "#FFFFFF";
    private static final String RIGISTER_BUTTON_ASSIST_PRESSED_COLOR = "#FFFFFF";

    /**
     * Runs as the last check in both onLogin overloads, after the username and password checks
     * have passed.
     */
    private CheckGvCodeInterface mCheckGvCodeInterface = new CommonCheckGvCode();
    private CustomDialog mManualRegisterDialog;
    /**
     * Set true only in case 120 once a token has arrived; while it is false, cancelling the login
     * dialog first calls setSdkErrorCodeResult.
     */
    private boolean mBussinessSuceess = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Android requires the window feature to be requested before content is added, so this and
        // the theme come before super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(ResourceUtil.getStyleId("gn_account_sdk_Theme_FloatActivity"));
        super.onCreate(savedInstanceState);
        // The handler exists before any request is sent; mActivityName is the key onPause uses to
        // remove it from HandlerManager.
        mHandler = new LoginHandler();
        mActivityName = "LoginActivity";

        mSharedPreferences = getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);

        final Intent intent = getIntent();
        mAppid = intent.getStringExtra("app_id");
        mIntentTn = intent.getStringExtra("tn");
        // Defaults to true; false disables the username field and moves focus to the password.
        mEditerAble = getIntent().getBooleanExtra("tn_editerable", true);

        // Order matters: showLoginDialog creates every view field and mLoginButtonStrategy, and
        // handleAutoLogin writes to mUsernameEt and calls autoLogin, so it has to come after.
        initView();
        showLoginDialog();
        handleAutoLogin();
        StatisticsManager.getInstance().addStatisticsByopenLoginPage(mAppid);
    }

    private void handleAutoLogin() {
        // With saved LoginInfo, its name overrides the remembered or passed-in username and
        // autoLogin starts at once; with none, the user fills in the form.
        LoginInfo loginInfo = AccountUtil.getLoginInfo(this);
        if (loginInfo != null) {
            mUsernameEt.setText(loginInfo.getName());
            autoLogin(loginInfo.getUid(), loginInfo.getPk());
        }
    }

    private void initView() {
        // The activity's own layout is only a placeholder; the visible form is built inside the
        // login dialog.
        setContentView(ResourceUtil.getLayoutId("gn_account_sdk_null_layout"));
    }

    /**
     * @param accountName 用户名
     * @param token token为null时，json串中将不含token字段；token不为null时，json串中含token字段
     */
    protected Intent getResultIntent(final String accountName, final String token) {
        // Builds the result JSON by string concatenation from application state and returns null
        // unless status is LOGIN. Example with user_id u1, tel_no t, a kind mapped to k with nick
        // n, no player row and a null token:
        // {"status":"login","user_id":"u1","account_type":"k","tel_no":"t","nick_name":"n"}.
        LogUtil.i("getResultIntent()");
        final AccountStatus status = mApp.getStatus();
        final String user_id = mApp.getUser_id();
        final String tel_no = mApp.getUsername();
        String nick_name = null;
        String account_type = null;
        // account_type stays null when no kind is set or the kind is not one of the three mapped
        // cases, and then appears in the JSON as the text null inside quotes.
        if (mApp.getmCurrentLoginAccount() != null) {
            switch (mApp.getmCurrentLoginAccount()) {
                case GIONEE:
                    account_type = "gionee";
                    break;
                case WEIBO:
                    account_type = "weibo";
                    nick_name = mApp.getmWeiboNickName();
                    break;
                case QQ:
                    account_type = "qq";
                    nick_name = mApp.getTencentNickName();
                    break;
                default:
                    LogUtil.e(mApp.getmCurrentLoginAccount());
                    break;
            }
        }

        // The pid lookup needs a non-empty account name and is keyed by user id plus that name;
        // without a row the pid field is left out.
        PlayerInfoRowEntity pInfo = null;
        if (!TextUtils.isEmpty(accountName)) {
            pInfo = DaoFactory.getAccountInfoMainDao().getPlayerInfo(user_id, accountName);
        }

        Intent data = null;
        if (AccountStatus.LOGIN == status) {
            StringBuilder accountStatus = new StringBuilder();
            accountStatus.append("{\"status\":\"login\",").append(
                    "\"user_id\":\"" + user_id + "\"," + "\"account_type\":\"" + account_type);
            // Each optional field starts by closing the previous value's quote, so the fields must
            // be appended in this order and the final step must close the last value.
            if (tel_no != null) {
                accountStatus.append("\",\"tel_no\":\"" + tel_no);
            }
            // nick_name is written for every kind except the first case of the switch above, and
            // also when no kind is set; it then reads null.
            if (CurrentLoginAccount.GIONEE != mApp.getmCurrentLoginAccount()) {
                accountStatus.append("\",\"nick_name\":\"" + nick_name);
            }
            if (pInfo != null) {
                accountStatus.append("\",\"pid\":\"" + pInfo.getPid());
            }
            // The token is inserted without quotes, so it must already be a JSON value; with no
            // token the last string value is closed and the object ends.
            if (token != null) {
                accountStatus.append("\",\"token\":" + token + "}");
            } else {
                accountStatus.append("\"}");
            }
            // 在活动完成时可以分别调用下面方法返回数据给调用者
            data = new Intent();
            data.putExtra("accountStatus", accountStatus.toString());
            LogUtil.i("accountStatus set, hasToken = " + (token != null));
        }
        return data;
    }

    private void showLoginDialogAgain() {
        // Reuses the existing dialog and its views when present, so typed text survives; a new
        // dialog is built only if none was created before.
        if (loginDialog != null) {
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * Maps a server result code to the notificationMessage read by showRegisterResultDialog: 1100
     * gives 3 (account-exists dialog), 1103 gives 2, and every other code gives 4; both 2 and 4
     * open the manual register dialog.
     */
    public int getNotificationMessageByR(final int r) {
        int notificationMessage = 4;
        switch (r) {
            case 1100:
                notificationMessage = 3;
                break;
            case 1103:
                notificationMessage = 2;
                break;
            default:
                break;
        }
        return notificationMessage;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the handler kept for mActivityName in HandlerManager when the activity leaves
        // the foreground.
        HandlerManager.removeHandler(mActivityName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses every dialog still showing so none outlives the activity window; the login
        // dialog goes through dismiss, not cancel, so its cancel listener does not run here.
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
        // Checked on each resume; without an app id an alert is shown whose confirm button
        // finishes the activity.
        if (TextUtils.isEmpty(mAppid)) {
            GnSDKCommonUtils.showAlertDlg(this, Dialog.BUTTON_POSITIVE, "", "APPID缺失，请关闭界面重试", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finish();
                        }
                    }, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only touches that reach the activity itself land here, so the keyboard closes when a
        // touch outside the consuming views is released.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            closeKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Routed to onBack without calling super, so the default finish on back does not run.
        onBack();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtil.i(TAG, "resultCode=" + resultCode);
        // Request 998 with result 101 returns a phone number and password; login starts at once
        // and the fields are filled to match, then the method returns.
        if (requestCode == 998 && resultCode == 101) {
            final String tn = data.getStringExtra("tel_no");
            final String psword = data.getStringExtra("password");
            login(tn, psword, null);
            setTn(tn);
            setPassword(psword);
            return;
        }
        // Result -1 while logged in returns a shorter JSON with only status, user_id and tel_no,
        // and finishes; there is no return, so the requestCode 101 check below still runs.
        if (-1 == resultCode) {
            final AccountStatus status = mApp.getStatus();
            final String user_id = mApp.getUser_id();
            final String tel_no = mApp.getUsername();
            if (AccountStatus.LOGIN == status) {
                String accountStatus = "{\"status\":\"login\",\"user_id\":\"" + user_id + "\",\"tel_no\":" + "\""
                        + tel_no + "\"" + "}";
                LogUtil.i(TAG, accountStatus);
                Intent resultData = new Intent();
                resultData.putExtra("accountStatus", accountStatus);
                setResult(-1, resultData);
                finish();
            }
        }
        // For request 101, result 1004 shows the register-success dialog (notificationMessage 0)
        // with the application's stored password; any other result brings the login dialog back.
        if (101 == requestCode) {
            if (1004 == resultCode) {
                showRegisterResultDialog(0, mApp.getPassword(), null, null);
            } else {
                showLoginDialogAgain();
            }
        }

    }

    public String getmActivityName() {
        return mActivityName;
    }

    @Override
    public void onBack() {
        try {
            LogUtil.i(TAG, "onBack");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void removeWaitingState() {
        // Reverses setWaitingState: re-enables every input and button, hides all three waiting
        // spinners whichever one was shown, and makes the login dialog cancelable again.
        mUsernameEt.setEnabled(true);
        mPasswordEt.setEnabled(true);
        mAuthCodeInputEt.setEnabled(true);
        mLoginBtn.setEnabled(true);
        mFillWidthLoginBtn.setEnabled(true);
        mRegisterBtn.setEnabled(true);
        mForgetPasswordBt.setEnabled(true);
        mLoginWaitingPb.setVisibility(View.GONE);
        mFillWidthLoginWaitingPb.setVisibility(View.GONE);
        mRegWaitingPb.setVisibility(View.GONE);
        mSinaLogin.setEnabled(true);
        mLogin_more_image.setEnabled(true);
        mTencentLoginLl.setEnabled(true);
        if (loginDialog != null) {
            loginDialog.setCancelable(true);
        }
        // The title-bar spinner is switched off inside a try block; a failure is only printed and
        // does not stop the reset.
        try {
            setProgressBarIndeterminateVisibility(false);
        } catch (final Exception e) {
            e.printStackTrace();
            // 当加载动画报错时不需要做任何处理
        }
    }

    public void setPasswordEtText(final String text) {
        mPasswordEt.setText(text);
    }

    public void login(final String accountName, final String password, final String gvCode) {
        // Shows the strategy's waiting state, then sends the login request; gvCode is the typed
        // captcha, or null when the credentials come back from onActivityResult.
        mLoginButtonStrategy.setWaitState();
        if (mAppid != null) {
            LogUtil.i("appid is not null");
        }
        GSPLoginHttpParVo param = new GSPLoginHttpParVo(mAppid, mVid, mVty == null ? "vtext" : mVty, gvCode,
                password, accountName, mChannel);
        param.setHost(true);
        CommandManager.gspLogin("LoginActivity", param);
        mLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));// 登录中...
    }

    public void setWaitingState(final ProgressBar mWaitingProgressBar) {
        // Disables every input and makes the dialog non-cancelable so the form cannot be edited or
        // closed while a request is pending; a null progress bar just skips the spinner. The
        // captcha refresh link is not touched here, unlike in switchAction.
        mUsernameEt.setEnabled(false);
        mPasswordEt.setEnabled(false);
        mAuthCodeInputEt.setEnabled(false);
        mLoginBtn.setEnabled(false);
        mFillWidthLoginBtn.setEnabled(false);
        mRegisterBtn.setEnabled(false);
        mForgetPasswordBt.setEnabled(false);
        mSinaLogin.setEnabled(false);
        mTencentLoginLl.setEnabled(false);
        mLogin_more_image.setEnabled(false);
        if (loginDialog != null) {
            loginDialog.setCancelable(false);
        }
        if (mWaitingProgressBar != null) {
            mWaitingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTn(final String username) {
        mUsernameEt.setText(username);
    }

    public void setPassword(final String password) {
        mPasswordEt.setText(password);
    }

    public void setVty(final String vty) {
        this.mVty = vty;
    }

    public int getAuthCodeLayoutVisibility() {
        return mAuthCodeLayout.getVisibility();
    }

    public String getVty() {
        return mVty;
    }

    public void setAuthCodeLayoutVisibility(final int visible) {
        // If setting either view fails, the whole captcha row is hidden as a fallback.
        try {
            mAuthCodeLayout.setVisibility(visible);
            mAuthCodeInputEt.setVisibility(visible);
        } catch (Exception e) {
            mAuthCodeLayout.setVisibility(View.GONE);
        }
    }

    public void setAuthCodeLayoutGone() {
        // Hides the captcha row; the input goes back to INVISIBLE, the same state it gets in
        // initeLoginDialogView.
        mAuthCodeLayout.setVisibility(View.GONE);
        mAuthCodeInputEt.setVisibility(View.INVISIBLE);
    }

    public void setAuthCodeInputEtText(final String text) {
        mAuthCodeInputEt.setText(text);
    }

    public void setVid(final String vid) {
        this.mVid = vid;
    }

    public void setAuthCodeIv(final Bitmap bitmpGVC) {
        mAuthCodeIv.setImageBitmap(bitmpGVC);
    }

    public void showErrorInfo(final String string) {
    }

    private void showManualRegisterDialog() {
        // The positive button clears notifications, reshows the login dialog and opens the SMS
        // register view; cancelling only reshows the login dialog.
        Builder builder = new Builder(SDKLoginActivity.this);
        builder.setTitle(ResourceUtil.getStringId("gn_account_yi_jian_zhu_ce"));// 一键注册
        builder.setMessage(ResourceUtil.getStringId("gn_account_manual_register_prompt"));
        builder.setPositiveButton(ResourceUtil.getStringId("gn_account_register_once"),// 注册一下
        new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                NotificationMgr.cancelAll();
                dialog.dismiss();
                showLoginDialogAgain();
                GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
            }
        });
        mManualRegisterDialog = builder.create();
        mManualRegisterDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showLoginDialogAgain();
            }
        });
        mManualRegisterDialog.show();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void showRegisterResultDialog(int notificationMessage, final String password, final String uid,
                                         final String pk) {
        // Hides the keyboard and login dialog and clears notifications, then picks a dialog by
        // notificationMessage: 0 success with account and password, 3 account exists, 2, 4, 5 and
        // 7 the manual register dialog, any other value a status error with retry and cancel.
        closeKeyboard();
        dismissLoginDialog();
        NotificationMgr.cancelAll();
        if (notificationMessage == 2) {
            showManualRegisterDialog();
        } else {
            Builder builder = new Builder(SDKLoginActivity.this);
            // 点击重试按钮则重新注册。
            builder.setPositiveButton(ResourceUtil.getStringId("gn_account_retry"),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.i(TAG, "positiveButton onclick");
                            registerButtonClicked();
                            showLoginDialogAgain();
                        }
                    });
            // 点击取消按钮时自动结束整个Activity。
            builder.setNegativeButton(ResourceUtil.getStringId("gn_account_cancel"),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtil.i(TAG, "NegativeButton onclick");
                            mDialog.dismiss();
                            GnSDKCommonUtils.dismissActivityDialog(SDKLoginActivity.this);
                        }
                    });
            switch (notificationMessage) {
                case 0:
                    builder.setTitle(ResourceUtil.getStringId("gn_account_notification_register_success"));
                    // The message is the account label plus the stored username, a line break,
                    // then the password label plus the password passed in.
                    builder.setMessage(getString(ResourceUtil.getStringId("gn_account_account")) + mApp.getUsername()
                            + "\n" + getString(ResourceUtil.getStringId("gn_account_password")) + password);
                    builder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtil.i(TAG, "positiveButton onclick");
                                    mDialog.dismiss();
                                    showLoginDialogAgain();
                                    // Logs in with the new account through onLogin, which repeats
                                    // the username, password and captcha checks before sending.
                                    onLogin(mApp.getUsername(), password);
                                }
                            });
                    builder.setNegativeButton(null, null);
                    break;
                case 3:
                    builder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
                    builder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_account_exist"));
                    // 当tn已被注册时，就直接作为已有用户登录
                    builder.setPositiveButton(ResourceUtil.getStringId("gn_account_confirm"),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtil.i(TAG, "positiveButton onclick");
                                    mDialog.dismiss();
                                    // The login dialog comes back; auto login runs only when both
                                    // uid and pk came with the message.
                                    showLoginDialogAgain();
                                    if (!TextUtils.isEmpty(pk) && !TextUtils.isEmpty(uid)) {
                                        autoLogin(uid, pk);
                                    }
                                }
                            });
                    builder.setNegativeButton(null, null);
                    break;
                case 2:
                case 4:
                case 5:
                case 7:
                    // Returns early, so no result dialog is built and mDialog is left as it was.
                    showManualRegisterDialog();
                    return;
                default:
                    builder.setTitle(ResourceUtil.getStringId("gn_account_register_fail"));
                    builder.setMessage(ResourceUtil.getStringId("gn_account_register_fail_status_error"));
                    break;
            }
            mDialog = builder.create();
            // Not cancelable, so only its buttons close it.
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    private void dismissLoginDialog() {
        // dismiss closes the dialog without firing its cancel listener, so the activity stays open
        // for a later showLoginDialogAgain.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    private void cancelLoginDialog() {
        if (loginDialog != null) {
            // cancel fires loginDialog's cancel listener, which may set the SDK error result and
            // then calls dismissActivityDialog; the success paths in LoginHandler use this.
            loginDialog.cancel();
        }
    }

    private void registerButtonClicked() {
        // Used by the retry button; unlike the register button's own listener it records a
        // no-network stat and skips the SMS-capability check.
        final boolean hasNetwork = Utils.isNetworkConnected();
        LogUtil.e("hasNetwork = " + hasNetwork);
        if (!hasNetwork) {
            Utils.handleNoNetWork();
            DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_no_network");
        } else {
            if (checkSimState()) {
                register();
            }
        }
    }

    public void autoLogin(final String uid, final String pk) {
        // Always shows the small login spinner, whatever mLoginButtonStrategy is, and sends the
        // pass key decoded from its stored form with the uid.
        setWaitingState(mLoginWaitingPb);
        GSPAutoLoginHttpParVo param = new GSPAutoLoginHttpParVo(mAppid, uid, PassKeyUtil.decodePasskey(pk), mChannel);
        param.setHost(true);
        CommandManager.gspAutoLogin("LoginActivity", param);
        mLoginBtn.setText(ResourceUtil.getStringId("gn_account_logining_prompt"));
    }

    public void switchAction(final boolean b) {
        // Enables or disables the whole form in one step, including the captcha refresh link that
        // setWaitingState leaves alone; the 330 and 430 failure cases call it to unlock the form.
        mRegisterBtn.setEnabled(b);
        mLoginBtn.setEnabled(b);
        mSinaLogin.setEnabled(b);
        mTencentLoginLl.setEnabled(b);
        mUsernameEt.setEnabled(b);
        mPasswordEt.setEnabled(b);
        mForgetPasswordBt.setEnabled(b);
        mRefreshGVCTv.setEnabled(b);
        mAuthCodeInputEt.setEnabled(b);
        mLogin_more_image.setEnabled(b);
        if (loginDialog != null) {
            loginDialog.setCancelable(b);
        }
    }

    public void switchWaitWeibo(boolean b) {
        // Both social sign-in kinds share one spinner dialog, so dismissing for one also hides it
        // for the other.
        if (b) {
            showWeiboLoginingDialog();
        } else {
            dismissWeiboLoginingDialog();
        }
    }

    public void switchWaitTencent(boolean b) {
        if (b) {
            showQQLoginingDialog();
        } else {
            dismissQQLoginingDialog();
        }
    }

    private void showWeiboLoginingDialog() {
        showSnsLoginingDialog();
    }

    private void dismissWeiboLoginingDialog() {
        if (snsLoginingDialog != null) {
            snsLoginingDialog.dismiss();
        }
    }

    private void showQQLoginingDialog() {
        showSnsLoginingDialog();
    }

    private void dismissQQLoginingDialog() {
        if (snsLoginingDialog != null) {
            snsLoginingDialog.dismiss();
        }
    }

    private void showSnsLoginingDialog() {
        // The dialog is not cancelable, so its cancel listener, which would close the login dialog
        // and call dismissActivityDialog, runs only if cancel is called from code.
        if (snsLoginingDialog == null) {
            snsLoginingDialog = new ProgressDialog(this);
        }
        snsLoginingDialog.setMessage(getString(ResourceUtil.getStringId("gn_account_logining")));
        snsLoginingDialog.setCancelable(false);
        snsLoginingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoginDialog();
                GnSDKCommonUtils.dismissActivityDialog(SDKLoginActivity.this);
            }
        });
        snsLoginingDialog.show();
    }

    private boolean checkUsername(String username) {
        boolean checkResult;
        // Fails on null or empty only; onLogin() trims the text first, while onLogin(String,
        // String) passes it as given. On failure the field gets focus and an error mark.
        if (username == null || "".equals(username)) {
            mUsernameEt.requestFocus();
            mUsernameEt.setError(getString(ResourceUtil.getStringId("gn_account_login_accounts_not_null")));
            checkResult = false;
        } else {
            checkResult = true;
        }
        return checkResult;
    }

    private boolean checkPassword(String password) {
        boolean checkResult;
        // Whitespace counts as a password, since only null or empty fails here.
        if (TextUtils.isEmpty(password)) {
            mPasswordEt.requestFocus();
            mPasswordEt.setError(getString(ResourceUtil.getStringId("gn_account_login_password_not_null")));
            checkResult = false;
        } else {
            checkResult = true;
        }
        return checkResult;
    }

    private void onLogin() {
        String username = mUsernameEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        String gvCode = mAuthCodeInputEt.getText().toString();
        // The checks run in order and stop at the first failure, so only one field gets an error
        // mark at a time; with no network nothing is sent and mVid is kept.
        if (checkUsername(username) && checkPassword(password)
                && mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)) {
            if (Utils.isNetworkConnected()) {
                login(username, password, gvCode);
                mVid = null;
            } else {
                Utils.handleNoNetWork();
            }
        }
    }

    private void onLogin(String username, String password) {
        // Same checks and request as onLogin() but with given credentials; the captcha still comes
        // from the input field.
        String gvCode = mAuthCodeInputEt.getText().toString();

        if (checkUsername(username) && checkPassword(password)
                && mCheckGvCodeInterface.checkGvCode(mApp.getContext(), mAuthCodeLayout, mAuthCodeInputEt)) {
            if (Utils.isNetworkConnected()) {
                login(username, password, gvCode);
                mVid = null;
            } else {
                Utils.handleNoNetWork();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean checkSimState() {
        // The second-slot defaults, ABSENT with radio off, mean the single-SIM path can never
        // count more than one card.
        int simState = TelephonyManager.SIM_STATE_ABSENT;
        boolean simStateIsRadioOn = true;
        int simState2 = TelephonyManager.SIM_STATE_ABSENT;
        boolean simStateIsRadioOn2 = false;
        boolean hasSimCard = true;
        TelephonyManager tel = (TelephonyManager) mApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simCount;
        // If the SIM count cannot be read, both an Exception and an Error fall back to treating
        // the device as single-SIM.
        try {
            simCount = GnSDKCommonUtils.getSimCount(tel);
        } catch (Exception e) {
            e.printStackTrace();
            simCount = ONE_SIMCARD;
        } catch (Error e){
            e.printStackTrace();
            simCount = ONE_SIMCARD;
        }
        LogUtil.e("isDoubleSim = " + simCount);
        if (simCount == DOUBLE_SIMCARD) {
            mSimList = GnSDKCommonUtils.getSimList();
            // With an empty subscription list both radios are treated as off, so the count is 0
            // and the no-card branch decides from the two raw slot states.
            if (mSimList.size() == 0) {
                simState = GnSDKCommonUtils.getSimState(tel, 0);
                simState2 = GnSDKCommonUtils.getSimState(tel, 1);
                simStateIsRadioOn = false;
                simStateIsRadioOn2 = false;
            } else {
                // Only the first two entries are used; any further entry only logs.
                for (int i = 0; i < mSimList.size(); i++) {
                    if (i == 0) {
                        simState = GnSDKCommonUtils.getSimState(tel,
                                GnSDKCommonUtils.getSlotId(mSimList.get(0)));
                        simStateIsRadioOn = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong((GnSDKCommonUtils.getSubId(mSimList.get(0)) + "")));
                    } else if (i == 1) {
                        simState2 = GnSDKCommonUtils.getSimState(tel,
                                GnSDKCommonUtils.getSlotId(mSimList.get(1)));
                        simStateIsRadioOn2 = GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong((GnSDKCommonUtils.getSubId(mSimList.get(1)) + "")));
                    } else {
                        LogUtil.e("卡数量异常");
                    }
                }
            }
        } else {
            simState = tel.getSimState();
            simStateIsRadioOn = GnSDKCommonUtils.isRadioOn();
        }
        LogUtil.i("simState=" + simState + ";simState2=" + simState2 + ";simStateIsRadioOn=" + simStateIsRadioOn
                + ";simStateIsRadioOn2=" + simStateIsRadioOn2);
        int simCard = 0;
        // Each slot counts only when its radio is on and its state is READY, so the result ranges
        // from 0 to 2.
        if (simStateIsRadioOn && TelephonyManager.SIM_STATE_READY == simState) {
            simCard++;
        }
        if (simStateIsRadioOn2 && TelephonyManager.SIM_STATE_READY == simState2) {
            simCard++;
        }

        mReadySimcardCount = simCard;
        if (simCard > 0) {
            LogUtil.i(TAG, "有sim卡");
            hasSimCard = true;
        } else {
            hasSimCard = false;
            // 在检测到无卡或双卡均不可用时，再单独获取飞行模式
            boolean isAirplane = Utils.isAirplaneMode(this);
            // 如果是飞行模式，则 → 提示不可注册
            if (isAirplane) {
                ToastEnumUtil.builder.displayShort(
                        ResourceUtil.getStringId("gn_account_airplaneMode_cannot_register"));
                LogUtil.i(TAG, "飞行模式");
                DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_airplane_mode");
            } else {
                // 如果空卡或者未激活，则 → 运用手机发送短信
                if ((simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT)
                        && (simState2 == TelephonyManager.SIM_STATE_UNKNOWN || simState2 == TelephonyManager.SIM_STATE_ABSENT)) {
                    GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
                } else if (simStateIsRadioOn || simStateIsRadioOn2) {
                    showErrorInfo(getString(ResourceUtil.getStringId("gn_account_sim_state_unknown")));
                    LogUtil.i(TAG, "有sim卡，但sim卡状态异常");
                    DataStatisticsUtils.record(mSharedPreferences, "stat_register_fail_simcard_unknow");
                } else {
                    // Remaining case: a card is present but every radio is off, so the SMS
                    // register view opens with the activity as context.
                    GnSDKCommonUtils.openSmsDownRegisterView(this);
                }
            }
        }
        return hasSimCard;
    }

    @Override
    public void onClick(final View v) {
    }

    private void refreshGvc() {
        // Always asks for a "vtext" captcha, while case 10 of LoginHandler uses the type kept in
        // mVty.
        CommandManager.refreshGVC(mActivityName, new RefreshGVCHttpParVo("vtext"));
    }

    private void register() {
        // Refuses while AccountService reports a registration in progress; otherwise branches on
        // mReadySimcardCount, which checkSimState must have set just before.
        if (AccountService.isRegistering()) {
            ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_registering_please_wait"));
        } else {
            mSimList = GnSDKCommonUtils.getSimList();

            switch (mReadySimcardCount) {
                case NO_SIMCARD:
                    showErrorInfo(getString(ResourceUtil.getStringId("gn_account_not_found_sim_card"))); // 没找到SIM卡
                    break;
                case ONE_SIMCARD:
                    // Picks the slot of the last listed SIM whose radio is on; with an empty list
                    // slot 0 is used.
                    int slotId = 0;
                    for (int i = 0; i < mSimList.size(); i++) {
                        Object simInfo = mSimList.get(i);
                        if (GnSDKCommonUtils.isRadioOnForSubscriber(Long.parseLong((GnSDKCommonUtils.getSubId(simInfo)+""))) ) {
                            slotId = GnSDKCommonUtils.getSlotId(simInfo);
                        }
                    }
                    setWaitingState(mRegWaitingPb);
                    mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_registering"));
                    sendService(slotId);
                    break;
                case DOUBLE_SIMCARD:
                    // Runs only when isGNSupport is set; otherwise nothing is sent and the form
                    // stays as it is.
                    if (isGNSupport) {
                        List<Map<String, Object>> simArry = new ArrayList<Map<String, Object>>();
                        // One map per ready SIM from the first mReadySimcardCount list entries, in
                        // list order, which is the order the pick dialog's click handler relies
                        // on.
                        for (int i = 0; i < mReadySimcardCount; i++) {
                            final Object simInfo = mSimList.get(i);
                            final Map<String, Object> map_tmp = new HashMap<String, Object>();
                            map_tmp.put("simIcon", GnSDKCommonUtils.getIconRes(simInfo, this));
                            map_tmp.put(SIM_ID, GnSDKCommonUtils.getSlotId(simInfo));
                            map_tmp.put(SIM_NAME, GnSDKCommonUtils.getDisplayName(simInfo));
                            simArry.add(map_tmp);
                        }
                        final SelectSimAdapter simAdapter = new SelectSimAdapter(mApp.getContext(), simArry);
                        // The login dialog is dismissed, not cancelled, so the activity stays; the
                        // pick dialog is posted to show on a later message-loop turn.
                        dismissLoginDialog();
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showSelectSimDialog(simAdapter, mSimList);
                            }
                        });
                    }
                    break;
                default:
                    LogUtil.i(TAG, "simCount=" + mReadySimcardCount);
                    break;
            }
        }
    }

    private void sendService(int simId) {
        // Records the click stat and sends the one-key register for the chosen slot under
        // "LoginActivity", the same name as mActivityName.
        DataStatisticsUtils.record(mSharedPreferences, "stat_click_register");
        CommandManager.oneKeyRegister("LoginActivity", simId,
                new GetOneKeyRegisterResultHttpParVo("", true));
    }

    private void showSelectSimDialog(final SelectSimAdapter simAdapter, final List<Object> simList) {
        // Lists the ready SIMs; a pick starts registration for that slot and reshows the login
        // dialog, while cancelling only reshows it.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_select_sim_dialog"), null);
        ListView simListView = (ListView) root.findViewById(ResourceUtil.getId("select_sim_dilog_lv"));
        simListView.setAdapter(simAdapter);
        Builder builder = new Builder(this);
        builder.setTitle(ResourceUtil.getStringId("gn_account_select_sim"));
        builder.setCancelable(true);
        builder.setContentView(root);
        selectSimDialog = builder.create();
        // Outside touches do not close it, but back still cancels it because the builder set it
        // cancelable.
        selectSimDialog.setCanceledOnTouchOutside(false);
        selectSimDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showLoginDialogAgain();
            }
        });
        simListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes simList directly, which matches the adapter because both
                // were built from the same list in the same order.
                int slotId = GnSDKCommonUtils.getSlotId(simList.get(position));
                LogUtil.d(TAG, "simInfo.mSelectedSimId=" + slotId + ",mDisplayName="
                        + GnSDKCommonUtils.getDisplayName(simList.get(position)));
                selectSimDialog.dismiss();
                setWaitingState(mRegWaitingPb);
                mRegisterBtn.setText(ResourceUtil.getStringId("gn_account_registering"));
                sendService(slotId);
                showLoginDialogAgain();
            }
        });
        selectSimDialog.show();
    }

    private void showLoginDialog() {
        // Inflates the form, binds all view fields through initeLoginDialogView and shows the
        // dialog through showDialog.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(ResourceUtil.getLayoutId("gn_account_sdk_login_fragment_l"), null);
        Builder builder = new Builder(this);
        initeLoginDialogView(root);
        builder.setTitle(ResourceUtil.getStringId("gn_account_login_amigo_account"));
        builder.setCancelable(true);
        builder.setContentView(root);
        loginDialog = builder.create();
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Unless a token was obtained, the SDK error result is set before the flow ends
                // through dismissActivityDialog.
                if (!mBussinessSuceess) {
                    setSdkErrorCodeResult();
                }
                GnSDKCommonUtils.dismissActivityDialog(SDKLoginActivity.this);
            }
        });
        loginDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes only the first back press while a registration runs, showing a wait
                // toast; other keys, and back when idle, fall through so back cancels the dialog.
                boolean forwardKeyEvent = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (AccountService.isRegistering()) {
                        mApp.showToast(ResourceUtil.getStringId("gn_account_registering_please_wait")); // "正在注册，请等待");
                        forwardKeyEvent = true;
                    }
                }
                return forwardKeyEvent;
            }
        });
        showDialog(loginDialog);
    }

    /**
     * @param root 父view
     */
    private void initeLoginDialogView(View root) {
        // 此处实现注册账号的方法
        mRegisterBtn = (Button) root.findViewById(ResourceUtil.getId("register_button"));
        // Sets the two-line styled label; the passwordRegister extra below may replace it with
        // plain text.
        registerButtonSetDefaultText();
        mRegisterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Order: stat, then network, then SMS capability (devices that cannot send SMS go
                // straight to the SMS register view), then the SIM count before register.
                StatisticsManager.getInstance().clickOneKeyRegister(mAppid);
                final boolean hasNetwork = Utils.isNetworkConnected();
                if (!hasNetwork) {
                    Utils.handleNoNetWork();
                } else {
                    if (GnSDKCommonUtils.canNotSendSms(getApplicationContext())) {
                        GnSDKCommonUtils.openSmsDownRegisterView(getApplicationContext());
                    } else {
                        if (checkSimState()) {
                            register();
                        }
                    }
                }
            }
        });
        mLoginBtn = (Button) root.findViewById(ResourceUtil.getId("login_button"));
        mLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                StatisticsManager.getInstance().clickLoginButon(mAppid);
                onLogin();
            }
        });
        mFillWidthLoginBtn = (Button) root.findViewById(ResourceUtil.getId("fill_width_login_button"));
        mFillWidthLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                onLogin();
            }
        });
        mSinaLogin = (ImageView) root.findViewById(ResourceUtil.getId("sina_ll"));
        mSinaLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        mFillWidthLoginBtnFl = (RelativeLayout) root.findViewById(ResourceUtil.getId("fill_width_login_fl"));
        mUsernameEt = (EditText) root.findViewById(ResourceUtil.getId("username_edittext"));
        mPasswordEt = (EditText) root.findViewById(ResourceUtil.getId("password_edittext"));
        Utils.setPasswordEtRawInputType(mPasswordEt);
        mAuthCodeInputEt = (EditText) root.findViewById(ResourceUtil.getId("auth_code_input_et"));
        // The captcha input starts INVISIBLE and becomes visible only when a captcha image arrives
        // in case 180.
        mAuthCodeInputEt.setVisibility(View.INVISIBLE);
        mForgetPasswordBt = (TextView) root.findViewById(ResourceUtil.getId("forget_password_textview"));
        mForgetPasswordBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                GnSDKCommonUtils.openForgetPasswordWeb(SDKLoginActivity.this);
            }
        });
        mRefreshGVCTv = (TextView) root.findViewById(ResourceUtil.getId("auth_code_change_tv"));
        mRefreshGVCTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Shows the captcha spinner at once; case 180 swaps the image back in when the new
                // captcha arrives.
                gettingAuthPic();
                refreshGvc();
            }
        });

        mBottomLinearlayout = (LinearLayout) root.findViewById(ResourceUtil.getId("bottom_linearlayout"));

        mAuthCodePb = (ProgressBar) root.findViewById(ResourceUtil.getId("auth_code_pb"));
        mAuthCodeIv = (ImageView) root.findViewById(ResourceUtil.getId("auth_code_iv"));
        mAuthCodeLayout = (RelativeLayout) root.findViewById(ResourceUtil.getId("auth_code_layout"));
        mLoginWaitingPb = (ProgressBar) root.findViewById(ResourceUtil.getId("wait_pb"));
        mRegWaitingPb = (ProgressBar) root.findViewById(ResourceUtil.getId("register_wait_pb"));
        mFillWidthLoginWaitingPb = (ProgressBar) root.findViewById(ResourceUtil.getId("fill_width_wait_pb"));
        mLogin_more_image = (Button) root.findViewById(ResourceUtil.getId("login_more"));
        mLogin_more_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                mLogin_more_image.setVisibility(View.GONE);
                showMoreLoginAnimation();
            }
        });

        // Username precedence: the remembered oldUsername, then a non-empty tn extra, then, later
        // in onCreate, the saved LoginInfo name.
        String oldUsername = mSharedPreferences.getString("oldUsername", "");
        mUsernameEt.setText(oldUsername);
        // A locked username field moves focus to the password instead.
        if (!mEditerAble) {
            mUsernameEt.setEnabled(false);
            passwordEtRequestFocus();
        }
        if (!TextUtils.isEmpty(mIntentTn)) { // 传入的tn不为空
            mUsernameEt.setText(mIntentTn);
        }
        mTencentLoginLl = (ImageView) root.findViewById(ResourceUtil.getId("qq_ll"));
        mTencentLoginLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        // Focus depends only on the remembered name, not on the tn extra.
        if (!TextUtils.isEmpty(oldUsername)) {
            passwordEtRequestFocus();
        } else {
            userNameEtRequestFocus();
        }

        mRegisterLl = (RelativeLayout) root.findViewById(ResourceUtil.getId("register_ll"));
        /*
         * 1.参数为true，则显示注册按钮； 2.参数为false，则隐藏注册按钮； 3.默认为true
         */
        if (getIntent().getBooleanExtra("isShowRegister", true)) {
            // With the register row shown, the small login button is used and the full-width one
            // is hidden; otherwise the reverse, with a white full-width button.
            mRegisterLl.setVisibility(View.VISIBLE);
            mBottomLinearlayout.setVisibility(View.VISIBLE);
            mFillWidthLoginBtnFl.setVisibility(View.GONE);
            mLoginButtonStrategy = new ShowRegisterButtonLoginButtonStrategy();
        } else {
            mLoginButtonStrategy = new BaseLoginButtonStrategy();
            mFillWidthLoginBtnFl.setVisibility(View.VISIBLE);
            mFillWidthLoginBtn.setTextColor(Color.WHITE);
            mRegisterLl.setVisibility(View.INVISIBLE);
            mBottomLinearlayout.setVisibility(View.GONE);

        }
        showSoftKeyboard();
        mLogin_more_image.setVisibility(View.INVISIBLE);
        // passwordRegister swaps the styled label for plain text; only without it does the touch
        // listener below restyle the label on press.
        if (getIntent().getBooleanExtra("passwordRegister", false)) {
            String registerPasswordTx = getString(ResourceUtil.getStringId("gn_account_register_new_member2"));
            if (registerPasswordTx.length() > 10) {
                mRegisterBtn.setTextSize(RIGISTER_BUTTON_MAIN_SIZE - 4);
            }
            mRegisterBtn.setText(registerPasswordTx); // 注册新账号
        } else {
            mRegisterBtn.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The label is rebuilt on each touch event from the pressed state; returning
                    // false lets the normal click still fire.
                    if (mRegisterBtn.isPressed()) {
                        registerButtonSetActionDownText();
                    } else {
                        registerButtonSetDefaultText();
                    }
                    return false;
                }
            });
        }

    }

    private void passwordEtRequestFocus() {
        // Waits about 100 ms on a background thread and then requests focus on the UI thread, so
        // the request runs on a later turn instead of during view setup; an interrupt only logs
        // and focus is still requested.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPasswordEt.requestFocus();
                    }
                });
            }
        }).start();
    }

    private void userNameEtRequestFocus() {
        // Same delayed focus pattern as passwordEtRequestFocus, for the username field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUsernameEt.requestFocus();
                    }
                });
            }
        }).start();
    }

    private void registerButtonSetDefaultText() {
        buildRegisterButtionText(Color.parseColor(RIGISTER_BUTTON_ASSIST_DEFAULT_COLOR));
    }

    private void registerButtonSetActionDownText() {
        buildRegisterButtionText(Color.parseColor(RIGISTER_BUTTON_ASSIST_PRESSED_COLOR));
    }

    private void buildRegisterButtionText(int secondcolor) {
        String registerInfo = getResources().getString(ResourceUtil.getStringId("gn_account_one_key_register_send_sms"));
        int startScale = registerInfo.indexOf("\n");
        int startSecondLineScale = registerInfo.indexOf("\n") + "\n".length();
        int end = registerInfo.length();
        Spannable spanText = new SpannableString(registerInfo);
        try {
            spanText.setSpan(
                    new AbsoluteSizeSpan(GnSDKCommonUtils.sp2px(getApplicationContext(), RIGISTER_BUTTON_MAIN_SIZE)),
                    0, startScale, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanText.setSpan(new AbsoluteSizeSpan(GnSDKCommonUtils
                    .sp2px(getApplicationContext(), RIGISTER_BUTTON_ASSIST_SIZE)), startSecondLineScale, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Before Lollipop the second line gets secondcolor; from Lollipop on the first line
            // gets the resource white colour and secondcolor is not used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                spanText.setSpan(new ForegroundColorSpan(secondcolor), startSecondLineScale, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtil.getColorId("gn_account_white"))), 0, startScale,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtil.getColorId("gn_account_white"))), end, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        mRegisterBtn.setText(spanText);
    }

    private void showMoreLoginAnimation() {

    }

    @Override
    protected boolean isDialogActivity() {
        return true;
    }

    /**
     * Progress bar choice for login(): this base version shows the full-width button's spinner,
     * used when the register row is hidden.
     */
    public class BaseLoginButtonStrategy {
        public void setWaitState() {
            setWaitingState(mFillWidthLoginWaitingPb);
        }
    }

    /**
     * Used when the register row is shown; shows the small login button's spinner.
     */
    public class ShowRegisterButtonLoginButtonStrategy extends BaseLoginButtonStrategy {
        @Override
        public void setWaitState() {
            setWaitingState(mLoginWaitingPb);
        }
    }

    /**
     * Handles result messages by msg.what; each case reads the message Bundle, and most start by
     * removing the waiting state so the form is usable again.
     */
    class LoginHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            try {
                try {
                    // The SDK error code is updated from every message before it is dispatched,
                    // whatever its what value.
                    mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
                    LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
                    // 接收msg传递过来的参数
                    Bundle data = msg.getData();
                    String strInfo;
                    // vmt marks that a captcha is needed again; vda carries the captcha image.
                    boolean containVmtkey = data.containsKey("vmt");
                    boolean containVdatKey = data.containsKey("vda");
                    // A missing info string falls back to a generic unusual-status text, which
                    // then never matches the specific error strings in case 10.
                    if (data.getString("info") == null) {
                        strInfo = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
                    } else {
                        strInfo = data.getString("info");
                    }

                    switch (msg.what) {
                        case 0:
                            registerButtonSetDefaultText();
                            int notificationMessage;
                            // A direct notificationMessage wins; otherwise the r code is mapped. A
                            // missing r reads as 0 and maps to 4, the manual register dialog; r
                            // 1100 maps to 3, whose dialog uses u and pk for auto login.
                            if (data.containsKey("notificationMessage")) {
                                notificationMessage = data.getInt("notificationMessage");
                            } else {
                                notificationMessage = getNotificationMessageByR(data.getInt("r"));
                            }
                            removeWaitingState();
                            showRegisterResultDialog(notificationMessage, mApp.getPassword(), data.getString("u"),
                                    data.getString("pk"));
                            break;
                        case 10:// 登录失败
                            removeWaitingState();
                            mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
                            // The failure text is matched against resource strings: wrong account
                            // or password clears the password; a captcha error while the captcha
                            // row is hidden shows a risk-account message instead.
                            if (getResources().getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")).equals(strInfo)) {
                                mPasswordEt.setText("");
                                setPasswordEtText("");
                                mApp.showToast(strInfo);
                            } else if (getResources().getString(ResourceUtil.getStringId("gn_account_error_auth_code")).equals(
                                    strInfo)) {
                                if (getAuthCodeLayoutVisibility() == View.VISIBLE) {
                                    mApp.showToast(strInfo);
                                } else {
                                    mApp.showToast(getString(ResourceUtil.getStringId("gn_account_risk_account")));
                                }
                            } else {
                                mApp.showToast(strInfo);
                            }
                            // 如果还是需要使用GVC重新登录
                            if (containVmtkey) {
                                String vty = null;
                                // A new captcha type is stored when sent; otherwise the previous
                                // mVty is kept, or "vtext" if there is none.
                                if (data.containsKey("vty")) {
                                    vty = data.getString("vty");
                                    setVty(vty);
                                }
                                vty = getVty() == null ? "vtext" : getVty();
                                gettingAuthPic();
                                CommandManager.refreshGVC(mActivityName, new RefreshGVCHttpParVo(vty));
                            } else {
                                // 隐藏授权码
                                setAuthCodeLayoutGone();
                            }
                            break;
                        case 20:
                            removeWaitingState();
                            mApp.showToast(strInfo);
                            mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
                            break;
                        case 100: {
                            LogUtil.i(TAG, "REGISTER_SUCCESS");
                            registerButtonSetDefaultText();
                            // A missing notificationMessage reads as 0, which shows the success
                            // dialog with the returned password.
                            int registerNotificationMessage = data.getInt("notificationMessage");
                            String registerPassword = data.getString("password");
                            removeWaitingState();
                            showRegisterResultDialog(registerNotificationMessage, registerPassword, null, null);
                            break;
                        }
                        case 101:
                            removeWaitingState();
                            ToastEnumUtil.builder.displayLong(
                                    ResourceUtil.getStringId("gn_account_sms_send_ok_please_wait"));
                            break;
                        case 110:
                            // Without an app id no player or token lookup is possible, so the
                            // result carries no token and the dialog is cancelled, which ends the
                            // flow with mBussinessSuceess still false.
                            if (mAppid == null) {
                                removeWaitingState();
                                setResult(-1, getResultIntent(null, null));
                                cancelLoginDialog();
                                mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
                                break;
                            }
                            // Takes this app's last player row; with none, only the form is reset
                            // and the dialog stays open.
                            mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
                            if (mPlayerInfoRowEntity == null) {
                                removeWaitingState();
                                mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
                                return;
                            }
                            mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(
                                    mPlayerInfoRowEntity.getU());
                            // With no stored account for the player, the stored data is broken:
                            // log out and close.
                            if (mAccountInfoMainRowEntity == null) {
                                ToastEnumUtil.builder.displayLong(ResourceUtil.getStringId("gn_account_data_error"));
                                AccountUtil.logout();
                                finish();
                                return;
                            }
                            // Starts the phone auto-login task with the application's current user
                            // id and pass key before asking for the token.
                            GioneeAccount.getInstance(getApplicationContext()).callPhoneAutoLoginTask(
                                    getApplicationContext(), GNAccountSDKApplication.getInstance().getUser_id(),
                                    GNAccountSDKApplication.getInstance().getPass_key());
                            // Token request for this app with the player's u and the decoded
                            // account pk, plus the activity creation time and the 1500 ms minimum
                            // show time; case 120 reads a token field.
                            GetTokenHttpParVo httpParVo = new GetTokenHttpParVo(mAppid, null);
                            httpParVo.setU(mPlayerInfoRowEntity.getU());
                            httpParVo.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
                            httpParVo.setStartTime(mCreatTime);
                            httpParVo.setMinStayTime(ACTIVITY_MIN_SHOW_TIME);
                            CommandManager.getToken(mActivityName, httpParVo);
                            break;
                        case 120:
                            removeWaitingState();
                            String token = data.getString("token");
                            // Set before cancelLoginDialog so the cancel listener skips
                            // setSdkErrorCodeResult.
                            mBussinessSuceess = true;
                            setResult(-1, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
                            cancelLoginDialog();
                            mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
                            break;
                        case 180:
                            removeWaitingState();
                            // Only with image data: shows the captcha row, clears the old input,
                            // keeps vid for the next login and decodes the Base64 bytes into the
                            // bitmap.
                            if (containVdatKey) {
                                setAuthCodeLayoutVisibility(View.VISIBLE);
                                getAuthPicSucess();
                                setAuthCodeInputEtText("");
                                String vdat = data.getString("vda");
                                String vid = data.getString("vid");
                                setVid(vid);
                                byte[] images = Base64.decode(vdat, Base64.DEFAULT);
                                Bitmap bitmpGVC = BitmapFactory.decodeByteArray(images, 0, images.length);
                                setAuthCodeIv(bitmpGVC);
                            }
                            break;
                        case 80:
                            removeWaitingState();
                            Bundle messages = msg.getData();
                            String infotx = messages.getString("info");
                            Toast.makeText(getApplication(), infotx, Toast.LENGTH_SHORT).show();
                            break;
                        case 330:
                            LogUtil.e("LOGIN_SINA_WEIBO_FAIL");
                            // Both failure cases unlock the form, drop the shared spinner dialog,
                            // show the info text or a fixed fallback, and bring the login dialog
                            // back.
                            switchAction(true);
                            switchWaitWeibo(false);
                            Bundle messagesFailWeibo = msg.getData();
                            if (messagesFailWeibo.containsKey("info")) {
                                String infotxt = messagesFailWeibo.getString("info");
                                Toast.makeText(getApplicationContext(), infotxt, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "weibo login fail", Toast.LENGTH_LONG).show();
                            }
                            showLoginDialogAgain();
                            break;
                        case 430:
                            LogUtil.e("LOGIN_SINA_Tencent_FAIL");
                            switchAction(true);
                            switchWaitTencent(false);
                            Bundle messagesFailTencent = msg.getData();
                            if (messagesFailTencent.containsKey("info")) {
                                String infotxt = messagesFailTencent.getString("info");
                                Toast.makeText(getApplicationContext(), infotxt, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Tencent login fail", Toast.LENGTH_LONG).show();
                            }
                            showLoginDialogAgain();
                            break;
                        default:
                            LogUtil.e(TAG, "handleMessage() error");
                            break;
                    }
                } catch (Exception e) {
                    // Any exception resets the buttons and labels; the outer catch covers a
                    // failure in that reset itself.
                    removeWaitingState();
                    registerButtonSetDefaultText();
                    mLoginBtn.setText(ResourceUtil.getStringId("gn_account_login_button"));
                    LogUtil.e(e);
                }
            } catch (Exception ex) {
                LogUtil.e(ex);
            }
        }
    }

    private void gettingAuthPic() {
        // The spinner and the captcha image swap places while a new captcha loads;
        // getAuthPicSucess swaps them back.
        mAuthCodePb.setVisibility(View.VISIBLE);
        mAuthCodeIv.setVisibility(View.GONE);
    }

    private void getAuthPicSucess() {
        mAuthCodePb.setVisibility(View.GONE);
        mAuthCodeIv.setVisibility(View.VISIBLE);
    }
}
