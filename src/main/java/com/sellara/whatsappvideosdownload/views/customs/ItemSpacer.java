/*
 * Fills list rows that show a date separator. fill inflates item_spacer only when no recycled view
 * is given and stores a holder for its text view in the view's tag. It then writes the adapter's
 * item at that position into the holder's text view.
 */
package com.sellara.whatsappvideosdownload.views.customs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.views.adapters.VideosListAdapter;

public class ItemSpacer {
    private VideosListAdapter adapter;
    private LayoutInflater inflater;

    public ItemSpacer(LayoutInflater inflater, VideosListAdapter adapter) {
        this.adapter = adapter;
        this.inflater = inflater;
    }

    public View fill(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = initializeConvertView(parent);
        }

        // Holds the elements of the view
        SpacerBoxViewHolder holder = (SpacerBoxViewHolder) convertView.getTag();

        // Fill data
        fillDate(position, holder);

        return convertView;
    }

    private void fillDate(int position, SpacerBoxViewHolder holder) {
        // The adapter item at this position must be a String, or the cast throws
        // ClassCastException.
        holder.dateSpacer.setText((String) adapter.getItem(position));
    }

    private View initializeConvertView(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_spacer, parent, false);

        SpacerBoxViewHolder viewHolder = new SpacerBoxViewHolder((CustomTextView) convertView.findViewById(R.id.dateSpacer));

        // The tag is what fill reads back, so a recycled view passed to fill must have been built
        // by this method or the holder lookup fails.
        convertView.setTag(viewHolder);
        return convertView;
    }

    private static class SpacerBoxViewHolder {
        public final CustomTextView dateSpacer;

        public SpacerBoxViewHolder(CustomTextView dateSpacer) {
            this.dateSpacer = dateSpacer;
        }
    }
}
