/*
 * Decides whether a given post is the one currently playing in AppState.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;

public final class ContentInterpreter {

    private ContentInterpreter() {}

    /**
     * The empty-id guard keeps a default post with id "" from matching a playing-content value
     * that is also "".
     */
    public static boolean isPlaying(AppState state, Post post) {
        return !post.getId().isEmpty() && state.getPlayingContent().equals(post.getId());
    }

}
