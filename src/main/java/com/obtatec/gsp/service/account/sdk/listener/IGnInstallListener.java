package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.List;

/**
 * Installs the packages it is given and is told when all of them are there.
 */
public abstract class IGnInstallListener implements IGnListener {
    /**
     * Kept as given, not copied, so changes the caller makes to the list show through the getter.
     */
    private final List<GnInstanllPackageInfo> mNeedToInstallList;

    public IGnInstallListener(List<GnInstanllPackageInfo> needToInstallList) {
        mNeedToInstallList = needToInstallList;
    }

    public List<GnInstanllPackageInfo> getNeedToInstallList() {
        return mNeedToInstallList;
    }

    public abstract void onComplete();
}
