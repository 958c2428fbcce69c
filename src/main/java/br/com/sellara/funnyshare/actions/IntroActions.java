package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

/**
 * Action Creator for all intro events.
 *
 */
public final class IntroActions extends BaseActionCreator {

    //Pin icon intro finished
    public static final String FINISH_PIN_INTRO = "FINISH_PIN_INTRO";
    //Like icon intro finished
    public static final String FINISH_LIKE_INTRO = "FINISH_LIKE_INTRO";
    //changes intro finished (data contains the intro version)
    public static final String FINISH_CHANGES_INTRO = "FINISH_CHANGES_INTRO";

    private static IntroActions sInstance;

    /**
     * Binds this creator to the app's Fluxxan instance, which must exist before the first
     * getInstance() call.
     */
    private IntroActions() {
        MyApp.getFluxxan().inject(this);
    }

    /**
     * Gets the default singleton instance of IntroActions (non-threaded).
     *
     * @return the one and only instance of IntroActions
     */
    public static IntroActions getInstance() {
        // Created lazily with no synchronization; meant for single-threaded use, as the Javadoc
        // says.
        if(sInstance == null) {
            sInstance = new IntroActions();
        }
        return sInstance;
    }

    /**
     * Signals that the Pin icon intro finished
     */
    public void finishPinIntro() {
        dispatch(new Action<Void>(FINISH_PIN_INTRO));
    }

    /**
     * Signals that the Like icon intro finished
     */
    public void finishLikeIntro() {
        dispatch(new Action<Void>(FINISH_LIKE_INTRO));
    }

    /**
     * When finished changes intro, sends its version (data)
     *
     * @param intVersion of the intro
     */
    public void finishChangesIntro(int intVersion) {
        // The int is boxed to Integer, so listeners read the version as Integer data.
        dispatch(new Action<Integer>(FINISH_CHANGES_INTRO, intVersion));
    }

}
