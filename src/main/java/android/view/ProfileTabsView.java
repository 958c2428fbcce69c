/*
 * Exposes ProfileTabsView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class ProfileTabsView extends br.com.sellara.funnyshare.ui.views.tabs.ProfileTabsView {
    public ProfileTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
