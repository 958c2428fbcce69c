/*
 * Moves the single Shareable in AppState through EMPTY, PREPARING and PREPARED. PREPARE_SHARE
 * fills it from a post, PREPARE_SHARE_SUCCEED records the prepared path, and a failure or a
 * finished share returns it to EMPTY. Only one share runs at a time, since a new PREPARE_SHARE is
 * ignored until the Shareable is EMPTY again.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableShareable;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.Map;

public class ShareReducer extends BaseAnnotatedReducer<AppState> {

    @BindAction("PREPARE_SHARE")
    public AppState prepareShare(AppState mainState, Map<String, Object> params) {
        // Ignoring the action while a share is under way keeps a second request from overwriting
        // the post being prepared.
        if (mainState.getShareable().getStatus() != Shareable.Status.EMPTY) return mainState;

        String postId = (String) params.get("PARAM_ID");
        // The post must be in the posts map, since its description is read without a null check.
        Post post = mainState.getPosts().get(postId);
        Shareable shareable = getShareableBuilder(mainState.getShareable())
                .postId(postId)
                .postDesc(post.getDescription())
                .mode((Shareable.Mode)params.get("PARAM_SHAREABLE_MODE"))
                .status(Shareable.Status.PREPARING)
                .build();
        return reduceShareable(mainState, shareable);
    }

    @BindAction("PREPARE_SHARE_SUCCEED")
    public AppState prepareShareSucceed(AppState mainState, String sharePath) {
        // A success that arrives after a reset, or before any share was started, is dropped.
        if (mainState.getShareable().getStatus() != Shareable.Status.PREPARING) return mainState;

        Shareable shareable = getShareableBuilder(mainState.getShareable())
                .sharePath(sharePath)
                .status(Shareable.Status.PREPARED)
                .build();
        return reduceShareable(mainState, shareable);
    }

    @BindAction("PREPARE_SHARE_FAILED")
    public AppState prepareShareFailed(AppState mainState, Object params) {
        return reduceShareable(mainState, finishShare(mainState.getShareable()));
    }

    @BindAction("SHARE_SUCCEED")
    public AppState shareSucceed(AppState mainState, Object params) {
        return reduceShareable(mainState, finishShare(mainState.getShareable()));
    }

    @BindAction("SHARE_FAILED")
    public AppState shareFailed(AppState mainState, Object params) {
        return reduceShareable(mainState, finishShare(mainState.getShareable()));
    }

    private static Shareable finishShare(Shareable shareable) {
        // Only PREPARING or PREPARED is reset, and an EMPTY shareable is returned as is; the mode
        // is kept, and the text fields become empty strings rather than null.
        if (shareable.getStatus() == Shareable.Status.PREPARING || shareable.getStatus() == Shareable.Status.PREPARED) {
            return getShareableBuilder(shareable)
                    .postId("")
                    .postDesc("")
                    .sharePath("")
                    .status(Shareable.Status.EMPTY)
                    .build();
        }
        return shareable;
    }

    private static ImmutableShareable.Builder getShareableBuilder(Shareable shareable) {
        return ImmutableShareable.builder().from(shareable);
    }

    private static AppState reduceShareable(AppState mainState, Shareable shareable) {
        return AppReducer.appStateFrom(mainState)
                .shareable(shareable)
                .build();
    }
}
