/*
 * Slide that offers to take the user straight to their liked items on the profile screen. Its
 * button sends two navigation actions on background threads and closes the changes flow through
 * the host activity. While started, the fragment listens to the shared Fluxxan app state. When a
 * change shows the liked profile feed, or its empty variant, as selected, it opens ProfileActivity
 * with a direct-open extra.
 */
package br.com.sellara.funnyshare.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.actions.NavigationActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.ui.ChangesActivity;
import br.com.sellara.funnyshare.ui.ProfileActivity;
import br.com.sellara.funnyshare.utils.ActivityUtil;

import com.umaplay.fluxxan.StateListener;
import com.umaplay.fluxxan.util.ThreadUtils;

public class LikeChangeSlide extends Fragment implements StateListener<AppState> {

    /**
     * Cached result of the last state read. Only an actual state change launches the profile
     * screen; onStart just refreshes this flag.
     */
    private boolean mIsLikedProfileFeedSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.like_change, container, false);

        rootView.findViewById(R.id.like_change_btn).setOnClickListener(view -> {
            ThreadUtils.runInBackground(() -> NavigationActions.getInstance().changeSection(AppState.Section.PROFILE));
            ThreadUtils.runInBackground(() -> NavigationActions.getInstance().changeProfileFeed(AppState.ProfileFeed.LIKED));
            ((ChangesActivity)getActivity()).finishChanges();
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered here and removed in onStop, so no navigation happens while
        // the fragment is stopped. The current state is read right away so the flag does not wait
        // for the next change.
        MyApp.getFluxxan().addListener(this);
        updateState(MyApp.getFluxxan().getState());
    }

    @Override
    public void onStop() {
        MyApp.getFluxxan().removeListener(this);
        super.onStop();
    }

    @Override
    public boolean hasStateChanged(AppState oldState, AppState newState) {
        return !oldState.getSelectedSection().equals(newState.getSelectedSection()) ||
                !oldState.getSelectedProfileFeed().equals(newState.getSelectedProfileFeed());
    }

    @Override
    public void onStateChanged(AppState newState) {
        updateState(newState);
        startProfileActivityWithLikedFeed();
    }

    private void startProfileActivityWithLikedFeed() {
        if (mIsLikedProfileFeedSelected) {
            // The state callback may arrive off the main thread, so the launch is posted to it.
            // The activity is checked again inside the runnable because the fragment can be
            // detached before it runs.
            ThreadUtils.runOnMain(() -> {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("EXTRA_DIRECT_PROFILE_OPEN", true);

                ActivityUtil.startActivityWithoutAnimation(getActivity(), intent);
            });
        }
    }

    public void updateState(AppState newState) {
        mIsLikedProfileFeedSelected =
                NavigationInterpreter.isLikedProfileFeedSelected(newState) ||
                NavigationInterpreter.isEmptyLikedProfileFeedSelected(newState);
    }
}
