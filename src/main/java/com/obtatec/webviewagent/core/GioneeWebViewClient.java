package com.obtatec.webviewagent.core;

import android.webkit.WebViewClient;

/**
 * Base of the SDK's page clients, set on the view by WebViewAgent.
 */
public class GioneeWebViewClient extends WebViewClient {
}
