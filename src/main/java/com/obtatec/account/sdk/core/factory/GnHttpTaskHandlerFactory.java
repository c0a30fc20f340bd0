package com.obtatec.account.sdk.core.factory;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.portrait.GetPortraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.portrait.UploadPortraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.manager.CommandManager;

/**
 * The handler that runs a command, by the command's id (CommandManager's ids).
 */
public class GnHttpTaskHandlerFactory {

    /**
     * commondID must be one of the ids listed in CommandManager; any other id throws
     * IllegalArgumentException rather than returning null.
     */
    public static GnHttpTaskBaseHandler getGnHttpTaskHandler(int commondID, HttpTaskCommand command) {
        switch (commondID) {
            case CommandManager.GSP_LOGIN:
                return new GSPLoginGnHttpTaskHandler(command);
            // The auto login gets its own handler, a subclass of the password login that changes
            // only its URL and fail code.
            case CommandManager.GSP_AUTO_LOGIN:
                return new GSPAutoLoginGnHttpTaskHandler(command);
            case CommandManager.GET_TOKEN:
                return new GetTokenGnHttpTaskHandler(command);
            case CommandManager.REFRESH_GVC:
                return new RefreshGVCGnHttpTaskHandler(command);
            case CommandManager.GET_ONE_KEY_REGISTER_RESULT:
                return new GetOneKeyRegisterResultGnHttpTaskHandler(command);
            case CommandManager.UPLOAD_PORTRAIT:
                return new UploadPortraitGnHttpTaskHandler(command);
            case CommandManager.GET_PORTRAIT:
                return new GetPortraitGnHttpTaskHandler(command);
            default:
                throw new IllegalArgumentException("unknown command " + commondID);
        }
    }
}
