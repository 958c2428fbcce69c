/*
 * Keeps the signed-in user inside the app state, replacing the whole user object on each change
 * through reduceUserState. Sign-up, sign-in and social-link actions are ignored once
 * SignInInterpreter reports that the matching stage is already reached, so repeated success
 * actions return the same state object. Several failure actions share one rule: only HTTP code 401
 * clears the user to a builder-default user, and any other code changes nothing.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.Map;

public class AuthReducer extends BaseAnnotatedReducer<AppState> {

    //region Fill Dev User
    @BindAction("FILL_DEV_USER")
    public AppState fillDevUser(AppState state, Object data) {
        // Builds the development user from scratch rather than from the current user, so any
        // tokens on the current user are dropped.
        return reduceUserState(state, ImmutableUser.builder()
                .id("dev_user")
                .email("dev.user@app.example")
                .password("DEV_USER_PASSWORD")
                .build());
    }
    //endregion

    //region Sign Up
    @BindAction("SIGN_UP_SUCCESS")
    public AppState signedUp(AppState state, User user) {
        if (SignInInterpreter.isSignedUp(state)) {
            return state;
        }

        // The user from the payload replaces the current one, but the Facebook and Google tokens
        // already on the state are carried over, so a social link made before sign-up is kept.
        return reduceUserState(state, ImmutableUser.builder().from(user)
                .facebookToken(state.getUser().getFacebookToken())
                .googleToken(state.getUser().getGoogleToken())
                .build()
        );
    }
    //endregion


    //region Sign In
    @BindAction("SIGN_IN_SUCCESS")
    public AppState signedIn(AppState state, Map<String, Object> response) {
        if (SignInInterpreter.isSignedIn(state)) {
            return state;
        }

        // Starts from the current user rather than an empty one, so every other field, social
        // tokens included, survives and only id and token change.
        return reduceUserState(state, immutableUserBuilder(state.getUser())
                .id((String) response.get("PARAM_USER_ID"))
                .token((String) response.get("PARAM_USER_TOKEN"))
                .build()
        );
    }
    //endregion

    //region Sign Up With Google
    @BindAction("SIGN_UP_WITH_GOOGLE")
    public AppState googleSignUp(AppState state, String token) {
        if (SignInInterpreter.isLinkedWithGoogle(state)) {
            return state;
        }

        // Linking stores the token on the current user without touching the other fields; a second
        // link attempt is ignored by the check above.
        return reduceUserState(state, immutableUserBuilder(state.getUser())
                .googleToken(token)
                .build());
    }
    //endregion

    //region Sign Up With Facebook
    @BindAction("SIGN_UP_WITH_FACEBOOK")
    public AppState facebookSignUp(AppState state, String token) {
        if (SignInInterpreter.isLinkedWithFacebook(state)) {
            return state;
        }

        return reduceUserState(state, immutableUserBuilder(state.getUser())
                .facebookToken(token)
                .build());
    }
    //endregion


    //region Sign User Out
    @BindAction("SIGN_IN_FAILED")
    public AppState signInFailed(AppState state, Map<String, Object> response) {
        // Same 401 rule as the other failure handlers; these read the code from the response map,
        // while UPLOAD_FAILED receives it as the payload itself.
        return signOutUnauthorized(state, (Integer) response.get("PARAM_HTTP_ERROR_CODE"));
    }
    //endregion

    //region Sign User Out
    @BindAction("UPLOAD_FAILED")
    public AppState uploadFailed(AppState state, int httpErrorCode) {
        return signOutUnauthorized(state, httpErrorCode);
    }
    //endregion

    //region Sign User Out
    @BindAction("POST_LIKE_FAILED")
    public AppState postLikeFailed(AppState state, Map<String, Object> response) {
        return signOutUnauthorized(state, (Integer) response.get("PARAM_HTTP_ERROR_CODE"));
    }
    //endregion

    //region Sign User Out
    @BindAction("POST_DELETE_LIKE_FAILED")
    public AppState postDeleteLikeFailed(AppState state, Map<String, Object> response) {
        return signOutUnauthorized(state, (Integer) response.get("PARAM_HTTP_ERROR_CODE"));
    }
    //endregion


    //region Sign User Out
    @BindAction("POST_PIN_FAILED")
    public AppState postPinFailed(AppState state, Map<String, Object> response) {
        return signOutUnauthorized(state, (Integer) response.get("PARAM_HTTP_ERROR_CODE"));
    }
    //endregion

    //region Sign User Out
    @BindAction("POST_DELETE_PIN_FAILED")
    public AppState postDeletePinFailed(AppState state, Map<String, Object> response) {
        return signOutUnauthorized(state, (Integer) response.get("PARAM_HTTP_ERROR_CODE"));
    }
    //endregion


    //region Helpers
    private ImmutableUser.Builder immutableUserBuilder(User user) {
        return ImmutableUser.builder().from(user);
    }

    private AppState signOutUnauthorized(AppState state, int httpErrorCode) {
        // A 403 or 500, for example, leaves the state object as it was; only 401 Unauthorized
        // resets the user below.
        if (httpErrorCode != 401) {
            return state;
        }
        return reduceUserState(state, ImmutableUser.builder().build());
    }

    /**
     * Only the user field changes; every other part of the app state is copied over.
     */
    private AppState reduceUserState(AppState state, User user) {
        return AppReducer.appStateFrom(state)
                .user(user)
                .build();
    }
    //endregion
}
