package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.actions.PostActions;
import br.com.sellara.funnyshare.actions.ShareActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.io.File;
import java.util.Map;

/**
 * Middleware that observe the dispatched {@link Action}s
 * and handle the sharing process
 */
public class ShareMiddleware extends BaseMiddleware<AppState> {

    @Override
    public void intercept(AppState appState, Action action) throws Exception {

        switch (action.Type) {

            case "PREPARE_SHARE":
                prepareShare(appState, action);
                break;
        }
    }

    /**
     * Check the status of the media file and prepare it to be shared
     *
     */
    private void prepare(Post post) {

        String sharedPostPath = DataManager.getInstance().readPostFile(post.getId());

        // A missing stored path and a path whose file has been deleted are treated alike: sharing
        // fails and the post is marked as having no local file.
        if (sharedPostPath == null || !(new File(sharedPostPath)).exists()) {

            ShareActions.getInstance().prepareShareFailed();

            PostActions.getInstance().postFileNotExists(post.getId());

        } else {

            ShareActions.getInstance().prepareShareSucceed(sharedPostPath);
        }
    }

    /**
     * Handle the process to {@link Shareable} be ready to the share action
     *
     * @param appState to extract the data used in the operation
     * @param action with data to be used in the operation
     */
    private void prepareShare(AppState appState, Action action) {

        // While a share is already preparing, new prepare requests are ignored, so the file check
        // and its result actions run only once at a time.
        if (appState.getShareable().getStatus().equals(Shareable.Status.PREPARING)) {

            return;
        }

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        Post post = (Post) appState.getPosts().get(data.get("PARAM_ID"));

        prepare(post);
    }
}
