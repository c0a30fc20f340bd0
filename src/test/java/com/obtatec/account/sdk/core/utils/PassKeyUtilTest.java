package com.obtatec.account.sdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassKeyUtilTest {

    @Test
    public void passkeyIsStoredEncodedAndDecodesBack() {
        // Encoding must change the text and decode back. Text that was never encoded decodes to
        // null, and null encodes to null.
        String encoded = PassKeyUtil.encodePasskey("pk1003");
        assertNotEquals("pk1003", encoded);
        assertEquals("pk1003", PassKeyUtil.decodePasskey(encoded));
        assertNull(PassKeyUtil.decodePasskey("not encoded"));
        assertNull(PassKeyUtil.encodePasskey(null));
    }
}
