package meltavex.utils.sdk.engine.unity3d;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

/**
 * Binding as the system does it for the app's own services (robolectric.properties names this
 * shadow for every test): the first bind of a service of this app that no test has bound creates it
 * and binds it, and every connection is made at once. Robolectric on its own only posts a connection
 * without a binder, and the start's account calls made in every test (the Application's auto login)
 * would then wait for a binder that never comes, holding up the account calls of the tests after.
 */
@Implements(Instrumentation.class)
public class ShadowLocalBinding extends ShadowInstrumentation {

    /** The service bound last, for binds made off the main thread before a test has bound its own. */
    private static ServiceConnectionDataWrapper lastBound;

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        // bindLocal sets the binding Robolectric hands out for this bind. The finally puts back
        // the one to keep, even if the bind throws, so a binding lent off the main thread never
        // stays.
        ServiceConnectionDataWrapper own = bindLocal(intent);
        try {
            return super.bindService(intent, flags, executor, connection);
        } finally {
            defaultServiceConnectionData = own;
        }
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ServiceConnectionDataWrapper own = bindLocal(intent);
        try {
            return super.bindService(intent, connection, flags);
        } finally {
            defaultServiceConnectionData = own;
        }
    }

    /**
     * Connects at once; creates and binds the app's own service on the main thread, or, off it, lends
     * the one bound last (a worker of an earlier test's start binds after that test). Returns the
     * binding to keep.
     */
    private ServiceConnectionDataWrapper bindLocal(Intent intent) {
        // Makes Robolectric call onServiceConnected inside bindService instead of posting it.
        ReflectionHelpers.setField(ShadowInstrumentation.class, this, "bindServiceCallsOnServiceConnectedInline", true);
        // A binder already set, by a test or by an earlier bind, is used as it is, and no second
        // service is made.
        if (defaultServiceConnectionData.binderForBindService != null) {
            return defaultServiceConnectionData;
        }
        // No service is created off the main thread. The service bound last is lent for this bind
        // only, and with none the bind goes without a binder.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ServiceConnectionDataWrapper own = defaultServiceConnectionData;
            if (lastBound != null) {
                defaultServiceConnectionData = lastBound;
            }
            return own;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        // Unresolved intents and other apps' services keep Robolectric's own handling.
        if (info == null || !RuntimeEnvironment.getApplication().getPackageName().equals(info.serviceInfo.packageName)) {
            return defaultServiceConnectionData;
        }
        try {
            Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            // create() runs the service's onCreate, and onBind is then called with the bind intent
            // itself.
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            // A null binder changes nothing and is not kept for later lends.
            if (binder != null) {
                defaultServiceConnectionData = new ServiceConnectionDataWrapper(
                        new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), binder);
                // Static, so it outlives the test that bound it.
                lastBound = defaultServiceConnectionData;
            }
            return defaultServiceConnectionData;
        } catch (ClassNotFoundException e) {
            // The manifest names a service class that cannot be loaded.
            throw new IllegalStateException(e);
        }
    }
}
