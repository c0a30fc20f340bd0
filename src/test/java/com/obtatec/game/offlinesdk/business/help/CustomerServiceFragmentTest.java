package com.obtatec.game.offlinesdk.business.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.PlatformTabHost;
import com.obtatec.game.offlinesdk.business.Screens;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.utils.HttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlatformTabHost.Host.class, PlatformTabHost.Spec.class})
public class CustomerServiceFragmentTest {
    @Rule
    public final Screens screens = new Screens();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkHoldingActivity holder;

    /** The gallery's media provider: rows pictures (one unless a test says), at the path its "_data" column gives. */
    public static class Gallery extends ContentProvider {
        static String path;
        static int rows;
        static int queries;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = 0; i < rows; i++) {
                cursor.addRow(new Object[]{path});
            }
            queries++;
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void openCustomerService() throws Exception {
        Gallery.rows = 1;
        Gallery.queries = 0;
        screens.startSdkLoggedIn();
        holder = screens.open(SdkHoldingActivity.class, ActivityLauncher::openCustomerService);
        Screens.until(() -> holder.findViewById(ResourceIds.Ids.feedbackSubmitButton) != null);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks a picture in the gallery as the "add picture" button asks, and waits for its preview. */
    private void pickPicture() throws Exception {
        File picture = folder.newFile("shot.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        holder.findViewById(ResourceIds.Ids.selectImage).performClick();
        Intent pick = shadowOf(holder).getNextStartedActivityForResult().intent;
        shadowOf(holder).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Screens.until(() -> holder.findViewById(ResourceIds.Ids.feedbackImage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void customerServiceShowsItsTabsTheContactRowsAndAPickedPicture() throws Exception {
        TabWidget tabs = holder.findViewById(android.R.id.tabs);
        assertEquals(app.getString(ResourceIds.Strings.ask), text(tabs.getChildTabViewAt(0), ResourceIds.Ids.tabText));
        assertEquals(app.getString(ResourceIds.Strings.myQuestion), text(tabs.getChildTabViewAt(1), ResourceIds.Ids.tabText));
        assertEquals("000-0000", text(holder.findViewById(ResourceIds.Ids.telephone), ResourceIds.Ids.detail));
        assertEquals("10000", text(holder.findViewById(ResourceIds.Ids.qq), ResourceIds.Ids.detail));
        assertEquals("9:00-18:00", text(holder.findViewById(ResourceIds.Ids.serviceTimeInterval), ResourceIds.Ids.detail));
        assertEquals(View.VISIBLE, holder.findViewById(ResourceIds.Ids.spuervise).getVisibility());

        pickPicture();
        assertEquals(View.VISIBLE, holder.findViewById(ResourceIds.Ids.removeImage).getVisibility());
        holder.findViewById(ResourceIds.Ids.removeImage).performClick();
        assertEquals(View.GONE, holder.findViewById(ResourceIds.Ids.feedbackImage).getVisibility());
    }

    @Test
    public void aPickWithoutAPathLeavesTheScreenAsItWas() throws Exception {
        Gallery.path = null;
        Robolectric.setupContentProvider(Gallery.class, "media");
        for (int rows = 0; rows < 2; rows++) { // no row, then a row without a path
            Gallery.rows = rows;
            holder.findViewById(ResourceIds.Ids.selectImage).performClick();
            Intent pick = shadowOf(holder).getNextStartedActivityForResult().intent;
            shadowOf(holder).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/" + rows)));
            final int asked = rows + 1;
            Screens.until(() -> Gallery.queries == asked);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertFalse(holder.isFinishing());
        assertEquals(View.GONE, holder.findViewById(ResourceIds.Ids.feedbackImage).getVisibility());
    }

    @Test
    public void feedbackGoesUpWithItsPictureAndShowsUnderMyQuestions() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the picture is compressed into the image cache there
        pickPicture();
        View submit = holder.findViewById(ResourceIds.Ids.feedbackSubmitButton);
        ((TextView) holder.findViewById(ResourceIds.Ids.feedbackContent)).setText("The shop screen stays black");
        assertFalse(submit.isEnabled());
        ((TextView) holder.findViewById(ResourceIds.Ids.feedbackContact)).setText("13800000004");
        submit.performClick();
        Screens.until(() -> app.getString(ResourceIds.Strings.submitFeedbackSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(holder.getWindow().getDecorView(), ResourceIds.Ids.feedbackContent));

        HashMap<String, String> mine = new HashMap<String, String>();
        mine.put("account", AccountManager.getToken());
        mine.put("uuid", AccountManager.getUid());
        mine.put("gamePackage", app.getPackageName());
        Screens.until(() -> HttpUtils.postRequest("https://game-api.example/api/Sdk_Feedback/myFeedback?page=", mine)
                .contains("\"image\"")); // the picture's place

        ((TabWidget) holder.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        Screens.until(() -> holder.findViewById(ResourceIds.Ids.question) != null);
        View screen = holder.getWindow().getDecorView();
        assertEquals("The shop screen stays black", text(screen, ResourceIds.Ids.question));
        assertEquals(app.getString(ResourceIds.Strings.notResponseYet), text(screen, ResourceIds.Ids.answer));
    }
}
