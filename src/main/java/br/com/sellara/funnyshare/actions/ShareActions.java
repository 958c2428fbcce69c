/*
 * Dispatches the share flow actions: a prepare request, its success or failure, and the final
 * share outcome. Only the prepare request and its success carry data. The prepare failure and both
 * final outcome actions are sent with no payload, using the one-argument Action constructor.
 */
package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.Shareable;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.HashMap;
import java.util.Map;

public final class ShareActions extends BaseActionCreator {
    public static final String PREPARE_SHARE = "PREPARE_SHARE";
    public static final String PREPARE_SHARE_SUCCEED = "PREPARE_SHARE_SUCCEED";
    public static final String PREPARE_SHARE_FAILED = "PREPARE_SHARE_FAILED";
    public static final String SHARE_SUCCEED = "SHARE_SUCCEED";
    public static final String SHARE_FAILED = "SHARE_FAILED";

    private static ShareActions sInstance;

    private ShareActions() {
        MyApp.getFluxxan().inject(this);
    }

    public static ShareActions getInstance() {
        if (sInstance == null) {
            sInstance = new ShareActions();
        }
        return sInstance;
    }

    public void prepareShare(String id, Shareable.Mode mode, ActionSources.PostViewSource postViewSource) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The prepare request carries the post id, the Shareable.Mode and the view source under
        // three PARAM_ keys in one map.
        params.put("PARAM_ID", id);
        params.put("PARAM_SHAREABLE_MODE", mode);
        params.put("PARAM_POST_VIEW_SOURCE", postViewSource);
        dispatch(new Action<Map<String, Object>>(PREPARE_SHARE, params));
    }

    public void prepareShareSucceed(String path) {
        // Success carries only the prepared path string.
        dispatch(new Action<String>(PREPARE_SHARE_SUCCEED, path));
    }

    public void prepareShareFailed() {
        dispatch(new Action<Void>(PREPARE_SHARE_FAILED));
    }

    public void shareSucceed() {
        dispatch(new Action<Void>(SHARE_SUCCEED));
    }

    public void shareFailed() {
        dispatch(new Action<Void>(SHARE_FAILED));
    }
}
