/*
 * Static helpers that check whether the device maker is Gionee, turn a login result into a
 * LoginInfo, and read an installed package's version name.
 */
package com.obtatec.account.sdk.itf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.Locale;

import org.json.JSONObject;

public class GioneeUtil {
	
	
	public static boolean isGionee() {
		try {
			boolean isZy = false;
			// Reads ro.product.manufacturer through reflection on SystemProperties.get with "" as
			// the default. The comparison ignores case, and any reflection failure yields false.
			Object manufactuer = ReflectionTools.getMethod(
					"android.os.SystemProperties", "get", new Class[] {
							String.class, String.class }, new Object[] {
							"ro.product.manufacturer", "" });
			if ("GIONEE".toLowerCase(Locale.getDefault()).equals(
					manufactuer.toString().toLowerCase(Locale.getDefault()))) {
				isZy = true;
			}
			return isZy;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Parses a JSON object string; any of user_id, tel_no, token, pid and player_na that is absent
	 * leaves the matching field null. Malformed JSON throws JSONException to the caller.
	 */
	private static LoginInfo getTnLoginInfo(String tnInfoString) throws Exception {
		LoginInfo tnLoginInfo = new LoginInfo();
		JSONObject jb = new JSONObject(tnInfoString);
		String account = jb.has("user_id") ? jb.getString("user_id") : null;
		String name = jb.has("tel_no") ? jb.getString("tel_no") : null;
		String token = jb.has("token") ? jb.getString("token") : null;
		String pid = jb.has("pid") ? jb.getString("pid") : null;
		pid = jb.has("pid") ? jb.getString("pid") : pid;
		String playName = jb.has("player_na") ? jb.getString("player_na") : null;
		
		tnLoginInfo.setName(name);
		tnLoginInfo.setUid(account);
		tnLoginInfo.setToken(token);
		tnLoginInfo.setPid(pid);
		tnLoginInfo.setPlayerNa(playName);
		return tnLoginInfo;
	}
	
	/**
	 * A LoginInfo is returned unchanged and a String is parsed as JSON; anything else, null
	 * included, gives null.
	 */
	public static LoginInfo getTnLoginInfo(Object result) throws Exception{
		if(result instanceof LoginInfo){
			return (LoginInfo) result;
		} else if(result instanceof String){
			return getTnLoginInfo((String) result);
		} 
		
		return null;
		
	}
	
	/**
	 * Returns "" rather than null when the package is not installed (the lookup exception is
	 * logged) or has no version name.
	 */
	public static String getAppVersionName(Context context,String packageName) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			 if(pi == null){
				 versionName = "";
			 }else{
				 versionName = pi.versionName;
				 
				 if (versionName == null || versionName.length() <= 0) {
					 versionName = "";
				 }
			 }
			
		} catch (Exception e) {
			LogUtil.e(e);
		}
	    return versionName;
	}
}
