/*
 * Runs the request that asks the server whether an SMS self-registration has finished, with
 * polling and follow-up steps that subclasses supply. excute first marks the service as
 * registering, and for the "guide" source as foreground. If the subclass reports no session, it
 * starts SMS registration instead of sending a request. Otherwise the request repeats every seven
 * seconds or more while the server answers "1103", for up to about seventy seconds. A success
 * stores the password and tn for host accounts and returns both in the bundle and result map. end
 * clears the registering state.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import android.os.Bundle;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.manager.SessonManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGetRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler{
	private static final String TAG = "BaseGetRegisterResultGnHttpTaskHandler";
	/**
	 * Polling limits in milliseconds: a total of 70 s, and at least 7 s between the starts of
	 * consecutive requests.
	 */
	private static final int ROLL_POLING_TIME = 70000;
	private static final int SEVEN_SECOND = 7000;
	private static final int FIVE_SECOND = 5000;

	/**
	 * With auto-retry enabled, code 1011 starts SMS registration again on the same SIM slot and
	 * marks the task over, so the base class's handling of the code is skipped.
	 */
	@Override
	protected void doSomeThingWhenHasR(int code,Bundle bundle,String statusTip) {
		// 失败时重新发起自注册
		if(isNeedAutoRegisterAgainIfFail() && code == 1011){
			int registerSimId = commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId();
			String registCarrier = GnSDKCommonUtils.getCarrier(registerSimId);
			getSMSInfo(registCarrier, registerSimId);
			setOver(true);
		}else {
			super.doSomeThingWhenHasR(code, bundle, statusTip);
		}
	}

	/**
	 * Does nothing when another registration is already flagged, so the foreground state is only
	 * set by the task that raised the flag.
	 */
	private void prepare(){
		if(AccountService.getsInstance() != null && !AccountService.isRegistering()){
			AccountService.setRegisteringTrue();
			//taken from guide need Registing foreground
			if(commondVo.getHttpTaskCommondAssistInfo().getSource().equals("guide")){
				AccountService.getsInstance().setRegistingForeground();
			}
		}
	}
	abstract boolean sessionIsNullAndNeedRegister();
	protected abstract void getSMSInfo(String registCarrier, int registerSimId);
	protected abstract boolean isNeedAutoRegisterAgainIfFail();
	protected abstract String getPtWhenSuccess();

	/**
	 * Clears the registering flag and leaves the foreground whenever the service exists, whichever
	 * path the task took.
	 */
	@Override
	protected void end() {
		super.end();
		if(AccountService.getsInstance() != null){
			AccountService.setRegisteringFalse();
			AccountService.getsInstance().stopForeground();
		}
	}

	/**
	 * When sessionIsNullAndNeedRegister is true, it returns null without any HTTP request and
	 * leaves the work to getSMSInfo.
	 */
	@Override
	public Object excute() {
		prepare();
		if(sessionIsNullAndNeedRegister()){
			//如果隐式登录失败，会去自注册
			int registerSimId = commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId();
			String registCarrier = GnSDKCommonUtils.getCarrier(registerSimId);
			getSMSInfo(registCarrier, registerSimId);
			return null;
		}
		return super.excute();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void handleResponseSuccess() throws Exception, Throwable {
		super.handleResponseSuccess();
		BaseHttpParVo httpParVo = commondVo.getHttpParVo();
		Map map = new HashMap();
		String pwd = getPtWhenSuccess();
		// Only host accounts persist the account, mark the current login as this account type,
		// notify content observers and set user level 30.
		if(httpParVo.isHost()) {
			GnSDKCommonUtils.initStatus();
			GNAccountSDKApplication.getInstance().setPassword(pwd);
			GnSDKCommonUtils.saveAccount(httpParVo.isHost(),mResponseJSONObject.getString("u"),
					GnSDKCommonUtils.
					getTnFromResponseJSONObject(mResponseJSONObject),pwd);
			//bundle需要放入的键值对
			mBundle.putString("password", pwd);
			mBundle.putString("tn",GnSDKCommonUtils.
					getTnFromResponseJSONObject(mResponseJSONObject) );
			GNAccountSDKApplication.getSp().
				edit().putString("accountType", "gionee").commit();
			ResponseUtil.saveResponseInfo(httpParVo.isHost(), 
				commondVo.getHttpParVo().getU(), mResponseContent,ResponseSourceTpye.GIONEE );			
			GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
			ResponseUtil.ajustTime(responseMap);
			//由于在db中数据的更新；发生通知
			ResponseUtil.contentResolverNotifyChange();
			mBundle.putInt("notificationMessage", 0);
			GnSDKCommonUtils.setUserLevel(30);
		}
		// Every account, host or not, gets password, tn and notificationMessage 0 in the bundle,
		// and pt and tn in the result map.
		mBundle.putString("password", pwd);
		mBundle.putString("tn",GnSDKCommonUtils.
				getTnFromResponseJSONObject(mResponseJSONObject) );
		mBundle.putInt("notificationMessage", 0);
		
		map.put("pt", pwd);
		map.put("tn",GnSDKCommonUtils.
				getTnFromResponseJSONObject(mResponseJSONObject));
		setResult(map);
	}

	@Override
	public int getSuccessCode() {
		return 100;
	}

	@Override
	public int getFailCode() {
		return 0;
	}

	/**
	 * Polls the request until isSmsNoSuccessed returns false or more than 70 s have passed since
	 * the first attempt. The time check comes after each response, so the total can exceed 70 s by
	 * one request's duration.
	 */
	@Override
	protected Map<String, String> excuteHttpRequest()
			throws Exception, Throwable {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long t0 = System.currentTimeMillis();
		long t1,t2;
		Map<String, String> map = null;
		while(true){
			t1 = System.currentTimeMillis();
			map = super.excuteHttpRequest();
			t2 = System.currentTimeMillis();
			LogUtil.i(TAG,"t0="+t0+",t1="+t1+",t2="+t2);
			if(!isSmsNoSuccessed(map)||ROLL_POLING_TIME<t2-t0){
				break;
			}
			//轮询速度不能太快
			if(SEVEN_SECOND<t2-t1)continue;
			// Example: a request that took 2 s is followed by a 5 s sleep; one that took more than
			// 7 s is retried at once.
			try {
				Thread.sleep(SEVEN_SECOND - (t2-t1));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * Returns true, meaning poll again, for a null map and for response code "1103". A null map
	 * also clears the session, while "1103" keeps it.
	 */
	private boolean isSmsNoSuccessed(Map<String, String> map) {
		if(map == null ){
			SessonManager.clearSesson();
			return true;
		}
		// Any other code, a missing "r" or unparsable content clears the session and stops
		// polling. A map with no "content" key stops polling without clearing the session.
		if(map.containsKey("content")){
			String content = map.get("content");
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(content);
				if(jsonObject.has("r")){
					if(jsonObject.getString("r").equals("1103")){
						return true;
					}else{//clear saved pt sign
						SessonManager.clearSesson();
					}
				}else {//clear saved pt sign
					SessonManager.clearSesson();
				}
			} catch (Exception e) {
				SessonManager.clearSesson();
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Saves the old user name from the response, then puts u and pk in the bundle; either may be
	 * null, and a missing pk becomes "" rather than an encoded value.
	 */
	@Override
	protected void handleERROR_1100() {
		super.handleERROR_1100();
		try {
			GnSDKCommonUtils.saveOldUserName2SpFromServer(mResponseJSONObject);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		String u = null;
		String pk = null;
		try {
			u = mResponseJSONObject.has("u")?
					mResponseJSONObject.getString("u"):null;
			pk = mResponseJSONObject.has("pk")?
					mResponseJSONObject.getString("pk"):null;
			//u and pk may be null,it doesn't matter.
			LogUtil.i(mResponseJSONObject.toString());
		} catch (JSONException e) {
			LogUtil.e(e);
		}
		mBundle.putString("u", u);
		
		mBundle.putString("pk", pk == null?"":PassKeyUtil.encodePasskey(pk));
	}

	public BaseGetRegisterResultGnHttpTaskHandler(HttpTaskCommand command) {
		super(command);
	}

}
