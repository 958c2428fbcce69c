/*
 * Takes a signed-out user from the empty Sent tab's upload button through Facebook sign-in, then a
 * refused oversized file, then a refused short title, and finally a sent video that lists in Sent.
 * Sign-in and file picks are answered by handing results to the shadow profile activity. pick
 * checks the picker intent and returns the chosen file's URI. The upload form is built from the
 * intent the accepted pick started. Its outcome is checked against the backend's uploads list and
 * the bytes the backend stores for the file.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.asyncs.data.seeder.CategoriesSeeder;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.helpers.SystemHelper;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.ui.views.feed.profile.SentProfileFeedView;

import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;

/**
 * J12/J13 from the profile screen: the empty Sent tab's upload button asks a signed-out user to
 * sign in (Facebook here, with an account the server already has), then opens the picker; a file
 * over the size limit is refused; the form refuses a short title and sends nothing; the sent video
 * reaches the server and lists in Sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UploadTest {

    @Test
    public void facebookSignInThenUploadFromTheEmptySentTab() throws Exception {
        final Application app = AppTestSupport.startApp();
        final ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        final NewsScreen profile = new NewsScreen(activity);
        final ShadowActivity screen = shadowOf(activity);
        // Bia made her account on another phone: the sign-up is refused ("User already created")
        // and the app signs her in
        AppTestSupport.server("POST", "users/facebook?id_token=facebook-token-of-bia");
        // Tapped while signed out, the upload button opens the sign-in dialog that is looked up
        // next.
        activity.findViewById(R.id.call_to_upload_btn).performClick();
        AppTestSupport.settle();

        ((SignInDialog) activity.getSupportFragmentManager().findFragmentByTag(SignInDialog.SIGN_IN_DIALOG_TAG))
                .getView().findViewById(R.id.facebook_sign_in_btn).performClick();
        // The Facebook login result carries the token in the access-token extra.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "facebook-token-of-bia"));
        AppState state = AppTestSupport.await(SignInInterpreter::isSignedIn);
        // Repeating the sign-in request gives the id and token the app must have stored.
        final JsonNode auth = AppTestSupport.server("POST", "auth/sign_in/facebook?id_token=facebook-token-of-bia");
        assertEquals(auth.get("id").asText(), state.getUser().getId());
        assertEquals(auth.get("token").asText(), state.getUser().getToken());
        // The backend path for this user's uploads, read to check that nothing was sent and then
        // what was sent.
        final String uploads = "users/" + state.getUser().getId() + "/uploads";

        // signed in, the dialog opens the picker; a file over 50 MB is refused
        final File big = new File(app.getFilesDir(), "big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // Sets the file one byte past the resource limit without writing data. The 1L makes
            // the sum a long, so a limit of Integer.MAX_VALUE could not overflow.
            file.setLength(app.getResources().getInteger(R.integer.maxUploadFileLenghtInBytes) + 1L);
        }
        pick(screen, big);
        // The refusal shows in the profile banner, and no upload form was started.
        assertEquals(app.getString(R.string.error_upload_file_size_exceed), profile.banner());
        assertNull(screen.getNextStartedActivity());

        final byte[] video = new byte[3000];
        // The 3000-byte file begins with a fixed 12-byte header string, and the rest stays zero.
        // ISO-8859-1 encodes each char as one byte, so the copy takes exactly 12.
        System.arraycopy("\0\0\0\030ftypisom".getBytes("ISO-8859-1"), 0, video, 0, 12);
        final File clip = new File(app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), video);
        // A fresh tap makes a new picker request for pick to answer.
        activity.findViewById(R.id.call_to_upload_btn).performClick();
        pick(screen, clip);
        // The accepted pick started the upload form, which is built from that intent.
        final UploadActivity form = Robolectric.buildActivity(UploadActivity.class, screen.getNextStartedActivity()).setup().visible().get();
        final Spinner category = form.findViewById(R.id.upload_category);
        // Spinner position is the category's index in the seeded list plus one, because the
        // spinner's first entry comes before the categories. A category at index 3 is selected at
        // position 4.
        category.setSelection(CategoriesSeeder.buildCategories().indexOf("cute") + 1);
        // Each tag is typed into the same input and added with its button.
        for (String tag : new String[]{"cats", "dogs"}) {
            ((EditText) form.findViewById(R.id.upload_tag_input)).setText(tag);
            form.findViewById(R.id.btn_add_tag).performClick();
        }
        AppTestSupport.settle();

        // an empty title is refused and nothing is sent
        form.findViewById(R.id.btn_send_upload).performClick();
        AppTestSupport.settle();
        // The form shows the refusal text, and the backend's uploads list stays empty, so nothing
        // was sent.
        assertEquals(app.getString(R.string.error_upload_end_text, "The title is too short"),
                ((TextView) form.findViewById(R.id.message_view_text)).getText().toString());
        assertEquals(0, AppTestSupport.server("GET", uploads).get("data").size());

        ((EditText) form.findViewById(R.id.upload_title)).setText("Our cat meets the dog");
        form.findViewById(R.id.btn_send_upload).performClick();
        // After SUCCESS, the first entry in the backend's uploads list is the sent post.
        AppTestSupport.await(s -> s.getUploadStatus() == AppState.UploadStatus.SUCCESS);
        final JsonNode sent = AppTestSupport.server("GET", uploads).get("data").get(0);
        final JsonNode attributes = sent.get("attributes");
        assertEquals("Our cat meets the dog", attributes.get("description").asText());
        assertEquals("cute", attributes.get("category").asText());
        assertEquals("[\"cats\",\"dogs\"]", attributes.get("tags").toString());
        // The stored file must equal the 3000 bytes written. Its path is built from the post id
        // and the file attribute.
        assertArrayEquals(video, AppTestSupport.serverBytes("post/file/" + sent.get("id").asText() + "/" + attributes.get("file").asText()));

        // A refresh reloads the profile feed, and the wait expects exactly one sent post.
        profile.pullToRefresh();
        AppTestSupport.await(s -> s.getSentPosts().size() == 1);
        assertEquals(Collections.singletonList(sent.get("id").asText()), profile.shownPosts(SentProfileFeedView.SENT_PROFILE_FEED_VIEW_TAG));
    }

    /** The picker the app opened (request 10) hands back the file. */
    private static void pick(ShadowActivity screen, File file) {
        // Settles first so that the picker request the tap started has been recorded.
        AppTestSupport.settle();
        final ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals(SystemHelper.PICK_FROM_GALLERY, picker.requestCode);
        // Clearing the list leaves only what the result starts. The caller's
        // getNextStartedActivity then sees the upload form, or null after a refusal.
        screen.clearNextStartedActivities();
        // Hands back a file URI as the picker's result.
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTestSupport.settle();
    }
}
