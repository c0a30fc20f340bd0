package com.obtatec.gameservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.gameservice.GameServiceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void postsCarryTheCommonParameters() throws Exception {
        GameServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_JINLI_API_KEY", "offline");
        // The notice endpoint finds the game by the client_pkg common parameter alone.
        String answer = HttpUtils.postRequest("https://game-service.example/api/Sdk_Ad/newestAd", new HashMap<String, String>());
        assertEquals("501", new JSONObject(answer).getJSONObject("data").getString("noticeId"));
        assertTrue(DeviceInfoUtils.getAndroidVersion().startsWith("Android"));
        String query = HttpUtils.buildQueryString(new HashMap<String, String>(), "https://api.example/x");
        // The common parameters are added even when the caller's map is empty.
        assertTrue(query.contains("client_pkg=fish.meltavex.baidu"));
        assertTrue(query.contains("version=3.03.0.0"));
    }

    @Test
    public void responseChecks() {
        String ok = "{\"success\":true,\"server\":\"GameSDK\",\"data\":{\"list\":[1]}}";
        // A game-hall response is JSON carrying the success and server fields; an HTML page is not
        // one.
        assertTrue(HttpUtils.isGameHallResponse(ok));
        assertFalse(HttpUtils.isGameHallResponse("<html>not found</html>"));
        assertTrue(HttpUtils.isEmptyOrError(""));
        assertTrue(HttpUtils.isEmptyOrError(null));
        assertTrue(HttpUtils.isFailResponse("gamehall_fail"));
        // Only responses with success true are merged: lists [1] and [2] become [1,2], and [3] is
        // dropped.
        String merged = HttpUtils.mergeJsonResponses(new String[]{ok,
                "{\"success\":true,\"server\":\"GameSDK\",\"data\":{\"list\":[2]}}",
                "{\"success\":false,\"server\":\"GameSDK\",\"data\":{\"list\":[3]}}"});
        // Pulls the merged list array out of the JSON text.
        assertEquals("[1,2]", merged.replaceAll(".*\"list\":(\\[[^]]*\\]).*", "$1"));
        // A failure marker among the inputs makes the whole merge return that marker.
        assertEquals("gamehall_fail", HttpUtils.mergeJsonResponses(new String[]{ok, "gamehall_fail"}));
    }
}
