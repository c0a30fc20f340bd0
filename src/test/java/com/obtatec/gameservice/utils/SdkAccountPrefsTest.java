package com.obtatec.gameservice.utils;

import static org.junit.Assert.assertEquals;

import com.obtatec.gameservice.account2.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkAccountPrefsTest {

    @Test
    public void accountValuesAreKeptPerTokenAndConfigKeepsItsVersion() {
        SdkAccountPrefs.init(RuntimeEnvironment.getApplication());
        PreferenceStore.initialize(RuntimeEnvironment.getApplication());
        AccountManager.setToken("tokenA");
        AccountManager.setNickName("Alice");
        AccountManager.setToken("tokenB");
        // Values are kept per token; with no nickname saved for tokenB, the token itself comes
        // back.
        assertEquals("tokenB", AccountManager.getNickName());
        AccountManager.setToken("tokenA");
        assertEquals("Alice", AccountManager.getNickName());

        PreferenceStore.saveVersion("cfg", "{\"version\":\"12\",\"list\":[]}");
        // A value that is not JSON leaves the stored version at 12.
        PreferenceStore.saveVersion("cfg", "not json");
        assertEquals("12", PreferenceStore.getString("cfg"));
    }
}
