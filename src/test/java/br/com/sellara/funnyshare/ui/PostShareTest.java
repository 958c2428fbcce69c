package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.file.Files;

/**
 * J9: share a downloaded post from its card on the news screen. Alone in its class: the app's data
 * manager is static and keeps the cache folder of the first test in a JVM, which the file
 * provider of a later test does not serve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PostShareTest extends DownloadedPostTest {

    @Test
    public void shareSendsTheCachedFileWithTheTextAndWithoutItFromTheMenu() throws Exception {
        // An app taking SEND of any type gives the chooser a target.
        NewsScreen.installApp("com.example.chat", new IntentFilter(Intent.ACTION_SEND, "*/*"));

        mCard.findViewById(R.id.btn_share).performClick();
        Intent send = NewsScreen.chosen(mApp.getString(R.string.sharer_chooser_title));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The last segment is the post id under the provider's post_files path.
        assertEquals("content://com.sellara.whatsappvideosdownload.fileprovider/post_files/30", uri.toString());
        // Reading through the resolver proves the file provider serves the cached file, not just
        // that the uri is well formed.
        try (InputStream in = mApp.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(mCached.toPath()), in.readAllBytes());
        }
        assertEquals(AppTestSupport.state().getPosts().get("30").getDescription(), send.getStringExtra(Intent.EXTRA_TEXT));

        NewsScreen.tapMenuItem(mCard, R.id.action_share_without_title);
        send = NewsScreen.chosen(mApp.getString(R.string.sharer_chooser_title));
        // The menu entry shares the same uri but drops the description text.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(send.hasExtra(Intent.EXTRA_TEXT));
    }
}
