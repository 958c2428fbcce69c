/*
 * Maps a post's like state and count to what the UI shows, through one shared lazily created
 * instance. The active flag picks the icon_like_active drawable and color second, inactive picks
 * icon_like and color fifth.
 */
package br.com.sellara.funnyshare.ui.helpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

import br.com.sellara.funnyshare.R;

public final class LikeHelper {
    private static LikeHelper sInstance;

    private LikeHelper() {
    }

    public static LikeHelper getInstance() {
        if (sInstance == null)
            sInstance = new LikeHelper();
        return sInstance;
    }

    public int iconLikeResource(boolean actived) {
        if (actived) {
            return iconLikeActivedResource();
        } else {
            return iconLikeNotActivedResource();
        }
    }

    public int textLikeColor(Context context, boolean actived) {
        if (actived) {
            return textLikeColorActived(context);
        } else {
            return textLikeColorNotActived(context);
        }
    }

    /**
     * A null count throws NullPointerException here.
     */
    public CharSequence toText(Integer value) {
        return value.toString();
    }

    /**
     * Chooses the string by exact count: 0 uses the text without a number, 1 the singular text
     * filled with 1, and every other value, negatives included, the plural text, so 5 fills
     * many_likes_text with 5. A null value throws when unboxed for the comparison.
     */
    public CharSequence toLargeText(Context context, Integer value) {
        if (value == 0) {
            return context.getString(R.string.zero_like_text);
        } else if (value == 1) {
            return context.getString(R.string.one_like_text, value);
        } else {
            return context.getString(R.string.many_likes_text, value);
        }
    }

    private int textLikeColorNotActived(Context context) {
        return ContextCompat.getColor(context, R.color.fifth);
    }

    private int textLikeColorActived(Context context) {
        return ContextCompat.getColor(context, R.color.second);
    }

    private int iconLikeActivedResource() {
        return R.drawable.icon_like_active;
    }

    private int iconLikeNotActivedResource() {
        return R.drawable.icon_like;
    }
}
