/*
 * Builds a dialog listing the apps that can receive a share, each row showing the app's label with
 * its icon on the left. The public createDialog turns the ResolveInfo list into SharerItemDialog
 * entries, wraps them in an ArrayAdapter with a custom row view, and passes that adapter and the
 * click listener to an AlertDialog.Builder. The entries are kept in a field so getItemDialog can
 * map a clicked position back to its app; createDialog must run first.
 */
package br.com.sellara.standardlibrary.models.sharing.sharersChooser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.util.PackageUtil;

import java.util.List;

/**
 * Creates the sharer chooser dialog.
 */

public class SharerChooserManager
{
    private Context context;
    private SharerItemDialog[] items;

    /**
     * Constructor.
     *
     * @param context
     */
    public SharerChooserManager(Context context)
    {
        this.context = context;
    }

    /**
     * Creates and returns the sharer dialog.
     *
     * @param sharersContents
     * @param listener
     * @return the sharer dialog
     */
    public AlertDialog createDialog(List<ResolveInfo> sharersContents, DialogInterface.OnClickListener listener)
    {
        // Kept in the field so the listener's clicked position, passed to getItemDialog, finds the
        // entry in the same order as the rows; a later call replaces the array.
        this.items = createItems(sharersContents);
        ListAdapter adapter = createListAdapter(this.items);

        return createDialog(adapter, listener);
    }

    private AlertDialog createDialog(ListAdapter adapter, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence title = context.getResources().getText(R.string.android_chooser_share);
        builder.setTitle(title);
        builder.setAdapter(adapter, listener);

        return builder.create();
    }

    private ListAdapter createListAdapter(final SharerItemDialog[] items)
    {
        // The row text comes from each item's toString, which returns the app name.
        ArrayAdapter<SharerItemDialog> adapter = new ArrayAdapter<SharerItemDialog>(context, android.R.layout.select_dialog_item, android.R.id.text1, items)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // Use the super class to create the view.
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);

                // Converts 32dp to pixels, rounded to the nearest whole pixel: density 1.5 gives
                // 48.5, which truncates to 48.
                int dpS = (int) (32 * context.getResources().getDisplayMetrics().density + 0.5f);

                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to a 32dp square first.
                items[position].icon.setBounds(0, 0, dpS, dpS);
                tv.setCompoundDrawables(items[position].icon, null, null, null);
                int dp5 = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };

        return adapter;

    }

    private SharerItemDialog[] createItems(List<ResolveInfo> resInfos)
    {
        // Sized and filled in list order, so array index i is the list's i-th ResolveInfo and the
        // dialog's i-th row.
        SharerItemDialog[] items = new SharerItemDialog[resInfos.size()];
        int i = 0;
        for (ResolveInfo resInfo : resInfos)
        {
            CharSequence label = PackageUtil.getResolveInfoLabel(context, resInfo);
            Drawable icon = PackageUtil.getResolveInfoIcon(context, resInfo);
            items[i] = new SharerItemDialog(label.toString(), icon, resInfo);
            i++;
        }

        return items;
    }

    /**
     * Returns the ItemDialog on the list in a given position.
     * @param index
     * @return the item, or null if the dialog was not created yet
     */
    public SharerItemDialog getItemDialog(int index)
    {
        // An index outside the array throws rather than returning null.
        return this.items != null ? items[index] : null;
    }

}
