/*
 * Hosts the customer service dialog. It sets the dialog title, builds two tab items (the ask tab
 * and the my-questions tab) that carry the names SubmitFeedbackView and MyFeedbackView, and passes
 * them to a NarrowTabHost kept in tabPager. It also handles the result of a picker started
 * elsewhere with request code 2. For that result it resolves the returned Uri to a file path
 * through a CursorLoader, and passes the path to ErrorReporter when the file exists. onDestroy
 * releases the tab fragments, so tabPager must already have been set by initViews.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.model.ParcelableItem;
import com.obtatec.game.offlinesdk.business.core.ui.NarrowTabHost;
import com.obtatec.game.offlinesdk.business.core.ui.TabPagerController;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Ids;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Layouts;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public class CustomerServiceFragment extends DialogThemeBaseFragment {

    private TabPagerController tabPager;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        setTitle(DeviceUtils.getStringRes(Strings.customerService));
        setupTabs();
    }

    @Override
    protected int getLayoutId() {
        return Layouts.customerService;
    }

    private void setupTabs() {
        ArrayList<ParcelableItem> list = buildTabItems();
        View tabhost = rootView.findViewById(Ids.tabhost);
        // The tab host wraps the view with id tabhost, found inside the layout that getLayoutId
        // supplies.
        tabPager = new NarrowTabHost(activity, tabhost, list);
        tabPager.refreshSelected();
    }

    private ArrayList<ParcelableItem> buildTabItems() {
        ArrayList<ParcelableItem> arrayList = new ArrayList<ParcelableItem>();
        arrayList.add(new ParcelableItem(getString(Strings.ask), "SubmitFeedbackView"));
        arrayList.add(new ParcelableItem(getString(Strings.myQuestion), "MyFeedbackView"));
        return arrayList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled, and resultCode is never checked, so any non-null result
        // Intent for that code is processed; super is called afterwards in every case.
        if (requestCode == 2 && data != null) {
            loadPickedFile(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    };

    private void loadPickedFile(Intent data) {
        final Uri uri = data.getData();
        // The callbacks capture uri, so each loader queries only the Uri from the Intent that
        // started it.
        LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                readPath(loader, data);
            }

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the DATA column is requested, since for media-store Uris it holds the
                // file's path on disk.
                String[] proj = { MediaStore.Images.Media.DATA };
                return new CursorLoader(activity, uri, proj, null, null, null);
            }

            public void readPath(Loader<Cursor> loader, Cursor cursor) {
                // A null or empty cursor ends here with nothing done; getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider has no DATA column.
                if (null != cursor && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);
                    if (null == path) {
                        return;
                    }
                    File file = new File(path);
                    // Paths that do not exist on disk are dropped, so only existing files reach
                    // the report.
                    if (file.exists()) {
                        ErrorReporter.report(5, new Object[] {path});
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        };
        // The Intent's hashCode is used as the loader id. initLoader reuses an existing loader
        // with the same id rather than creating a new one, and results arrive through
        // onLoadFinished.
        getLoaderManager().initLoader(data.hashCode(), null, callbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabPager is assigned only in setupTabs, so this relies on initViews having run before
        // the fragment is destroyed.
        tabPager.releaseFragments();
    };
}
