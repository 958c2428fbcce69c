package br.com.sellara.funnyshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sellara.funnyshare.models.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): `mvn -B test -Dtest=StartApp`. It plays the phone: starts
 * the stand-in backend, opens the manifest's MAIN/LAUNCHER activity and each activity that one
 * starts, until one stays and the app goes quiet; then it writes that screen to target/screen.png
 * and prints the activity and the texts shown. Not a test (the name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-420dpi")
public class StartApp {

    /**
     * A screen counts as settled after 1 s without a new state. Waiting for one activity stops
     * after 30 s whatever happens.
     */
    private static final long QUIET_MILLIS = 1_000;
    private static final long LIMIT_MILLIS = 30_000;

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppTestSupport.prepareDevice();
        final Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity shown = null;
        // The chain ends when an activity starts nothing. Ten hops bound a loop of activities that
        // start each other.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            final Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            final Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
            awaitQuiet();
            intent = shadowOf(activity).getNextStartedActivity();
            // A finishing activity, such as one that only hands on to the next, is kept only if
            // nothing has been shown yet. Otherwise the latest activity that stays is written.
            if (!activity.isFinishing() || shown == null) {
                shown = activity;
            }
        }

        writeScreen(shown, "screen.png");
    }

    /** Writes the activity's screen to target/{@code name} and prints the activity and the texts on it. */
    public static void writeScreen(final Activity shown, final String name) throws IOException {
        final View decor = shown.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. The class's NATIVE graphics mode is what
        // makes draw produce real pixels.
        final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target does not exist there,
        // FileOutputStream throws.
        final File png = new File("target", name);
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Screen: " + shown.getClass().getName() + " (" + decor.getWidth() + "x" + decor.getHeight() + " px) -> " + png.getAbsolutePath());
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** Runs the store and the main thread until the state has not changed for a while. */
    private static void awaitQuiet() throws InterruptedException {
        final long end = System.currentTimeMillis() + LIMIT_MILLIS;
        AppState last = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            AppTestSupport.settle();
            final AppState state = AppTestSupport.state();
            // States are compared by reference. Any change to the store yields a new state object,
            // and it restarts the quiet period.
            if (state != last) {
                last = state;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MILLIS) {
                return;
            }
            // If the state never stays still for QUIET_MILLIS, the loop simply ends at
            // LIMIT_MILLIS without an error.
            Thread.sleep(50);
        }
    }

    /** The texts of the TextViews that show on the screen, top to bottom as laid out. */
    public static void collectTexts(final View view, final List<String> texts) {
        // Views that are hidden or entirely off-screen are skipped together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each text prints on a single line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
