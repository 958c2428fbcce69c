/*
 * Groups enums labelling how or where an action started: fetch type, sign-in method, and which
 * screen led to a sign-in, rate, upload or post view.
 */
package br.com.sellara.funnyshare.actions;

public final class ActionSources {
    private ActionSources() {
    }

    public enum FetchType {
        MANUAL, AUTO, SIGN_IN
    }

    public enum SignInMethod {
        GOOGLE, FACEBOOK
    }

    public enum SignInViewSource {
        DIRECT, LIKE, UPLOAD
    }

    public enum RateViewSource {
        EXTRAS, ENCOURAGE
    }

    public enum UploadViewSource {
        UNKNOWN, ALL, TOP, SENT, SENT_EMPTY, SEARCH
    }

    public enum PostViewSource {
        CARD, POPUP, SUGGEST, EMPTY
    }
}
