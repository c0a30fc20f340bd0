package com.obtatec.game.offlinesdk.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks which raw message objects the parser keeps and how it converts their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageParserTest {

    /**
     * Builds a message with every required field filled. Each case below changes one of them.
     */
    private static JSONObject message(String id, String type) throws Exception {
        return new JSONObject().put("id", id).put("type", type).put("viewType", "WebView").put("title", "T")
                .put("content", "C").put("param", "{}").put("timeStamp", 1767225600L).put("uname", "U");
    }

    @Test
    public void onlyNumberedMessagesOfTheListedTypesWithEveryRequiredFieldAreKept() throws Exception {
        MessageItem item = MessageParser.parseMessage(message("12", "MsgPush"));
        assertEquals("12", item.id);
        // The seconds are turned into milliseconds: 1767225600 × 1000 = 1767225600000.
        assertEquals(1767225600000L, item.timeStamp);
        // Compared with the same pattern in the default zone, not a fixed string, so the result
        // does not depend on the machine's zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(1767225600000L)), item.time);
        assertEquals("U", item.userName);
        assertEquals("giftGive", MessageParser.parseMessage(message("13", "giftGive")).type);

        // A numbered message of an unlisted type is dropped.
        assertNull(MessageParser.parseMessage(message("12", "msgVote")));
        // An empty id and a non-numeric id are both dropped.
        assertNull(MessageParser.parseMessage(message("", "custom")));
        assertNull(MessageParser.parseMessage(message("x1", "custom")));
        JSONObject noParam = message("14", "custom");
        // A message without "param" is dropped even though its other fields are set.
        noParam.remove("param");
        assertNull(MessageParser.parseMessage(noParam));
    }
}
