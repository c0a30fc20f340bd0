/*
 * Builds a MessageItem from one message JSON object and returns null when a required field is
 * missing or the id or type is rejected. Time formatting goes through one shared formatter guarded
 * by a synchronized method.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MessageParser {

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only inside the
     * synchronized formatTime. Locale.US keeps the digits in ASCII on any device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static MessageItem parseMessage(JSONObject data) {
        MessageItem item = null;
        try {
            // getString throws when any of these six keys is missing, which jumps to the catch
            // block and returns null. The optString fields below fall back to an empty string
            // instead.
            String id = data.getString("id");
            String type = data.getString("type");
            String viewType = data.getString("viewType");
            String title = data.getString("title");
            String content = data.getString("content");
            String param = data.getString("param");
            long timeStamp = HttpUtils.optMillis(data, "timeStamp");
            long startTimeStamp = HttpUtils.optMillis(data, "startTime");
            String uname = data.optString("uname");
            String source = data.optString("source");
            String extraType = data.optString("extraType");
            String time = formatTime(timeStamp);
            // Both checks must pass before an item is built: an id rejected by
            // DeviceUtils.isNumeric, or a type outside MessageTypeFilter's main list, leaves item
            // null. For example, type "msgPush" passes, while any unlisted type does not.
            if (DeviceUtils.isNumeric(id) && MessageTypeFilter.isSupportedType(type)) {
                item = new MessageItem();
                item.id = id;
                item.type = type;
                item.viewType = viewType;
                item.title = title;
                item.content = content;
                item.param = param;
                item.time = time;
                item.timeStamp = timeStamp;
                item.startTime = startTimeStamp;
                item.userName = uname;
                item.source = source;
                item.extraType = extraType;
            }
        } catch (Exception e) {
            Logger.logException("MessageCommon", Logger.getCallerName(), e);
        }
        return item;
    }

    /**
     * Formats the milliseconds in the device's default time zone, using the pattern fixed on the
     * shared formatter.
     */
    private static synchronized String formatTime(long timeStamp) {
        Date date = new Date(timeStamp);
        return dateFormat.format(date);
    }

}
