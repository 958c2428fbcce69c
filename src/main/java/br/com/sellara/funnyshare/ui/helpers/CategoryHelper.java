/*
 * Turns a category name into resource ids by building resource names and looking them up through
 * ResourcesUtil, with one shared lazily created instance.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;

import br.com.sellara.funnyshare.ui.utils.ResourcesUtil;
import br.com.sellara.funnyshare.utils.StringUtil;

public final class CategoryHelper {
    public static final String CATEGORY_PREFIX = "category";
    private static CategoryHelper sInstance;

    private CategoryHelper() {
    }

    public static CategoryHelper getInstance() {
        if (sInstance == null)
            sInstance = new CategoryHelper();
        return sInstance;
    }

    /**
     * Title and cover share the snake-case name, so category "Funny" becomes "category_funny" for
     * both; a null category throws at toLowerCase.
     */
    public int titleResourceId(Context context, String category) {
        return ResourcesUtil.stringResourceId(context, CATEGORY_PREFIX + "_" + category.toLowerCase());
    }

    public int coverResourceId(Context context, String category) {
        return ResourcesUtil.drawableResourceId(context, CATEGORY_PREFIX + "_" + category.toLowerCase());
    }

    /**
     * The color name is camel case with no underscore: if StringUtil.capitalize gives "Funny", the
     * lookup is "categoryFunny".
     */
    public int scrimColorResourceId(Context context, String category) {
        return ResourcesUtil.colorResourceId(context, CATEGORY_PREFIX + StringUtil.capitalize(category));
    }
}
