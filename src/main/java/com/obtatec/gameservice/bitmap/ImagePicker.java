package com.obtatec.gameservice.bitmap;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the gallery to pick a picture; the answer comes to the activity with request code 2.
 */
public final class ImagePicker {

    public static void openPicker(Activity activity) {
        // onActivityResult must check request code 2 to take the picked image.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }
}
