package com.obtatec.account.sdk.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Lets the user pick a picture for the portrait and hands it on as a Bitmap, scaled down to the
 * portrait's width.
 */
public class GetPhotoUtil {
    /**
     * Results are matched against this code through isGetPhotoRequest.
     */
    private static final int REQUEST_GET_PHOTO = 3021;
    private static final int PORTRAIT_WIDTH = 256;
    private final Activity mActivity;
    private final GetPhotoListener mListener;

    public interface GetPhotoListener {
        void onComplete(Object photo);

        void onCancel(Object reason);
    }

    public GetPhotoUtil(Activity activity, GetPhotoListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public static boolean isGetPhotoRequest(int requestCode) {
        return requestCode == REQUEST_GET_PHOTO;
    }

    /** The portrait kept on the phone, or null when there is none. */
    public static Bitmap getPriorityLocalPortrait() {
        File file = new File(PortraitUtil.PHONE_POTRAIT_PATH);
        // decodeFile also answers null when the file is not a readable image.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void getPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_GET_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cancel reason may be the result code, the picked Uri or an exception, depending on
        // where it stopped.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            mListener.onCancel(resultCode);
            return;
        }
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Only wider pictures are scaled. The height keeps the ratio; multiplying before
            // dividing avoids truncation, e.g. 1024x768 becomes 256x192.
            if (bitmap != null && bitmap.getWidth() > PORTRAIT_WIDTH) {
                bitmap = Bitmap.createScaledBitmap(bitmap, PORTRAIT_WIDTH,
                        bitmap.getHeight() * PORTRAIT_WIDTH / bitmap.getWidth(), true);
            }
            if (bitmap != null) {
                mListener.onComplete(bitmap);
            } else {
                mListener.onCancel(data.getData());
            }
        } catch (Exception e) {
            mListener.onCancel(e);
        }
    }
}
