/*
 * Placeholder for an empty pinned profile feed that suggests one post to pin. updateState chooses
 * the post: the first top post, or else any entry of the posts map. render then puts that post in
 * a card inside the suggestion container. The layout depends on whether a suggestion exists, and
 * the card is replaced only when the suggested ID differs from the last one shown. Only a change
 * in the number of top posts counts as a state change.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.react.ReactiveView;
import br.com.sellara.funnyshare.ui.views.post.CardPostView;
import br.com.sellara.funnyshare.utils.DisplayMetricsUtil;

public class EmptyPinnedProfileFeedView extends ReactiveView {
    public static final String EMPTY_PINNED_PROFILE_VIEW_TAG = "EMPTY_PINNED_PROFILE_VIEW_TAG";

    /**
     * Last rendered suggestion ID; render compares against it to avoid rebuilding the same card.
     */
    private String mSuggestionId;
    private Post mSuggestion;

    public EmptyPinnedProfileFeedView(Context context) {
        super(context);
    }

    public EmptyPinnedProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPinnedProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflate() {
        // Removes existing children so that re-inflating with the other layout replaces it rather
        // than adding to it.
        removeAllViews();

        if (mSuggestion == null) {
            inflate(getContext(), R.layout.empty_pinned_profile_feed_no_suggestion, this);
        } else {
            inflate(getContext(), R.layout.empty_pinned_profile_feed, this);
        }

        setTag(EMPTY_PINNED_PROFILE_VIEW_TAG);
    }

    @Override
    public void updateState(AppState state) {
        mSuggestion = getPostToPinSuggestion(state);
    }

    @Override
    public void render() {
        renderPostToPinSuggestion();

        onRendered();
    }

    private void renderPostToPinSuggestion() {
        // With no suggestion the current views stay as they are; with the same ID there is nothing
        // new to show.
        if (mSuggestion == null || mSuggestion.getId().equals(mSuggestionId)) {
            return;
        }

        mSuggestionId = mSuggestion.getId();

        // When the inflated layout lacks the container, inflate is called again, and with a
        // non-null suggestion it now chooses the suggestion layout.
        if (findViewById(R.id.empty_pinned_suggestion) == null) {
            inflate();
        }

        ViewGroup suggestion = findViewById(R.id.empty_pinned_suggestion);
        // Drops the old card before adding the new one.
        suggestion.removeAllViews();

        suggestion.addView(new SuggestPostView(getContext()).withPost(mSuggestionId));
    }

    @Override
    public boolean hasStateChanged(AppState prevState, AppState nextState) {
        // Only the top list's length is checked, so reordered or swapped IDs of the same count,
        // and changes to the posts map alone, do not trigger an update.
        return prevState.getTopPosts().size() != nextState.getTopPosts().size();
    }

    private Post getPostToPinSuggestion(AppState state) {
        if (state.getTopPosts().isEmpty()) {
            if (state.getPosts().isEmpty()) {
                return null;
            }
            // Takes the first value in the posts map's iteration order, whichever that
            // implementation yields.
            return state.getPosts().values().iterator().next();
        } else {
            // A top ID missing from the posts map gives null, which is treated the same as having
            // no suggestion.
            return state.getPosts().get(state.getTopPosts().get(0));
        }
    }


    /**
     * A suggestion card: SUGGEST source, a video player height limited to 140–210 dp, and no tags.
     */
    private class SuggestPostView extends CardPostView {

        public SuggestPostView(Context context) {
            super(context);
        }

        @Override
        protected void initialState() {
            super.initialState();

            // Assigned after the parent's initialState, so it replaces the source the parent set.
            mSource = ActionSources.PostViewSource.SUGGEST;
        }

        @Override
        protected void initializeViews() {
            super.initializeViews();

            setMinVideoPlayerHeight((int) DisplayMetricsUtil.dpToPixel(140));
            setMaxVideoPlayerHeight((int) DisplayMetricsUtil.dpToPixel(210));

            disableTags();
        }
    }
}
