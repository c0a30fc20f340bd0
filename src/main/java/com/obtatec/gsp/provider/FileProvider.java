package com.obtatec.gsp.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares the app's files (internal files and cache, external storage) with other apps as
 * content://authority/root/path URIs, e.g. an APK handed to the package installer. Declared in the
 * manifest with authority "package.fileprovider".
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = file.getAbsolutePath();
        String[][] roots = roots(context);
        for (String[] root : roots) {
            // The separator is appended so that a sibling such as files2 does not match the files
            // root. A root directory itself never matches.
            if (path.startsWith(root[1] + File.separator)) {
                return new Uri.Builder().scheme("content").authority(authority).appendPath(root[0])
                        .appendEncodedPath(Uri.encode(path.substring(root[1].length() + 1), "/")).build();
            }
        }
        // Thrown for any file outside the three roots.
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    /**
     * The first root that contains the path wins.
     */
    private static String[][] roots(Context context) {
        return new String[][]{{"files", context.getFilesDir().getAbsolutePath()},
                {"cache", context.getCacheDir().getAbsolutePath()},
                {"external", Environment.getExternalStorageDirectory().getAbsolutePath()}};
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        // The first path segment names the root. A URI without a path gives "" and matches none.
        String rootName = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        for (String[] root : roots(getContext())) {
            if (root[0].equals(rootName)) {
                // Skips "/" + rootName + "/". Example: path /files/apk/a.apk gives apk/a.apk under
                // the files root.
                return new File(root[1], uri.getPath().substring(rootName.length() + 2));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode accepts strings such as "r" or "rw" and throws on unknown ones.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileFor(uri);
            // Only these two columns are returned; projection, selection and sort order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            // A URI outside the roots gives null in place of a cursor.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // The APK type is set here, not looked up, so the package installer always receives it.
        String type = "apk".equals(ext) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // An unknown or missing extension falls back to a generic binary type.
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted; 0 rows are always reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
