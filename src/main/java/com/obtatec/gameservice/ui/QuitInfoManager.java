/*
 * Fetches settings for the quit dialog from a server and keeps them in preferences, from which
 * QuitDialog later reads whether to show a banner and which image to load. requestDrainageSet
 * posts the jar type on a background thread. parseResponse turns the reply's data object into
 * fields, saves them, and caches the image on another background task. If the reply can't be
 * parsed or has no data object, it saves a default instead: type GameHallHome, resource-based
 * content and button text, empty ids, and showImage false.
 */
package com.obtatec.gameservice.ui;

import com.obtatec.gameservice.bitmap.ImageLoader;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ParamsManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitInfoManager {

    private static QuitInfoManager instance;

    /**
     * Creates the instance under the class lock on first call and returns the same object
     * afterwards.
     */
    public static QuitInfoManager getInstance() {
        synchronized (QuitInfoManager.class) {
            if (instance == null) {
                instance = new QuitInfoManager();
            }
        }
        return instance;
    }

    public void requestDrainageSet() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("jarType", ParamsManager.getInstance().getJarType());
                // Runs off the caller's thread; the raw reply goes straight to parseResponse.
                String data = HttpUtils.postRequest("http://game.example/Api/Sdk_Drainage/getDrainageSet", params);
                parseResponse(data);
            }
        });
    }

    private void parseResponse(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // getJSONObject throws when data is missing, which leads to the default settings. The
            // other fields use opt methods, so missing ones become empty strings or false instead
            // of failing.
            JSONObject dataObj = object.getJSONObject("data");
            String type = dataObj.optString("type");
            String content = dataObj.optString("content");
            String text = dataObj.optString("text");
            String eventId = dataObj.optString("id");
            String pkg = dataObj.optString("packageName");
            String oriGameId = dataObj.optString("gameId");
            String gameId = resolveGameId(oriGameId, type);
            String image = dataObj.optString("image");
            boolean showImage=dataObj.optBoolean("showImage");
            // Settings are saved before the image is cached, so the dialog may read a path whose
            // image is not cached yet. In that case loadImage shows the default drawable.
            saveQuitInfo(type, content, text, eventId, pkg, gameId, image,showImage);
            cacheImage(image);
        } catch (JSONException e) {
            Logger.error("QuitInfoManager", Logger.callerInfo(), e);
            saveDefaultQuitInfo();
        }
    }

    private void cacheImage(final String imageUrl){
        ThreadUtils.execute(new Runnable(){
            @Override
            public void run() {
                ImageLoader.cacheImage(imageUrl);
            }
        });
    }

    // For event details, the mode-specific game id is mapped to "0"
    private String resolveGameId(String oriGameId, String type) {
        // Example: type EventDetail outside test mode with "117" gives "0", but "117" in test mode
        // is kept. Any other type keeps its id unchanged.
        if ("EventDetail".equals(type)) {
            if (DeviceUtils.isTestMode()) {
                if ("66".equals(oriGameId)) {
                    oriGameId = "0";
                }
            } else {
                if ("117".equals(oriGameId)) {
                    oriGameId = "0";
                }
            }
        }
        return oriGameId;
    }

    private void saveDefaultQuitInfo() {
        saveQuitInfo("GameHallHome", DeviceUtils.getStringRes(ResourceIds.StringIds.quitDialogDefaultContent), DeviceUtils.getStringRes(ResourceIds.StringIds.goGameHall), "", "", "","",false);
    }

    /**
     * Each value goes to a fixed preference key. The two getters below read the image and
     * show_image keys written here.
     */
    private void saveQuitInfo(String type, String content, String text, String eventId, String pkg, String gameId, String image,boolean showImage) {
        PreferenceStore.putString("quit_game_type", type);
        PreferenceStore.putString("quit_game_content_new", content);
        PreferenceStore.putString("quit_game_text", text);
        PreferenceStore.putString("quit_game_event_id", eventId);
        PreferenceStore.putString("quit_game_package", pkg);
        PreferenceStore.putString("quit_game_id", gameId);
        PreferenceStore.putString("image", image);
        PreferenceStore.putBoolean("show_image", showImage);
    }

    /**
     * Returns the stored image string that was also passed to cacheImage; QuitDialog hands it to
     * ImageLoader.loadBitmap.
     */
    public String getImagePath(){
        return PreferenceStore.getString("image");
    }

    public boolean shouldShowImage(){
        // Before any save has happened, this returns false, so the dialog shows the text message.
        return PreferenceStore.getBoolean("show_image", false);
    }


}
