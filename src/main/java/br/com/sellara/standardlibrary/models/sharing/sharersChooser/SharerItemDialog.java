/*
 * Immutable holder that pairs an app's display name and icon with the ResolveInfo it came from;
 * toString returns the name, so an ArrayAdapter shows it as the row text.
 */
package br.com.sellara.standardlibrary.models.sharing.sharersChooser;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * Class to wrap sharer / package information.
 */

public class SharerItemDialog
{
    public SharerItemDialog(String name, Drawable icon, ResolveInfo resolveInfo)
    {
        this.name = name;
        this.icon = icon;
        this.resolveInfo = resolveInfo;
    }

    public final String name;

    public final Drawable icon;

    public final ResolveInfo resolveInfo;

    @Override
    public String toString()
    {
        return name;
    }
}
