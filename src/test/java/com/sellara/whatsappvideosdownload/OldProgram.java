package com.sellara.whatsappvideosdownload;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sellara.whatsappvideosdownload.experiments.Exp10AndExp69;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadBO;
import com.sellara.whatsappvideosdownload.views.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

import backend.OldServers;

/**
 * Starts the older program as the phone does: its servers (stubs/backend/OldServers), then
 * VideosFunnyShareApplication (the test's @Config) and its SplashActivity.
 */
public final class OldProgram {

    private OldProgram() {
    }

    /**
     * The servers, with the experiments driver giving Exp10AndExp69's group (null: none). The JVM's
     * hosts file is a flag (pom, argLine); the trust store is set here, before the first TLS use, as
     * a flag for every test class would stand in the way of the app's HTTP client.
     */
    public static OldServers startServers(final String group) throws Exception {
        final String dir = System.getProperty("oldbackend.dir", "target/oldservers");
        System.setProperty("javax.net.ssl.trustStore", dir + "/truststore.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "oldservers");
        final OldServers servers = OldServers.start();
        servers.setGroup(Exp10AndExp69.EXP_NAME, group);
        return servers;
    }

    public static Activity startSplashActivity() {
        // The phone's shared storage stays where it was when DownloadBO named its (static) folder,
        // as on a phone; Robolectric gives each test a new one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(DownloadBO.VIDEOS_DOWNLOAD_FOlDER).getParent());
        return Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
    }

    /** Opens SplashActivity and runs the main thread until it starts the next screen. */
    public static Intent startSplash() {
        final Activity splash = startSplashActivity();
        final long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            final Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("SplashActivity opened no screen");
        return null;
    }
}
