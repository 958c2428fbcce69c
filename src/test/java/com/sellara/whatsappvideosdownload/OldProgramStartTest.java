/*
 * Each test starts the servers with one group, runs SplashActivity until it fires its next intent
 * and compares that intent's activity class: no group gives VideoListActivity, while "material"
 * and "embed" both give VideoListActivityExp10.
 */
package com.sellara.whatsappvideosdownload;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sellara.whatsappvideosdownload.views.VideoListActivity;
import com.sellara.whatsappvideosdownload.views.VideoListActivityExp10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older program starts: SplashActivity waits for the experiments sync and opens the list screen
 * that Exp10AndExp69 picks for the group the experiments server gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideosFunnyShareApplication.class)
public class OldProgramStartTest {

    /**
     * Returns only the class name and never builds that screen, so these tests check which screen
     * is chosen and nothing more.
     */
    private static String openedBy(final String group) throws Exception {
        OldProgram.startServers(group);
        final Intent next = OldProgram.startSplash();
        return next.getComponent().getClassName();
    }

    @Test
    public void noGroupOpensTheClassicList() throws Exception {
        assertEquals(VideoListActivity.class.getName(), openedBy(null));
    }

    @Test
    public void materialGroupOpensTheCardList() throws Exception {
        assertEquals(VideoListActivityExp10.class.getName(), openedBy("material"));
    }

    @Test
    public void embedGroupOpensTheCardListPlayingInline() throws Exception {
        assertEquals(VideoListActivityExp10.class.getName(), openedBy("embed"));
    }
}
