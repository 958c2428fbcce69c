package br.com.sellara.funnyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sellara.funnyshare.AppStarter;
import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.interpreters.TriggersInterpreter;
import br.com.sellara.funnyshare.ui.helpers.ads.AdsHelper;
import br.com.sellara.funnyshare.ui.views.ads.FeedAdView;
import br.com.sellara.funnyshare.ui.views.feed.news.AllNewsFeedView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * J18: the feed's native ads and the interstitial, with the ads started as the launcher starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AdsTest {

    private ActivityController<NewsActivity> mController;
    private NewsScreen mNews;

    @Before
    public void openNews() throws Exception {
        final Application app = AppTestSupport.startApp();
        // A new run's ads (the helper is a static singleton): none handed out yet.
        AdsHelper.setInstance(null);
        AppStarter.getInstance().initializeAds(app);
        AppStarter.getInstance().loadAdsCache();
        AppTestSupport.settle();
        mController = Robolectric.buildActivity(NewsActivity.class).setup().visible();
        mNews = new NewsScreen(mController.get());
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
        AppTestSupport.settle();
    }

    @After
    public void closeNews() {
        mController.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void feedShowsAnAdAtItsAdPosition() {
        final RecyclerView list = mNews.feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG);
        list.scrollToPosition(2);
        AppTestSupport.settle();

        final View ad = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(ad instanceof FeedAdView);
        assertTrue(ad.isShown());
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView instanceof FeedAdView);
    }

    @Test
    public void eachAdBoundInTheFeedCountsOneImpression() {
        final RecyclerView list = mNews.feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG);
        // The ad at 2 showed on opening; the ad rows at 12 and 22 bind the second and third ad of the load.
        final int opened = AppTestSupport.state().getAdsImpressions();
        assertEquals(opened + 2, impressionsAfterScrollingTo(list, 12, 22));
        // The queue hands each ad out twice: the next three ad rows bind the same three ads again.
        assertEquals(opened + 2, impressionsAfterScrollingTo(list, 0, 12, 22));
        // Then a new load's first ad.
        assertEquals(opened + 3, impressionsAfterScrollingTo(list, 0));
    }

    private static int impressionsAfterScrollingTo(RecyclerView list, int... positions) {
        for (int p : positions) {
            list.scrollToPosition(p);
            AppTestSupport.settle();
        }
        // An ad bound in the last settle reports its impression from the main thread to the store.
        AppTestSupport.settle();
        return AppTestSupport.state().getAdsImpressions();
    }

    @Test
    public void interstitialShowsAtAPlayAndTheHeldPlayResumesWhenClosed() {
        // The show interval (remote config, 180 s) runs from the session's resume.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        AppTestSupport.await(s -> !TriggersInterpreter.isInterstitialMuted(s));

        final RecyclerView list = mNews.feed(AllNewsFeedView.ALL_NEWS_FEED_VIEW_TAG);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.player).performClick();
        AppTestSupport.await(s -> s.getInterstitialTrigger().getShown());

        final Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        final String held = AppTestSupport.state().getPlayOnHold();
        assertEquals(AppTestSupport.state().getAllPosts().get(0), held);

        ad.onBackPressed();
        AppTestSupport.await(s -> s.getPlayOnHold().isEmpty());
        assertEquals(held, AppTestSupport.state().getPlayingContent());
    }
}
