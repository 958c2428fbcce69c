/*
 * Shows a notification opt-in dialog built from its own layout and button labels. The caller
 * decides what each button does through the listeners it passes in. A new view is inflated on each
 * show, and the dialog cannot be dismissed without pressing a button.
 */
package com.sellara.whatsappvideosdownload.models.bos.notification;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellara.whatsappvideosdownload.R;

public class NewVideosNotificationAlertExp10 {

    public NewVideosNotificationAlertExp10(){

    }

    private View getCustomView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root returns the layout's top view with no parent attached.
        View view =  inflater.inflate(R.layout.notification_alert_dialog_exp_10, null);

        return view;
    }

    public void show(Context context,
                     DialogInterface.OnClickListener onClickListenerOk,
                     DialogInterface.OnClickListener onClickListenerCancel){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        View view = getCustomView(context);

        // A view that already has a parent cannot be set as dialog content, so any parent is
        // detached first.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if(viewGroup != null){
            viewGroup.removeView(view);
        }

        alertDialogBuilder.setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.notification_alert_ok_exp_10, onClickListenerOk)
                .setNegativeButton(R.string.notification_alert_cancel_exp_10, onClickListenerCancel);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
