package com.sellara.whatsappvideosdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sellara.whatsappvideosdownload.models.bos.notification.DownloadProgressNotifier;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncService;
import com.sellara.whatsappvideosdownload.views.VideoListActivity;
import com.sellara.whatsappvideosdownload.views.VideoListActivityExp10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Runs the older program's list screen from its start (OldProgram) until its jobs settle. */
final class OldJobs {

    private OldJobs() {
    }

    /** The list screen SplashActivity opens for the group, created and shown. */
    static ActivityController<? extends Activity> startList(String group) throws Exception {
        // A new program run: the screen's static adapter and notifier belong to the last one.
        for (Object[] f : new Object[][]{{VideoListActivity.class, "videosListAdapter"},
                {VideoListActivityExp10.class, "videosListAdapter"},
                {DownloadProgressNotifier.class, "notifier"}, {DownloadProgressNotifier.class, "notificationManager"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        OldProgram.startServers(group);
        Intent next = OldProgram.startSplash();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible();
    }

    /** The intent hands the file to another app: a content uri it may read, giving the file's bytes. */
    static void assertHandsOver(File file, Intent intent, Uri uri) throws Exception {
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** Runs the main thread and the sync service the program starts until the condition holds. */
    static void settle(Activity activity, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(activity.getApplication()).getNextStartedService();
            if (service != null && service.getComponent().getClassName().equals(VideosSyncService.class.getName())) {
                Robolectric.buildService(VideosSyncService.class, service).create().startCommand(0, 1);
            }
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("the older program did not settle");
    }
}
