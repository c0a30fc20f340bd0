/*
 * Implements the SDK facade as a process-wide singleton. Initialisation checks the app key, the
 * app type and each component's device requirements, and stores the results in static
 * configuration. Every checked business call (pay, login, wallet screens, update check, standalone
 * download and install) is first gated by an environment check that compares installed packages
 * against sNeedCheckComponentMap. When something is missing or older, a worker on the
 * single-thread service rechecks, copies bundled APKs or downloads them behind a progress dialog,
 * then starts installation. The real business action sits in a GnBaseInstallListener onComplete
 * override, and network work runs as GnCommand tasks on GnSendMessageService.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnException;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.data.GnCallbackResult;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.data.GnLogInfo;
import com.obtatec.gsp.data.GnPackageInfo;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.AccountImpl;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.account.sdk.RequestTpye;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCommonListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.unified.listener.CheckServerNewVersionCallback;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.gsp.util.GnCheckWorkMode;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnHttpRequester;
import com.obtatec.gsp.util.GnHttpRespons;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.GnUtils;
import com.obtatec.gsp.util.WriteLogUtil;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统一SDK实现类.
 *
 */
public class GnCommplatformImplForBase extends GnCommplatform {
	/**
	 * Single instance handed out by getInstance; it is created once under the class lock and kept
	 * for the life of the process.
	 */
	private static GnCommplatform sGnCommplatform;
	
	/**
	 * Application context captured by initCommon through getApplicationContext, so this static
	 * field does not pin an Activity; it stays null until init runs.
	 */
	public static Context sApplicationContext;
	/**
	 * Request code that onActivityResult matches to route login results. loginAccountNotCheck
	 * overwrites it with each caller's code, so only the most recent login request is recognised.
	 */
	private static int LOGIN_REQUEST_CODE = 9499;
	/**
	 * Request code that routes account-upgrade results in onActivityResult to the listener stored
	 * under RequestTpye.upgrade.
	 */
	private static int UPGRA_REQUEST_CODE = 1314;
	/** 初始化时需要检查组件的信息 */
	static Map<Integer, GnComponentConfigData> sNeedCheckComponentMap = new HashMap<Integer, GnComponentConfigData>();
	
	/** 获取订单的时间记 */
	private static long sGetOrderTime = 0;
	
	/**
	 * Timestamp taken when pay(Activity, String, PayCallback, int) starts. It is used only to log
	 * how long the environment check took before onComplete ran.
	 */
	private static long sClickTime = 0;
	/** 只能有一个实例，用于接口回调 */
	private GnCommplatformImplForBase mGnCommplatformImpl;
	
	/** 同下载子线程同步锁 */
	private static Boolean DOWNLOAD_LOCK = new Boolean(true);

	/**
	 * Account backend obtained from AccountImpl at construction; loginAccountNotCheck hands the
	 * actual login to it.
	 */
	IAccount mAccount;
	
	/** 接口对应的回调listenter */
	public HashMap<RequestTpye, IGnUiListener> mIGnUiListenerMap = new HashMap<RequestTpye, IGnUiListener>();

	/**
	 * Reads the component configuration for initCommon. It receives this instance, so it is
	 * created after mGnCommplatformImpl has been assigned.
	 */
	BusinessSub mBusinessSub;

	/**
	 * Shared requester for the checkUpgrade.do queries in getServerUpgradeInfo and checkUpdate;
	 * file downloads use GnHttpRequester's static methods instead.
	 */
	GnHttpRequester mGnHttpRequester = new GnHttpRequester();

	GnLocalConfig mGnLocalConfig = new GnLocalConfig();

	GnGetMessageService mGnGetMessageService = GnGetMessageService
			.getInStance();
	/**
	 * Queue on which showDialog runs its recheck-and-install worker, keeping package scanning and
	 * APK copying off the UI thread.
	 */
	GnSingleThreadService mGnSingleThreadService = GnSingleThreadService
			.getInStance();
	GnSendMessageService mGnSendMessageService = GnSendMessageService
			.getInStance();
	GnSendLogService mGnSendLogService = GnSendLogService.getInStance();
	
	/**
	 * 具体业务入口
	 * @param pContext Android入口Context
	 */
	private GnCommplatformImplForBase(Context pContext) {
		// AccountImpl receives the constructor's context. Because getInstance builds this object
		// only once, the context of the first caller is the one kept.
		mAccount = AccountImpl.getInstance(pContext);
		
		// 只能有一个实例，用于接口回调
		mGnCommplatformImpl = this;
		mBusinessSub = new BusinessSub(mGnCommplatformImpl);
	}

	/**
	 * 单例
	 * @param pContext Android入口Context（service也可以）
	 * @return 返回对应的实例
	 */
	public synchronized static GnCommplatform getInstance(final Context pContext) {
		// Lazy creation under the class lock. The first call's context is used and contexts passed
		// in later calls are ignored.
		if (sGnCommplatform == null)
			sGnCommplatform = new GnCommplatformImplForBase(pContext);
		return sGnCommplatform;
	}

	/**
	 * 检查事件是否有效
	 * @param pGnCallbackListener 回调监听
	 * @param pTaskTag 任务标志
	 * @param pGnBaseService 对应的实例
	 * @return 有效返回true，否则false
	 */
	private static boolean isNeedCallback(final GnCallbackListener<?> pGnCallbackListener, final String pTaskTag,
			final GnBaseService pGnBaseService) {
		// A callback is due only when the listener exists, has not been destroyed, and the service
		// still holds a task under this tag. If any condition fails, the result is dropped without
		// notice.
		return pGnCallbackListener != null
				&& !pGnCallbackListener.isDestroy()
				&& pGnBaseService.isExist(pTaskTag);
	}

	/**
	 * 打印错误留言
	 * @param pGnBaseAd 
	 */
	private void printLog(final GnBaseAd pGnBaseAd) {
		if (pGnBaseAd.resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
			return;
		}
		// Positive codes get their standard text from GnResultCode's table, replacing any
		// caller-supplied description; codes that are zero or negative (other than success) keep
		// the description already set.
		if (pGnBaseAd.resultCode > 0) {
			pGnBaseAd.resultDesc = GnResultCode
					.getResult(pGnBaseAd.resultCode);
		}
		// Falls back to logging the bare code when no description is available.
		if (GnCommonUtil.isNull(pGnBaseAd.resultDesc)) {
			GnLogUtil.d("请求错误码 :" + pGnBaseAd.resultCode);
		} else {
			GnLogUtil.d("请求错误码 :" + pGnBaseAd.resultCode + ",错误描述 :"
					+ pGnBaseAd.resultDesc);
		}
	}

	/**
	 * 打印本地错误信息
	 * @param pGnBaseAd
	 */
	private void printLocalServiceLog(final GnBaseAd pGnBaseAd) {
		if (pGnBaseAd.resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
			return;
		}
		// The code-to-text mapping is done even when printing is off, so the callback in
		// sendOperatorLog still receives the mapped description in resultDesc.
		if (pGnBaseAd.resultCode > 0) {
			pGnBaseAd.resultDesc = GnResultCode
					.getResult(pGnBaseAd.resultCode);
		}
		// Printing depends on sPrintExceptionMessage; printLog repeats the mapping harmlessly
		// before writing to the log.
		if (GnCommonConfig.sPrintExceptionMessage) {
			printLog(pGnBaseAd);
		}
	}

	/**
	 * 获取平台服务器请求的公共参数
	 * @return 返回公共参数
	 */
	private Map<String, String> getCommonParameters(final Context pContext) {
		// Builds a fresh map per request, so callers can add taskTag, product and similar keys
		// without affecting other requests.
		Map<String, String> pParams = new HashMap<String, String>();
		pParams.put("app_id", GnCommonConfig.sAppId);
		pParams.put("packageName", pContext.getPackageName());
		pParams.put("imsi", GnCommonUtil.getSimSerialNumber(pContext));
		
		// The emulator flag is sent as the string "1" or "0".
		pParams.put("isEmulator",GnCommonUtil.isEmulator(pContext) ? "1" : "0");
		// The helper's array is read as width at index 0 and height at index 1. For example,
		// {1080, 1920} becomes defaultDisplayWidth=1080 and defaultDisplayHeight=1920.
		Integer[] _Integers = GnCommonUtil.getDefaultDisplayWidthAndHeight(pContext);
		
		pParams.put("defaultDisplayWidth",String.valueOf(_Integers[0]));
		pParams.put("defaultDisplayHeight",String.valueOf(_Integers[1]));
		return pParams;
	}

	/**
	 * 发送日志
	 * @param pGnLogInfoList 日志信息列表
	 * @param pGnCallbackListener 回调监听
	 */
	protected void sendOperatorLog(final Context pContext,
			final List<GnLogInfo> pGnLogInfoList,
			final GnCallbackListener<String> pGnCallbackListener) {
		// The task is queued on GnSendMessageService under the tag "sendOperatorLog".
		// isNeedCallback later looks up that same tag, so the two strings must stay equal.
		final GnBaseService pGnBaseService = GnSendMessageService
				.getInStance();
		pGnBaseService.add(new GnCommand() {

			@Override
			public void run() {
				GnBaseAd _GnBaseAd = new GnBaseAd();
				// Any exception here, including one caused by a null list, is recorded on
				// _GnBaseAd as UNKNOWN_ERROR.
				try {
					Map<String, String> pParams = getCommonParameters(pContext);
					pParams.put("taskTag", "sendOperatorLog");
					Map<String, String> pBodyParams = new HashMap<String, String>();
					pBodyParams.put("logValue", pGnLogInfoList.toString());

				} catch (Exception e) {
					// 总的捕获错误
					GnResultCode.addResult(pContext, _GnBaseAd,
							GnResultCode.UNKNOWN_ERROR, e);
				} finally {
					// The finally block reports the outcome whether or not an exception occurred,
					// after the description has been filled in.
					printLocalServiceLog(_GnBaseAd);
					if (isNeedCallback(pGnCallbackListener, "sendOperatorLog",
							pGnBaseService)) {
						pGnCallbackListener.callback(_GnBaseAd.resultCode,
								_GnBaseAd.resultDesc);
					}
				}
			}
		}, "sendOperatorLog");
	}

	
	/**
	 * 下载子线程
	 * @param pActivity
	 * @param pNeedToDownload
	 * @param pNeedToInstallList
	 * @param pGnDownloadDialog
	 * @param pDownloadResultCb
	 * @param pListenCancelList
	 */
	private void downloadApp(final Activity pActivity,
			final List<GnComponentConfigData> pNeedToDownload,
			final List<GnInstanllPackageInfo> pNeedToInstallList,
			final GnDownloadDialog pGnDownloadDialog,
			final GnCallbackListener<String> pDownloadResultCb,
			final List<Integer> pListenCancelList) {
		// Downloads each pending component in turn on GnSendMessageService. The finally block
		// delivers one result to pDownloadResultCb, including after the early returns inside the
		// loop.
		final GnBaseService service = GnSendMessageService
				.getInStance();
		service.add(new GnCommand() {

			@Override
			public void run() {
				GnCallbackResult _GnCallbackResult = new GnCallbackResult();
				try {
					// Iterating over a copy lets successful items be removed from pNeedToDownload
					// without disturbing the loop. Items still in it after a failure are the ones
					// a later re-download press retries.
					List<GnComponentConfigData> pNeedToDownloadTemp = new ArrayList<GnComponentConfigData>();
					pNeedToDownloadTemp.addAll(pNeedToDownload);
					// The index is 1-based and is handed to GnHttpRequester.downloadApp as the
					// item's position; for example, the second of three items passes 2.
					for (int i = 1; i <= pNeedToDownloadTemp.size(); i++) {

						final GnComponentConfigData pGnComponentConfigData = pNeedToDownloadTemp.get(i - 1);
						GnDownloadDialog.updateDialog(pActivity,
								pGnDownloadDialog, pGnComponentConfigData.name,
								0, 0, "正在获取下载地址...", false);
						// A non-empty cancel list, filled by the dialog's cancel button, aborts
						// before the next item. The thrown exception lands in the catch and
						// reports UNKNOWN_ERROR.
						if (pListenCancelList.size() > 0) {
							throw new Exception("用户点击了取消操作");
						}
						// Resolves the URL through a checkUpgrade.do request for this component; a
						// network failure throws into the outer catch.
						final String downloadUrl = getdownloadUrl(pActivity,
								pGnComponentConfigData);
						String product = pGnComponentConfigData.product;
						String version = pGnComponentConfigData.minVersion;
						FileOutputStream fileOutputStream = null;
						final File file = GnCommonUtil.getDownloadAppPath(
								pActivity, GnCommonUtil.getSaveLocalApkName(
										product, version));
						try {
							// Files under external storage are opened directly. Otherwise the bare
							// name is opened in the app's private files directory with
							// MODE_WORLD_READABLE, which lets other apps read the file.
							if (file.getAbsolutePath().startsWith(
									Environment.getExternalStorageDirectory()
											.getAbsolutePath())) {
								fileOutputStream = new FileOutputStream(file);
							} else {
								fileOutputStream = pActivity.openFileOutput(
										file.getName(), Activity.MODE_WORLD_READABLE);
							}
						} catch (FileNotFoundException e) {
							GnCommonUtil.printStackTrace(e);
						}

						// If neither open succeeded, the result is SAVE_FILE_FAILED and the task
						// stops here; the finally block still delivers that result.
						if (GnCommonUtil.isNull(fileOutputStream)) {
							GnLogUtil.w("应用下载异常:获取本地保存地址失败");
							_GnCallbackResult.addCallbackResult(
									GnResultCode.SAVE_FILE_FAILED,
									pGnComponentConfigData.product
											+ "应用下载异常:获取本地保存地址失败");
							return;
						}
						boolean boo = false;
						// A false return from the downloader reports DOWNLOAD_APP_FAILED and ends
						// the task. The cancel list and the item index are passed through to it.
						boo = GnHttpRequester.downloadApp(pActivity, downloadUrl, fileOutputStream,
										file, pGnComponentConfigData.name,pGnDownloadDialog, pListenCancelList,i);
						if (!boo) {
							_GnCallbackResult.addCallbackResult(
									GnResultCode.DOWNLOAD_APP_FAILED, "下载失败");
							return;
						}
						// Only completed downloads move to the install list, keyed by package
						// name, the expected currentVersion and the local path.
						pNeedToInstallList.add(new GnInstanllPackageInfo(
								pGnComponentConfigData.packageName,
								pGnComponentConfigData.currentVersion,
								file.getAbsolutePath()));
						pNeedToDownload.remove(pGnComponentConfigData);

					}
					// Reached only when every item downloaded, because each failure inside the
					// loop returns early.
					_GnCallbackResult.addCallbackResult(
							GnResultCode.COM_PLATFORM_SUCCESS,"下载成功");
				} catch (Exception e) {
					GnCommonUtil.printStackTrace(e);
					// Any exception, including the user-cancel one, is shown in the dialog as a
					// download failure with the network-error text, with the final flag set to
					// true.
					GnDownloadDialog.updateDialog(pActivity,
							pGnDownloadDialog, "", 0, 0,
							GnResultCode.getResult(GnResultCode.DOWNLOAD_APP_FAILED)
							+ "网络异常，无法连接下载服务器",true);
					_GnCallbackResult.addCallbackResult(
							GnResultCode.UNKNOWN_ERROR, e.getMessage());
				} finally {
					pDownloadResultCb.callback(_GnCallbackResult.resultCode,
							_GnCallbackResult.resultValue);
				}
			}
		}, "downloadApp");
	}

	/**
	 * 检查获取服务器新版本号
	 * @param pContext
	 * @param pSupportMiniVersionName
	 * @param pCheckServerNewVersionCallback
	 */
	public void checkServerNewVersion(final Activity pContext,final String pSupportMiniVersionName,
			final CheckServerNewVersionCallback pCheckServerNewVersionCallback) {
		// GnCommonConfig.sCheckServerNewVersion acts as a cache. NO_NEW_VERSION answers at once,
		// HAS_NEW_VERSION compares the stored server version, and INIT (set by initCommon)
		// triggers a server query. Any other value gets no callback at all.
		if(GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION)
		{
			pCheckServerNewVersionCallback.onNoNewVersion();
		}else if(GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION)
		{
			// A new version counts only if it is at least pSupportMiniVersionName. For example,
			// server 4.2.0 against a minimum of 4.1.0 gives onHasNewVersion, while against 4.3.0
			// it gives onNoNewVersion.
			if(GnUtils.compareVersion(GnCommonConfig.sServerNewVersionName, pSupportMiniVersionName) >= 0)
			{
				pCheckServerNewVersionCallback.onHasNewVersion();
			}else
			{
				pCheckServerNewVersionCallback.onNoNewVersion();
			}
			
		}else if(GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.INIT)
		{
			final GnBaseService pGnSingleThreadService = GnSendMessageService
					.getInStance();
			pGnSingleThreadService.add(new GnCommand() {

				@Override
				public void run() {
					try {
						try {
							// Only components that are currently missing or outdated are queried.
							// Each answer overwrites the state, so the last component processed
							// decides it.
							List<List<GnComponentConfigData>> needUpdateAndInstallList = getGnComponentConfigDataList(pContext);
							for (List<GnComponentConfigData> needUpdateOrInstallList : needUpdateAndInstallList) {
								if (needUpdateOrInstallList.size() != 0) {
									for (final GnComponentConfigData gnComponentConfigData : needUpdateOrInstallList) {

										String newVersiomName = getNewVersionName(pContext,
												gnComponentConfigData);

										// A version name that GnCommonUtil.isNull rejects marks
										// NO_NEW_VERSION; otherwise the value stored by
										// getNewVersionName is treated as a new version.
										if (GnCommonUtil.isNull(newVersiomName)) {
											GnCommonConfig.sCheckServerNewVersion = GnCommonConfig.GnECheckServerNewVersion.NO_NEW_VERSION;
									    }else
									    {
									    	GnCommonConfig.sCheckServerNewVersion = 
											    	GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION;
									    }
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} finally {

						// The finally block always answers the caller. If no component needed a
						// query, the state is still INIT, the caller hears onNoNewVersion, and the
						// next call queries the server again.
						if(GnCommonConfig.sCheckServerNewVersion == GnCommonConfig.GnECheckServerNewVersion.HAS_NEW_VERSION)
						{
							if(GnUtils.compareVersion(GnCommonConfig.sServerNewVersionName, pSupportMiniVersionName) >= 0)
							{
								pCheckServerNewVersionCallback.onHasNewVersion();
							}else
							{
								pCheckServerNewVersionCallback.onNoNewVersion();
							}
						}else
						{
							pCheckServerNewVersionCallback.onNoNewVersion();
						}

					}
					
				}
			}, "checkServerNewVersion");
		}
	}

	/**
	 * 根据产品和版本号获取下载地址
	 * @param pGnComponentConfigData 对应的产品信息
	 * @return 返回下载的地址
	 */
	private String getdownloadUrl(final Activity pActivity,
			final GnComponentConfigData pGnComponentConfigData)
			throws Exception {
		// The response body of the upgrade request is handed to getDownloadURL, which extracts the
		// path field from it.
		String resultContent = getServerUpgradeInfo(pActivity,
				pGnComponentConfigData).content;
		return getDownloadURL(resultContent);
	}
	
	/**
	 * Queries the server for this component and stores the parsed "version" in
	 * GnCommonConfig.sServerNewVersionName, which checkServerNewVersion later compares against the
	 * caller's minimum.
	 */
	private String getNewVersionName(final Activity pActivity,
			final GnComponentConfigData pGnComponentConfigData)
			throws Exception {
		String resultContent = getServerUpgradeInfo(pActivity,
				pGnComponentConfigData).content;
		String serverNewVersionName = getNewVersionName(resultContent);
		GnCommonConfig.sServerNewVersionName = serverNewVersionName;
		return GnCommonConfig.sServerNewVersionName;
	}

	/**
	 * 与Gsp服务器交互，获取对应产品升级信息
	 * @param pGnComponentConfigData 对应产品的抽象信息
	 * @return 请求的结果
	 * @throws IOException
	 */
	private GnHttpRespons getServerUpgradeInfo(final Activity pActivity,
			final GnComponentConfigData pGnComponentConfigData) throws IOException {
		// The version sent with checkUpgrade.do is the component's configured minVersion, not the
		// version installed on the device.
		String product = pGnComponentConfigData.product;
		String version = pGnComponentConfigData.minVersion;
		Map<String, String> pParams = getCommonParameters(pActivity);
		pParams.put("taskTag", "checkUpgrade.do");
		pParams.put("product", product);
		pParams.put("version", version);
		// rom, model and platform are sent only when the component config declares that
		// requirement, and the values sent are the device's own, not the config's.
		if(!GnCommonUtil.isNull(pGnComponentConfigData.rom))
		{
			pParams.put("rom", GnCommonUtil.getRomVersion());
		}
		if(!GnCommonUtil.isNull(pGnComponentConfigData.model))
		{
			pParams.put("model", GnCommonUtil.getModel());
		}
		if(!GnCommonUtil.isNull(pGnComponentConfigData.platform))
		{
			pParams.put("platform", GnCommonUtil.getPlatform());
		}
		if(!GnCommonUtil.isNull(pGnComponentConfigData.md5))
		{
			pParams.put("md5", String.valueOf(pGnComponentConfigData.md5));
		}
		// test is added only when it is true, so the parameter is either "true" or absent.
		if(pGnComponentConfigData.test)
		{
			pParams.put("test", String.valueOf(pGnComponentConfigData.test));
		}

		return mGnHttpRequester.sendGet(pActivity, pParams);
	}

	/**
	 * 操作的状态码
	 *
	 */
	public class ResultCode {
		/** 手机账号登录成功 */
		public final static int LOGIN_SUCCESS = 1001;
		/** 游客登录 */
		public final static int LOGIN_VISITOR = 1002;
		/** 打开其他游戏，应用 */
		public final static int FINSH_SELF = 1003;
		/** 注册成功 */
		public final static int REGISTER_SUCCESS = 1004;
		/** 金立账号登录 */
		public final static int LOGIN_GIONEE_ACCOUNT = 1005;

		/** 升级账号成功 */
		public final static int UPGRADE_AVAILABLE_ACCOUNT_SUCCESS = 1006;
		/** 使用账号 */
		public final static int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
		/** 升级账号时,用户返回 */
		public final static int UPGRADE_CANCEL = 1008;
		/** 绑定安全手机成功 */
		public final static int GET_BIINFO_SUCCESS = 1009;
		/** 取消登录 */
		public final static int LOGIN_CACEL = 1010;
		/** 返回登录 */
		public final static int BACK2LOGIN = 1011;
	}

	@Override
	public void init(final Context pApplicationContext , GnEType gnEType,String appKey) {
		// Plain initialisation, without the bundled-APK version check.
		initCommon(pApplicationContext,gnEType,appKey,false);
	}
	
	public void initUnifiedPaymentPlatform(final Context pApplicationContext , GnEType gnEType,String appKey){
		
		// Same initialisation as init, plus a background check for each component that the bundled
		// APK is not older than the library version.
		initCommon(pApplicationContext,gnEType,appKey,true);
	}

	/**
	 * Runs its body at most once per successful init: double-checked on
	 * GnCommonConfig.sIsInitSuccess, which becomes true only after every step passes. Any early
	 * return or exception leaves it false, so business calls fail checkIsInit and a later call
	 * repeats every step.
	 */
	private void initCommon(final Context pApplicationContext , final GnEType sGnEType,String appKey,final boolean withUniPay) {
		if (!GnCommonConfig.sIsInitSuccess) {
			synchronized (GnCommonConfig.sIsInitSuccess) {
				if (!GnCommonConfig.sIsInitSuccess) {
						sApplicationContext = pApplicationContext.getApplicationContext();
						WriteLogUtil.init(sApplicationContext);
						GnLogUtil.w("GSPSDK","请求GSP版本是:" + GnCommonConfig.sGSPVersion);
						// An empty key or a null type throws to the caller. sIsInitSuccess is
						// still false at that point, so init can be retried with valid values.
						if (GnCommonUtil.isNull(appKey)) {
							throw new RuntimeException("apiKey为空");
						}
						if(GnCommonUtil.isNull(sGnEType))
						{
							throw new RuntimeException("GnEType为空");							
						}
						
						GnCommonConfig.sAppId = appKey;
						GnCommonConfig.sGnEType = sGnEType;
						// Resets the server-version cache so that the next checkServerNewVersion
						// call queries the server.
						GnCommonConfig.sCheckServerNewVersion =  GnCommonConfig.GnECheckServerNewVersion.INIT;

						 if(GnCheckWorkMode.getInstance().mIsTestMode)
	                     {
	                   	  GnCheckWorkMode.getInstance().initTestMode();
	                     }
						// 获取需要检查的组件信息
						Map<Integer, GnComponentConfigData> businessList = mBusinessSub
								.readGnComponentConfig(pApplicationContext);
						// The component map is replaced wholesale, so a repeated init starts from
						// the freshly read configuration.
						sNeedCheckComponentMap.clear();
						sNeedCheckComponentMap.putAll(businessList);

						// On a device below the platform minimum (4.0.0 from
						// get_supportMinRomName), the component checks are skipped and init does
						// not complete; isInstall later shows the rom-upgrade tip.
						if (!platformVersionIsTooLow()) {
							Set<Entry<Integer, GnComponentConfigData>> sSet = sNeedCheckComponentMap
									.entrySet();
							// Two entry-set views of the same map: one for the requirement checks,
							// one for the account check that follows.
							Set<Entry<Integer, GnComponentConfigData>> sSet_1 = sNeedCheckComponentMap
									.entrySet();
							for (Entry<Integer, GnComponentConfigData> entry : sSet) {
								final GnComponentConfigData gnComponentConfigData = entry
										.getValue();
								String rom = gnComponentConfigData.rom;
								String model = gnComponentConfigData.model;
								String platform = gnComponentConfigData.platform;
								String currentVersionName = gnComponentConfigData.currentVersion;
								
								// Overwritten for each component, so with several components the
								// last one in HashMap iteration order sets sGameSDKVersion.
								GnCommonConfig.sGameSDKVersion = gnComponentConfigData.gameSDKVersion;
								 
								if (GnCommonUtil.isNull(rom)) {

								}else
								{
									// A device rom below the component's minimum ends init with
									// only a warning; for example, device rom 4.1.0 against a
									// required 4.2.0 stops here.
									if (GnUtils.compareVersion(GnCommonUtil.getRomVersion(), rom) < 0) {
										GnLogUtil.w("GSPSDK",
												gnComponentConfigData.name
														+ " 请求rom版本号是" + rom
														+ ",当前rom："
														+ GnCommonUtil
																.getRomVersion()
														+ ",达不到最低的要求,忽略请求。");
										return;
									}
								}
								
								// -------------------------------------------------------------------
								if (GnCommonUtil.isNull(model)) {

								}
								else
								{
									// model is a comma-separated allow-list matched exactly.
									// "A1,B2" admits a device reporting B2, but not b2 or " B2".
									String[] split = model.split(",");
									boolean boo = false;
									for (String string : split) {
										if (string.equals(GnCommonUtil.getModel())) {
											boo = true;
											break;
										}
									}
									if (!boo) {
										GnLogUtil.w("GSPSDK",
												gnComponentConfigData.name
														+ " 请求手机机型是" + model
														+ ",当前的手机机型是："
														+ GnCommonUtil.getModel()
														+ ",达不到最低的要求,忽略请求。");
										return;
									}
								}
								
								// -------------------------------------------------------------------
								if (GnCommonUtil.isNull(platform)) {

								}
								else
								{
									// platform must equal the device's platform string exactly,
									// otherwise init stops with a warning.
									if (!platform.equals(GnCommonUtil.getPlatform())) {
										GnLogUtil.w("GSPSDK",
												gnComponentConfigData.name
														+ " 请求平台是" + platform
														+ ",当前的平台是："
														+ GnCommonUtil
																.getPlatform()
														+ ",达不到最低的要求,忽略请求。");
										return;
									}
								}


								// In the unified-payment variant, each component's bundled APK is
								// copied and version-checked on its own thread, so init returns
								// before these checks finish.
								if(withUniPay)
								{
									new Thread(){
										
										@Override
										public void run() {
											
											File file = GnCommonUtil.copyApk(pApplicationContext,gnComponentConfigData);

							                // A missing bundled APK or an unreadable versionName
							                // only logs a warning and skips the comparison.
							                if(GnCommonUtil.isNull(file))
							                {
												GnLogUtil.w("GSPSDK", "没有获取到assets下的apk文件");
							                }else
							                {

												String versionName = GnCommonUtil.getApkVersionByFilePath(pApplicationContext, file.getAbsolutePath());
												if(GnCommonUtil.isNull(versionName))
												{
													GnLogUtil.w("GSPSDK", "assets下的apk文件versionName为空");
												}else
												{
													// A library version newer than the bundled APK (for
													// example 3.2.0 against 3.1.0) throws on this
													// background thread, not to init's caller.
													if(  GnUtils.compareVersion(currentVersionName, versionName) > 0)
													{
														RuntimeException runtimeException = new RuntimeException("libs下sdk的版本是:" 
								                				+ currentVersionName + 
								                				",assets/gionee/Amigo_Play.apk版本是:" + versionName + ",sdk的版本比apk版本高，请同时替换jar包和apk");
								                		
								                		throw runtimeException;
													}

													// The bundled APK's version is published to
													// UnifiedPaymentPlatformImpl only after it passes
													// the comparison.
													UnifiedPaymentPlatformImpl.setAssetsApkVersionName(versionName);
												}
												
												
							                }
							
										}
									}.start();
								}
								
							}

							// 账号组件需先通过账号检查
							for (Entry<Integer, GnComponentConfigData> entry : sSet_1) {
								GnComponentConfigData gnComponentConfigData = entry.getValue();
								System.out.println("----gnComponentConfigData.id=" + gnComponentConfigData.id);
								// A component whose id equals the account component's value must
								// pass checkAccount, otherwise init stops before being marked
								// successful.
								if (gnComponentConfigData.id == GnEDependComponent.ACCOUNT.getValue()
										&& !checkAccount(null)) {
									return;
								}
							}

							// Only GAME-type apps start the floating window service.
							if (isGameType()) {
								showSuspendedWindow(pApplicationContext);
							}

							// Set last, after all checks, so a partial init is not marked as done.
							GnCommonConfig.sIsInitSuccess = true;
						}
				}
			}
		}
	}

	public static boolean isGameType()
	{
		if (GnCommonConfig.sGnEType == GnEType.GAME) {
			return true;
		}
		return false;
	}
	
	public static boolean isCommonType()
	{
		if (GnCommonConfig.sGnEType == GnEType.COMMON) {
			return true;
		}
		return false;
	}
	
	/**
	 *	弹出悬浮框
	 */
	private void showSuspendedWindow(Context pContext)
	{
		try {
			// The marker class is probed first. If the floating-window classes are not on the
			// classpath, the ClassNotFoundException is swallowed and no window starts.
			Class.forName("com.obtatec.gsp.floatingwindow.GSPFlag");
			Intent intent = new Intent(pContext,Class.forName("com.obtatec.gsp.floatingwindow.FloatingWindowService") );
			pContext.startService(intent);
		} catch (ClassNotFoundException e) {
		}

	}
	

	
	private boolean checkAccount(Activity pActivity)
	{
		return true;
	}
	
	private void showTipDialog(final Activity pActivity)
	{
		// The message names the current rom and the minimum returned by get_supportMinRomName.
		final String sRomVersion = "当前rom:" + GnCommonUtil.getRomVersion() + ",\r\n请升级rom到"+get_supportMinRomName()+"或以上版本.";
		GnLogUtil.w("GSPSDK",sRomVersion);
		// With a null Activity only the warning is logged. The dialog is posted to the UI thread
		// because callers such as isInstall can run on the showDialog worker thread.
		if(GnUtils.isNotNull(pActivity))
		{
			

			pActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						GnCommonUtil.getTipDialog(pActivity,sRomVersion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

	}
	
	private void showTipDialog(final Activity pActivity,final String message)
	{
		// Same as the other overload, but shows caller-supplied text.
		GnLogUtil.w("GSPSDK",message);
		if(GnUtils.isNotNull(pActivity))
		{
			

			pActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						GnCommonUtil.getTipDialog(pActivity,message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

	}

	@Override
	public boolean checkLocalEnvironment(final Activity pContext,
			GnBaseInstallListener pGnBaseInstallListener) {
		// Returns the current verdict synchronously. When components are missing, it also queues
		// showDialog, which rechecks and installs in the background and later calls the listener.
		boolean install = isInstall(pContext, new ArrayList<GnComponentConfigData>(),
				new ArrayList<GnComponentConfigData>());
		if (!install) {

			showDialog(pContext,pGnBaseInstallListener,new ArrayList<GnComponentConfigData>(),
					new ArrayList<GnComponentConfigData>());

		}

		return install;
	}
	
	public boolean checkInstanllState(Activity pContext) {
		sGetOrderTime = 0;
		// Times a single isInstall pass for the log; sGetOrderTime is static and is reset on each
		// call.
		sGetOrderTime = System.currentTimeMillis();
		boolean isInstall = isInstall(pContext, new ArrayList<GnComponentConfigData>(),
				new ArrayList<GnComponentConfigData>());
		GnLogUtil.d("GSPSDK","支付sdk内部检查支付环境耗时应耗时--->"+ (System.currentTimeMillis()-sGetOrderTime));
		return isInstall;
	}
	
	
	public List<List<GnComponentConfigData>> getGnComponentConfigDataList(Activity pContext){
		List<GnComponentConfigData> needUpdateList = new ArrayList<GnComponentConfigData>();
		List<GnComponentConfigData> needInstallList = new ArrayList<GnComponentConfigData>();
		// The result is [needUpdateList, needInstallList] in that order, filled by one isInstall
		// pass. Both lists are empty when the platform check or the init check fails.
		isInstall(pContext, needUpdateList,
				needInstallList);
		return Arrays.asList(needUpdateList,needInstallList);
	}
	
	public void check(Activity pActivity,GnBaseInstallListener installListener){

		
		// Entry point for every checked business call. When the environment is already complete,
		// onReCheck is called here on the caller's thread; otherwise the showDialog worker takes
		// over.
		boolean isValid = checkLocalEnvironment(pActivity, installListener);
		if(isValid)
		{
			installListener.onReCheck();
		}

	}
	
	/** 平台最低支持的手机rom版本号 */
	private String get_supportMinRomName()
	{
		// 平台最低的手机端rom版本号
		String supportMinRomName = "4.0.0";
	
		return supportMinRomName;
	}
	
	private boolean platformLimitCheck(Activity pActivity)
	{
		// Shows the rom-upgrade tip as a side effect whenever the result is false.
		boolean isSuccess = true;
		//检查平台限制
		if(platformVersionIsTooLow())
		{
			showTipDialog(pActivity);
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	private boolean platformVersionIsTooLow()
	{
		boolean platformVersionIsTooLow = false;
		// 平台最低的手机端rom版本号
		String rom = get_supportMinRomName();
		// The platform is too low when the device rom compares below 4.0.0; for example 3.5.1 is
		// too low, while 4.0.0 itself passes.
		if (GnUtils.compareVersion(GnCommonUtil.getRomVersion(), rom) < 0) {
			platformVersionIsTooLow = true;
		}
		
		return platformVersionIsTooLow;
	}

	/**
	 * 检查安装状态
	 * @param pContext
	 * @param needUpdateList 需要升级的组件
	 * @param needInstallList 需要安装组件
	 * @return 组件都已安装且版本满足时返回true
	 */
	protected boolean isInstall(Activity pContext,
			List<GnComponentConfigData> needUpdateList,
			List<GnComponentConfigData> needInstallList) {
		
		boolean isInstall = true;
		
		//检查平台限制
		if(!platformLimitCheck(pContext))
		{
			return false;
		}
		
		//检查初始化
		if(!checkIsInit())
		{
			return false;
		}
		
		
		// Installed-package information is read once for the context and reused in every component
		// comparison below.
		GnPackageInfo locaApkPackageInfos = GnCommonUtil
				.getInstallApplicationInfo(pContext);

		// 检查是否需要添加和升级列表
		Set<Entry<Integer, GnComponentConfigData>> appNeedToAddAndUpdate = sNeedCheckComponentMap
				.entrySet();

		for (Entry<Integer, GnComponentConfigData> entry : appNeedToAddAndUpdate) {
			GnComponentConfigData gnComponentConfigData = entry.getValue();
			int apkStatus = findApkByPackageInfo(locaApkPackageInfos,
					gnComponentConfigData);
			// Status 0 (not found) goes to the install list and status 2 (older than
			// currentVersion) goes to the update list; status 1 (current or newer) goes to
			// neither.
			if (apkStatus == 0) {
				needInstallList.add(gnComponentConfigData);
			} else if (apkStatus == 2) {
				needUpdateList.add(gnComponentConfigData);
			}
		}
		printNeedToAddAndUpdateId(needUpdateList, needInstallList);
		// True only when nothing needs installing or updating. The lists are appended to, so
		// callers pass fresh ones.
		if (needUpdateList.size() > 0 || needInstallList.size() > 0) {
			isInstall = false;

		} else
			isInstall = true;

		return isInstall;
	}
	

	/**
	 * 显示下载对话框
	 * @param pContext
	 * @param pGnBaseInstallListener
	 * @param pNeedUpdateList 
	 * @param pNeedInstallList 
	 */
	private void showDialog(final Activity pContext,
			final GnBaseInstallListener pGnBaseInstallListener,
			List<GnComponentConfigData> pNeedUpdateList,
			List<GnComponentConfigData> pNeedInstallList) {
		
		// The queued worker computes its own lists with a fresh isInstall pass at run time, since
		// the environment may change before the task runs.
		mGnSingleThreadService.add(new GnCommand() {

			@Override
			public void run() {
				List<GnComponentConfigData> needUpdateList = new ArrayList<GnComponentConfigData>();
				List<GnComponentConfigData> needInstallList = new ArrayList<GnComponentConfigData>();
				
				boolean isRightMap = isInstall(pContext,needUpdateList,needInstallList);

				if(isRightMap)
				{
					//进入到这里就处理完毕了,所以要重新再次check
					pGnBaseInstallListener.onReCheck();
					return;
				}
				
				// On devices where GnCommonUtil's vendor test passes, restoring a removable
				// preinstalled package is tried first. A result of 0 ends the task with no
				// listener callback.
				if(GnCommonUtil.isGionee())
				{
					GnLogUtil.w("GSPSDK","金立手机,是否有预装的金立钱包判断");
					int res = GnCommonUtil.recoverRemovableApp(pContext,"com.obtatec.gsp");
					GnLogUtil.w("GSPSDK","res--是否可以回复金立钱包--->"+res);
					if(res == 0)
					{
						return;
					}
				}
				
				try {
					List<GnComponentConfigData> needToDownload = new ArrayList<GnComponentConfigData>();
					List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
					// checkDownload splits the components into those copied from bundled assets,
					// which can be installed now, and those that must be downloaded.
					checkDownload(needUpdateList, needInstallList, pContext,
							needToDownload, needToInstallList);
					// Any pending download goes through the dialog. Its success callback then
					// installs the whole list, including items that were already copied.
					if (needToDownload.size() > 0) {
						downLoadAPK(pContext, pGnBaseInstallListener,
								needToInstallList, needToDownload);
					} else {
						// 安装应用
						pContext.runOnUiThread(new Runnable() {
							public void run() {
								try {
									GnCommonUtil.startInstall(pContext,
											GnCommplatformImplForBase.this,
											pGnBaseInstallListener,
											needToInstallList);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

					}

				} catch (Exception e) {
					// Failures here are only logged; the listener gets no callback from this path.
					e.printStackTrace();
					GnCommonUtil.printStackTrace(e);
				}
			}
		}, "checkLocalEnvironment");

	}

	/**
	 * 显示apk下载对话框
	 * @param pActivity
	 * @param pGnBaseInstallListener 
	 * @param pNeedToInstallList
	 * @param pNeedToDownload
	 */
	private void downLoadAPK(final Activity pActivity, final GnBaseInstallListener pGnBaseInstallListener,final List<GnInstanllPackageInfo> pNeedToInstallList,
			final List<GnComponentConfigData> pNeedToDownload) {
		// Builds and shows the dialog on the UI thread; nothing is downloaded until the user
		// presses re-download.
		pActivity.runOnUiThread(new Runnable() {
			public void run() {
				final GnDownloadDialog gnDownloadDialog = new GnDownloadDialog(
						pActivity);
				final GnCallbackListener<String> downloadResultCb = new GnCallbackListener<String>() {

					@Override
					public void callback(int resultCode, String resultValue) {
						GnLogUtil.i("收到apk的下载处理结果返回码："+resultCode+",返回值："+resultValue);
						// Success closes the dialog and installs everything in pNeedToInstallList.
						// Any other code, including CANCEL, sends the listener back through
						// onReCheck.
						if (resultCode == GnResultCode.COM_PLATFORM_SUCCESS) {
							// 安装应用
							try {
								gnDownloadDialog.cancel();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								pActivity.runOnUiThread(new Runnable() {
									public void run() {
										try {
											GnCommonUtil.startInstall(
													pActivity,
													GnCommplatformImplForBase.this,
													pGnBaseInstallListener,
													pNeedToInstallList);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} else {
							pGnBaseInstallListener.onReCheck();
						}
					}
				};
				// Flags shared between the buttons and the worker. A non-empty listenCancelList
				// tells downloadApp to stop; a non-empty hasDownload means a download has been
				// started.
				final List<Integer> listenCancelList = new ArrayList<Integer>();
				final List<Integer> hasDownload = new ArrayList<Integer>();
				gnDownloadDialog.findViewById(GnPublic.id.re_download_button)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Each press queues another downloadApp task. Successful items
								// have already been removed from pNeedToDownload, so a retry
								// covers only what is left.
								hasDownload.add(1);
								downloadApp(pActivity, pNeedToDownload,
										pNeedToInstallList, gnDownloadDialog,
										downloadResultCb, listenCancelList);

							}
						});

				gnDownloadDialog.findViewById(GnPublic.id.cancel_button)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// If no download was ever started, no task will call back, so
									// CANCEL is reported here. Otherwise the running task reports
									// its own failure after it sees the cancel flag.
									if(hasDownload.size() == 0)
									{
										downloadResultCb.callback(GnResultCode.CANCEL,
												"cancel download");
									}
									listenCancelList.add(1);
									if (v != null) {
										gnDownloadDialog.cancel();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

				try
				{
					// A failure to show the dialog is only logged, and no callback is made for it.
					gnDownloadDialog.show();
				}
				catch(Exception e)
				{
					GnLogUtil.i("downLoadAPK Exception:"+e);
				}				

			}
		});
	}

	private void checkDownload(List<GnComponentConfigData> pNeedUpdateList,
			List<GnComponentConfigData> pNeedInstallList, Activity pActivity,
			List<GnComponentConfigData> pNeedToDownload,
			List<GnInstanllPackageInfo> pNeedToInstallList) {
		// Update candidates are handled before install candidates; each one goes through
		// assignedTasks.
		if (pNeedUpdateList.size() > 0) {
			for (int i = 0; i < pNeedUpdateList.size(); i++) {
				GnComponentConfigData gnComponentConfigData = pNeedUpdateList
						.get(i);
				assignedTasks(pActivity, gnComponentConfigData, pNeedToDownload,
						pNeedToInstallList);
			}
		}

		if (pNeedInstallList.size() > 0) {
			for (int i = 0; i < pNeedInstallList.size(); i++) {
				GnComponentConfigData gnComponentConfigData = pNeedInstallList
						.get(i);
				assignedTasks(pActivity, gnComponentConfigData, pNeedToDownload,
						pNeedToInstallList);
			}
		}
	}

	private void assignedTasks(
			Context pActivity,
			GnComponentConfigData gnComponentConfigData,
			List<GnComponentConfigData> pNeedToDownload,
			List<GnInstanllPackageInfo> pNeedToInstallList) {
		
		// In test mode without the bundled-assets flag, every component is downloaded. Otherwise a
		// bundled copy is preferred, and download is the fallback when copyApk returns null.
		if(GnCheckWorkMode.getInstance().mIsTestMode  && !GnCheckWorkMode.getInstance().mIsLoadAssetsGSP)
		{
			pNeedToDownload.add(gnComponentConfigData);
		}else
		{
			
			
			File file = GnCommonUtil.copyApk(pActivity,gnComponentConfigData);
			
			
			if(GnCommonUtil.isNull(file))
			{
				pNeedToDownload.add(gnComponentConfigData);
			}else
			{
				// Bundled copies are queued for install with the component's currentVersion as the
				// expected version.
				pNeedToInstallList.add(new GnInstanllPackageInfo(
						gnComponentConfigData.packageName,
						gnComponentConfigData.currentVersion,
						file.getAbsolutePath()));
			}
		}

	}

	private void printNeedToAddAndUpdateId(
			List<GnComponentConfigData> pNeedToUpdate,
			List<GnComponentConfigData> pNeedToInstall) {
		// Builds one log line of ids, each followed by a comma; for example, update ids 3 and 5
		// give "3,5," after the update heading.
		StringBuffer s = new StringBuffer();
		if (pNeedToUpdate.size() > 0) {
			GnLogUtil.i("需要升级的应用有：" + pNeedToUpdate);
			s.append("需要升级的应用id有：");
			for (int i = 0; i < pNeedToUpdate.size(); i++) {
				s.append(pNeedToUpdate.get(i).id + ",");
			}
		}

		if (pNeedToInstall.size() > 0) {
			GnLogUtil.i("需要安装的应用有：" + pNeedToInstall);
			s.append("需要安装的应用id有：");
			for (int i = 0; i < pNeedToInstall.size(); i++) {
				s.append(pNeedToInstall.get(i).id + ",");
			}
		}
		GnLogUtil.i("需要安装和更新的应用id有：\r\n" + s.toString());
	}

	private int findApkByPackageInfo(GnPackageInfo pGnPackageInfo,
			GnComponentConfigData pGnComponentConfigData) {
		// Null package info, or info with no package name or version, counts as not installed (0).
		if (pGnPackageInfo == null || pGnPackageInfo.packageName == null
				|| pGnPackageInfo.versionName == null) {
			return PACKAGE_NAME_NOT_FIND_APK;
		}
		// An installed version at or above currentVersion is right (1), and a lower one needs an
		// update (2); for example, 3.1.0 against 3.2.0 gives 2.
		if (GnUtils.compareVersion(pGnPackageInfo.versionName, pGnComponentConfigData.currentVersion) >= 0) {
			return PACKAGE_NAME_AND_VERSION_IS_RIGHT;
		} else {
			return PACKAGE_NAME_AND_VERSION_IS_TRANSFINITE;
		}
	}

	/**
	 * Status codes returned by findApkByPackageInfo; isInstall tests them as the literals 0 and 2,
	 * so the values must stay as they are.
	 */
	private final int PACKAGE_NAME_AND_VERSION_IS_RIGHT = 1;
	private final int PACKAGE_NAME_NOT_FIND_APK = 0;
	private final int PACKAGE_NAME_AND_VERSION_IS_TRANSFINITE = 2;

	/**************************** 业务实现 *****************************/

	public void pay(Activity pActivity,
			final String pPayOrderInfo,final PayCallback pCallBack,  int payType) {
		
		// The payment runs only from onComplete, after the environment check has succeeded.
		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,pCallBack,mGnCommplatformImpl)
		{

			@Override
			public void onComplete() {
				
				GnLogUtil.d("GSPSDK","---check-time--------->"+ (System.currentTimeMillis()-sClickTime));
				((PayImpl)PayImpl.getInstance()).pay(pActivity, pPayOrderInfo,pCallBack,payType);
			}
		};
		
		// Set before check so that onComplete can log how long the check took.
		sClickTime = System.currentTimeMillis();
		
		check(pActivity,_GnBaseInstallListener);
	}

	public void pay(Activity pActivity,
			final String pPayOrderInfo, final Bundle pBundlePara, final PayCallback pCallBack, int payType) {
		// Same gating as the other pay overload, for payments that carry a Bundle of extra
		// parameters.
		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,pCallBack,mGnCommplatformImpl)
		{
			@Override
			public void onComplete() {
				((PayImpl)PayImpl.getInstance()).pay(pActivity, pPayOrderInfo, pBundlePara, pCallBack, payType);
			}
		};

		check(pActivity,_GnBaseInstallListener);
	}
	
	/**
	 * Skips the environment check and calls PayImpl directly.
	 */
	public void payNotCheck(final Activity pActivity,
			final String pPayOrderInfo, final PayCallback pCallback, final int payType) {
		((PayImpl)PayImpl.getInstance()).pay(pActivity, pPayOrderInfo, pCallback, payType);
	}
	

	public void startGoldRechargeActivity(final Activity pActivity,final String comeForm, final IGnCommonListener pIGnCommonListener,final Bundle pBundlePara) {
	
		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,pIGnCommonListener,mGnCommplatformImpl)
		{

			@Override
			public void onComplete() {
				// An implicit intent by action string, carrying the caller's extras plus
				// come_form, app_id and the calling package name.
				Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
				intent.putExtras(pBundlePara);
				intent.putExtra("come_form", comeForm);
				intent.putExtra("app_id", GnCommonConfig.sAppId);
				intent.putExtra("packageName", pActivity.getPackageName());
				pActivity.startActivity(intent);
			}

		};

		check(pActivity, _GnBaseInstallListener);
	}
	
	public void startRechargeRecordForWalletActivity(
									final Activity pActivity,
									final IGnCommonListener pIGnCommonListener,
									final Intent pIntentPara) {
		
		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,pIGnCommonListener,mGnCommplatformImpl)
		{

			@Override
			public void onComplete() {
				Intent intent =new Intent("com.obtatec.pay.components.activities.RechargeRecordForWalletActivity" );
				intent.putExtra("app_id", GnCommonConfig.sAppId);
				intent.putExtra("packageName", pActivity.getPackageName());
				// Extras are copied only when an Intent is supplied.
				if(pIntentPara != null)
				{
					intent.putExtras(pIntentPara.getExtras());
				}
				pActivity.startActivity(intent);
			}

		};
		
		check(pActivity, _GnBaseInstallListener);
	}

	@Override
	public void loginAccount(final Activity pContext,final int requestCode, final boolean isGoToMobileLogin, final IGnUiListener gnUiListener) {
		// The wrapper sets the GnCommonConfig login flag before passing a successful result on;
		// errors and cancels pass through unchanged.
		IGnUiListener tempGnUiListener = new IGnUiListener() {

			@Override
			public void onError(Exception e) {
				gnUiListener.onError(e);

			}

			@Override
			public void onComplete(JSONObject jsonObject) {
				GnCommonConfig.sGioneeAccountIsLogin = true;
				gnUiListener.onComplete(jsonObject);
			}

			@Override
			public void onCancel() {
				gnUiListener.onCancel();

			}
		};

		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pContext,
				tempGnUiListener, mGnCommplatformImpl) {

			@Override
			public void onComplete() {
				// The unchecked login receives the wrapper, so the flag update also applies to
				// results delivered through onActivityResult.
				loginAccountNotCheck(pContext, requestCode, isGoToMobileLogin,
						tempGnUiListener);
			}
		};

		check(pContext, _GnBaseInstallListener);
	}

	public void loginAccountNotCheck(final Activity pContext, int requestCode,
			boolean isGoToMobileLogin, IGnUiListener gnUiListener) {
		// The listener is stored before the login screen starts, because onActivityResult looks it
		// up under RequestTpye.Login.
		mIGnUiListenerMap.put(RequestTpye.Login, gnUiListener);
		// Stored statically so that onActivityResult can recognise this request code.
		LOGIN_REQUEST_CODE = requestCode;
		mAccount.loginAccount(pContext, requestCode, isGoToMobileLogin, gnUiListener);
	}
	
	/**
	 * 获取Youju底层接口需要的基本信息Map
	 * @param pContext
	 * @return
	 */
	public Map<String, Object> getYouJuBaseInfoMap(Context pContext)
	{
		// The map carries only gameAppId, taken from the current app key.
		Map<String, Object> map = new HashMap<String, Object>();
	
		map.put("gameAppId", GnCommonConfig.sAppId);

		return map;
	}

	// 用于回调Activity Method
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routing order: the latest login code first, then the upgrade code; every other code goes
		// to PayImpl.
		if (LOGIN_REQUEST_CODE == requestCode) {
			try {
				switch (resultCode) {
				// RESULT_OK and LOGIN_SUCCESS are handled the same way: the "accountStatus" extra
				// is parsed as JSON and passed to onComplete.
				case Activity.RESULT_OK:
				case ResultCode.LOGIN_SUCCESS:
					String accountStatus = data.getStringExtra("accountStatus");

					JSONObject jsonObject = new JSONObject(accountStatus);

					mIGnUiListenerMap.get(RequestTpye.Login)
							.onComplete(jsonObject);
					break;
				case ResultCode.LOGIN_CACEL:
					// 执行取消的通知
					mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
					break;
				// Every other result code, like LOGIN_CACEL, is reported as a cancel.
				default:
					// 执行取消的通知
					mIGnUiListenerMap.get(RequestTpye.Login).onCancel();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A null Intent, an unparseable status or a missing listener lands here; the error
				// is forwarded only when a listener is registered.
				if(mIGnUiListenerMap.get(RequestTpye.Login) != null)
				{
					mIGnUiListenerMap.get(RequestTpye.Login).onError(e);
				}
			}
		} else if (UPGRA_REQUEST_CODE == requestCode) {

			try {
				switch (resultCode) {
				// Only UPGRADE_USING_ACCOUNT_SUCCESS counts as success; all other codes are
				// reported as a cancel.
				case ResultCode.UPGRADE_USING_ACCOUNT_SUCCESS:
					// 执行回调的通知
					String accountStatus = data.getStringExtra("accountStatus");
					JSONObject jsonObject = new JSONObject(accountStatus);

					mIGnUiListenerMap.get(RequestTpye.upgrade).onComplete(jsonObject);
					break;
				default:
					mIGnUiListenerMap.get(RequestTpye.upgrade).onCancel();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(mIGnUiListenerMap.get(RequestTpye.upgrade)  != null)
				{
					mIGnUiListenerMap.get(RequestTpye.upgrade).onError(e);
				}
				
			}

		} else {
			// 支付界面的结果
			PayImpl.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 设置悬浮盒子的原始位置
	 */
	@Override
	public void setFloatingBoxOriginPosition(
			GnEFloatingBoxPositionModel pOriginPositionModel) {
		GnCommonConfig.sOriginPositionModel = pOriginPositionModel;
	}


	public void checkUpdate(final Activity pActivity,
			final IGnCheckUpdateListener gnCheckUpdateListener) {

		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,gnCheckUpdateListener,mGnCommplatformImpl)
		{

			@Override
			public void onComplete() {
				// After the environment check, the query runs on GnSendMessageService, so no
				// network work happens on the UI thread.
				final GnBaseService pGnSimulateGameService = GnSendMessageService
						.getInStance();
				pGnSimulateGameService.add(new GnCommand() {

					@Override
					public void run() {
						Exception exception = null;
						String updateMessage = "";
						try {
							Set<Entry<Integer, GnComponentConfigData>> sSet = sNeedCheckComponentMap
									.entrySet();
							String product = null;
							String version = null;
							GnComponentConfigData gnComponentConfigData_game = null;
							// Picks the first component whose packageName matches the literal; if
							// none matches, the task fails with a GnException.
							for (Entry<Integer, GnComponentConfigData> entry : sSet) {
								if ("com.obtatec.gsp".equals(entry.getValue().packageName)) {
									gnComponentConfigData_game = entry.getValue();
									break;
								}
							}
							if (GnCommonUtil.isNull(gnComponentConfigData_game)) {
								throw new GnException("无法读assets取配置文件");
							}
							product = gnComponentConfigData_game.product;
							// Unlike getServerUpgradeInfo, the version sent here is the one
							// installed on the device, read by package name.
							version = GnCommonUtil.getVersionName(pActivity,
									gnComponentConfigData_game.packageName);

							Map<String, String> pParams = getCommonParameters(pActivity);
							pParams.put("taskTag", "checkUpgrade.do");

							pParams.put("product", product);
							pParams.put("version", version);
							if(!GnCommonUtil.isNull(gnComponentConfigData_game.rom))
							{
								pParams.put("rom", GnCommonUtil.getRomVersion());
							}
							if(!GnCommonUtil.isNull(gnComponentConfigData_game.model))
							{
								pParams.put("model", GnCommonUtil.getModel());
							}
							if(!GnCommonUtil.isNull(gnComponentConfigData_game.platform))
							{
								pParams.put("platform", GnCommonUtil.getPlatform());
							}
							if(!GnCommonUtil.isNull(gnComponentConfigData_game.md5))
							{
								pParams.put("md5", String.valueOf(gnComponentConfigData_game.md5));
							}
							if(gnComponentConfigData_game.test)
							{
								pParams.put("test", String.valueOf(gnComponentConfigData_game.test));
							}
							String content = mGnHttpRequester.sendGet(pActivity,
									pParams).content;

							// The raw response body becomes the update message passed to
							// onNewVesion.
							updateMessage = content;

						} catch (GnException e) {
							GnCommonUtil.printStackTrace(e);
							exception = e;
						} catch (Exception e) {
							GnCommonUtil.printStackTrace(e);
							// Failures other than GnException are replaced by a generic network
							// message; a GnException keeps its own message.
							exception = new Exception(
									"网络异常，无法连接下载服务器");
						} finally {
							// A cancelled listener gets no callback. Otherwise an error takes
							// precedence over content, and content that isNotNull accepts counts
							// as a new version.
							if(!gnCheckUpdateListener.isCancel())
							{
							final Exception callbackException = exception;
							final String callbackUpdateInfo = updateMessage;
							pActivity.runOnUiThread(new Runnable() {
								public void run() {
									if (GnCommonUtil.isNotNull(callbackException)) {
										gnCheckUpdateListener.onError(callbackException);
									} else if (GnCommonUtil
											.isNotNull(callbackUpdateInfo)) {
										gnCheckUpdateListener
												.onNewVesion(callbackUpdateInfo);
									} else {
										gnCheckUpdateListener.onNoNewVesion();
									}
								}
							});
							}

						}

					}
				}, "checkUpdate");
			}
		};
		
		
		check(pActivity,_GnBaseInstallListener);
	}

	
	 public void download(final Activity pActivity,final IGnDownloadListener gnDownloadListener)
	 {
		 GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,gnDownloadListener,mGnCommplatformImpl)
			{

				@Override
				public void onComplete() {
					final GnBaseService pGnSimulateGameService = GnSendMessageService
							.getInStance();
					pGnSimulateGameService.add(new GnCommand() {

						@Override
						public void run() {
							// DOWNLOAD_LOCK is true while idle. A request that finds it false gets
							// onError right away instead of waiting.
							if(!DOWNLOAD_LOCK){
								gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
							}else{
								synchronized(DOWNLOAD_LOCK) {
									Exception exception = null;
									if(!DOWNLOAD_LOCK){
										gnDownloadListener.onError(new Exception("上一次的下载任务正在进行中"));
									}else{
										DOWNLOAD_LOCK = false;
										FileOutputStream fileOutputStream = null;
										final List<GnInstanllPackageInfo> needToInstallList = new ArrayList<GnInstanllPackageInfo>();
										try {
										// The version-info JSON comes from the listener; both the
										// URL and the file name are derived from it.
										String content = gnDownloadListener.getCurrentVersionInfo();
										
										final String downloadUrl = getDownloadURL(content);
										// File name example: productName Pay and version 2.0 give
										// Pay_2.0_ForStandalone.apk.
										final File file = GnCommonUtil.getDownloadAppPath(pActivity,getDownloadFileNameForStandalone(content));
										
										try {
											if(file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())){
												fileOutputStream = new FileOutputStream(file);
											}else{
												fileOutputStream = pActivity.openFileOutput(file.getName(), Activity.MODE_WORLD_READABLE);
											}
										} catch (FileNotFoundException e) {
											GnCommonUtil.printStackTrace(e);
										}
										
										
										// A failure to open the file raises a GnException, so its
										// own message reaches onError.
										if(GnCommonUtil.isNull(fileOutputStream))
										{
          				         	   		 GnLogUtil.w("应用下载异常:获取本地保存地址失败");
          				         	   		 throw new GnException("应用下载异常:获取本地保存地址失败");		
										}
										GnHttpRequester.downloadAppForStandalone(pActivity,downloadUrl, fileOutputStream,
												file, gnDownloadListener);
										
										
									
										// The install entry uses the product and version parsed
										// from the same JSON, together with the downloaded file's
										// path.
										needToInstallList.add(new GnInstanllPackageInfo(
												getProductNameForStandalone(content),
												getVersionNameForStandalone(content),
												file.getAbsolutePath()));
							

										} catch (GnException e) {
											GnCommonUtil.printStackTrace(e);
											exception = e;
										} catch (Exception e) {
											GnCommonUtil.printStackTrace(e);
											exception = new Exception(
													"网络异常，无法连接下载服务器");
										} finally {
											// Reset in the finally block so that any failure frees
											// the lock for the next download.
											DOWNLOAD_LOCK = true;
											// Results go to the UI thread unless the listener was
											// cancelled; onComplete receives the one-entry install
											// list.
											if(!gnDownloadListener.isCancel())
											{
											final Exception callbackException = exception;
											final List<GnInstanllPackageInfo> callbackNeedToInstallList = needToInstallList;
											pActivity.runOnUiThread(new Runnable() {
												public void run() {
													if (GnCommonUtil.isNotNull(callbackException)) {
														gnDownloadListener.onError(callbackException);
													} 
													else {
														gnDownloadListener.onComplete(callbackNeedToInstallList);
													}
												}
											});

											}

										}
									}
								}
							}
						}
					}, "download");
				}
			};
			
			
			check(pActivity,_GnBaseInstallListener);
		 
	 }
	
	/**
	 * Requires releaseNote and displayVersion to be present, then returns the path of the last
	 * entry in models. On a JSON error the result is whatever was last assigned, starting from an
	 * empty string.
	 */
	private String getDownloadURL(final String pSource){
		String result = "";
		try {
			GnLogUtil.i("info",""+pSource);
			JSONObject json = new JSONObject(pSource);
			result = json.getString("releaseNote");
			result = json.getString("displayVersion");
			JSONArray  modelArray = json.getJSONArray("models");
				
			result = "";
			for(int i=0;i<modelArray.length();i++){
				JSONObject m = (JSONObject) modelArray.get(i);
				result = m.getString("path");
				// Each model entry must also have size, otherwise parsing stops at that entry.
				m.getString("size");
			}
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * Returns the "version" field, or the initial empty result when parsing fails.
	 */
	private String getNewVersionName(final String pSource){
		String result = "";
		try {
			GnLogUtil.i("info",""+pSource);
			JSONObject json = new JSONObject(pSource);
			result = json.getString("version");

		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * optString tolerates missing fields, so only malformed JSON reaches the catch; the suffix is
	 * appended in every case.
	 */
	private String getDownloadFileNameForStandalone(final String pSource){
		String result = "";
		try {
			GnLogUtil.i("info",""+pSource);
			JSONObject json = new JSONObject(pSource);
			String productName = json.optString("productName");
			String version = json.optString("version");
			if(GnCommonUtil.isNotNull(productName)){
				result = result + productName;
			}
			if(GnCommonUtil.isNotNull(version)){
				result = result+"_"+version;
			}

		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
		result = result + "_ForStandalone.apk";
		return result;
	}
	
	/**
	 * Returns productName via optString, so a missing field does not throw.
	 */
	private String getProductNameForStandalone(final String pSource){
		String result = "";
		try {
			GnLogUtil.i("info",""+pSource);
			JSONObject json = new JSONObject(pSource);
			result = json.optString("productName");

		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * Returns version via optString; only malformed JSON reaches the catch.
	 */
	private String getVersionNameForStandalone(final String pSource){
		String result = "";
		try {
			GnLogUtil.i("info",""+pSource);
			JSONObject json = new JSONObject(pSource);
			result = json.optString("version");

		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}

		return result;
	}
	
	 public void install(final Activity pActivity, final IGnInstallListener gnInstallListener, final boolean pIsAutoInstall){
		 
		 final GnBaseService pGnSimulateGameService = GnSendMessageService.getInStance();
		 
			 pGnSimulateGameService.add(new GnCommand() {

				@Override
				public void run() {
					
						// The listener is built inside the worker. Its onReCheck checks that every
						// listed package is installed at its expected version, and calls onError
						// at the first one missing.
						GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pActivity,gnInstallListener,mGnCommplatformImpl)
						{
		
							@Override
							public void onReCheck() {
								for (GnInstanllPackageInfo gnInstanllPackageInfo : gnInstallListener.getNeedToInstallList()) {
									String packageName = gnInstanllPackageInfo.packageName;
									String versionName = gnInstanllPackageInfo.versionName;
									boolean isExist = GnCommonUtil.findApkIsExist(pActivity, packageName, versionName);
									if(!isExist)
									{
										onError();
										return ;
									}
								}
								onComplete();
							}
		
							@Override
							public void onComplete() {
								// onComplete is moved to the UI thread before it reaches the
								// caller's listener.
								pActivity.runOnUiThread(new Runnable() {
									public void run() {
										gnInstallListener.onComplete();
									}
								});
							}
							
						};
						// Auto mode installs through startInstallForStandalone with this platform;
						// otherwise manualInstall is used. Both receive the verifying listener.
						if(pIsAutoInstall){
							GnCommonUtil.startInstallForStandalone(pActivity, GnCommplatformImplForBase.this, _GnBaseInstallListener,gnInstallListener.getNeedToInstallList());
						}else{

							GnCommonUtil.manualInstall(pActivity, _GnBaseInstallListener,gnInstallListener.getNeedToInstallList());

						}

					
				}
			}, "install");
	 }
	 public void createOrder(final Activity pActivity, final String pPrivateRsa , final IGnCreateOrderListener pIGnCreateOrderListener){
		 final GnBaseService pGnSimulateGameService = GnSendMessageService
					.getInStance();
	        	   pGnSimulateGameService.add(new GnCommand() {

	                   @Override
	                   public void run() {
	                	   String status = null;
	                	   Exception exception = null;
	 	        		  CreateOrderForStandalone createOrderForStandalone = pIGnCreateOrderListener.getCreateOrderForStandalone();
	 	        		  GnOrderInfo gnOrderInfo = null;
	                	   try {
	         				// The submit time is kept so that GnOrderInfo can be built from it and
	         				// the caller's order number.
	         				String submitTime = GnCreateOrderUtils.getSubmitTime();
	            			
	            			String orderByNoAccount = GnCreateOrderUtils.getOrderByNoAccount(
	            					pActivity,pPrivateRsa,GnCommonConfig.sAppId,
	            					createOrderForStandalone.getOutOrderNo(),
	            					createOrderForStandalone.getSubject(),""
	            							, createOrderForStandalone.getTotalFee()
	            							, createOrderForStandalone.getTotalFee(),"1",
	            							submitTime,null,null,null,null,null,null,null);
	            			
	            			
	            			JSONObject orderInfo = new JSONObject(orderByNoAccount);
	    					status = orderInfo.getString("status");
	    					// Only status "200010000" counts as success; any other status becomes
	    					// a GnException carrying the whole response text.
	    					if (!"200010000".equals(status)) {
	    						throw new GnException(orderByNoAccount);
	    					}
	    					gnOrderInfo = new GnOrderInfo(createOrderForStandalone.getOutOrderNo(), submitTime);
	                	   }
	                	   catch (GnException e) 
	    				   {
	    					   e.printStackTrace();
	    					   exception = e;

	    				   } 
	                	   catch (Exception e) 
	    				   {
	    					   e.printStackTrace();
	    					   // Failures other than GnException, such as a missing status field,
	    					   // become a generic network error.
	    					   exception = new Exception("网络异常");
	    				   }
	                	   finally
	                	   {
	                		   // Both outcomes are delivered on the worker thread, not the UI
	                		   // thread.
	                		   if(GnCommonUtil.isNotNull(exception))
         				   		{
         				   			pIGnCreateOrderListener.onError(exception);
         				   		}else
				   			{
         	        				   pIGnCreateOrderListener.onComplete(gnOrderInfo);
         	        			   		}
	                	   }

	                   }
	               }, "createOrder");
	 }
	 
	 /**
	  * Same flow as createOrder, but the order is built from trade data with a channel; it is
	  * queued under the same "createOrder" tag.
	  */
	 public void createOrderForStandaloneByTradeData(final Activity pActivity, final String pPrivateRsa , final IGnCreateOrderByTradeDataListener pIGnCreateOrderByTradeDataListener){
		 final GnBaseService pGnSimulateGameService = GnSendMessageService
					.getInStance();
	        	   pGnSimulateGameService.add(new GnCommand() {

	                   @Override
	                   public void run() {
	                	   String status = null;
	                	   Exception exception = null;
	 	        		  final CreateOrderForStandaloneByTradeData createOrderForStandaloneByTradeData = pIGnCreateOrderByTradeDataListener.getCreateOrderForStandaloneByTradeData();
	 	        		  GnOrderInfo gnOrderInfo = null;
	                	   try {
	         				String submitTime = GnCreateOrderUtils.getSubmitTime();
	            			String orderByNoAccount = GnCreateOrderUtils.getOrderForStandaloneByTradeData(
	            					pActivity,pPrivateRsa,GnCommonConfig.sAppId,
	            					createOrderForStandaloneByTradeData.getOutOrderNo(),
	            					createOrderForStandaloneByTradeData.getSubject(),
	            					createOrderForStandaloneByTradeData.getTotalFee(),
	            					createOrderForStandaloneByTradeData.getTotalFee()
	            							, submitTime,createOrderForStandaloneByTradeData.getChannel());
	            			
	            			
	            			JSONObject orderInfo = new JSONObject(orderByNoAccount);
	    					status = orderInfo.getString("status");
	    					if (!"200010000".equals(status)) {
	    						throw new GnException(orderByNoAccount);
	    					}
	    					gnOrderInfo = new GnOrderInfo(createOrderForStandaloneByTradeData.getOutOrderNo(), submitTime);
	                	   }
	                	   catch (GnException e) 
	    				   {
	    					   e.printStackTrace();
	    					   exception = e;

	    				   } 
	                	   catch (Exception e) 
	    				   {
	    					   e.printStackTrace();
	    					   exception = new Exception("网络异常");
	    				   }
	                	   finally
	                	   {
	                		   if(GnCommonUtil.isNotNull(exception))
         				   		{
         				   			pIGnCreateOrderByTradeDataListener.onError(exception);
         				   		}else
				   			{
         	        				   pIGnCreateOrderByTradeDataListener.onComplete(gnOrderInfo);
         	        			   		}
	                	   }

	                   }
	               }, "createOrder");
	 }

	public void startMyBankCardActivity(final Activity pContext,
			final IGnCommonListener pIGnCommonListener,
			final Bundle pBundlePara) {
		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pContext,pIGnCommonListener,mGnCommplatformImpl)
		{

			@Override
			public void onComplete() {
				// All three wallet screens go through startCommonComeFormActivity with their own
				// target action and the same environment gating.
				startCommonComeFormActivity(pContext, "com.obtatec.pay.epay.components.activities.MyBankCardActivity",pBundlePara);
			}
		};

		check(pContext, _GnBaseInstallListener);
	}
	
	public void startSetPaymentPassword(final Activity pContext,
			final IGnCommonListener pIGnCommonListener,
			final Bundle pBundlePara) {
		
		GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pContext,pIGnCommonListener,mGnCommplatformImpl)
		{

			@Override
			public void onComplete() {
				startCommonComeFormActivity(pContext, "com.obtatec.pay.epay.components.activities.SetPaymentPasswordActivity",pBundlePara);
			}
		};
		
		check(pContext, _GnBaseInstallListener);
	}
	
	public void startForgetPaymentPassword(final Activity pContext,
			final IGnCommonListener pIGnCommonListener,
			final Bundle pBundlePara) {
		
			GnBaseInstallListener _GnBaseInstallListener = new GnBaseInstallListener(pContext,pIGnCommonListener,mGnCommplatformImpl)
			{
	
				@Override
				public void onComplete() {
					startCommonComeFormActivity(pContext, "com.obtatec.pay.epay.components.activities.ForgetPaymentPasswordActivity",pBundlePara);
				}
			};
			
			check(pContext, _GnBaseInstallListener);
		
	}
	
	/**
	 * Launches one intermediate activity by action and names the real screen in
	 * target_activity_action; FLAG_ACTIVITY_CLEAR_TOP is set on the intent.
	 */
	private static void startCommonComeFormActivity(final Activity pContext,final String pTargetActivityAction,
			final Bundle pBundlePara) {
		
			Intent intent = new Intent("com.obtatec.pay.epay.components.activities.CommonComeFormActivity");
			intent.putExtras(pBundlePara);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("app_id", GnCommonConfig.sAppId);
			intent.putExtra("packageName", pContext.getPackageName());
			intent.putExtra("target_activity_action", pTargetActivityAction);
			pContext.startActivity(intent);
		}

	/**
	 * 动态设置apiKey
	 * 
	 * @param pApiKey
	 */
	public void setApiKey(final String pApiKey) {

		// Replaces the app key used by all later requests; an empty key is rejected, as it is in
		// init.
		if (GnCommonUtil.isNull(pApiKey)) {
			throw new RuntimeException("apiKey为空");
		}
		GnCommonConfig.sAppId = pApiKey;
		GnLogUtil.w("GSPSDK","请注意，你动态设置了apiKey，dynamicSettingApiKey:" + GnCommonConfig.sAppId);

	}

	/**
	 * Logs the current key and type to help diagnose a failed init before returning false.
	 */
	private boolean checkIsInit()
	{
		if (!GnCommonConfig.sIsInitSuccess) {
			GnLogUtil.e("GSPSDK" , "apiKey:"+GnCommonConfig.sAppId+",sGnEType:"+GnCommonConfig.sGnEType);
			GnLogUtil.e("GSPSDK" ,"调用具体业务接口之前，请先调用init方法。如果已经调用了init，请观察控制台是否有输出警告消息。");
		}

		return GnCommonConfig.sIsInitSuccess;
	}

}
