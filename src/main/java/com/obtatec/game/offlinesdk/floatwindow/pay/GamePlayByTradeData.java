/*
 * Runs a game payment from order entry to result. pay checks SDK initialization, records a
 * tracking event, makes sure the payment plugin is installed, and then either creates the order
 * directly or first lets the user choose a method in a dialog. Order creation is handed to
 * ThreadUtils.execute behind a progress dialog, builds the order through GnCreateOrderUtils, and
 * passes the returned order string to the standalone platform, whose callback is mapped to
 * onSuccess or onFail. The class is a lazily created singleton: init must run before any payment
 * reaches the platform, and the AmigoPayer is built on the first pay call.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.ErrorMessageLookup;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.dialog.PluginInstaller;
import com.obtatec.game.offlinesdk.floatwindow.dialog.PromptDialog;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.pay.ErrorMessages;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GamePlayByTradeData {

    /**
     * Pay method codes stored in OrderInfo. UNSPECIFIED makes dispatchPay show the method chooser,
     * and each of the other three maps to a GnECustomChannel in createOrder.
     */
    public static final int PAY_METHOD_UNSPECIFIED = 0;
    public static final int PAY_METHOD_ALIPAY = 1;
    public static final int PAY_METHOD_WECHAT = 2;
    public static final int PAY_METHOD_CP_WECHAT = 3;

    private GnCommplatformForStandaloneByTradeData standalonePlatform;
    private AmigoPayer payer;
    /**
     * Makes a second init call return early, and makes payThroughStandalone and onActivityResult
     * throw until init has run.
     */
    private boolean initialized = false;

    private GamePlayByTradeData() {
    }

    /**
     * Holder class, so the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static GamePlayByTradeData INSTANCE = new GamePlayByTradeData();
    }

    public static GamePlayByTradeData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Only the first call has any effect. Later calls with another appid or appkey are ignored,
     * because the flag is checked and set before the platform is set up.
     */
    public void init(Context ctx, String appid, String appkey) {
        if (initialized) {
            return;
        }
        initialized = true;
        standalonePlatform = GnCommplatformForStandaloneByTradeData.getInstance(ctx);
        standalonePlatform.init(ctx, GnEType.GAME_STANDALONE, appid, appkey);
    }

    /**
     * Reached only from createOrder, so its exception lands in that method's catch and is reported
     * as failure 10001.
     */
    private void payThroughStandalone(Activity ctx, String orderResult, AmigoPayer.MyPayCallback payCallback) throws Exception {
        if (!initialized) {
            throw new Exception("must call init first");
        }
        AppContext.getInstance().setState(3, true);
        standalonePlatform.pay(ctx, orderResult, payCallback);
    }

    /**
     * Forwards an activity result to the standalone platform. The host must call it after init,
     * otherwise it throws.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception {
        if (!initialized) {
            throw new Exception("must call init first");
        }
        standalonePlatform.onActivityResult(requestCode, resultCode, data);
    }

    public void pay(final Activity ctx, final OrderInfo info, final PayGameCallback callback) {
        // Overload that leaves the CP WeChat option off, so the chooser offers plain WeChat.
        pay(ctx, info, callback, false);
    }

    public void pay(final Activity ctx, final OrderInfo info, final PayGameCallback callback, final boolean supportCpWecaht) {
        // Without platform initialization the request stops here, and the callback, if one is
        // given, gets code 10002. Nothing is tracked or created.
        if (!GamePlatform.isInitialized()) {
            DeviceUtils.showInitToast(ctx);
            if (callback != null) {
                callback.onFail("10002", "请先调用SDK初始化接口");
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("支付方式", String.valueOf(info.getPayMethod()));
        params.put("CP订单号", info.getCpOrderNum());
        EventTracker.getInstance().track("支付", "支付", params);
        // The payer must exist before createOrder builds its MyPayCallback as an inner instance of
        // it, so it is created here before either branch below.
        ensurePayer(ctx);
        if (PluginInstaller.getInstance().isPluginInstalled(ctx)) {
            dispatchPay(ctx, info, callback, supportCpWecaht);
        } else {
            // When the plugin is missing, the installer is started with a listener. Events 27 and
            // 29 continue the payment, and 28 fails it with code 7000. On each of those three
            // events the listener unregisters itself from ErrorReporter, so a later event cannot
            // dispatch again.
            PluginInstaller.getInstance().start(ctx, new GameEventListener() {
                @Override
                public void onEvent(int event, Object... data) {
                    switch (event) {
                        case 27: // fallthrough
                        case 29:
                            ErrorReporter.unregister(this);
                            dispatchPay(ctx, info, callback, supportCpWecaht);
                            break;
                        case 28:
                            ErrorReporter.unregister(this);
                            callback.onFail("7000", ErrorMessageLookup.lookup("7000"));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void ensurePayer(Activity ctx) {
        if (payer == null) {
            payer = new AmigoPayer(ctx);
        }
    }

    private void dispatchPay(final Activity ctx, final OrderInfo info, final PayGameCallback callback, boolean supportCpWecaht) {
        // A method that is already set, for example ALIPAY after a chooser click, goes straight to
        // order creation; otherwise the user is asked first.
        if (info.getPayMethod() != PAY_METHOD_UNSPECIFIED) {
            createOrderWithProgress(ctx, info, callback);
        } else {
            showPayMethodDialog(ctx, info, callback, supportCpWecaht);
        }
    }

    private void showPayMethodDialog(final Activity ctx, final OrderInfo info, final PayGameCallback callback, final boolean supportCpWecaht) {
        final OrderConfirmDialog dialog = new OrderConfirmDialog(ctx, info);
        dialog.setFirstOptionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                info.setPayMethod(PAY_METHOD_ALIPAY);
                EventTracker.getInstance().track("支付", "点击支付宝支付");
                // The choice is stored in info before pay is re-entered, so the second pass skips
                // the chooser and creates the order. That pass also tracks the pay event again and
                // checks the plugin again.
                pay(ctx, info, callback);
            }
        });
        // Only one WeChat option is wired: the CP one when the caller's flag is set and the
        // platform supports it, otherwise the plain one.
        if (supportCpWecaht && GnCommplatformForStandaloneByTradeData.getInstance(ctx).isSupportCPWechat()) {
            dialog.setThirdOptionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    info.setPayMethod(PAY_METHOD_CP_WECHAT);
                    EventTracker.getInstance().track("支付", "点击CP微信支付");
                    pay(ctx, info, callback);
                }
            });
        } else {
            dialog.setSecondOptionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    info.setPayMethod(PAY_METHOD_WECHAT);
                    EventTracker.getInstance().track("支付", "点击微信支付");
                    pay(ctx, info, callback);
                }
            });
        }
        // The SMS option is wired only when the order carries a MessagePayCallback. It only passes
        // a message to that callback and creates no order.
        if (info.getMessagePayCallback() != null) {
            dialog.setFourthOptionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    EventTracker.getInstance().track("支付", "点击短信支付");
                    info.getMessagePayCallback().onCallback("短信支付实现需要商户自行接入");
                }
            });
        }
        // Closing does not fail the payment right away; it asks for confirmation first.
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showConfirmExitDialog(ctx, info, callback, supportCpWecaht);
            }
        });
        // Back key and outside touches are disabled, so the dialog ends only through one of its
        // option or close listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showConfirmExitDialog(final Activity ctx, final OrderInfo info, final PayGameCallback callback,
            final boolean supportCpWecaht) {
        final PromptDialog dialog = new PromptDialog(ctx);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The pay method is still unspecified at this point, so this reopens the method
                // chooser.
                dispatchPay(ctx, info, callback, supportCpWecaht);
                EventTracker.getInstance().track(
                        "2_退出支付二次确认页面",
                        "点击继续支付");
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling ends the flow with code 6001.
                callback.onFail("6001", ErrorMessageLookup.lookup("6001"));
                EventTracker.getInstance().track(
                        "2_退出支付二次确认页面",
                        "点击取消支付");
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        EventTracker.getInstance().track(
                "2_退出支付二次确认页面",
                "出现二次确认页面");
    }

    private void createOrderWithProgress(final Activity ctx, final OrderInfo info, final PayGameCallback callback) {
        // The progress dialog is shown by the caller of this method and closed in createOrder's
        // finally block.
        final ProgressDialog pd = new ProgressDialog(ctx);
        pd.setMessage("正在创建订单...");
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        pd.show();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                createOrder(ctx, pd, info, callback);
            }
        });
    }

    private void createOrder(final Activity ctx, ProgressDialog pd, OrderInfo info, final PayGameCallback callback) {
        // The config's API key is sent as the open ID argument of the order request.
        String openID = AppContext.getInstance().getConfig().getApiKey();
        String cpOrderNo = info.getCpOrderNum();
        String subject = info.getSubject();
        String totalFee = info.getTotalFee();
        String dealPrice = info.getDealPrice();
        String submitTime = GnCreateOrderUtils.getSubmitTime();
        String payChannel;
        try {
            switch (info.getPayMethod()) {
                case PAY_METHOD_ALIPAY:
                    payChannel = GnECustomChannel.ALIPAY.toString();
                    break;
                case PAY_METHOD_WECHAT:
                    payChannel = GnECustomChannel.WECHAT.toString();
                    break;
                case PAY_METHOD_CP_WECHAT:
                    payChannel = GnECustomChannel.CP_WECHAT.toString();
                    break;
                // An unknown code, for example 5, throws "pay method (5) specific incorrect",
                // which the catch below reports as failure 10001 with that message.
                default:
                    throw new RuntimeException(String.format("pay method (%d) specific incorrect", info.getPayMethod()));
            }
            String orderResult = GnCreateOrderUtils.getOrderForStandaloneByTradeData(ctx,
                                                                                     AppContext.getInstance().getConfig().getPrivateKey(), openID,
                                                                                     cpOrderNo, subject, totalFee, dealPrice, submitTime, payChannel);
            // A non-JSON response, or one without a status field, throws JSONException and ends in
            // the same 10001 failure.
            JSONObject globalOrderObj = new JSONObject(orderResult);

            String status = globalOrderObj.getString("status");
            // Any status other than 200010000 counts as a failed order. It is tracked, and the
            // callback gets the status as its code, with the looked-up message and the raw
            // response as its text.
            if (!"200010000".equals(status)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("CP订单号", info.getCpOrderNum());
                params.put("原因", orderResult);
                EventTracker.getInstance().track("支付", "创建订单失败", params);
                callback.onFail(status, "ErrorInfo:"
                        + getErrorInfo(status) + ", result:" + orderResult);
                return;
            }
            EventTracker.getInstance().track("支付", "创建订单成功", "CP订单号", cpOrderNo);
            // Both outcomes of the platform payment go to handlePayResult, and an error there is
            // reported as code 7000.
            AmigoPayer.MyPayCallback payCallback = payer.new MyPayCallback() {

                @Override
                public void payEnd(String result) {
                    super.payEnd(result);
                    handlePayResult(callback, result);
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    handlePayResult(callback, "7000");
                }
            };
            payThroughStandalone(ctx, orderResult, payCallback);
        } catch (Exception e) {
            callback.onFail("10001", e.getMessage());
            Logger.error("GamePlayByTradeData", Logger.getTag(), e);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("CP订单号", info.getCpOrderNum());
            params.put("原因", e);
            EventTracker.getInstance().track("支付", "创建订单失败", params);
        } finally {
            if (pd.isShowing()) {
                pd.cancel();
            }
        }
    }

    /**
     * Code 9000 is the only success. Any other code fails with the ErrorMessageLookup text,
     * falling back to ErrorMessages.getResultMessage when that text is null or empty.
     */
    final void handlePayResult(PayGameCallback callback, String resultCode) {
        if (resultCode.equals("9000")) {
            callback.onSuccess();
        } else {
            String errMsg = ErrorMessageLookup.lookup(resultCode);
            if (TextUtils.isEmpty(errMsg)) {
                callback.onFail(resultCode, ErrorMessages.getResultMessage(resultCode));
            } else {
                callback.onFail(resultCode, errMsg);
            }
        }
    }

    // 获取对应错误信息
    private String getErrorInfo(String status) {
        return ErrorMessages.getCodeMessage(status);
    }
}
