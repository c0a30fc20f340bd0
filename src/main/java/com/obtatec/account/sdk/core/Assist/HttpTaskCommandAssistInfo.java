package com.obtatec.account.sdk.core.Assist;

import java.io.Serializable;

/**
 * What a command carries besides its request: which handler runs it, which activity gets the
 * reply, the SIM slot of a register and where the register was started.
 */
public class HttpTaskCommandAssistInfo implements Serializable {
    /**
     * Picks the handler that runs the command.
     */
    private int commondID;
    /**
     * The key under which the reply handler is looked up.
     */
    private String activityName;
    private int registerSimId;
    /**
     * Starts as "", so getSource returns null only after setSource(null).
     */
    private String source = "";

    public int getCommondID() {
        return commondID;
    }

    /**
     * Each setter returns this, so a command's info is built in one chained expression.
     */
    public HttpTaskCommandAssistInfo setCommondID(int commondID) {
        this.commondID = commondID;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public HttpTaskCommandAssistInfo setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public int getRegisterSimId() {
        return registerSimId;
    }

    public HttpTaskCommandAssistInfo setRegisterSimId(int registerSimId) {
        this.registerSimId = registerSimId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public HttpTaskCommandAssistInfo setSource(String source) {
        this.source = source;
        return this;
    }
}
