/*
 * Inflates the no-internet layout once and adds it to or removes it from the parent. The isShown
 * flag makes repeated show or hide calls do nothing, which keeps the same view from being added
 * twice, since addView would throw.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.sellara.standardlibrary.R;

public class NoInternetViewManager {

    private View noInternetView;
    private boolean isShown = false;
    private ViewGroup parent;

    public NoInternetViewManager(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the view is not added to the parent until show.
        noInternetView = inflater.inflate(R.layout.no_internet, parent, false);
        this.parent = parent;
    }


    public void show() {
        if (!isShown) parent.addView(noInternetView);
        isShown = true;
    }

    public void hide() {
        if (isShown) parent.removeView(noInternetView);
        isShown = false;
    }
}
