/*
 * Signs in, fills the upload form through UploadActions, and sends a file with no bytes. It then
 * waits for the upload status to become FAILED, and checks that the description, category, tags
 * and file uri are all still in the state and that the user is still signed in. Calling
 * uploadStart again must reset the status to NONE and empty the description and the uri.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * UploadReducer's form (J12) when the stand-in backend refuses the upload: failure keeps the form
 * until a new start (PushTest sends one that succeeds).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFlowTest {

    private static final ActionSources.UploadViewSource SOURCE = ActionSources.UploadViewSource.ALL;

    @Test
    public void failedSendKeepsTheFormUntilANewStart() throws Exception {
        signIn();
        final String uri = clip("empty.mp4", "");   // the server refuses an empty file (422)
        final UploadActions upload = UploadActions.getInstance();
        // uploadStart opens the form before any field is set; the fields set after it are what the
        // failure must keep, and the second call further down is what clears them.
        upload.uploadStart(SOURCE);
        upload.pickFile(uri);
        upload.changeTitle("Nothing here");
        upload.changeCategory("fun");
        upload.addTag("empty");
        upload.sendUpload(SOURCE, "mp4");

        // The checks below read the state that await returns, not a later read.
        AppState state = AppTestSupport.await(s -> s.getUploadStatus() == AppState.UploadStatus.FAILED);
        assertEquals("Nothing here", state.getUpload().getDescription());
        assertEquals("fun", state.getUpload().getCategory());
        assertArrayEquals(new String[]{"empty"}, state.getUpload().getTags());
        assertEquals(uri, state.getUploadUriString());
        assertTrue(SignInInterpreter.isSignedIn(state));   // only a 401 signs out

        upload.uploadStart(SOURCE);
        AppTestSupport.settle();
        state = AppTestSupport.state();
        assertEquals(AppState.UploadStatus.NONE, state.getUploadStatus());
        assertEquals("", state.getUpload().getDescription());
        assertEquals("", state.getUploadUriString());
    }

    /** The app started and signed in with Google, as SignInDialog does. */
    private static void signIn() throws Exception {
        AppTestSupport.startApp();
        AppTestSupport.await(AppStateInterpreter::hasSelectedRegion);
        // googleSignUp is sent only when the state has no signed-in user yet, so a store already
        // signed in by an earlier test is used as it is.
        if (!SignInInterpreter.isSignedIn(AppTestSupport.state())) {
            AuthActions.getInstance().googleSignUp("uploader-google-id-token");
        }
        AppTestSupport.await(SignInInterpreter::isSignedIn);
    }

    /** A file the picker would hand over, as a file:// uri. */
    private static String clip(String name, String content) throws Exception {
        final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file).toString();
    }
}
