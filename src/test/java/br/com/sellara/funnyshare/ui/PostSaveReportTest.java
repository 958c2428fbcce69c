/*
 * Exercises a downloaded post's card on the news screen, using the screen, card, application and
 * cached video file that DownloadedPostTest sets up. Saving is checked through Robolectric's
 * shadow content resolver, which records inserts into the video collection and captures the bytes
 * written to the new row; reporting is checked through the intents started, first with no app that
 * handles mailto and then with one installed.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

/**
 * J10/J11: save to gallery and report a downloaded post from its card on the news screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PostSaveReportTest extends DownloadedPostTest {

    @Test
    public void saveWritesTheVideoToTheGallery() throws Exception {
        // the device's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the screen writes through its own resolver
        final ShadowContentResolver resolver = shadowOf(mController.get().getContentResolver());
        // The primary external volume's video collection, which the save must insert into.
        final Uri gallery = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        // the gallery's next video gets id 1; what the screen writes to it is kept
        resolver.setNextDatabaseIdForInserts(0);
        resolver.registerOutputStream(Uri.withAppendedPath(gallery, "1"), written);

        mCard.findViewById(R.id.btn_save_to_gallery).performClick();
        final String saved = mApp.getString(R.string.save_gallery_successful);
        // Waits for the success message in the store, then checks the banner shows the same text.
        AppTestSupport.await(s -> s.getMessage().getText().equals(saved));
        assertEquals(saved, mNews.banner());

        // Only one save happens, so the first recorded insert is its row; its values carry the
        // folder and type the gallery uses.
        final ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(gallery, resolver.getInsertStatements().get(0).getUri());
        assertEquals(Environment.DIRECTORY_MOVIES + "/Virall", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("video/mp4", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The captured stream must equal the cached file byte for byte, so the whole video was
        // copied.
        assertArrayEquals(Files.readAllBytes(mCached.toPath()), written.toByteArray());
    }

    @Test
    public void saveOfAPostWhoseFileIsGoneWritesNothingAndWarns() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ShadowContentResolver resolver = shadowOf(mController.get().getContentResolver());
        // Removes the cached video, checking it was there to be removed.
        assertTrue(mCached.delete());

        mCard.findViewById(R.id.btn_save_to_gallery).performClick();
        final String failed = mApp.getString(R.string.error_save_gallery_unsuccessful);
        // Also waits for post 30 to fall back to NOT_DOWNLOADED after the failed save.
        AppTestSupport.await(s -> s.getMessage().getText().equals(failed)
                && s.getPosts().get("30").getDownloadStatus() == Post.DownloadStatus.NOT_DOWNLOADED);
        assertEquals(failed, mNews.banner());
        // No row reaches the gallery when the file is missing.
        assertEquals(0, resolver.getInsertStatements().size());
    }

    @Test
    public void reportWarnsWithoutAMailAppAndOtherwiseWritesAMail() {
        NewsScreen.tapMenuItem(mCard, R.id.action_report);
        // With no app for mailto, the banner names the app's mail address and no activity starts.
        assertEquals(mApp.getString(R.string.error_no_mail_app, mApp.getString(R.string.app_email)), mNews.banner());
        assertNull(shadowOf(mApp).getNextStartedActivity());

        final IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        // A package with an activity that answers SENDTO for mailto, so a mail app can be
        // resolved.
        NewsScreen.installApp("com.example.mail", mail);
        NewsScreen.tapMenuItem(mCard, R.id.action_report);
        final Intent send = NewsScreen.chosen(mApp.getString(R.string.mail_chooser_title));
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals(Uri.parse("mailto:"), send.getData());
        assertArrayEquals(new String[]{mApp.getString(R.string.app_email)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the report title formatted with the post id, 30.
        assertEquals(mApp.getString(R.string.report_mail_title, "30"), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
