package com.obtatec.game.offlinesdk.floatwindow.notice;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;

public class NoticeDisplayManager {
    public static NoticeDisplayManager getInstance() {
        return SingletonHolder.instance;
    }

    public void showNoticeIfNeeded() {
        // Opens the notice when isNoticeIgnored is false, that is, a known notice that has not
        // been ignored.
        if (!NoticeDataManager.getInstance().isNoticeIgnored()) {
            ActivityLauncher.openNotice();
        }
    }

    private static class SingletonHolder {
        public static NoticeDisplayManager instance = new NoticeDisplayManager();
    }
}
