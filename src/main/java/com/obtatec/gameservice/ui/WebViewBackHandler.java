/*
 * Handles a back press for a WebView by jumping to the oldest earlier history entry that differs
 * from the current page and is not an empty data page, or by finishing the activity when there is
 * none.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.obtatec.webviewagent.core.GioneeWebViewLifeCycle;

public final class WebViewBackHandler extends GioneeWebViewLifeCycle {

    private WebView webView;
    private Activity activity;

    public WebViewBackHandler(Activity activity, WebView view) {
        super(view);
        this.activity = activity;
        this.webView = view;
    }

    public boolean onBack() {
        WebBackForwardList history = webView.copyBackForwardList();
        if (history == null) {
            activity.finish();
        } else {
            int startIndex = history.getCurrentIndex() - 1;
            int pop = 0;
            int index = startIndex;
            // Each match overwrites pop, so the lowest matching index wins: with the current index
            // at 3, a match at entry 0 gives pop -3 and goes back three steps, and no match leaves
            // pop 0.
            while (index >= 0) {
                String url = history.getItemAtIndex(index).getUrl();
                if (isNavigable(url)) {
                    pop = index - startIndex - 1;
                }
                index--;
            }

            if (pop == 0) {
                activity.finish();
            } else {
                webView.goBackOrForward(pop);
            }
        }
        // The back press is reported as handled on every path.
        return true;
    }

    private boolean isNavigable(String url) {
        return isUsableEntry(url);
    }

    private boolean isUsableEntry(String url) {
        String curUrl = webView.getUrl();
        return !url.equals(curUrl) && !url.equals("data:text/html,") && !curUrl.endsWith("data:text/html,");
    }
}
