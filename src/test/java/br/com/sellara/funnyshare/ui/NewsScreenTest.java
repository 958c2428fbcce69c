package br.com.sellara.funnyshare.ui;

import br.com.sellara.funnyshare.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The news screen of a started app, opened before each test and closed after it: the tests of the
 * news feed and of the posts on it start from it.
 */
public abstract class NewsScreenTest {

    protected ActivityController<NewsActivity> mController;
    protected NewsScreen mNews;

    @Before
    public void openNews() throws Exception {
        // The app is started before the news screen is built on it.
        AppTestSupport.startApp();
        mController = Robolectric.buildActivity(NewsActivity.class).setup().visible();
        mNews = new NewsScreen(mController.get());
    }

    @After
    public void closeNews() {
        mController.pause().stop().destroy();
        // Settles after the destroy, so work queued by closing runs before the next test.
        AppTestSupport.settle();
    }
}
