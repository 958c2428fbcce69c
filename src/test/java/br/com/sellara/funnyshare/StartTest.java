package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.com.sellara.funnyshare.ui.NewsActivity;
import br.com.sellara.funnyshare.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensNewsWithAllFeedFromServer() throws Exception {
        AppTestSupport.prepareDevice();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.await(s -> br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter.isLoadedFromDB(s));
        AppTestSupport.settle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, next).setup();
        AppTestSupport.await(s -> s.getAllPosts().size() == 24);
    }
}
