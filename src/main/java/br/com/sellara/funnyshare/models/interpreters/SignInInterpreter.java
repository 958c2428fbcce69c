/*
 * Derives sign-up, sign-in and account-link states from the current user by testing its string
 * fields for emptiness.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

public final class SignInInterpreter {

    private SignInInterpreter() {}

    /**
     * Compares the user id to the literal "dev_user".
     */
    public static boolean isDevUser(AppState state) {
        return state.getUser().getId().equals("dev_user");
    }

    /**
     * Sign-up is judged by a non-empty id, and sign-in separately by a non-empty token.
     */
    public static boolean isSignedUp(AppState state) {
        return !state.getUser().getId().isEmpty();
    }

    public static boolean isSignedIn(AppState state) { return !state.getUser().getToken().isEmpty(); }

    public static boolean isLinkedWithGoogle(AppState state) { return !state.getUser().getGoogleToken().isEmpty(); }

    public static boolean isLinkedWithFacebook(AppState state) { return !state.getUser().getFacebookToken().isEmpty(); }

}
