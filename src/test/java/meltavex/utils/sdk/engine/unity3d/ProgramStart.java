package meltavex.utils.sdk.engine.unity3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's start, with Robolectric as the host (not part of the test run; the README gives its
 * command). Robolectric creates the Application that the manifest names, whose onCreate runs the
 * channel layer's and the offline SDK's start; then the launcher activity is launched, and the
 * services and activities the program starts are run as the system would run them. After a few
 * seconds of the program's time the screen is drawn to target/start-screen.png and described.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        // Shows which Application class the manifest named, as Robolectric created it.
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        // five seconds of the program's time, with time for the stand-in server's answers
        for (int i = 0; i < 50; i++) {
            // Services and activities started in the previous step run before the clock moves on.
            runWhatWasStarted();
            // Advances the main looper's clock by 100 ms and runs what falls due; 50 steps make
            // the five seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(60);
        }
        drawAndDescribe("target/start-screen.png");
    }

    private Activity launch(Intent intent) throws Exception {
        // Null when no activity in the manifest answers the intent; the start goes on without it.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("Nothing answers " + intent);
            return null;
        }
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Launched: " + type.getName());
        // setup() takes the activity through create, start and resume to being visible, as a
        // launched activity would go.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The services the program started (created once, then given each start) and the activities it started. */
    private void runWhatWasStarted() throws Exception {
        Intent intent;
        // Each call takes the intent off Robolectric's list, so every start is run once.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            // Keyed by class name: the first start creates the service, and later ones only
            // deliver their intent, so onCreate runs once per service.
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
                System.out.println("Service: " + name);
            }
            // Flags 0 and start id 1 for every start.
            service.withIntent(intent).startCommand(0, 1);
        }
        // Activities come after services. An activity a service starts here is launched in the
        // same pass, but services that activity starts wait for the next pass.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            launch(intent);
        }
    }

    /** Every window, bottom to top (activities, then dialogs, then overlays), at the place its layout params give. */
    private void drawAndDescribe(String file) throws Exception {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Snapshots of WindowManagerGlobal's private lists; index i in one belongs with index i in
        // the other.
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<WindowManager.LayoutParams> params = new ArrayList<>(
                ReflectionHelpers.<List<WindowManager.LayoutParams>>getField(global, "mParams"));
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            order.add(i);
        }
        // The sort is stable, so windows of one layer keep the order they were added in.
        order.sort((a, b) -> Integer.compare(layer(params.get(a)), layer(params.get(b))));
        System.out.println("Screen " + screen.width() + "x" + screen.height() + ", bottom to top:");
        for (int i : order) {
            View view = views.get(i);
            WindowManager.LayoutParams lp = params.get(i);
            // Hidden windows and windows not yet laid out are neither drawn nor described.
            if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
                continue;
            }
            Rect frame = new Rect();
            // For example, a 200x100 dialog with CENTER gravity and x = y = 0, on the 720x1280
            // screen these qualifiers give, lands at (260, 590, 460, 690).
            int w = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? screen.width() : view.getWidth();
            int h = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? screen.height() : view.getHeight();
            Gravity.apply(lp.gravity, w, h, screen, lp.x, lp.y, frame);
            // Windows with FLAG_LAYOUT_NO_LIMITS may reach past the screen edge.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {
                // as the window manager does, a window is kept on the screen
                Gravity.applyDisplay(lp.gravity, screen, frame);
            }
            // Save and restore keep each window's translation from adding to the next one's.
            canvas.save();
            canvas.translate(frame.left, frame.top);
            view.draw(canvas);
            canvas.restore();
            System.out.println("- window \"" + lp.getTitle() + "\" (type " + lp.type + ") at " + frame.toShortString());
            describe(view, "    ");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static int layer(WindowManager.LayoutParams lp) {
        // Layer 0 is activity windows and layer 2 is system windows (overlays). Layer 1 is
        // everything else, dialogs and sub-windows included.
        return lp.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 2 : lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1;
    }

    /**
     * Prints the tree flat, at one indent; a hidden view and its children are skipped.
     */
    private static void describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is checked first because it is a ViewGroup; its children are not walked.
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            // The last loaded HTML with its tags turned into spaces, or the URL when the page was
            // loaded another way.
            String shown = page != null ? page.data.replaceAll("<[^>]*>", " ").trim() : ((WebView) view).getUrl();
            System.out.println(indent + "web page: " + shown);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Framework containers are not printed, but their children are.
            if (!group.getClass().getName().startsWith("android.") && !group.getClass().getName().startsWith("com.android.")) {
                System.out.println(indent + group.getClass().getName() + " " + group.getWidth() + "x" + group.getHeight());
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent);
            }
        } else if (!view.getClass().getName().startsWith("android.view.View")) {
            System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
        }
    }
}
