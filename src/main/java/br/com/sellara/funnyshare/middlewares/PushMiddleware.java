package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.actions.AuthActions;
import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.UploadActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.models.interpreters.SignInInterpreter;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Middleware that observe the dispatched {@link Action}s
 * and perform the api requests to push data to the server
 */
public class PushMiddleware extends BaseMiddleware<AppState> {

    @Override
    public void intercept(AppState appState, Action action) {

        // Handlers are tried in order and the first that handles the action ends interception.
        // Authentication comes first so sign-up and sign-in actions never reach the other
        // handlers.
        if (authentication(appState, action)) {

            return;
        }

        if (signedInActions(appState, action)) {

            return;
        }

        unsignedInActions(appState, action);
    }

    /**
     * Receive {@link Action}s for authentication actions and push those to the server.
     *
     */
    private boolean authentication(AppState appState, Action action) {

        switch (action.Type) {

            case "SIGN_UP":

                signUp(appState);

                return true;

            case "SIGN_UP_WITH_GOOGLE":

                signUpWithGoogle(action);

                return true;

            case "SIGN_UP_WITH_FACEBOOK":

                signUpWithFacebook(action);

                return true;

            case "SIGN_IN":

                signIn(appState);

                return true;

            case "SIGN_UP_FAILED":

                // A failed sign-up whose message says the user already exists is treated as
                // reusable, so the app signs in with the existing account instead. This works only
                // if the error payload holds a non-null "PARAM_HTTP_ERROR_MESSAGE".
                Map<String, Object> errorInfo = (Map<String, Object>) action.Payload;

                if (((String) errorInfo.get("PARAM_HTTP_ERROR_MESSAGE")).contains("User already created")) {

                    automaticSignIn(appState);
                }

                return true;

            case "SIGN_UP_SUCCESS":

                automaticSignIn(appState);

                return true;

            case "SIGN_IN_WITH_GOOGLE":

                signInWithGoogle(appState);

                return true;

            case "SIGN_IN_WITH_FACEBOOK":

                signInWithFacebook(appState);

                return true;
        }

        return false;
    }

    /**
     * Receive {@link Action}s for signed in user actions and push those to the server.
     *
     */
    private boolean signedInActions(AppState appState, Action action) {

        // Upload and like actions are ignored unless the user is signed in. They then return false
        // and fall through to the unsigned handler, which does not match them either.
        if (SignInInterpreter.isSignedIn(appState)) {

            switch (action.Type) {

                case "SEND_UPLOAD":

                    upload(appState);

                    return true;

                case "POST_LIKE":

                    like(appState, action);

                    return true;

                case "POST_DELETE_LIKE":

                    deleteLike(appState, action);

                    return true;
            }
        }

        return false;
    }

    /**
     * Receive {@link Action}s for unsigned in user actions and push those to the server.
     *
     */
    private boolean unsignedInActions(AppState appState, Action action) {

        switch (action.Type) {

            case "POST_PIN":

                pinPost(appState, action);

                return true;

            case "POST_DELETE_PIN":

                deletePin(appState, action);

                return true;
        }

        return false;
    }

    /**
     * Perform an api request to upload the user post
     *
     * @param appState to extract the data to push to the server
     */
    private void upload(AppState appState) {

        // first a sanity check
        if (appState.getUpload().getDescription().isEmpty()) {

            // An upload with an empty description is dropped quietly and no failure action is
            // dispatched.
            return;
        }

        final DataManager dataManager = DataManager.getInstance();

        dataManager.upload(
                appState.getUpload(),
                appState.getUploadUriString(),
                appState.getUser().getToken(),
                result -> UploadActions.getInstance().uploadSucceed((Post) result),
                (code, reason) -> UploadActions.getInstance().uploadFailed(code));
    }

    /**
     * Perform an api request to like the given post
     *
     * @param appState to extract the data to push to the server
     * @param action to extract the post id
     */
    private void like(AppState appState, Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        // Looks up the post by the "PARAM_ID" in the payload. An unknown id gives a null post,
        // which is passed on to the request and to its callbacks.
        final Post post = (Post) appState.getPosts().get(data.get("PARAM_ID"));

        final DataManager dataManager = DataManager.getInstance();

        dataManager.likePost(
                post,
                appState.getUser().getToken(),
                result -> PostActions.getInstance().likeSuccess(post),
                (code, reason) -> PostActions.getInstance().likeFailed(post, code, reason));
    }

    /**
     * Perform an api request to delete the like of the given post
     *
     * @param appState to extract the data to push to the server
     * @param action to extract the post id
     */
    private void deleteLike(AppState appState, Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        final Post post = (Post) appState.getPosts().get(data.get("PARAM_ID"));

        final DataManager dataManager = DataManager.getInstance();

        dataManager.deleteLikePost(
                post,
                appState.getUser().getToken(),
                result -> PostActions.getInstance().deleteLikeSuccess(post),
                (code, reason) -> PostActions.getInstance().deleteLikeFailed(post, code, reason));
    }

    /**
     * Perform an api request to set the given post as pinned
     *
     * @param appState to extract the data to push to the server
     * @param action to extract the post id
     */
    private void pinPost(AppState appState, Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        // Pinning runs even when the user is not signed in, in which case the user token sent may
        // be absent.
        final Post post = (Post) appState.getPosts().get(data.get("PARAM_ID"));

        DataManager.getInstance().pinPost(
                post,
                appState.getUser().getToken(),
                result -> PostActions.getInstance().pinSuccess(post),
                (code, reason) -> PostActions.getInstance().pinFailed(post, code, reason));
    }

    /**
     * Perform an api request to delete the given post as pinned
     *
     * @param appState to extract the data to push to the server
     * @param action to extract the post id
     */
    private void deletePin(AppState appState, Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        final Post post = (Post) appState.getPosts().get(data.get("PARAM_ID"));

        DataManager.getInstance().deletePinPost(
                post,
                appState.getUser().getToken(),
                result -> PostActions.getInstance().deletePinSuccess(post),
                (code, reason) -> PostActions.getInstance().deletePinFailed(post, code, reason));
    }

    /**
     * Perform an api request to create the given user
     *
     * @param appState to extract the data to push to the server
     */
    private void signUp(AppState appState) {

        // Sign-up is skipped for an already signed-up user, and sign-in is skipped for one who is
        // not, so a stray action does not cause a request.
        if (SignInInterpreter.isSignedUp(appState)) {

            return;
        }

        final DataManager dataManager = DataManager.getInstance();

        dataManager.signUp(
                appState.getUser(),
                user -> onSignUpSuccess(user),
                (code, reason) -> onSignUpFailed(reason));
    }

    /**
     * Perform an api request to sign in the given user
     *
     * @param appState to extract the data to push to the server
     */
    private void signIn(AppState appState) {

        if (!SignInInterpreter.isSignedUp(appState)) {

            return;
        }

        final DataManager dataManager = DataManager.getInstance();

        dataManager.signIn(
                appState.getUser(),
                apiAuth -> onSignInSuccess(apiAuth),
                (code, reason) -> onSignInFailed(code, reason));
    }

    /**
     * Perform an api request to sign in the given user with google account
     *
     * @param appState to extract the data to push to the server
     */
    private void signInWithGoogle(AppState appState) {

        final DataManager dataManager = DataManager.getInstance();

        dataManager.signInWithGoogle(
                appState.getUser().getGoogleToken(),
                apiAuth -> onSignInSuccess(apiAuth),
                (code, reason) -> onSignInFailed(code, "G:" + reason));
    }

    /**
     * Perform an api request to create the given user linked to a google account
     *
     * @param action to extract the data sent to this operation
     */
    private void signUpWithGoogle(Action action) {

        final DataManager dataManager = DataManager.getInstance();

        dataManager.signUpWithGoogle(
                (String) action.Payload,
                user -> onSignUpSuccess(user),
                (code, reason) -> onSignUpFailed("G:" + reason));
    }

    /**
     * Perform an api request to sign in the given user with facebook account
     *
     * @param appState to extract the data to push to the server
     */
    private void signInWithFacebook(AppState appState) {

        final DataManager dataManager = DataManager.getInstance();

        dataManager.signInWithFacebook(
                appState.getUser().getFacebookToken(),
                apiAuth -> onSignInSuccess(apiAuth),
                (code, reason) -> onSignInFailed(code, "F:" + reason));
    }

    /**
     * Perform an api request to create the given user linked to a facebook account
     *
     * @param action to extract the data sent to this operation
     */
    private void signUpWithFacebook(Action action) {

        final DataManager dataManager = DataManager.getInstance();

        dataManager.signUpWithFacebook(
                (String) action.Payload,
                user -> onSignUpSuccess(user),
                (code, reason) -> onSignUpFailed("F:" + reason));
    }

    /**
     * Automatically request to sign in the user created
     */
    private void automaticSignIn(AppState appState) {

        // Provider linkage decides the sign-in route: Google is checked before Facebook, and plain
        // credentials are used only when neither is linked.
        if (SignInInterpreter.isLinkedWithGoogle(appState)) {

            AuthActions.getInstance().googleSignIn();

        } else if (SignInInterpreter.isLinkedWithFacebook(appState)){

            AuthActions.getInstance().facebookSignIn();

        } else {

            AuthActions.getInstance().signIn();
        }
    }

    /**
     * Received when {@link User} creation is successful
     *
     * @param user created in the server
     */
    private void onSignUpSuccess(User user) {

        AuthActions.getInstance().signUpSuccess(user);
    }

    /**
     * Received when {@link User} creation is not successful
     *
     * @param reason an error message describing why it fails
     */
    private void onSignUpFailed(String reason) {

        // Every sign-up failure is reported as HTTP 401, whatever status the server sent, because
        // only the reason is passed in.
        AuthActions.getInstance().signUpFailed(HttpURLConnection.HTTP_UNAUTHORIZED, reason);
    }

    /**
     * Received when {@link User} sign in is successful
     *
     * @param auth information returned from server
     */
    private void onSignInSuccess(ApiAuth auth) {

        AuthActions.getInstance().signInSucceed(auth);
    }

    /**
     * Received when {@link User} sign in is not successful
     *
     * @param code of http response
     * @param reason an error message describing why it fails
     */
    private void onSignInFailed(int code, String reason) {

        AuthActions.getInstance().signInFailed(code, reason);
    }
}
