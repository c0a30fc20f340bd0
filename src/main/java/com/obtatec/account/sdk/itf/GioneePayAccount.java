/*
 * Routes account checks, payment token lookups, phone-number listing and phone auto-login through
 * one of three paths. When isAmigoAccountSupport holds, work goes straight to the background tasks
 * or the base account. Otherwise, when isNullOrSamePackageName holds or the target package reports
 * no SDK version, the local path is used. In the remaining case the target package is first asked
 * whether the user is logged in, and the answer picks a local task (not logged in) or a remote
 * task bound to that package (logged in). getInstance should run first because it sets the shared
 * static mContext that some branches hand to tasks.
 */
package com.obtatec.account.sdk.itf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoLocalTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.getinfo.GetLoginedPhonesTask;
import com.obtatec.account.sdk.itf.task.loginaccount.CallLoginPtTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.ArrayList;

public class GioneePayAccount extends GioneeAccount {
	
	/**
	 * Created eagerly once; getInstance only refreshes the server environment and the static
	 * context before returning it.
	 */
	private static final GioneePayAccount mInstance = new GioneePayAccount();
	
	/**
	 * Each call overwrites the static mContext, so tasks built with mContext get the context from
	 * the most recent call.
	 */
	public static GioneePayAccount getInstance(Context context) {
		LogUtil.initServerEnviroment(context);
		mContext = context;
		return mInstance;
	}
	
	/**
	 * Asks the account returned by GioneeAccount.getInstance first. A not-logged-in answer is
	 * retried with an empty package name when a package was given and Amigo support is absent.
	 * That retry passes the caller's listener directly, so it is not retried again. Login and
	 * error answers pass straight through.
	 */
	@Override
	public void isAccountLoginByAppid(final Context context, final String packageName, final String appid, final IsLoginedListener isLoginedListener) {
		final GioneeAccount instance = GioneeAccount.getInstance(context);
		instance.isAccountLoginByAppid(context, packageName, appid, new IsLoginedListener() {
			
			@Override
			public void onUnLogin() {
				if(!TextUtils.isEmpty(packageName) && !isAmigoAccountSupport(context)){
					GioneeAccount.getInstance(context).isAccountLoginByAppid(context, "", appid, isLoginedListener);
				}else{
					isLoginedListener.onUnLogin();
				}
			}
			
			@Override
			public void onLogin() {
				isLoginedListener.onLogin();
			}
			
			@Override
			public void onError(Object error) {
				isLoginedListener.onError(error);
			}
		});
	}
	
	/**
	 * Delivers a BiInfo to listener by one of four routes: a direct GetBiInfoTask under Amigo
	 * support, or getBiInfoMap when the package is empty, the caller's own, or SDK-less. Otherwise
	 * a login check on the package chooses between GetBiInfoLocalTask and a package-bound
	 * GetBiInfoTask.
	 */
	@Override
    public void getBiInfo(final Context context, final String packageName, final String appId, final GetInfoListener listener) {
        if (isAmigoAccountSupport(context)) {
            GetBiInfoTask task = new GetBiInfoTask(listener, context);
            task.execute(appId);
        } else {
            if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
                getBiInfoMap(appId, listener, context);
            } else {
                GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName, appId, new IsLoginedListener() {
                    
                    @Override
                    public void onUnLogin() {
                    	GetBiInfoLocalTask task = new GetBiInfoLocalTask(listener, context);
                    	task.execute(appId);
                    }
                    
                    @Override
                    public void onLogin() {
                    	GetBiInfoTask task = new GetBiInfoTask(listener, context);
                    	// The remote query is bound to the target package only once that package
                    	// has reported a logged-in user.
                    	task.setPackageName(packageName);
                    	task.execute(appId);
                    }
                    
                    @Override
                    public void onError(Object error) {
                    	listener.onError(error);
                    }
                });
            }

        }
    }
	
	/**
	 * Reuses getBiInfo's routing and maps the result to its uid; the success value is cast to
	 * BiInfo, so any other type throws ClassCastException inside the callback.
	 */
	@Override
	public void getUserId(Context context, String packageName, String appId, final GetInfoListener listener) {
		getBiInfo(context, packageName, appId, new GetInfoListener() {
			
			@Override
			public void onSucess(Object bi) {
				BiInfo biInfo = (BiInfo) bi;
				biInfo.getUid();
				listener.onSucess(biInfo.getUid());
			}
			
			@Override
			public void onError(Object error) {
				listener.onError(error);
			}
		});
	}
	
    /**
     * Fetches token info for packageNameAppId and payAppId with the same routing as getBiInfo. It
     * calls getTokenByAppID directly under Amigo support or for an empty, own or SDK-less package.
     * Otherwise a login check on the package picks the local or the package-bound last-logged-in
     * token task, and both tasks get the two app ids in that order.
     */
    public void payGetTokenInfo(final Context context, final String packageName, final String packageNameAppId, final String payAppId, final LoginResultListener listener) {
        LogUtil.i("payGetTokenInfo-->packageNameAppId=" + packageNameAppId + ";payAppId=" + payAppId);
        if (isAmigoAccountSupport(context)) {
        	GioneeAccount.getInstance(context).getTokenByAppID(context, packageName, packageNameAppId, payAppId, listener);
        } else {
            if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
            	GioneeAccount.getInstance(context).getTokenByAppID(context, packageName, packageNameAppId, payAppId, listener);
            } else {
                GioneeAccount.getInstance(context).isAccountLoginByAppid(context, packageName, packageNameAppId, new IsLoginedListener() {
                    
                    @Override
                    public void onUnLogin() {
                    	// Built with the static mContext rather than the callback's context, so it
                    	// depends on getInstance having run.
                    	LocalGetLastLoginedAppIdTokenTask task = new LocalGetLastLoginedAppIdTokenTask(listener, mContext);
                        task.execute(packageNameAppId, payAppId);
                    }
                    
                    @Override
                    public void onLogin() {
                    	GetLastLoginedAppIdTokenTask task = new GetLastLoginedAppIdTokenTask(listener, context);
                    	task.setPackageName(packageName);
                        task.execute(packageNameAppId, payAppId);
                    }
                    
                    @Override
                    public void onError(Object error) {
                        listener.onError(error);
                    }
                });
            }
        }
    }
	
	/**
	 * Reads the "version" meta-data of the AssistActivity declared in packageName. It returns null
	 * for an empty name, for a package without that activity, or for an activity with no such
	 * meta-data. When the activity is missing, the lookup throws and a warning that the package
	 * lacks the SDK is logged. Callers treat null or empty as an SDK-less package.
	 */
	@Override
    public String getSDKVersion(Context context, String packageName) {
    	String version = null;
    	if(!TextUtils.isEmpty(packageName)){
	    	ComponentName com = new ComponentName(packageName, "com.obtatec.account.sdk.activity.AssistActivity");
	    	try {
		    	ActivityInfo info = context.getPackageManager().getActivityInfo(com, PackageManager.GET_META_DATA);
		    	if(info != null && info.metaData != null){
		    		version = info.metaData.getString("version");
		    	}
	    	} catch (Exception e) {
				LogUtil.w(packageName+"没有集成sdk");
	    	}
    	}
    	return version;
    }
    
    /**
     * Static, and set on the GioneeCoreAccount singleton, so the value is shared by all callers
     * rather than held per instance.
     */
    public static void setRequestSoTimeout(int timeout) {
        GioneeCoreAccount.getInstance().setRequestSoTimeout(timeout);
    }
    
    /**
     * Same forwarding as setRequestSoTimeout, but for the connection timeout.
     */
    public static void setRequestsetConnectionTimeout(int timeout) {
        GioneeCoreAccount.getInstance().setRequestsetConnectionTimeout(timeout);
    }
	
	/**
	 * Under Amigo support the numbers arrive asynchronously from GetLoginedPhonesTask, which is
	 * built with the static mContext. Otherwise listener.onComplete runs synchronously on the
	 * calling thread with the core account's logged-in numbers.
	 */
	public void getLoginedPhoneNumbers(Context context, GnAccountListener listener) {
		
		if(isAmigoAccountSupport(context)){
			GetLoginedPhonesTask task = new GetLoginedPhonesTask(listener, mContext);
			task.execute();
		}else{
			ArrayList<String> arrayList = new ArrayList<String>();
			listener.onComplete(GioneeCoreAccount.getInstance().getLoginedTns());
		}
		
		
	}
	
	/**
	 * Starts CallLoginPtTask with appId, number and accessToken; without Amigo support the task is
	 * bound to the caller's own package. Any Exception or Error raised while creating or starting
	 * the task is printed and not rethrown.
	 */
	public void callPhoneAutoLoginPtTask(Context context, String appId, String number,
			String accessToken, ResultListener listener) {
		try {
			if (isAmigoAccountSupport(context)) {
				CallLoginPtTask task = new CallLoginPtTask(listener, context);
				task.execute(appId, number, accessToken);
			} else {
				CallLoginPtTask task = new CallLoginPtTask(listener, context);
				task.setPackageName(context.getPackageName());
				task.execute(appId, number, accessToken);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Extended auto-login that also sends autoRegister, ppid and pid where the route accepts them.
	 */
	public void callPhoneAutoLoginPtTask(Context context, String appId, String number,
			String accessToken, String autoRegister, String ppid, String pid, ResultListener listener) {
		try {
			if (isAmigoAccountSupport(context)) {
				if(hasGvcLoginInterface(context)){//判断是否支持GVC接口
					// An empty autoRegister clears ppid and pid, so they are sent as null.
					if(TextUtils.isEmpty(autoRegister)){
						pid = null;
						ppid = null;
					}
					CallLoginPtTask task = new CallLoginPtTask(listener, context);
					task.execute(appId, number, accessToken, autoRegister, ppid, pid);
				}else{
					// Without the GVC login interface only the three basic arguments are sent;
					// autoRegister, ppid and pid are dropped.
					CallLoginPtTask task = new CallLoginPtTask(listener, context);
					task.execute(appId, number, accessToken);
				}
				
				
			} else {
				// Same clearing rule as the GVC branch; here the task is also bound to the
				// caller's own package.
				if(TextUtils.isEmpty(autoRegister)){
					pid = null;
					ppid = null;
				}
				CallLoginPtTask task = new CallLoginPtTask(listener, context);
				task.setPackageName(context.getPackageName());
				task.execute(appId, number, accessToken, autoRegister, ppid, pid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

	}

}
