package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads a new portrait for the logged-in account, as JPEG bytes read from a file or compressed
 * from a bitmap.
 */
public class UploadPortraitHttpParVo extends BaseHttpParVo {
    /**
     * Sent as Base64 text by toParams.
     */
    private byte[] img;

    public UploadPortraitHttpParVo(String app, String jpegPath) {
        this(app);
        File file = new File(jpegPath);
        // A missing file has length 0 and its open throws, leaving an empty image.
        img = new byte[(int) file.length()];
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(img);
            in.close();
        } catch (IOException e) {
            // Any read failure sends an empty image instead of throwing.
            img = new byte[0];
        }
    }

    public UploadPortraitHttpParVo(String app, Bitmap bitmap) {
        this(app);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90, the same as a saved portrait.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        img = out.toByteArray();
    }

    private UploadPortraitHttpParVo(String app) {
        this.app = app;
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
    }

    public byte[] getImg() {
        return img;
    }
}
