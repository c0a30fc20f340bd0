/*
 * Copies the fields of account response JSON into three stores: the in-memory fields of the
 * GNAccountSDKApplication singleton, the private shared-preferences file it names, and the account
 * database reached through DaoFactory. saveResponseInfo is the entry point; on a first save it
 * runs the preferences pass before the database pass, and each pass parses the same JSON string
 * again. Both passes read the same short keys (u, pk, tn, e, ul, su, sid, na, ptr), and inside
 * "su" they send entries with sty 1 to the Weibo handlers and sty 4 to the Tencent/QQ handlers.
 * The other public methods clear stored SNS data, record the clock offset from the server,
 * normalise error codes, save a portrait image and persist player rows.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.db.accountinfo.vo.SnsInfoRowEntity;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.PlayerInfo;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应常用方法.
 */
public class ResponseUtil {
	private static final String TAG = "ResponseUtil";

	/**
	 * Tells any ContentObserver registered on this fixed account-status URI that something
	 * changed; the null observer argument means no observer is skipped.
	 */
	public static void contentResolverNotifyChange(){
		Uri uri = Uri.parse("content://com.obtatec.account/accountStatus");
		GNAccountSDKApplication.getInstance().getContext().getContentResolver().notifyChange(uri, null);
	}
	
	/**
	 * A null or empty jsonStr writes nothing. When firstSave is true the preferences and app
	 * fields are written before the database; otherwise only the database is updated. Any JSON or
	 * DAO error is thrown to the caller.
	 */
	public static void saveResponseInfo(boolean firstSave, String token, String jsonStr, ResponseSourceTpye responseSource)
            throws Throwable {
        if (!TextUtils.isEmpty(jsonStr)) {
            if (firstSave) {
                saveResponseInfoSp(token, jsonStr, responseSource);
                saveResponseInfoDb(token, jsonStr, responseSource);
            } else {
                saveResponseInfoDb(token, jsonStr, responseSource);
            }
        }
    }
	
	/**
	 * Loads the existing host row (host flag 0), keyed by the response's "u" if present, else by
	 * the token. With neither a "u" nor a token the method returns and nothing reaches the
	 * database.
	 */
	private static void saveResponseInfoDb(String token , String jsonStr , ResponseSourceTpye responseSource) throws Throwable{
		JSONObject jsonObj = new JSONObject(jsonStr);
		AccountInfoMainRowEntity	accountInfoMainRow = new AccountInfoMainRowEntity();
		if(jsonObj.has("u")){
			accountInfoMainRow = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(jsonObj.getString("u"), 0);
		}else{
			if(TextUtils.isEmpty(token)){
				return;
			}else{
				accountInfoMainRow = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(token, 0);
			}
		}
		
		// Two SNS rows are filled from the "su" array and from the top-level fields. Each is saved
		// later only if it ends up with a sid.
		SnsInfoRowEntity tencentRow = new SnsInfoRowEntity();
		SnsInfoRowEntity sinaRow = new SnsInfoRowEntity();
		// Stays null when the response has no "u"; that null is then written as the owner of any
		// SNS row saved below.
		String userId = null;
		if(jsonObj.has("u")){
			userId = jsonObj.getString("u");
			accountInfoMainRow.setU(userId);
		}
		if(jsonObj.has("pk")){
			// The passkey is encoded before it goes into the row, just as the preferences pass
			// encodes it.
			accountInfoMainRow.setPk(PassKeyUtil.encodePasskey(jsonObj.getString("pk")));
		}
		if(jsonObj.has("su")){
			JSONArray suArray = jsonObj.getJSONArray("su");
			// Each entry picks its row by "sty". If the array holds two entries of one type, the
			// later entry's fields overwrite the earlier ones. Any other type is only logged.
			for(int j=0; j<suArray.length();j++){
				JSONObject object = suArray.getJSONObject(j);
				int type = object.getInt("sty");
				switch(type){
					case 1:
						recordSinaWeiboAccountDataDb(sinaRow,object);
						break;
					case 4:
						recordTencentAccountDataDb(tencentRow,object);
						break;
					default:
						LogUtil.e(TAG, "SNS TYPE = " + type);
						break;
				}
			}
		}
		if(jsonObj.has("tn")){
			String tn = null;
			// replaceFirst drops only the first literal "+86", wherever it appears: "+86123"
			// becomes "123". If nothing is left, the row keeps whatever number it already had.
			if(jsonObj.getString("tn").contains("+86")){
				tn =jsonObj.getString("tn").replaceFirst("[+][8][6]", "");
			}else{
				 tn =jsonObj.getString("tn");
			}
			if(tn != null && !"".equals(tn)){
				accountInfoMainRow.setTn(tn);
			}
		}
		if(jsonObj.has("e")){
			String email =jsonObj.getString("e");
			if(!TextUtils.isEmpty(email)){
				accountInfoMainRow.setE(email);
			}
		}
		//用户等级
		if(jsonObj.has("ul")){
			// The level goes both to the shared GnSDKCommonUtils holder and into the row.
			GnSDKCommonUtils.setUserLevel(jsonObj.getInt("ul"));
			accountInfoMainRow.setUl(jsonObj.getInt("ul"));
		}
		// For a direct QQ or Weibo login, the top-level sid overrides any sid taken from "su", and
		// the top-level name and portrait go to both the main row and the matching SNS row.
		switch(responseSource){
			case QQ:
				if(jsonObj.has("sid")){
					tencentRow.setSid(jsonObj.getString("sid"));
				}
				saveQQnaDb(accountInfoMainRow,tencentRow,jsonObj);
				saveQQptrDb(accountInfoMainRow,tencentRow,jsonObj);
				break;
			case WEIBO:
				if(jsonObj.has("sid")){
					sinaRow.setSid(jsonObj.getString("sid"));
				}
				saveWeiBOptrDb(accountInfoMainRow,sinaRow,jsonObj);
				saveWeiboNaDb(accountInfoMainRow,sinaRow,jsonObj);
				break;
			case GIONEE:
			case EMAIL:
				// For GIONEE and EMAIL responses, a top-level "sty" picks the SNS branch. With no
				// sty, or a value other than 1 or 4, no top-level name or portrait is copied.
				if(jsonObj.has("sty")){
					int STY = jsonObj.getInt("sty");
					if(1 == STY){
						saveWeiBOptrDb(accountInfoMainRow,sinaRow,jsonObj);
						saveWeiboNaDb(accountInfoMainRow,sinaRow,jsonObj);
					}else if(4 == STY){
						saveQQnaDb(accountInfoMainRow,tencentRow,jsonObj);
						saveQQptrDb(accountInfoMainRow,tencentRow,jsonObj);
					}
				}
				break;
			default:
				break;
		}
		
		//持久化
		if(accountInfoMainRow.getTn() != null || accountInfoMainRow.getE() != null){
			accountInfoMainRow.setHost(0);
			DaoFactory.getAccountInfoMainDao().persistAccountHostInfoToDB(accountInfoMainRow);
		}
		
		// The userId is attached just before each SNS row is persisted, so both rows carry this
		// response's "u".
		if(sinaRow.getSid() != null){
			sinaRow.setU(userId);
			 DaoFactory.getAccountInfoMainDao().persistAccountSnsInfoRowEntityToDB(sinaRow);
		}
		if(tencentRow.getSid() != null){
			tencentRow.setU(userId);
			 DaoFactory.getAccountInfoMainDao().persistAccountSnsInfoRowEntityToDB(tencentRow);
		}
	}
	
	/**
	 * 存入DB tencent SnsInfoRow对象数值.
	 *
	 * @param infoRowEntity tencent的SnsInfoRow对象
	 * @param jsonObject 返回数据源
	 * @throws JSONException
	 */
	private static void recordTencentAccountDataDb(SnsInfoRowEntity infoRowEntity,JSONObject jsonObject) throws JSONException {
		// Reads sid, name, gender, location and portrait from one "su" entry into the given row,
		// touching only the keys that are present.
		LogUtil.e(TAG, "recordTencentAccountData="+jsonObject.toString());
		if (jsonObject.has("sid")) {
			// This row gets type 4 here; the Weibo row gets type 1.
			infoRowEntity.setType(4);
			infoRowEntity.setSid(jsonObject.getString("sid"));
		}
		if (jsonObject.has("na")) {
			infoRowEntity.setNa(jsonObject.getString("na"));
		}
		if (jsonObject.has("gd")) {
			infoRowEntity.setGd(jsonObject.getInt("gd"));
		}
		if (jsonObject.has("lt")) {
			infoRowEntity.setLt(jsonObject.getString("lt"));
		}
		if (jsonObject.has("ptr")) {
			infoRowEntity.setPtr(jsonObject.getString("ptr"));
		}
	}
	
	/**
	 * 存入DB 新浪 SnsInfoRow对象数值.
	 *
	 * @param infoRowEntity 新浪的SnsInfoRow对象
	 * @param jsonObject 返回数据源
	 * @throws Exception
	 */
	private static void recordSinaWeiboAccountDataDb(SnsInfoRowEntity infoRowEntity, JSONObject jsonObject)throws Exception {
		// Same field mapping as the Tencent version, but this row gets type 1. The type is set
		// only when the entry has a sid.
		LogUtil.e(TAG, "recordTencentAccountData="+jsonObject.toString());
		if (jsonObject.has("sid")) {
			infoRowEntity.setType(1);
			infoRowEntity.setSid(jsonObject.getString("sid"));
		}
		if (jsonObject.has("na")) {
			infoRowEntity.setNa(jsonObject.getString("na"));
		}
		if (jsonObject.has("gd")) {
			infoRowEntity.setGd(jsonObject.getInt("gd"));
		}
		if (jsonObject.has("lt")) {
			infoRowEntity.setLt(jsonObject.getString("lt"));
		}
		if (jsonObject.has("ptr")) {
			infoRowEntity.setPtr(jsonObject.getString("ptr"));
		}
	}
	
	/**
	 * Apart from filling both rows, this also sets the app's current and Tencent portraits in
	 * memory. That happens even on a database-only save. An empty portrait string is ignored.
	 */
	private static void saveQQptrDb(AccountInfoMainRowEntity accountInfoMainRowEntity,SnsInfoRowEntity tencetRowEntity,JSONObject jsonObject)throws Exception{
		if (jsonObject.has("ptr")) {
			String gurt = jsonObject.getString("ptr");
			if(!"".equals(gurt)){
				GNAccountSDKApplication.getInstance().setmCurrentPortrait(gurt);
				GNAccountSDKApplication.getInstance().setTencentPortrait(gurt);
				accountInfoMainRowEntity.setPtr(gurt);	
				tencetRowEntity.setPtr(gurt);
			}
		}
	}
	
	/**
	 * A non-empty nickname goes to both the main row and the Tencent row. An empty one leaves both
	 * unchanged.
	 */
	private static void saveQQnaDb(AccountInfoMainRowEntity accountInfoMainRowEntity,SnsInfoRowEntity tencetRowEntity, JSONObject jsonObject)throws Exception{
		if (jsonObject.has("na")) {
			String na = jsonObject.getString("na");
			if(!"".equals(na)){
				accountInfoMainRowEntity.setNa(na);
				tencetRowEntity.setNa(na);
			}
		}
	}
	
	/**
	 * The Weibo counterpart of saveQQnaDb: a non-empty nickname is copied into the main row and
	 * the Sina row.
	 */
	private static void saveWeiboNaDb(AccountInfoMainRowEntity accountInfoMainRowEntity,SnsInfoRowEntity sinaRowEntity, JSONObject jsonObject)throws Exception{
		if (jsonObject.has("na")) {
			String na = jsonObject.getString("na");
			if(!"".equals(na)){
				accountInfoMainRowEntity.setNa(na);
				sinaRowEntity.setNa(na);	
			}
		}
	}
	
	/**
	 * Unlike saveQQptrDb, this only fills the two rows and does not change any in-memory portrait
	 * field.
	 */
	private static void saveWeiBOptrDb (AccountInfoMainRowEntity accountInfoMainRowEntity,SnsInfoRowEntity sinaRowEntity,JSONObject jsonObject)throws Exception{
		if (jsonObject.has("ptr")) {
			String gurt = jsonObject.getString("ptr");
			if(!"".equals(gurt)){
				accountInfoMainRowEntity.setPtr(gurt);
				sinaRowEntity.setPtr(gurt);
			}
		}
	}
	
	/**
	 * Builds a single editor that is committed at the very end. The "su" handlers each open and
	 * commit their own editor earlier, so for keys written by both (for example tencentPortrait),
	 * the top-level value written here is applied last and wins.
	 */
	private static void saveResponseInfoSp(String token , String jsonStr , ResponseSourceTpye responseSource) throws Throwable{
		JSONObject jsonObj = new JSONObject(jsonStr);
		
		SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(
				GNAccountSDKApplication.getInstance().getSpName(),
				Context.MODE_PRIVATE).edit();
		
		if(jsonObj.has("u")){
			String userId = jsonObj.getString("u");
			// The user id goes to preferences and to the app singleton.
			editor.putString("user_id", userId.toString());
			GNAccountSDKApplication.getInstance().setUser_id(userId);
		}
		if(jsonObj.has("pk")){
			String passKey = jsonObj.getString("pk");
			// Preferences get the encoded passkey, while the app singleton keeps the raw value.
			editor.putString("pass_key", PassKeyUtil.encodePasskey(passKey));
			GNAccountSDKApplication.getInstance().setPass_key(passKey);
		}
		if(jsonObj.has("ur")){
			int ur = jsonObj.getInt("ur");
			editor.putInt("ur", ur);
			GNAccountSDKApplication.getInstance().setUr(ur);
			
			// In test mode a configured test ur other than -1 replaces the server's value, both in
			// preferences and in memory. The toast shows the test value even when it is -1 and no
			// replacement happened.
			if(GNAccountSDKApplication.getInstance().isTestMode()){
				if(GNAccountSDKApplication.getInstance().getTestUr() != -1){
					ur = GNAccountSDKApplication.getInstance().getTestUr();
					editor.putInt("ur", ur);
					GNAccountSDKApplication.getInstance().setUr(ur);
				}
				ToastEnumUtil.builder.displayLong("ur="+GNAccountSDKApplication.getInstance().getTestUr());
			}
		}
		if(jsonObj.has("gv")){
			int gv = jsonObj.getInt("gv");
			editor.putInt("gv", gv);
			GNAccountSDKApplication.getInstance().setGv(gv);
		}
		if(jsonObj.has("gur")){
			// The "gur" array is stored as its JSON text, so readers have to parse it again.
			editor.putString("gur", jsonObj.getJSONArray("gur").toString());
		}
		if(jsonObj.has("gurver")){
			editor.putInt("gurver", jsonObj.getInt("gurver"));
		}
		if(jsonObj.has("su")){
			JSONArray suArray = jsonObj.getJSONArray("su");
			// Entries with sty 1 go to the Sina handler and sty 4 to the Tencent handler. Those
			// handlers store even empty strings, unlike the top-level handlers below.
			for(int j=0; j<suArray.length();j++){
				JSONObject object = suArray.getJSONObject(j);
				int type = object.getInt("sty");
				switch(type){
					case 1:
						recordSinaWeiboAccountDataSp(object);
						break;
					case 4:
						recordTencentAccountDataSp(object);
						break;
					default:
						LogUtil.e(TAG, "SNS TYPE = " + type);
						break;
				}
			}
		}
		if(jsonObj.has("tn")){
			String tn = null;
			// Uses the same "+86" stripping as the database pass. The result is stored as
			// "username", and an empty result is skipped.
			if(jsonObj.getString("tn").contains("+86")){
				tn =jsonObj.getString("tn").replaceFirst("[+][8][6]", "");
			}else{
				 tn =jsonObj.getString("tn");
			}
			if(tn != null && !"".equals(tn)){
				GNAccountSDKApplication.getInstance().setUsername(tn);
				editor.putString("username", tn);
			}
		}
		if(jsonObj.has("e")){
			String email =jsonObj.getString("e");
			if(!TextUtils.isEmpty(email)){
				GNAccountSDKApplication.getInstance().setEmail(email);
				editor.putString("e", email);
			}
		}
		//用户等级
		if(jsonObj.has("ul")){
			// In this pass the level is only pushed to GnSDKCommonUtils; nothing is written to
			// preferences.
			GnSDKCommonUtils.setUserLevel(jsonObj.getInt("ul"));
		}
		// Records which SNS is active as "qq" or "weibo" in preferences and in memory, then copies
		// the top-level nickname and portrait into both the provider-specific keys and the
		// "current" keys.
		switch(responseSource){
			case QQ:
				if(jsonObj.has("sid")){
					String openId = jsonObj.getString("sid");
					GNAccountSDKApplication.getInstance().setTencentOpenId(openId);
					editor.putString("tencentOpenId", openId);
				}
				GNAccountSDKApplication.getInstance().setmSNSType("qq");
				editor.putString("snsType", "qq");
				saveQQnaSp(jsonObj,editor);
				saveQQptrSp(jsonObj,editor);
				break;
			case WEIBO:
				if(jsonObj.has("sid")){
					String UId = jsonObj.getString("sid");
					GNAccountSDKApplication.getInstance().setmSinaWeiboUid(UId);
					editor.putString("sinaWeiboUid", UId);
				}
				GNAccountSDKApplication.getInstance().setmSNSType("weibo");
				editor.putString("snsType", "weibo");
				saveWeiBOptrSp(jsonObj,editor);
				saveWeiboNaSp(jsonObj,editor);
				break;
			case GIONEE:
			case EMAIL:
				if(jsonObj.has("sty")){
					int STY = jsonObj.getInt("sty");
					if(1 == STY){
						GNAccountSDKApplication.getInstance().setmSNSType("weibo");
						editor.putString("snsType", "weibo");
						saveWeiBOptrSp(jsonObj,editor);
						saveWeiboNaSp(jsonObj,editor);
					}else if(4 == STY){
						GNAccountSDKApplication.getInstance().setmSNSType("qq");
						editor.putString("snsType", "qq");
						saveQQnaSp(jsonObj,editor);
						saveQQptrSp(jsonObj,editor);
					}
				}
				break;
			default:
				break;
		}
		
		// commit writes synchronously. Its boolean result is not checked.
		editor.commit();
	}
	
	/**
	 * A non-empty portrait becomes both the current portrait and the Tencent portrait, in
	 * preferences and in memory.
	 */
	private static void saveQQptrSp(JSONObject jsonObject,SharedPreferences.Editor editor)throws Exception{
		if (jsonObject.has("ptr")) {
			String tencentPortrait = jsonObject.getString("ptr");
			if(!"".equals(tencentPortrait)){
				GNAccountSDKApplication.getInstance().setmCurrentPortrait(tencentPortrait);
				editor.putString("currentPortrait", tencentPortrait);
				editor.putString("tencentPortrait", tencentPortrait);
				GNAccountSDKApplication.getInstance().setTencentPortrait(tencentPortrait);
			}
		}
	}
	
	/**
	 * A non-empty nickname becomes both the Tencent nickname and the current nickname.
	 */
	private static void saveQQnaSp(JSONObject jsonObject,SharedPreferences.Editor editor)throws Exception{
		if (jsonObject.has("na")) {
			String tencentNickname = jsonObject.getString("na");
			if(!"".equals(tencentNickname)){
				editor.putString("tencentNickname", tencentNickname);
				editor.putString("currentNickName", tencentNickname);
				GNAccountSDKApplication.getInstance().setTencentNickName(tencentNickname);
				GNAccountSDKApplication.getInstance().setmCurrentNickName(tencentNickname);
			}
		}
	}
	
	/**
	 * A non-empty Weibo portrait replaces the current portrait and the stored Sina Weibo portrait.
	 */
	private static void saveWeiBOptrSp (JSONObject jsonObject,SharedPreferences.Editor editor)throws Exception{
		if (jsonObject.has("ptr")) {
			String sinaWeiboPortrait = jsonObject.getString("ptr");
			if(!"".equals(sinaWeiboPortrait)){
				GNAccountSDKApplication.getInstance().setmCurrentPortrait(sinaWeiboPortrait);
				editor.putString("currentPortrait", sinaWeiboPortrait);
				editor.putString("sinaWeiboPortrait", sinaWeiboPortrait);
				GNAccountSDKApplication.getInstance().setmWeiboPortrait(sinaWeiboPortrait);
			}
		}
	}
	
	/**
	 * A non-empty Weibo nickname replaces the current nickname and the stored Sina Weibo nickname.
	 */
	private static void saveWeiboNaSp(JSONObject jsonObject,SharedPreferences.Editor editor)throws Exception{
		if (jsonObject.has("na")) {
			String sinaWeiboNickname = jsonObject.getString("na");
			if(!"".equals(sinaWeiboNickname)){
				editor.putString("sinaWeiboNickName", sinaWeiboNickname);
				editor.putString("currentNickName", sinaWeiboNickname);
				GNAccountSDKApplication.getInstance().setmWeiboNickName(sinaWeiboNickname);
				GNAccountSDKApplication.getInstance().setmCurrentNickName(sinaWeiboNickname);
			}
		}
	}
	
	/**
	 * 存入 Sp 新浪 SnsInfoRow对象数值.
	 *
	 * @param jsonObject 返回数据源
	 * @throws Exception
	 */
	private static void recordSinaWeiboAccountDataSp(JSONObject jsonObject)throws Exception {
		// Writes each present field of one "su" entry to the Sina Weibo preference keys and app
		// fields, using its own editor and commit.
		LogUtil.e(TAG, "recordTencentAccountData="+jsonObject.toString());
		SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(
				GNAccountSDKApplication.getInstance().getSpName(),
				Context.MODE_PRIVATE).edit();
		if (jsonObject.has("sid")) {
			String UId = jsonObject.getString("sid");
			GNAccountSDKApplication.getInstance().setmSinaWeiboUid(UId);
			editor.putString("sinaWeiboUid", UId);
		}
		if (jsonObject.has("na")) {
			String na = jsonObject.getString("na");
			GNAccountSDKApplication.getInstance().setmWeiboNickName(na);
			editor.putString("sinaWeiboNickName", na);
		}
		if (jsonObject.has("gd")) {
			int sex = jsonObject.getInt("gd");
			GNAccountSDKApplication.getInstance().setmWeiboGender(sex);
			editor.putInt("sinaWeiboGender", sex);
		}
		if (jsonObject.has("lt")) {
			String lt = jsonObject.getString("lt");
			GNAccountSDKApplication.getInstance().setmWeiboLocation(lt);
			editor.putString("sinaWeiboLocation", lt);
		}
		if (jsonObject.has("ptr")) {
			String ptr = jsonObject.getString("ptr");
			GNAccountSDKApplication.getInstance().setmWeiboPortrait(ptr);
			editor.putString("sinaWeiboPortrait", ptr);
		}
		
		editor.commit();
	}
	
	/**
	 * 存入 Sp tencent SnsInfoRow对象数值.
	 *
	 * @param jsonObject 返回数据源
	 * @throws Exception
	 */
	private static void recordTencentAccountDataSp(JSONObject jsonObject)throws Exception {
		// The Tencent counterpart: present fields go to the Tencent keys and app fields, committed
		// at once through a separate editor.
		LogUtil.e(TAG, "recordTencentAccountData="+jsonObject.toString());
		SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(
				GNAccountSDKApplication.getInstance().getSpName(),
				Context.MODE_PRIVATE).edit();
		if (jsonObject.has("sid")) {
			String openId = jsonObject.getString("sid");
			GNAccountSDKApplication.getInstance().setTencentOpenId(openId);
			editor.putString("tencentOpenId", openId);
		}
		if (jsonObject.has("na")) {
			String nickName = jsonObject.getString("na");
			GNAccountSDKApplication.getInstance().setTencentNickName(nickName);
			editor.putString("tencentNickname", nickName);
		}
		if (jsonObject.has("gd")) {
			int sex = jsonObject.getInt("gd");
			GNAccountSDKApplication.getInstance().setTencentGender(sex);
			editor.putInt("tencentGender", sex);
		}
		if (jsonObject.has("lt")) {
			String loc = jsonObject.getString("lt");
			GNAccountSDKApplication.getInstance().setTencentLocation(loc);
			editor.putString("tencentLocation", loc);
		}
		if (jsonObject.has("ptr")) {
			String ptr = jsonObject.getString("ptr");
			GNAccountSDKApplication.getInstance().setTencentPortrait(ptr);
			editor.putString("tencentPortrait", ptr);
		}
		
		editor.commit();
	}
	
	/**
	 * 根据响应头的Date矫正与服务器的时间差(秒).
	 *
	 * @param headers the headers
	 * @throws Exception the exception
	 */
	public static void ajustTime(Map<String, String> headers) throws Exception {
		// Without a Date header, the stored offset is left as it is.
		if (headers.containsKey("Date")) {
			SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(
					GNAccountSDKApplication.getInstance().getSpName(),
					Context.MODE_PRIVATE).edit();
			String dateStr = headers.get("Date");
			// Each side is truncated to whole seconds before subtracting. For example, server
			// 1000500 ms minus local 998900 ms gives 1000 − 998 = 2 seconds. The result is
			// positive when the server clock is ahead.
			long time = (DateUtils.parseDate(dateStr).getTime())/1000
					- System.currentTimeMillis()/1000;
			editor.putLong("timeDiff", time);
			editor.commit();
			GNAccountSDKApplication.getInstance().setTimeDiff(time);
		}
	}

	/**
	 * 设定错误类型.
	 *
	 * @param jsonObject 返回数据源
	 * @return 错误码
	 * @throws Exception the exception
	 */
	public static String getErrorStringCode(JSONObject jsonObject) throws Exception {
		// getString throws if "r" is missing, and it turns a numeric value into its text.
		String errorStr = jsonObject.getString("r");
		// A value that does not parse as an int, for example "abc" or "", becomes "9999". A value
		// such as "12" is returned unchanged.
		try {
			Integer.parseInt(errorStr);
		} catch (Exception e) {
			errorStr = "9999";
			e.printStackTrace();
		}
		return errorStr ;
	}


	/**
	 * 移除新浪微博信息.
	 */
	public static void removeWeiBoinfo() {
		// Besides the Weibo keys, this also removes the shared currentNickName, currentPortrait
		// and snsType keys, whatever SNS they belonged to.
		SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(
				GNAccountSDKApplication.getInstance().getSpName(),
				Context.MODE_PRIVATE).edit();
		editor.remove("sinaWeiboAccessToken")
			  .remove("sinaWeiboRefreshToken")
			  .remove("sinaWeiboUid")
			  .remove("sinaWeiboExpiresTime")
			  .remove("sinaWeiboRemindTime")
			  .remove("sinaWeiboNickName")
			  .remove("sinaWeiboPortrait")
			  .remove("sinaWeiboGender")
			  .remove("sinaWeiboLocation")
			  .remove("currentNickName")
			  .remove("currentPortrait")
			  .remove("snsType");
		editor.commit();
		// The in-memory fields are reset to match, with gender using -1 for unset.
		GNAccountSDKApplication.getInstance().setmSinaWeiboUid(null);
		GNAccountSDKApplication.getInstance().setmWeiboNickName(null);
		GNAccountSDKApplication.getInstance().setmWeiboPortrait(null);
		GNAccountSDKApplication.getInstance().setmWeiboGender(-1);
		GNAccountSDKApplication.getInstance().setmWeiboLocation(null);
		GNAccountSDKApplication.getInstance().setmCurrentNickName(null);
		GNAccountSDKApplication.getInstance().setmCurrentPortrait(null);
		GNAccountSDKApplication.getInstance().setmSNSType(null);
	}


	/**
	 * 移除QQ信息.
	 */
	public static void removeQQinfo() {
		// Removes the Tencent keys and the same shared current and snsType keys as
		// removeWeiBoinfo.
		SharedPreferences.Editor editor = GNAccountSDKApplication.getInstance().getContext().getSharedPreferences(
				GNAccountSDKApplication.getInstance().getSpName(),
				Context.MODE_PRIVATE).edit();
		editor.remove("tencentAccessToken")
			  .remove("tencentExpiresIn")
			  .remove("tencentNickname")
			  .remove("tencentOpenId")
			  .remove("tencentPortrait")
			  .remove("tencentGender")
			  .remove("tencentLocation")
			  .remove("snsType")
			  .remove("currentNickName")
			  .remove("currentPortrait");
		editor.commit();
		
		
		// Clears the in-memory Tencent fields too, with gender reset to -1.
		GNAccountSDKApplication.getInstance().setTencentAccessToken(null);
		GNAccountSDKApplication.getInstance().setTencentExpiresIn(null);
		GNAccountSDKApplication.getInstance().setTencentGender(-1);
		GNAccountSDKApplication.getInstance().setTencentLocation(null);
		GNAccountSDKApplication.getInstance().setTencentNickName(null);
		GNAccountSDKApplication.getInstance().setTencentOpenId(null);
		GNAccountSDKApplication.getInstance().setTencentPortrait(null);
		GNAccountSDKApplication.getInstance().setmSNSType(null);
		GNAccountSDKApplication.getInstance().setmCurrentNickName(null);
		GNAccountSDKApplication.getInstance().setmCurrentPortrait(null);
		
	}
	
	/**
	 * 获取头像存于本地的路径.
	 * @param filePath
	 * @param bytes
	 * @return
	 */
	public static String getBitmapPath(String filePath,byte[] bytes){
		// Decoding and saving errors are only printed. The given path is returned either way, so a
		// file may not exist there.
		try {
			Bitmap bitmap = GnSDKCommonUtils.bytes2Bimap(bytes);
			GnSDKCommonUtils.savePortraitBitmap(filePath, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}
	
	/**
	 * 存入人员信息
	 * @param loginValue
	 * @param responseVo
	 */
	public static void savePlayerInfo(String loginValue,ResponseLoginVo responseVo){
		// Keeps only the player entries whose "a" equals loginValue and stamps each with the
		// response's user id.
		ArrayList<PlayerInfo> plyNode = responseVo.getPly();
		List<PlayerInfoRowEntity> infoRowEntityList = new ArrayList<PlayerInfoRowEntity>();
		try {
			for(PlayerInfo playerInfo :plyNode){
				if(loginValue.equals(playerInfo.getA())){
				  PlayerInfoRowEntity infoRowEntity = new PlayerInfoRowEntity();
				  infoRowEntity.setA(playerInfo.getA());
				  infoRowEntity.setNa(playerInfo.getNa());
				  infoRowEntity.setPid(playerInfo.getPid());
				  infoRowEntity.setU(responseVo.getU());
				  infoRowEntityList.add(infoRowEntity);
				}
			}
		} catch (Exception e) {
			// If walking the typed list throws, the list's toString is parsed as a JSON array and
			// filtered by the same "a" match. A JSON error there is only logged.
			try {
				String strJson = plyNode.toString();
				JSONArray plyArray =  new JSONArray(strJson);
				for(int i = 0 ; i<plyArray.length();i++){
					JSONObject jsonObject = plyArray.getJSONObject(i);
					if(loginValue.equals(jsonObject.get("a"))){
						PlayerInfoRowEntity infoRowEntity = new PlayerInfoRowEntity();
						infoRowEntity.setPid((String)jsonObject.get("pid"));
						infoRowEntity.setNa((String)jsonObject.get("na"));
						infoRowEntity.setA((String)jsonObject.get("a"));
						infoRowEntity.setU(responseVo.getU());
						infoRowEntityList.add(infoRowEntity);
					}
				}
			} catch (JSONException e1) {
				LogUtil.e(e1);
			}
		}
		// The matched rows are persisted together as one array; if nothing matched, the array is
		// empty.
		PlayerInfoRowEntity[] infoRowEntityArr = infoRowEntityList.toArray(new PlayerInfoRowEntity[0]);
		DaoFactory.getAccountInfoMainDao().persistAccountPlayerInfoRowEntityToDB(infoRowEntityArr);
	}
}
