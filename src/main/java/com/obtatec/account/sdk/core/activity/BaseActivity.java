package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.GetPhotoUtil;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the account screens: starts the SDK, registers the screen's handler under its activity
 * name while it is on show (subclasses remove it on pause), and builds the login result.
 */
public abstract class BaseActivity extends Activity {
    protected Handler mHandler;
    protected String mActivityName;
    protected GNAccountSDKApplication mApp = GNAccountSDKApplication.getInstance();
    protected String mChannel;
    protected long mCreatTime;
    /** The code a screen left without a login reports as its result. */
    protected int mSdkErrorCode = RESULT_CANCELED;
    /** Two SIMs can be told apart (subscription API). */
    protected boolean isGNSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    protected GetPhotoUtil mGetPhotoUtil;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so the SDK is set up before any screen code.
        GioneeAccount.getInstance(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreatTime = System.currentTimeMillis();
        mChannel = getIntent().getStringExtra("channel");
        if (isDialogActivity()) {
            // Dialog-styled screens stay open on a touch outside.
            setFinishOnTouchOutside(false);
        }
        if (needSetStatusBar()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Runs last, so subclasses see mChannel and mCreatTime already set.
        processAfterCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, so replies reach the screen on show. mHandler and
        // mActivityName must be set by now, or null is registered.
        HandlerManager.addHandler(mActivityName, mHandler);
    }

    public void onBack() {
        finish();
    }

    protected boolean isDialogActivity() {
        return false;
    }

    protected boolean needSetStatusBar() {
        return false;
    }

    public void processAfterCreate() {
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void showSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void showDialog(Dialog dialog) {
        // A dialog shown on a finishing activity can fail to attach to its window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void setSdkErrorCodeResult() {
        // RESULT_CANCELED unless a subclass changed mSdkErrorCode.
        setResult(mSdkErrorCode);
    }

    /** The "accountStatus" result of a login: the account's user id and phone number, the app's
     *  player id and the token (a JSON value). */
    protected Intent getResultIntent(AccountInfoMainRowEntity account, PlayerInfoRowEntity player, String token) {
        Intent data = new Intent();
        try {
            // A null account throws here and also ends with a null intent.
            JSONObject accountStatus = new JSONObject().put("status", "login").put("user_id", account.getU())
                    .put("account_type", "gionee").put("tel_no", account.getTn());
            if (player != null) {
                accountStatus.put("pid", player.getPid());
            }
            if (token != null) {
                // The token is read as a JSON value, so an object or array nests as one. A
                // malformed token throws.
                accountStatus.put("token", new JSONTokener(token).nextValue());
            }
            data.putExtra("accountStatus", accountStatus.toString());
        } catch (Exception e) {
            // Callers get null, not an intent without "accountStatus", when building fails.
            data = null;
        }
        return data;
    }
}
