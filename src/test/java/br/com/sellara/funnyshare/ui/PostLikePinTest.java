/*
 * Drives the like and pin buttons of post 25's card on the news screen. Each change is checked in
 * the app state, on the card, and in the backend's JSON. The parent class opens the screen, and
 * JUnit runs its @Before first; awaitFirstPage then waits for the first page of 24 posts, so the
 * card for post 25 exists. serverPost reads a post's counters from the same first page the backend
 * lists. Each test compares those counters with the count taken before its first tap, so the
 * checks hold whatever the starting numbers are.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J7/J8: like and pin a post from its card on the news screen, checked on the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PostLikePinTest extends NewsScreenTest {

    private NewsActivity mActivity;

    @Before
    public void awaitFirstPage() {
        // The controller was built by the parent's @Before, which runs before this one. The
        // activity is kept for its fragment manager and string resources.
        mActivity = mController.get();
        // The card lookups need post 25 in the feed. A page of 24 is also the page that serverPost
        // asks the backend for.
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
    }

    @Test
    public void likeAsksToSignInThenReachesTheServerAndUnlikeUndoesIt() throws Exception {
        CardPostView card = mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "25");
        // Read before any tap, so the later checks are relative. With a count of 7, the signed-in
        // like expects 8 and the unlike expects 7 again.
        final int likes = serverPost("25").get("likes").asInt();
        card.findViewById(R.id.btn_like).performClick();
        AppTestSupport.settle();

        final DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(SignInDialog.SIGN_IN_DIALOG_TAG);
        // Signed out, the tap opens the sign-in dialog instead of liking.
        assertTrue("no sign-in dialog", dialog.getDialog().isShowing());
        // the like comes first among the reasons to sign in
        assertEquals(mActivity.getString(R.string.sign_in_action_title_like),
                ((TextView) dialog.getView().findViewById(R.id.sign_in_action_title)).getText().toString());
        // The tap only opened the dialog, so the post must not be marked liked yet.
        assertFalse(AppTestSupport.state().getPosts().get("25").getLiked());
        dialog.dismiss();

        // Signs in through the auth actions rather than the dialog's buttons. The wait lets the
        // sign-in finish before the card is tapped again.
        AuthActions.getInstance().googleSignUp("google-id-token-of-eva");
        AppTestSupport.await(SignInInterpreter::isSignedIn);
        final String userId = AppTestSupport.state().getUser().getId();
        card = mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "25");
        card.findViewById(R.id.btn_like).performClick();
        // An empty set of unsynced likes means the like has been sent, so the backend can be read
        // for the new count.
        AppTestSupport.await(s -> s.getPosts().get("25").getLiked() && s.getUnsyncLikedPosts().isEmpty());
        AppTestSupport.settle();
        assertEquals(mActivity.getString(R.string.many_likes_text, likes + 1), likesText(card));
        assertEquals(likes + 1, serverPost("25").get("likes").asInt());
        // The user's likes list is checked by searching its raw JSON text for the post's id.
        assertTrue(AppTestSupport.server("GET", "users/" + userId + "/likes").toString().contains("\"id\":\"25\""));

        card.findViewById(R.id.btn_like).performClick();
        // The unlike waits only on the liked flag; settle runs before the card and the backend
        // counts are compared with the starting value.
        AppTestSupport.await(s -> !s.getPosts().get("25").getLiked());
        AppTestSupport.settle();
        assertEquals(mActivity.getString(R.string.many_likes_text, likes), likesText(card));
        assertEquals(likes, serverPost("25").get("likes").asInt());
    }

    @Test
    public void pinShowsItsMessageAndReachesTheServer() throws Exception {
        final CardPostView card = mNews.card(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG, "25");
        final int pins = serverPost("25").get("pins").asInt();

        card.findViewById(R.id.btn_pin).performClick();
        AppTestSupport.await(s -> s.getPosts().get("25").getPinned());
        // The banner is read as soon as the pin shows in the state, before waiting for the sync.
        assertEquals(mActivity.getString(R.string.pin_text), mNews.banner());
        // Only once no pin is left unsynced can the backend count include this pin.
        AppTestSupport.await(s -> s.getUnsyncPinnedPosts().isEmpty());
        assertEquals(pins + 1, serverPost("25").get("pins").asInt());

        card.findViewById(R.id.btn_pin).performClick();
        AppTestSupport.await(s -> !s.getPosts().get("25").getPinned());
        AppTestSupport.settle();
        assertEquals(pins, serverPost("25").get("pins").asInt());
    }

    private static String likesText(final CardPostView card) {
        return ((TextView) card.findViewById(R.id.post_likes)).getText().toString();
    }

    private static JsonNode serverPost(final String id) throws Exception {
        // Asks for page 1 with a page size of 24; %5B and %5D encode the brackets of page[size]
        // and page[number]. A post outside that page fails the lookup.
        for (JsonNode post : AppTestSupport.server("GET", "posts?page%5Bsize%5D=24&page%5Bnumber%5D=1").get("data")) {
            if (post.get("id").asText().equals(id)) {
                return post.get("attributes");
            }
        }
        // Throwing AssertionError makes a missing post fail the test instead of returning null to
        // the caller.
        throw new AssertionError("post " + id + " not on the server");
    }
}
