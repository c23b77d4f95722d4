/*
 * Stand-in for the Play Store's install-referrer service, which is outside this app: attached to
 * the host (Robolectric) for the store's bind intent, it answers with the referrer it was given.
 */
package store;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public final class InstallReferrerService extends IGetInstallReferrerService.Stub {
    private final Bundle details = new Bundle();

    /** the store installed the app from the referrer: the service binds and tells it */
    public static void attach(String referrer, long clickSeconds, long installBeginSeconds) {
        InstallReferrerService service = new InstallReferrerService();
        service.details.putString("install_referrer", referrer);
        service.details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        service.details.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        ComponentName component = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(bind, component, service);
    }

    @Override
    public Bundle c(Bundle request) {
        // Request ignored, one shared bundle returned; the real store answers per requesting
        // package.
        return details;
    }
}
