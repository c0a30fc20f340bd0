package com.obtatec.account.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseUtilTest {

    @Test
    public void hostAnswerGoesToPreferencesAndTableOtherAnswersToTheTableOnly() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        GioneeAccount.getInstance(app);
        // The host account is kept in the "GNAccount" preferences under user_id, username and
        // pass_key.
        SharedPreferences sp = app.getSharedPreferences("GNAccount", Context.MODE_PRIVATE);
        AccountInfoMainDao dao = DaoFactory.getAccountInfoMainDao();
        String answer = "{\"u\":\"U7\",\"pk\":\"key7\",\"tn\":\"+8613700000007\",\"ul\":20,\"sty\":4,\"na\":\"q\","
                + "\"ply\":[{\"a\":\"A1\",\"na\":\"p1\",\"pid\":\"P1\"},{\"a\":\"A2\",\"na\":\"p2\",\"pid\":\"P2\"}]}";
        // true marks the host's answer, so it goes to the preferences and to the table. The "+86"
        // prefix is dropped from tn: "+8613700000007" is stored as "13700000007".
        ResponseUtil.saveResponseInfo(true, null, answer, ResponseSourceTpye.GIONEE);
        // Only the player of app A1 is saved. A2's player in the same answer gets no row.
        ResponseUtil.savePlayerInfo("A1", new ResponseLoginVo(new JSONObject(answer)));
        assertEquals("U7", sp.getString("user_id", null));
        assertEquals("13700000007", sp.getString("username", null));
        // The pass key is stored encoded in both places and decodes to the server's value.
        assertEquals("key7", PassKeyUtil.decodePasskey(sp.getString("pass_key", null)));
        AccountInfoMainRowEntity row = dao.getAccountHostInfo("U7");
        assertEquals("13700000007", row.getTn());
        assertEquals("key7", PassKeyUtil.decodePasskey(row.getPk()));
        assertEquals(20, row.getUl());
        assertEquals("P1", dao.getLastPlayerInfo("A1").getPid());
        assertNull(dao.getLastPlayerInfo("A2"));

        // Both spellings of the nickname key must be gone.
        ResponseUtil.removeQQinfo();
        assertFalse(sp.contains("tencentNickname") || sp.contains("tencentNickName"));

        // false: this answer reaches only the table, so user_id stays U7. A tn without the prefix
        // is kept as it is.
        ResponseUtil.saveResponseInfo(false, null, "{\"u\":\"U8\",\"pk\":\"key8\",\"tn\":\"13700000008\"}",
                ResponseSourceTpye.GIONEE);
        assertEquals("U7", sp.getString("user_id", null));
        assertEquals("13700000008", dao.getAccountHostInfo("U8").getTn());
    }
}
