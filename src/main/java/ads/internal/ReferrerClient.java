/*
 * Binds to the Play Store app's install-referrer service and records progress in state (0 idle, 1
 * binding, 2 connected). startConnection builds an explicit bind intent and installs a
 * ServiceConnection. That connection stores the service wrapped from the binder and reports 0 to
 * the callback once connected. The callback gets 2 at once when binding is refused or throws
 * SecurityException.
 */
package ads.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import app.ads2.ReferrerConnection;

/** connects to the Play Store's install-referrer service */
public final class ReferrerClient {
    // 0 not connected, 1 connecting, 2 connected, 3 closed
    public int state;
    public ServiceConnection connection;
    public final Context context;
    public IGetInstallReferrerService service;

    public ReferrerClient(Context context) {
        // Only the application context is kept, so the client holds no reference to the Context it
        // was given.
        this.context = context.getApplicationContext();
    }

    /** binds to the service; the callback gets 0 once connected, or 2 when there is no service */
    public void startConnection(final ReferrerConnection callback) {
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        // The explicit component means only the Play Store package can answer the bind.
        intent.setComponent(new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // State becomes 2 before the callback runs, so a callback that reads state or
                // service already sees the connection.
                service = IGetInstallReferrerService.Stub.b(binder);
                state = 2;
                callback.onResult(0);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect only resets the fields to idle; the callback is not told.
                service = null;
                state = 0;
            }
        };
        // State is 1 only while bindService runs; a refused bind puts it back to 0 just below.
        state = 1;
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        // On failure the connection is dropped and the callback gets 2 at once, before
        // startConnection returns.
        if (!bound) {
            state = 0;
            connection = null;
            callback.onResult(2);
        }
    }
}
