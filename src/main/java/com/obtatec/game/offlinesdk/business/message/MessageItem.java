package com.obtatec.game.offlinesdk.business.message;

/**
 * One message of the message list, as MessageParser fills it from the server's JSON.
 */
public class MessageItem {
    public String id;
    public String type;
    public String viewType;
    public String title;
    public String content;
    public String param;
    public String time;
    public String userName;
    public String source;
    public String extraType;
    /**
     * The timeStamp and startTime fields are 0 when not filled, and the other fields stay null.
     */
    public long timeStamp;
    public long startTime;
}
