// Part of the Google Mobile Ads stand-in (no class of the SDK): the full-screen placeholder ad that
// the stand-in's interstitials show. It is a plain full-screen dialog with the text "Test ad" over
// the given context; it reports itself shown when shown, and closed only when the user closes it
// (back, or anything that dismisses the dialog).
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAds {

    public static final String TEXT = "Test ad";

    private PlaceholderAds() {
    }

    public static void showFullScreen(Context context, Runnable onShown, Runnable onClosed) {
        final TextView text = new TextView(context);
        text.setText(TEXT);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }
}
