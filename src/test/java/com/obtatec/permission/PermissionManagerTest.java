package com.obtatec.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty log.
     */
    private final StringBuilder seen = new StringBuilder();

    @Test
    public void grantedAtOnceOrAskedThroughTheHelperScreen() {
        PermissionManager manager = PermissionManager.getInstance();
        // The permission is already granted, so the first request is answered without the helper
        // screen: onGranted runs at once and no activity is started.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        manager.requestPermissions(app, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions) {
                seen.append("granted ").append(requestCode).append(permissions);
            }
        }, 255, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(app).getNextStartedActivity());

        // These permissions come in the same order as the grant results given below: read first,
        // then write.
        String[] storage = PermissionConfig.storagePermissions();
        // This callback records only denials. The granted read permission of request 7 leaves no
        // trace, and only the denied write permission is listed.
        manager.requestPermissions(app, new PermissionCallback() {
            @Override
            public void onPermissionsDenied(int requestCode, List<String> permissions) {
                seen.append(" denied ").append(requestCode).append(permissions);
            }
        }, 7, storage);
        Intent asked = shadowOf(app).getNextStartedActivity();
        PermissionActivity helper = Robolectric.buildActivity(PermissionActivity.class, asked).create().get();
        // Called as the system would call it after the dialog: read granted, write denied.
        helper.onRequestPermissionsResult(7, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("granted 255[android.permission.READ_EXTERNAL_STORAGE] denied 7[android.permission.WRITE_EXTERNAL_STORAGE]",
                seen.toString());
    }

    @Test
    public void interruptedRequestWithEmptyAnswerIsDenied() {
        PermissionManager.getInstance().requestPermissions(app, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions) {
                seen.append("granted ").append(requestCode);
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions) {
                seen.append("denied ").append(requestCode).append(permissions);
            }
        }, 9, PermissionConfig.storagePermissions());
        PermissionActivity helper = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).create().get();
        // Empty arrays, as when the request is interrupted. This is reported through onDenied with
        // an empty list, and onGranted is not called.
        helper.onRequestPermissionsResult(9, new String[0], new int[0]);
        assertEquals("denied 9[]", seen.toString());
    }
}
