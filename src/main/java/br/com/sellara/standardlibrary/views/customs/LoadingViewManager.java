/*
 * Inflates a loading layout once, hidden, and attaches it to the parent only while it is shown.
 * show adds the view and makes it visible; hide removes it and sets it back to GONE. Both first
 * check the view's own visibility, so repeated calls do nothing, and they look the view up in the
 * parent by the loadginView id before adding or removing it. The message and colors can be changed
 * at any time through the kept references.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;

public class LoadingViewManager {

    private View loadingView;
    private ViewGroup parent;
    private TextView textView;

    public LoadingViewManager(Context context, ViewGroup parent, int loadingMsgResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the view gets layout params from the parent but is not added
        // until show.
        loadingView = inflater.inflate(R.layout.loading, parent, false);
        loadingView.setVisibility(View.GONE);

        textView = (TextView) loadingView.findViewById(R.id.loading_text);
        textView.setText(loadingMsgResId);

        this.parent = parent;
    }

    public void show() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            // The view is added only when the parent holds no view with the loadginView id, since
            // addView throws when the child already has a parent.
            if(parent.findViewById(R.id.loadginView) == null)
                parent.addView(loadingView);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            // Removal happens only when that id is found in the parent; visibility is reset to
            // GONE either way.
            if(parent.findViewById(R.id.loadginView) != null)
                parent.removeView(loadingView);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setTextColor(int color) {
        // Looks the text view up again; it is the same view the textView field holds.
        TextView textView = (TextView) loadingView.findViewById(R.id.loading_text);
        textView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        loadingView.setBackgroundColor(color);
    }

    public void setText(int loadingMsgResId) {
        textView.setText(loadingMsgResId);
    }
}
