/*
 * Resolves the strings, drawables and margins for the sign-in dialog's action items by building
 * resource names and looking them up through ResourcesUtil. Actions pass through toNameResource to
 * a lowercase key, so the LIKE title becomes "sign_in_action_title_like" and its icon
 * "sign_in_action_icon_like". Per-position resources use the zero-based index plus one.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;

import br.com.sellara.funnyshare.ui.utils.ResourcesUtil;
import br.com.sellara.funnyshare.ui.views.dialogs.SignInDialog;

public final class SignInHelper {
    public static final String SIGN_IN_ACTION_PREFIX   = "sign_in_action_";
    private static SignInHelper sInstance;

    private SignInHelper() {
    }

    public static SignInHelper getInstance() {
        if (sInstance == null)
            sInstance = new SignInHelper();
        return sInstance;
    }

    public int titleResourceId(Context context, SignInDialog.OnboardingSignInAction action) {
        return titleResourceId(context, toNameResource(action));
    }

    public int descResourceId(Context context, SignInDialog.OnboardingSignInAction action) {
        return descResourceId(context, toNameResource(action));
    }

    public int iconResourceId(Context context, SignInDialog.OnboardingSignInAction action) {
        return iconResourceId(context, toNameResource(action));
    }

    /**
     * Index 0 maps to drawable "sign_in_action_1", index 2 to "sign_in_action_3".
     */
    public int backgroundResourceId(Context context, int actionIndex) {
        return ResourcesUtil.drawableResourceId(context, SIGN_IN_ACTION_PREFIX + (actionIndex + 1));
    }

    private int titleResourceId(Context context, String action) {
        return ResourcesUtil.stringResourceId(context, SIGN_IN_ACTION_PREFIX + "title_" + action.toLowerCase());
    }

    private int descResourceId(Context context, String action) {
        return ResourcesUtil.stringResourceId(context, SIGN_IN_ACTION_PREFIX + "desc_" + action.toLowerCase());
    }

    public int iconMarginTop(Context context, int actionIndex) {
        // For index 0 the dimension name is "item_action_sign_in_icon_1_margin_top".
        return ResourcesUtil.dimen(context, "item_action_sign_in_icon_" + (actionIndex + 1) + "_margin_top");
    }

    public int iconMarginRight(Context context, int actionIndex) {
        return ResourcesUtil.dimen(context, "item_action_sign_in_icon_" + (actionIndex + 1) + "_margin_right");
    }

    private int iconResourceId(Context context, String action) {
        return ResourcesUtil.drawableResourceId(context, SIGN_IN_ACTION_PREFIX + "icon_" + action.toLowerCase());
    }

    /**
     * LIKE, PIN and UPLOAD map to their lowercase names and any other constant yields an empty
     * name; a null action throws NullPointerException at the switch.
     */
    private String toNameResource(SignInDialog.OnboardingSignInAction action) {
        switch (action) {
            case LIKE: {
                return "like";
            }
            case PIN: {
                return "pin";
            }
            case UPLOAD: {
                return "upload";
            }
            default: {
                return "";
            }
        }
    }
}
