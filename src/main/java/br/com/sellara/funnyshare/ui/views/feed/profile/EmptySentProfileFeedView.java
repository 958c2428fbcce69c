/*
 * Fixed placeholder for an empty sent profile feed. It inflates a layout whose upload button
 * starts the upload flow through UploadHelper, marked with the SENT_EMPTY source. It never reacts
 * to state: hasStateChanged returns false, updateState does nothing, and render only reports that
 * rendering is done.
 */
package br.com.sellara.funnyshare.ui.views.feed.profile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.ui.helpers.UploadHelper;
import br.com.sellara.funnyshare.ui.react.ReactiveView;

public class EmptySentProfileFeedView extends ReactiveView {
    public static final String EMPTY_SENT_PROFILE_VIEW_TAG = "EMPTY_SENT_PROFILE_VIEW_TAG";

    public EmptySentProfileFeedView(Context context) {
        super(context);
    }

    public EmptySentProfileFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySentProfileFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflate() {
        inflate(getContext(), R.layout.empty_sent_profile_feed, this);

        // The click listener is wired right after inflation, because the button only exists once
        // the layout is inflated.
        initializeViews();

        setTag(EMPTY_SENT_PROFILE_VIEW_TAG);
    }

    private void initializeViews() {
        findViewById(R.id.call_to_upload_btn).setOnClickListener(v -> onUpload());
    }

    @Override
    public void render() {
        onRendered();
    }

    private void onUpload() {
        // The cast requires the view's context to be a FragmentActivity, or it throws
        // ClassCastException; the current store state is read at click time.
        UploadHelper.getInstance().onUpload(
                (FragmentActivity) getContext(),
                getFlux().getState(),
                ActionSources.UploadViewSource.SENT_EMPTY
        );
    }

    @Override
    public boolean hasStateChanged(AppState prevState, AppState nextState) {
        // Returns false for every pair of states, so no state change ever counts for this view.
        return false;
    }

    @Override
    public void updateState(AppState state) {
        // do nothing.
    }
}
