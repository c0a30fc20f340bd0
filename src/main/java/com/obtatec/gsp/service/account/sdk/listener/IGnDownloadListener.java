package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

/**
 * Downloads the package named by the update information it holds.
 */
public interface IGnDownloadListener extends IGnListener {

    /** The update information (JSON) that onNewVesion gave. */
    String getCurrentVersionInfo();

    boolean isCancel();

    void onProgressUpdate(int percent);

    /**
     * The list holds what was downloaded; a failure comes through onError instead.
     */
    void onComplete(List<GnInstanllPackageInfo> downloaded);
}
