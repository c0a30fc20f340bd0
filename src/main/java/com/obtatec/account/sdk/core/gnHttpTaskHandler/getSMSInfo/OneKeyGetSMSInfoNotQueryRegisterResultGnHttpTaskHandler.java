package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.manager.SessonManager;

/**
 * Starts a one-key register: gets a session and the server's number for the carrier, and sends
 * the session by SMS from the chosen SIM. The session is kept; the register result is not
 * polled here. The result is the answer, {"session": ..., "sn": ...}.
 */
public class OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.ONE_KEY_GET_SMS_INFO;
    }

    @Override
    public int getSuccessCode() {
        return 101;
    }

    @Override
    public int getFailCode() {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        String session = mResponseJSONObject.getString("session");
        Context context = GNAccountSDKApplication.getInstance().getContext();
        // The register SIM id is a slot index. An empty slot gives null, and the default SMS
        // manager is used.
        SubscriptionInfo sim = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(
                commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId());
        SmsManager smsManager = sim != null ? SmsManager.getSmsManagerForSubscriptionId(sim.getSubscriptionId())
                : SmsManager.getDefault();
        // The SMS body is the session itself, sent to the number "sn" from the answer. No sent or
        // delivery callback is asked for.
        smsManager.sendTextMessage(mResponseJSONObject.getString("sn"), null, session, null, null);
        // The session is kept only after the send call returns, and the poller then reads it from
        // here.
        SessonManager.setSesson(session);
        setResult(mResponseContent);
    }
}
