// Stand-in for the 2016 Toro library's Toro (im.ene.lab.toro), written from its caller
// (VideoListActivityExp10): a registered RecyclerView's ToroVideoViewHolders are asked after each
// scroll whether they want to play; the first that does is started when none plays. unregister
// pauses what plays; detach(activity) stops the players of that activity's lists.
package im.ene.lab.toro;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import im.ene.lab.toro.ext.ToroVideoViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Toro {

    private static final Set<Activity> activities = new HashSet<>();
    private static final Map<RecyclerView, RecyclerView.OnScrollListener> lists = new HashMap<>();

    private Toro() {
    }

    public static void attach(Activity activity) {
        activities.add(activity);
    }

    public static void detach(Activity activity) {
        activities.remove(activity);
        for (RecyclerView view : new ArrayList<>(lists.keySet())) {
            if (view.getContext() == activity) {
                unregister(view);
                for (ToroVideoViewHolder holder : holders(view)) holder.stop();
            }
        }
    }

    public static void register(final RecyclerView view) {
        if (lists.containsKey(view)) return;
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                dispatch(recyclerView);
            }
        };
        lists.put(view, listener);
        view.addOnScrollListener(listener);
        view.post(() -> {
            if (lists.containsKey(view)) dispatch(view);
        });
    }

    public static void unregister(RecyclerView view) {
        RecyclerView.OnScrollListener listener = lists.remove(view);
        if (listener == null) return;
        view.removeOnScrollListener(listener);
        for (ToroVideoViewHolder holder : holders(view)) {
            if (holder.isPlaying()) holder.pause();
        }
    }

    private static void dispatch(RecyclerView view) {
        boolean playing = false;
        ToroVideoViewHolder candidate = null;
        for (ToroVideoViewHolder holder : holders(view)) {
            playing |= holder.isPlaying();
            if (holder.wantsToPlay() && candidate == null) candidate = holder;
        }
        if (!playing && candidate != null) candidate.start();
    }

    private static ArrayList<ToroVideoViewHolder> holders(RecyclerView view) {
        ArrayList<ToroVideoViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = view.getChildViewHolder(view.getChildAt(i));
            if (holder instanceof ToroVideoViewHolder) holders.add((ToroVideoViewHolder) holder);
        }
        return holders;
    }
}
