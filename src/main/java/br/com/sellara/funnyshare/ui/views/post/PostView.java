/*
 * Binds a view to one post taken from the app state's posts map, keyed by post id. withPost resets
 * the view, binds the stored post, copies state from it and renders. On each state change,
 * hasStateChanged reports a change only when the map holds a different post under the current id,
 * and updateState then adopts that post. Subclasses build their UI through inflate(layout), which
 * looks up child views before setting them up.
 */
package br.com.sellara.funnyshare.ui.views.post;

import android.content.Context;
import android.util.AttributeSet;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.ui.react.ReactiveView;

import java.util.Map;

/**
 * View for render a Post object
 */
public abstract class PostView extends ReactiveView {
    /**
     * Current post; initialState sets it to an empty built post, and its id is the key used to
     * look up newer versions in the state map.
     */
    protected Post mPost;
    protected ActionSources.PostViewSource mSource;

    public PostView(Context context) {
        super(context);
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Post getPost() {
        return mPost;
    }

    /**
     * Does nothing when the id matches the current one, so calling withPost("a") twice renders
     * only once. Otherwise the order is reset, bind from the map, update from state, then render.
     */
    public PostView withPost(String postId) {
        String old = mPost.getId();
        if(!postId.equals(old)) {
            initialState();
            Map<String, Post> posts = getFlux().getState().getPosts();
            onBound(posts.get(postId));
            updateState(getFlux().getState());
            render();
        }
        return this;
    }

    /**
     * PostViewSource.class identifies the source that PostView is placed.
     * Used to track user action on ShareActions
     */
    public void setSource(ActionSources.PostViewSource src) {
        mSource = src;
    }

    @Override
    protected void initialState() {
        mPost = ImmutablePost.builder().build();
        // Keeps a source already given through setSource; EMPTY is filled in only when none was
        // set.
        if(mSource == null)
            mSource = ActionSources.PostViewSource.EMPTY;
    }

    @Override
    public boolean hasStateChanged(AppState newState, AppState oldState) {
        return hasNewPostState(newState) != null;
    }

    /**
     * @return null if no change
     */
    private Post hasNewPostState(AppState state) {
        Map<String, Post> newPosts = state.getPosts();
        // An id that is missing from the map gives null here, which counts as no change.
        Post newPost = newPosts.get(mPost.getId());
        if(newPost != null && !mPost.equals(newPost)) {
            return newPost;
        }
        return null;
    }

    @Override
    public void updateState(AppState state) {
        Post newPost = hasNewPostState(state);
        if(newPost != null)
            mPost = newPost;
    }

    protected void onBound(Post post) {
        mPost = post;
        // Tags the view with the post id, so the view can be matched to its post.
        setTag(post.getId());
    }

    /**
     * findViews must run before initializeViews, because the listeners set up there are attached
     * to the views it found.
     */
    protected void inflate(int layout) {
        inflate(getContext(), layout, this);
        findViews();
        initializeViews();
    }

    protected abstract void findViews();
    protected abstract void initializeViews();

}
