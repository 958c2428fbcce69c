package br.com.sellara.standardlibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

/**
 * To help to look up app resources.
 */
public class ResourcesUtil {

    /**
     * Get the value of the string resource.
     * @param text Name of string to be replaced by app value.
     *
     * @return The value of the string resource, or the lowercased name if there is none.
     */
    @SuppressLint("DefaultLocale")
    public static String getResourceString(String text, Context context) {
        // toLowerCase uses the default locale, so the lookup name can differ by locale, for
        // example the Turkish dotless i.
        String name = text.toLowerCase();
        int nameResourceID = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string resource has that name; the lowercased name is
        // then returned as a fallback.
        return nameResourceID != 0 ? context.getString(nameResourceID) : name;
    }

    /**
     * Get a color from its resource id.
     *
     * @param res resource id color.
     *
     * @return An int Color.
     */
    public static int getColor(Context context, int res) {
        int sdk = Build.VERSION.SDK_INT;
        // Context.getColor exists only from API 23; earlier versions use the Resources method.
        if (sdk >= Build.VERSION_CODES.M) {
            return context.getColor(res);
        } else {
            return context.getResources().getColor(res);
        }
    }
}
