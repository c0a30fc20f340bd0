package com.obtatec.account.sdk.activity;

import android.app.Activity;

/**
 * Carries the SDK's "version" meta-data in the manifest, by which a package is known to hold the
 * account SDK. It is never shown.
 */
public class AssistActivity extends Activity {
}
