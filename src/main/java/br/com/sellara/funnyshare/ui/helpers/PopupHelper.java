/*
 * Shows a view centered in a focusable PopupWindow and dims the screen behind it. show creates the
 * window, displays it, and only then applies the dim, because the content view has no parent chain
 * up to the window until it is shown.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupHelper {
    private static PopupHelper sInstance;

    private PopupHelper() {
    }

    public static PopupHelper getInstance() {
        if (sInstance == null)
            sInstance = new PopupHelper();
        return sInstance;
    }

    public PopupWindow show(View content, int popupWidth, int popupHeight, float dim) {
        PopupWindow popup = createPopup(content, popupWidth, popupHeight);
        popup.showAtLocation(content, Gravity.CENTER, 0, 0);
        applyDim(popup, dim);

        return popup;
    }

    private PopupWindow createPopup(View content, int popupWidth, int popupHeight) {
        // Focusable, with a background drawable set and outside touches enabled, so a touch
        // outside closes the popup.
        PopupWindow pw = new PopupWindow(content, popupWidth, popupHeight, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        return pw;
    }

    private void applyDim(PopupWindow popup, float dim) {
        View container;
        // From API 23 the content sits one level deeper inside the popup window's view, so two
        // parents are climbed there and one before; the cast to window layout params relies on
        // reaching that root.
        if (Build.VERSION.SDK_INT >= 23) {
            container = (View) popup.getContentView().getParent().getParent();
        } else {
            container = (View) popup.getContentView().getParent();
        }
        Context context = popup.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Assigning replaces the window's earlier flags with just the dim flag; dimAmount runs
        // from 0 (none) to 1 (fully dark).
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = dim;

        if (wm != null)
            wm.updateViewLayout(container, p);
    }
}
