/*
 * Follows one signed-out user from a like on the news feed, through Google sign-in, to the
 * profile's pinned and liked tabs. The like opens the sign-in dialog. Its terms link, a cancelled
 * sign-in and then an accepted one are driven by handing results to the shadow activity. Once
 * signed in, the pending like is sent. The test compares the stored user id and token with the
 * backend's answer to the same sign-in request, then reads the user's likes and pins from the
 * backend. The profile activity is built from the intent that the bottom navigation started.
 */
package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.LikedProfileFeedView;
import br.com.sellara.funnyshare.ui.views.feed.profile.PinnedProfileFeedView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/**
 * J13/J14 from the news screen: a like tapped signed out opens the sign-in dialog; Google signs in
 * through the app's chain and the like reaches the server; the profile's tabs list the user's
 * pinned and liked posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignInTest {

    @Test
    public void googleSignInFromALikeReplaysItAndTheProfileListsPinsAndLikes() throws Exception {
        AppTestSupport.startApp();
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().visible().get();
        final NewsScreen news = new NewsScreen(activity);
        // The feed's first page must be loaded before its first children can be tapped.
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
        final RecyclerView feed = news.feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG);
        // The first shown id is taken to match the feed's first child, which is the one tapped
        // next.
        final String liked = news.shownPosts(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG).get(0);
        feed.getChildAt(0).findViewById(R.id.btn_like).performClick();
        AppTestSupport.settle();

        final SignInDialog dialog = (SignInDialog) activity.getSupportFragmentManager().findFragmentByTag(SignInDialog.SIGN_IN_DIALOG_TAG);
        final ShadowActivity screen = shadowOf(activity);
        final TextView terms = dialog.getView().findViewById(R.id.sign_in_terms_and_privacy_warning);
        // The terms text holds clickable spans; clicking the first one must start a view intent.
        final ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        assertEquals(Intent.ACTION_VIEW, screen.getNextStartedActivity().getAction());

        // a cancelled sign-in leaves the user signed out, with the buttons enabled again
        final View google = dialog.getView().findViewById(R.id.google_sign_in_btn);
        google.performClick();
        // Answers the sign-in activity with RESULT_CANCELED and no data.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.settle();
        assertTrue(google.isEnabled());
        assertFalse(SignInInterpreter.isSignedIn(AppTestSupport.state()));

        google.performClick();
        // An OK result carries the ID token in the extra that Google sign-in defines.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "google-token-of-ana"));
        // Also waits for no unsynced likes, since the like tapped while signed out is sent only
        // after sign-in.
        AppState state = AppTestSupport.await(s -> SignInInterpreter.isSignedIn(s) && s.getUnsyncLikedPosts().isEmpty());
        // The backend's answer to the same sign-in request must carry the id and token the app
        // stored.
        final JsonNode auth = AppTestSupport.server("POST", "auth/sign_in/google?id_token=google-token-of-ana");
        assertEquals(auth.get("id").asText(), state.getUser().getId());
        assertEquals(auth.get("token").asText(), state.getUser().getToken());
        final String user = "users/" + state.getUser().getId();
        // The user's likes must hold only the one post liked before signing in.
        assertEquals(Collections.singletonList(liked), AppTestSupport.userPostIds(user + "/likes"));

        // signed in, a pin from the feed goes to the user's pins
        final String pinned = news.shownPosts(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG).get(1);
        // The second child is matched with the second shown id recorded just above.
        feed.getChildAt(1).findViewById(R.id.btn_pin).performClick();
        AppTestSupport.await(s -> s.getPinnedPosts().contains(pinned) && s.getUnsyncPinnedPosts().isEmpty());
        assertEquals(Collections.singletonList(pinned), AppTestSupport.userPostIds(user + "/pins"));

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_profile);
        // The bottom navigation only starts ProfileActivity, so the test builds that activity from
        // the started intent.
        final Intent next = screen.getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        final NewsScreen profile = new NewsScreen(Robolectric.buildActivity(ProfileActivity.class, next).setup().visible().get());
        // Tabs 1 and 2 select the pinned and liked profile feeds. Each must list only the one post
        // pinned or liked above.
        profile.tapTab(1);
        AppTestSupport.await(s -> s.getSelectedProfileFeed() == AppState.ProfileFeed.PINNED);
        assertEquals(Collections.singletonList(pinned), profile.shownPosts(PinnedProfileFeedView.PINNED_PROFILE_FEED_VIEW_TAG));
        profile.tapTab(2);
        AppTestSupport.await(s -> s.getSelectedProfileFeed() == AppState.ProfileFeed.LIKED);
        assertEquals(Collections.singletonList(liked), profile.shownPosts(LikedProfileFeedView.LIKED_PROFILE_FEED_VIEW_TAG));
    }
}
