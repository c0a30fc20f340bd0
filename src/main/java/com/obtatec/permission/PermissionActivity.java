package com.obtatec.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Transparent activity that asks the user for PermissionManager's request and hands the answer
 * back, so a request works from an application context too.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_ID = "permission_request_id";
    static final String EXTRA_CODE = "permission_request_code";
    static final String EXTRA_PERMISSIONS = "permission_request_permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreate the request already in progress still answers.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), getIntent().getIntExtra(EXTRA_CODE, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The id from the intent finds the waiting callback; finish comes after, so the answer is
        // handed on first.
        PermissionManager.getInstance().onResult(getIntent().getIntExtra(EXTRA_ID, 0), requestCode, permissions, grantResults);
        finish();
    }
}
