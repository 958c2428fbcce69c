/*
 * Checks that the failure message for an empty feed depends on connectivity. With the backend
 * stopped and the device connected, a refetch fails with the empty-feed error. Once the store sees
 * the device offline, the same refetch fails with the disconnected warning instead. Each step
 * waits on the store state the previous call produces.
 */
package br.com.sellara.funnyshare.asyncs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import br.com.sellara.funnyshare.AppTestSupport;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Message;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * A refetch that fails on an empty feed tells a lost connection apart from a failing server. The
 * test stops the stand-in backend and turns the network off, so it stays alone in its class.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void failedRefetchOfAnEmptyFeedGivesTheDisconnectedMessageWhenOffline() throws Exception {
        BackendServer backend = AppTestSupport.prepareDevice();
        Application app = AppTestSupport.startApp();
        // The backend is stopped only once a region is selected and the store reports a
        // connection, so the first refetch fails because of the server and not because of
        // connectivity.
        AppTestSupport.await(s -> AppStateInterpreter.hasSelectedRegion(s) && s.getConnectivity().getConnected());
        backend.stop();

        FeedsActions.getInstance().refetchAll(FetchType.AUTO);
        // The status and a non-empty message are awaited together, so the assertion reads the
        // message that came with this failure.
        AppState state = AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.FAILED
                && !s.getMessage().getText().isEmpty());
        assertEquals(app.getString(R.string.error_failed_with_empty_feed), state.getMessage().getText());

        AppTestSupport.setConnected(false);
        // The second refetch starts only after the store has seen the connection drop; otherwise
        // it could fail with the empty-feed error again.
        AppTestSupport.await(s -> !s.getConnectivity().getConnected());
        FeedsActions.getInstance().refetchAll(FetchType.AUTO);
        state = AppTestSupport.await(s -> s.getAllRefetchStatus() == AppState.FetchStatus.FAILED
                && s.getMessage().getText().equals(app.getString(R.string.error_disconnected_with_empty_feed)));
        assertEquals(Message.MessageType.WARNING, state.getMessage().getType());
        // Neither refetch brought posts, so the feed the messages describe is still empty.
        assertTrue(state.getAllPosts().isEmpty());
    }
}
