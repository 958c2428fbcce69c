/*
 * Sends playback commands for a piece of content as Fluxxan actions through one lazily created
 * instance injected into the app's Fluxxan. Play, pause, resume, stop and restart each carry the
 * content id string directly as payload, while stopAny sends no id and so names no particular
 * item.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

public final class ContentActions extends BaseActionCreator {
    private static ContentActions sInstance = null;

    public static final String CONTENT_PLAY = "CONTENT_PLAY";
    public static final String CONTENT_PAUSE = "CONTENT_PAUSE";
    public static final String CONTENT_RESUME = "CONTENT_RESUME";
    public static final String CONTENT_RESTART = "CONTENT_RESTART";
    public static final String CONTENT_STOP = "CONTENT_STOP";
    public static final String CONTENT_STOP_ANY = "CONTENT_STOP_ANY";

    private ContentActions() {
        super();
        MyApp.getFluxxan().inject(this);
    }

    public static ContentActions getInstance() {
        if (sInstance == null) {
            sInstance = new ContentActions();
        }
        return sInstance;
    }

    public void play(String id) {
        // The id is the raw payload, not a map keyed by PARAM_ID as AnalyticsActions uses for post
        // events.
        dispatch(new Action<>(CONTENT_PLAY, id));
    }

    public void pause(String id) {
        dispatch(new Action<>(CONTENT_PAUSE, id));
    }

    public void resume(String id) {
        dispatch(new Action<>(CONTENT_RESUME, id));
    }

    public void stop(String id) {
        dispatch(new Action<>(CONTENT_STOP, id));
    }

    public void stopAny() {
        dispatch(new Action<>(CONTENT_STOP_ANY));
    }

    public void restart(String id) {
        dispatch(new Action<>(CONTENT_RESTART, id));
    }
}
