package com.sellara.whatsappvideosdownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import br.com.sellara.funnyshare.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The older program's start command (README, "Start"): `mvn -B test -Dtest=StartOldApp`, with
 * `-Dold.group=material|embed` for the experiments group the server gives (none: the classic
 * list). It plays the phone: starts the stand-in servers, then VideosFunnyShareApplication and its
 * SplashActivity, the activities and services the program starts, until the screen stays the same
 * for a while; then it writes that screen to target/old-screen.png and prints the activity and the
 * texts shown. Not a test (the name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VideosFunnyShareApplication.class, qualifiers = "w411dp-h891dp-420dpi")
public class StartOldApp {

    /**
     * The screen counts as settled after 2 s with no change.
     */
    private static final long QUIET_MILLIS = 2_000;
    /**
     * A 60 s limit, even if the screen keeps changing.
     */
    private static final long LIMIT_MILLIS = 60_000;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Empty or unset gives no group, so the classic list.
        final String group = System.getProperty("old.group", "");
        OldProgram.startServers(group.isEmpty() ? null : group);
        final Application app = RuntimeEnvironment.getApplication();

        // Replaced in the loop by each activity the program starts.
        Activity shown = OldProgram.startSplashActivity();
        final long end = System.currentTimeMillis() + LIMIT_MILLIS;
        List<String> texts = new ArrayList<>();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean started = false;
            final Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null) {
                final Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = Robolectric.buildActivity(screen, next).setup().visible().get();
                started = true;
            }
            Intent service;
            // Unlike OldJobs.settle, this runs every queued service, of any type.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                final Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                started = true;
            }
            final List<String> now = new ArrayList<>();
            StartApp.collectTexts(shown.getWindow().getDecorView(), now);
            // A start or a text change restarts the quiet period.
            if (started || !now.equals(texts)) {
                texts = now;
                quietSince = System.currentTimeMillis();
            }
            // 100 ms between rounds.
            Thread.sleep(100);
        }

        // Written whether the screen settled or the 60 s ran out.
        StartApp.writeScreen(shown, "old-screen.png");
    }
}
