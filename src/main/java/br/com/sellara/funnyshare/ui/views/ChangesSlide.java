/*
 * Fragment that renders one slide of the changes screen. One factory stores only a layout
 * resource; the other selects the shared common layout and also stores the title, text and image
 * resources. onCreate copies whichever arguments are present into fields, and onCreateView
 * inflates the stored layout. It fills the image and texts only when that layout is the common
 * one.
 */
package br.com.sellara.funnyshare.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sellara.funnyshare.R;

public class ChangesSlide  extends Fragment {

    /**
     * Argument keys for the Bundle. Keeping them in arguments lets the values survive when the
     * system recreates the fragment.
     */
    private static final String ARG_LAYOUT_RES_ID = "mLayoutResId",
        ARG_TITLE_RES_ID = "titleResId",
        ARG_TXT_RES_ID = "textResId",
        ARG_IMG_RES_ID = "imageResId";

    private int mLayoutResId,
        mTitleResId,
        mTxtResId,
        mImgResId;

    /**
     * For a slide whose layout already holds its own content. The title, text and image fields
     * stay 0.
     */
    public static ChangesSlide newSlide(int resId) {
        ChangesSlide slide = new ChangesSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, resId);
        slide.setArguments(args);

        return slide;
    }

    public static ChangesSlide newSlide(int titleResId, int txtResId, int imgResId) {
        ChangesSlide slide = new ChangesSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, R.layout.changes_common);
        args.putInt(ARG_TITLE_RES_ID, titleResId);
        args.putInt(ARG_TXT_RES_ID, txtResId);
        args.putInt(ARG_IMG_RES_ID, imgResId);
        slide.setArguments(args);

        return slide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own, so a slide built with the single-layout factory leaves
        // the other three fields at 0.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_LAYOUT_RES_ID))
                mLayoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
            if (getArguments().containsKey(ARG_TITLE_RES_ID))
                mTitleResId = getArguments().getInt(ARG_TITLE_RES_ID);
            if (getArguments().containsKey(ARG_TXT_RES_ID))
                mTxtResId = getArguments().getInt(ARG_TXT_RES_ID);
            if (getArguments().containsKey(ARG_IMG_RES_ID))
                mImgResId = getArguments().getInt(ARG_IMG_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(mLayoutResId, container, false);

        // Only the common layout has the image and text views, so custom layouts are returned
        // untouched.
        if (mLayoutResId == R.layout.changes_common) {
            ((ImageView)rootView.findViewById(R.id.changes_img)).setImageResource(mImgResId);
            ((TextView)rootView.findViewById(R.id.changes_title)).setText(mTitleResId);
            ((TextView)rootView.findViewById(R.id.changes_txt)).setText(mTxtResId);
        }

        return rootView;
    }
}
