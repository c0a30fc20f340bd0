/*
 * Bridges Unity game calls to the DKPlatform single-player SDK for startup, payment and exit.
 * initDevInfo, purchase and useSDKExit each post a numbered message to mainLoopHandler, whose
 * handler then calls DoSDKInit, DoSDKPay or DoSDKExit on the main looper. The SDK answers through
 * the initCB, payCB and exitCB fields. A successful init chains into the floating-window init.
 * Payment results become success, cancel or error reports to Unity under action 10. The exit
 * answer finishes the current activity.
 */
package meltavex.utils.sdk.platform.baidu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;

import meltavex.utils.sdk.ISDKResponseListener;
import meltavex.utils.sdk.SDKUtilAction;
import meltavex.utils.sdk.engine.unity3d.UnitySDKUtilAction;
import meltavex.utils.sdk.platform.Platform;

/**
 * 百度单机SDK渠道接入
 */
public class DuNiangPlatform extends Platform {
    private static final int ID = 85;

    /**
     * Field initializers run after super(context) returns, so context here is whatever the
     * Platform constructor left in it. Binding to the main looper makes every SDK call below run
     * on that thread, whichever thread posts the message.
     */
    private Handler mainLoopHandler = new Handler(context.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            // The what codes 0, 1 and 2 must stay in step with the senders in initDevInfo,
            // purchase and useSDKExit; any other code is ignored.
            switch (msg.what) {
            case 0:
                DoSDKInit();
                break;
            case 1:
                Bundle data = msg.getData();
                if (data == null) {
                    SDKUtilAction.getInstance().log("\u652f\u4ed8\u65e0\u6cd5\u5b8c\u6210,bundle\u4e3a\u7a7a,\u5df2\u505c\u6b62\u652f\u4ed8");
                } else {
                    DoSDKPay(data);
                }
                break;
            case 2:
                DoSDKExit();
                break;
            }
        }
    };

    public DuNiangPlatform(Context context) {
        super(context);
    }

    @Override
    public int id() {
        return ID;
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public void onResume() {
        // Resumes SDK statistics against the activity Unity currently shows, before the base class
        // runs its own resume step.
        DKPlatform.getInstance().resumeBaiduMobileStatistic(UnityPlayer.currentActivity);
        super.onResume();
    }

    @Override
    public void onPause() {
        DKPlatform.getInstance().pauseBaiduMobileStatistic(
                UnityPlayer.currentActivity);
        // The bdgamePause answer is only logged, so its outcome does not hold back the base pause
        // that follows.
        DKPlatform.getInstance().bdgamePause(
                UnityPlayer.currentActivity,
                new IDKSDKCallBack() {
                    @Override
                    public void onResponse(String arg0) {
                        SDKUtilAction.getInstance().log("bggamePause success: "+arg0);
                    }

                });
        super.onPause();
    }

    @Override//初始化度娘SDK与悬浮球
    public void initDevInfo(HashMap<String, Object> bundle) {
        SDKUtilAction.getInstance().log("C#\u4f20\u9012\u6765\u7684\u76f8\u5173\u53c2\u6570:"+bundle+" || \u7136\u5e76\u5375\uff0c\u8fd9\u4e9b\u662f\u76f4\u63a5\u5199\u5728fest\u6587\u4ef6\u91cc\u9762\u7684");
        // Each cast throws ClassCastException if the value is not a String, while a missing key
        // just leaves the field null.
        appID = (String) bundle.get("appID");
        appKey = (String) bundle.get("appKey");
        secretKey = (String) bundle.get("secretKey");

        SDKUtilAction.getInstance().log("\u8fdb\u5165\u521d\u59cb\u5316\u51c6\u5907\u5de5\u4f5c");
        // Initialization is deferred to the main looper, so this method returns before the SDK
        // answers through initCB.
        mainLoopHandler.sendEmptyMessage(0);//0就是初始化
    }


    @Override//处理充钱的方法
    public boolean purchase(HashMap<String, Object> bundle,
            ISDKResponseListener listener) {
        // The base class decides whether the purchase may go ahead; only then is it forwarded, and
        // the base result is returned either way.
        boolean bool = super.purchase(bundle, listener);
        if(bool){
            // The map values are copied into a Bundle because a Message carries its data that way.
            // A missing key stores null, and a non-String value throws here before anything is
            // posted.
            Bundle b = new Bundle();
            b.putString("waresID", (String) bundle.get("waresID"));
            b.putString("price", (String) bundle.get("price"));
            b.putString("productName", (String) bundle.get("productName"));
            b.putString("tradeNO", (String) bundle.get("tradeNO"));

            Message msg = mainLoopHandler.obtainMessage(1);//1就是支付
            msg.setData(b);
            mainLoopHandler.sendMessage(msg);
        }
        return bool;
    }

    @Override//处理退出游戏的方法
    protected boolean useSDKExit(HashMap<String, Object> bundle,
            ISDKResponseListener listener) {
        // Exit is handed to the SDK only when the base class accepts it; the activity itself is
        // finished later by exitCB.
        boolean bool = super.useSDKExit(bundle, listener);
        if (bool) {
            mainLoopHandler.sendEmptyMessage(2);//2就是退出
        }
        return bool;
    }


    /**
     * Handles the SDK init answer, JSON carrying a function_code. Only 5001 means account init
     * succeeded and leads on to the floating window; other codes are just logged.
     */
    IDKSDKCallBack initCB = new IDKSDKCallBack() {
        @Override
        public void onResponse(String info) {
            SDKUtilAction.getInstance().log("\u521d\u59cb\u5316\u56de\u8c03:"+info);

            try {
                JSONObject json = new JSONObject(info);
                int code = json.getInt("function_code");

                if(5001 == code)//代表这是初始化请求
                {
                    // getString throws if any of these three fields is missing, which skips the
                    // floating-window init and ends in the catch below.
                    String character_id = json.getString("bd_uid");
                    String access_token = json.getString("bd_token");
                    String oauth_id = json.getString("bd_oauthid");
                    SDKUtilAction.getInstance().log("\u521d\u59cb\u5316\u6210\u529f---uid:"+character_id+"---token:"+access_token+"---oauthid:"+oauth_id);

                    //初始化账号服务成功后，显示游戏悬浮窗服务
                    DoSDKInitFloating();
                }
            }catch (Exception e) {
                SDKUtilAction.getInstance().log("\u521d\u59cb\u5316\u51fa\u9519\u4e86\u54df:"+e.getMessage());
            }
        }
    };

    IDKSDKCallBack initFloatingCB = new IDKSDKCallBack() {
        @Override
        public void onResponse(String info) {
            SDKUtilAction.getInstance().log("\u60ac\u6d6e\u7403\u521d\u59cb\u5316\u56de\u8c03:"+info);
        }
    };

    /**
     * Turns the SDK pay answer into one report to Unity. Status 3010 is success; 3012 and 3014 are
     * cancels; 3011, 3013, 3015 and any unlisted code are errors. Unparsable JSON or a missing
     * status code reports the exception message as an error.
     */
    IDKSDKCallBack payCB = new IDKSDKCallBack() {
        @Override
        public void onResponse(String info) {
            SDKUtilAction.getInstance().log("\u652f\u4ed8\u56de\u8c03:"+info);
            try {
                JSONObject json = new JSONObject(info);
                int code = json.getInt("function_status_code");

                switch (code) {
                case 3010:// [3010] , "unity支付完成"
                    // Only the order fields the SDK actually sent are copied, so Unity may get an
                    // empty map; a reply with just bd_order_id and bd_order_price yields a
                    // two-entry map.
                    HashMap<String, Object> d = new HashMap<String, Object>();
                    if(json.has("bd_order_id")){
                        String bd_order_id = json.getString("bd_order_id");
                        d.put("bd_order_id", bd_order_id);
                    }
                    if(json.has("bd_order_status")){
                        String bd_order_status = json.getString("bd_order_status");
                        d.put("bd_order_status", bd_order_status);
                    }
                    if(json.has("bd_order_product_id")){
                        String bd_order_product_id = json.getString("bd_order_product_id");
                        d.put("bd_order_product_id", bd_order_product_id);
                    }
                    if(json.has("bd_order_pay_channel")){
                        String bd_order_pay_channel = json.getString("bd_order_pay_channel");
                        d.put("bd_order_pay_channel", bd_order_pay_channel);
                    }
                    if(json.has("bd_order_price")){
                        String bd_order_price = json.getString("bd_order_price");
                        d.put("bd_order_price", bd_order_price);
                    }
                    if(json.has("bd_order_price_original")){
                        String bd_order_price_original = json.getString("bd_order_price_original");
                        d.put("bd_order_price_original", bd_order_price_original);
                    }

                    SDKUtilAction.getInstance().log("\u652f\u4ed8\u6210\u529f\u7684\u56de\u8c03\u6570\u636e\uff0c\u867d\u7136\u6ca1\u5565\u9e1f\u7528\uff0c\u6253\u51fa\u6765\u770b\u770b\u5457:"+d.toString());

                    // Action code 10 is the payment action; the error and cancel paths below
                    // report under the same code.
                    UnitySDKUtilAction.instance.actionForeignly(DuNiangPlatform.this, 10, d);

                    break;
                // Although written before the listed cases, default only catches codes not listed,
                // since case order does not matter in a Java switch.
                default:
                    reportPayErrToClient("\u672a\u77e5\u9519\u8bef");
                    break;
                case 3012:// [3012] , "取消支付"
                    reportPayCancelToClient("\u53d6\u6d88\u652f\u4ed8");
                    break;
                case 3011:// [3011] , "购买失败"
                    reportPayErrToClient("\u8d2d\u4e70\u5931\u8d25");
                    break;
                case 3015://[3015] , "用户透传数据不合法"
                    reportPayErrToClient("\u7528\u6237\u900f\u4f20\u6570\u636e\u4e0d\u5408\u6cd5");
                    break;
                case 3014:// [3014] , "玩家关闭支付中心"
                    reportPayCancelToClient("\u73a9\u5bb6\u5173\u95ed\u652f\u4ed8\u4e2d\u5fc3");
                    break;
                case 3013:// [3013] , "购买出现异常"
                    reportPayErrToClient("\u8d2d\u4e70\u51fa\u73b0\u5f02\u5e38");
                    break;
                }
            } catch (Exception e) {
                reportPayErrToClient(e.getMessage());
            }
        }
    };

    IDKSDKCallBack exitCB = new IDKSDKCallBack() {
        @Override
        public void onResponse(String arg0) {
            SDKUtilAction.getInstance().log("\u6e38\u620f\u9000\u51fa\u56de\u8c03:"+arg0);
            // Finishes the activity whatever the SDK sends back.
            UnityPlayer.currentActivity.finish();
        }
    };

    private String appID;
    private String appKey;
    private String secretKey;


    private void DoSDKInit(){
        try {
            // Runs in SDK_PAY mode. A thrown exception is only printed, so initCB never fires and
            // the floating window is never set up.
            DKPlatform.getInstance().init(UnityPlayer.currentActivity, true, DKPlatformSettings.SdkMode.SDK_PAY, initCB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void DoSDKInitFloating(){
        try {
            DKPlatform.getInstance().bdgameInit(UnityPlayer.currentActivity,initFloatingCB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void DoSDKPay(Bundle bundle){
        try {
            SDKUtilAction.getInstance().log("\u652f\u4ed8\u6570\u636e\uff1a"+bundle.toString());
            String waresId = (String)bundle.get("waresID");
            String price = (String) bundle.get("price");
            String productName = (String) bundle.get("productName");//礼品名称
            // The first four characters of tradeNO are dropped to form the SDK order id, so
            // "ORD_12345" gives "12345". A null or shorter tradeNO throws, and the catch reports
            // that as a payment error.
            String orderId = ((String)bundle.get("tradeNO")).substring(4);

            GamePropsInfo in = new GamePropsInfo(waresId, price, productName, orderId);
            // The result arrives later through payCB, not from this call.
            DKPlatform.getInstance().invokePayCenterActivity(UnityPlayer.currentActivity, in, null, null, payCB);
        } catch (Exception e) {
            // Any failure while building or starting the payment reaches Unity as an error under
            // action 10.
            UnitySDKUtilAction.instance.ationError(this, 10,new Throwable(e.getMessage()));
        }
    }
    private void DoSDKExit(){
        try {
            // If bdgameExit throws, the exception is only printed and exitCB never runs, so the
            // activity stays open.
            DKPlatform.getInstance().bdgameExit(UnityPlayer.currentActivity, exitCB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportPayErrToClient(String errCode) {
        SDKUtilAction.getInstance().log("\u652f\u4ed8\u9519\u8bef:"+errCode);
        // The reason is passed to Unity wrapped in a Throwable, on the same action 10 as payment
        // success.
        UnitySDKUtilAction.instance.ationError(this, 10,new Throwable(errCode));
    }
    private void reportPayCancelToClient(String errCode) {
        SDKUtilAction.getInstance().log("\u652f\u4ed8\u53d6\u6d88:"+errCode);
        // Unity only learns that the payment was cancelled; the reason text is logged but not
        // passed on.
        UnitySDKUtilAction.instance.ationCancel(this, 10);
    }
}
