package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.itf.GioneeAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetOneKeyRegisterResultGnHttpTaskHandlerTest {
    /**
     * Replies are copied with Message.obtain because the looper recycles each message once
     * handleMessage returns; the list keeps them in arrival order.
     */
    private final List<Message> replies = new ArrayList<Message>();

    /**
     * Runs one request whose replies go to the handler registered under "T", idles the main looper
     * so they are delivered, and returns the last one. The flag is true only when no session is
     * given.
     */
    private Message poll(String session) {
        new GetOneKeyRegisterResultGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo()
                .setActivityName("T"), new GetOneKeyRegisterResultHttpParVo(session, session == null))).excute();
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(replies.size() - 1);
    }

    @Test
    public void pollingEndsInAccountOrAccountExistsAndAnUnknownSessionSendsANewSms() {
        Application app = RuntimeEnvironment.getApplication();
        // The request sends a text message, and its text is read back below as the session.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        GioneeAccount.getInstance(app);
        HandlerManager.addHandler("T", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
        // With no session, a 101 reply comes before the final 100, which carries "tn".
        Message registered = poll(null);
        assertEquals(101, replies.get(0).what);
        assertEquals(100, registered.what);
        String tn = registered.getData().getString("tn");
        // The session for the next poll is the text of the message the handler just sent.
        String session = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();

        // Polling with that session ends in what 0 and r 1100. The pass key arrives encoded and
        // decodes to 16 characters.
        Message exists = poll(session);
        Bundle data = exists.getData();
        assertEquals(0, exists.what);
        assertEquals(1100, data.getInt("r"));
        assertEquals(PassKeyUtil.decodePasskey(data.getString("pk")).length(), 16);

        // An unknown session starts over: another 101, then a 100 whose tn differs from the first
        // one.
        Message again = poll("unknown");
        assertEquals(101, replies.get(replies.size() - 2).what);
        assertEquals(100, again.what);
        assertNotEquals(tn, again.getData().getString("tn"));
    }
}
