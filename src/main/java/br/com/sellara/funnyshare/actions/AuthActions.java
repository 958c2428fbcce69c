/*
 * Turns sign-up and sign-in steps into Fluxxan actions: requests, provider-specific requests, and
 * their success and failure results. One lazily built instance injects itself into the app's
 * Fluxxan; signUp reads the current AppState from the dispatcher to skip the request when already
 * signed up, and provider sign-up methods drop empty tokens. Failures in both flows share one map
 * shape of error code and message, while sign-in success carries a user id and token taken from an
 * ApiAuth.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

public final class AuthActions extends BaseActionCreator {
    private static AuthActions sInstance;

    public static final String SIGN_UP = "SIGN_UP";
    public static final String SIGN_UP_SUCCESS = "SIGN_UP_SUCCESS";
    public static final String SIGN_UP_FAILED = "SIGN_UP_FAILED";
    public static final String SIGN_UP_WITH_GOOGLE = "SIGN_UP_WITH_GOOGLE";
    public static final String SIGN_UP_WITH_FACEBOOK = "SIGN_UP_WITH_FACEBOOK";
    public static final String SIGN_IN = "SIGN_IN";
    public static final String SIGN_IN_SUCCESS = "SIGN_IN_SUCCESS";
    public static final String SIGN_IN_FAILED = "SIGN_IN_FAILED";
    public static final String SIGN_IN_WITH_GOOGLE = "SIGN_IN_WITH_GOOGLE";
    public static final String SIGN_IN_WITH_FACEBOOK = "SIGN_IN_WITH_FACEBOOK";
    public static final String FILL_DEV_USER = "FILL_DEV_USER";

    private AuthActions() {
        super();
        MyApp.getFluxxan().inject(this);
    }

    public static AuthActions getInstance() {
        if (sInstance == null) {
            sInstance = new AuthActions();
        }
        return sInstance;
    }

    public void fillDevUser() {
        dispatch(new Action<>(FILL_DEV_USER));
    }

    public void signUp() {
        // Dispatches SIGN_UP only when SignInInterpreter.isSignedUp reports false for the current
        // state, so calls made after sign-up send nothing.
        if (!SignInInterpreter.isSignedUp(getState())) {
            dispatch(new Action<>(SIGN_UP));
        }
    }

    public void googleSignUp(String token) {
        // An empty token dispatches nothing; a null token throws NullPointerException here before
        // any dispatch.
        if (!token.isEmpty()) {
            dispatch(new Action<>(SIGN_UP_WITH_GOOGLE, token));
        }
    }

    public void facebookSignUp(String token) {
        if (!token.isEmpty()) {
            dispatch(new Action<>(SIGN_UP_WITH_FACEBOOK, token));
        }
    }

    public void signIn() {
        dispatch(new Action<>(SIGN_IN));
    }

    public void googleSignIn() {
        dispatch(new Action<>(SIGN_IN_WITH_GOOGLE));
    }

    public void facebookSignIn() {
        dispatch(new Action<>(SIGN_IN_WITH_FACEBOOK));
    }

    public void signUpSuccess(User user) {
        // Unlike sign-in success, the payload is the User object itself rather than a map.
        dispatch(new Action<>(SIGN_UP_SUCCESS, user));
    }

    public void signUpFailed(int errorCode, String errorMessage) {
        Map<String, Object> params = buildSignInFailParams(errorCode, errorMessage);
        dispatch(new Action<>(SIGN_UP_FAILED, params));
    }

    public void signUpFailedPrintable(String errorMessage) {
        // Uses a fixed error code so callers holding only a message can reuse signUpFailed's
        // payload shape; handlers receive 6969 under PARAM_HTTP_ERROR_CODE.
        int errorCode = 6969;
        signUpFailed(errorCode, errorMessage);
    }

    public void signInSucceed(ApiAuth auth) {
        Map<String, Object> params = new HashMap<>();
        // Reads id and token from the ApiAuth at dispatch time; a null auth throws
        // NullPointerException.
        params.put(ActionsParams.PARAM_USER_ID, auth.getId());
        params.put(ActionsParams.PARAM_USER_TOKEN, auth.getToken());
        dispatch(new Action<>(SIGN_IN_SUCCESS, params));
    }

    public void signInFailed(int errorCode, String errorMessage) {
        Map<String, Object> params = buildSignInFailParams(errorCode, errorMessage);
        dispatch(new Action<>(SIGN_IN_FAILED, params));
    }

    private Map<String, Object> buildSignInFailParams(int errorCode, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put(ActionsParams.PARAM_HTTP_ERROR_CODE, errorCode);
        params.put(ActionsParams.PARAM_HTTP_ERROR_MESSAGE, errorMessage);
        return params;
    }

    private AppState getState() {
        // mDispatcher is inherited from BaseActionCreator; the cast assumes the dispatcher's state
        // is an AppState and throws ClassCastException otherwise.
        return (AppState) mDispatcher.getState();
    }
}
