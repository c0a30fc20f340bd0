package com.obtatec.gameservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.Wait;
import com.obtatec.gameservice.bitmap.ImageLoader;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ExternalStorageUtils;
import com.obtatec.gameservice.utils.ParamsManager;
import com.obtatec.gameservice.utils.PreferenceStore;
import com.obtatec.gameservice.utils.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final StringBuilder answers = new StringBuilder();
    /**
     * Answers are appended in order, so the final string records the sequence of callbacks.
     */
    private final QuitGameCallback callback = new QuitGameCallback() {
        @Override
        public void onQuit() {
            answers.append("quit ");
        }

        @Override
        public void onCancel() {
            answers.append("cancel ");
        }
    };

    @Test
    @Config(qualifiers = "xhdpi")
    public void drainageBannerThenContinueOrQuit() throws Exception {
        GameServiceManager.getInstance().init(app, "YOUR_JINLI_API_KEY", "offline");
        PreferenceStore.initialize(app);
        // Storage has to read as mounted for the banner image to be cached to a file.
        ShadowEnvironment.setExternalStorageState("mounted");
        // The storage root is kept from the first test; this test's root is another.
        ReflectionHelpers.setStaticField(ExternalStorageUtils.class, "externalRoot",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        QuitInfoManager.getInstance().requestDrainageSet();
        // The request completes off the test thread, so the test waits for both the image flag and
        // the cached file.
        Wait.until(() -> QuitInfoManager.getInstance().shouldShowImage()
                && ImageLoader.getCacheFile(QuitInfoManager.getInstance().getImagePath()).isFile());
        assertEquals("GameDetail", PreferenceStore.getString("quit_game_type"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuitDialog dialog = new QuitDialog(activity, callback);
        dialog.show();
        // The banner is the first child of the second child of the continue button's grandparent.
        ImageView banner = (ImageView) ((ViewGroup) ((ViewGroup) dialog.continueView.getParent().getParent()).getChildAt(1)).getChildAt(0);
        assertNotNull(banner.getDrawable());
        // Sizes are pixels already.
        assertEquals(DeviceUtils.getDimenPixelSize(ResourceIds.DimenIds.floatQuitDialogContentTextSize),
                dialog.continueView.getTextSize(), 0);
        // Continue answers onCancel and dismisses the dialog; a new dialog is needed for the quit
        // button.
        dialog.continueView.performClick();
        assertFalse(dialog.isShowing());
        dialog = new QuitDialog(activity, callback);
        dialog.show();
        dialog.quitView.performClick();
        // Continue gave cancel and quit gave quit, in that order.
        assertEquals("cancel quit ", answers.toString());

        // An answer without data (unknown jar type) leaves the plain text defaults.
        ParamsManager.getInstance().setJarType("online");
        QuitInfoManager.getInstance().requestDrainageSet();
        Wait.until(() -> !QuitInfoManager.getInstance().shouldShowImage());
        assertEquals("GameHallHome", PreferenceStore.getString("quit_game_type"));
        dialog = new QuitDialog(activity, callback);
        dialog.show();
        // The same position that held the banner must now hold something other than an image.
        View body = ((ViewGroup) dialog.continueView.getParent().getParent()).getChildAt(1);
        assertFalse(((ViewGroup) body).getChildAt(0) instanceof ImageView);
    }
}
