/*
 * Runnable whose setListener stores the listener and also submits the task to ThreadUtils, so each
 * call starts another run.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.gameservice.utils.ThreadUtils;

public abstract class ListenableTask implements Runnable {

    private TaskListener listener;

    
    public interface TaskListener {
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
        ThreadUtils.execute(this);
    }

}
