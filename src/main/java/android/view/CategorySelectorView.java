/*
 * Exposes CategorySelectorView under android.view, passing the inflation-time context and XML
 * attributes to its superclass.
 */
package android.view;

import android.content.Context;
import android.util.AttributeSet;

final class CategorySelectorView extends br.com.sellara.funnyshare.ui.views.CategorySelectorView {
    public CategorySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
