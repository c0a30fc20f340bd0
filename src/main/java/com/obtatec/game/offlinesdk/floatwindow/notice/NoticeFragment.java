/*
 * A dialog fragment that shows the stored notice. initViews reads the title and HTML content saved
 * by NoticeDataManager, sets the title, loads the content into a web view and wires an ignore
 * toggle and a link to the full events list. The toggle reads and writes its flag through
 * NoticeDataManager, so it depends on that manager's current notice id and timestamp. Each user
 * action is also recorded through EventTracker.
 */
package com.obtatec.game.offlinesdk.floatwindow.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.WebViewAgent;

import org.json.JSONObject;

public class NoticeFragment extends DialogThemeBaseFragment {
    private String noticeContent;
    private String noticeTitle;
    private View ignoreButton;
    private GioneeWebView webView;
    private WebViewAgent webViewAgent;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Set first, because every setup step finds its views through rootView.
        this.rootView = rootView;
        // Must run before setTitle and setupViews, which use the title and content loaded here.
        loadNoticeData();
        setTitle(noticeTitle);
        setupViews();
        EventTracker.getInstance().trackEvent("公告", "弹出公告框");
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layouts.noticeActivity;
    }

    private void loadNoticeData() {
        // With nothing stored the string is empty, the JSONObject constructor throws, the error is
        // logged and the title and content stay null.
        String noticeData = PreferenceStore.getString(NoticeDataManager.NOTICE_DATA, "");
        try {
            JSONObject jsonObject = new JSONObject(noticeData);
            noticeTitle = jsonObject.optString("noticeTitle", "");
            noticeContent = jsonObject.optString("noticeContent", "");
        } catch (Exception e) {
            Logger.error("NoticeActivity", Logger.getCallerInfo(), e);
        }
    }

    private void setupViews() {
        hideBackButton();
        setupWebView();
        setupIgnoreButton();
        setupMoreButton();
    }

    private void setupWebView() {
        webView = (GioneeWebView) rootView.findViewById(ResourceIds.Ids.noticeWebContent);
        // The stored content is loaded into the view as HTML before the agent is built around that
        // same view.
        DeviceUtils.loadBase64Html(webView, noticeContent);
        NoticeWebSettings webSettings = new NoticeWebSettings();
        webViewAgent = WebViewAgent.initWith(activity, webView)
                .setWebSettingsAgent(webSettings)
                .builder()
                .ready();
    }

    private void setupIgnoreButton() {
        ignoreButton = rootView.findViewById(ResourceIds.Ids.noticeCheckbox);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ignored = NoticeDataManager.getInstance().isNoticeIgnored();
                // Toggles the stored flag: the new value is the opposite of what isNoticeIgnored
                // returns now, and the checkbox mirrors it.
                boolean isSelected = !ignored;
                // With no known notice, isNoticeIgnored is true, so isSelected is false,
                // setIgnored does nothing and the checkbox shows unchecked.
                NoticeDataManager.getInstance().setIgnored(isSelected);
                rootView.findViewById(ResourceIds.Ids.noticeCheckboxBtn).setSelected(isSelected);

                EventTracker.getInstance().trackEvent("公告", "点击不再显示该条公告");
            }
        });
    }

    private void setupMoreButton() {
        TextView moreView = (TextView) rootView.findViewById(ResourceIds.Ids.noticeJumpView);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().trackEvent("公告", "点击全部公告活动");
                ActivityLauncher.openPersonalEvents("公告");
                // Removes this fragment once the events page is opened, which closes the notice.
                activity.getFragmentManager().beginTransaction().remove(NoticeFragment.this).commit();
            }
        });
    }

    @Override
    protected void onConfirmClick() {
        EventTracker.getInstance().trackEvent("公告", "点击关闭公告");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The agent created in setupWebView is released here, after the base class's own teardown.
        webViewAgent.onDestroy();
    }
}
