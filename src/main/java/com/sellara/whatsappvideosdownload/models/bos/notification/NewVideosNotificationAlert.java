/*
 * Supplies the text, header color and custom view for the standard library's
 * notification-permission dialog. It also records the user's answer as an analytics event. show
 * hands this object to AlertDialogUtil as the dialog's content source, together with the caller's
 * button listeners. OnAccept and OnDeny report the same event, with value 1 for accept and 0 for
 * deny.
 */
package com.sellara.whatsappvideosdownload.models.bos.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.notification.INotificationAlert;
import br.com.sellara.standardlibrary.util.AlertDialogUtil;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.models.analytics.VideosFunnyShareAnalyticsEvents;

public class NewVideosNotificationAlert implements INotificationAlert {

    private LinearLayout customLayout;
    private Analytics analytics;

    private Context context;

    public NewVideosNotificationAlert(Context context) {

        this.context = context;

        // The application may have no analytics. In that case OnAccept and OnDeny send nothing.
        analytics = ((VideosFunnyShareApplication) context.getApplicationContext()).getAnalytics();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated once here with no parent, and the same view is returned by every
        // getCustomLayout call.
        customLayout = (LinearLayout) inflater.inflate(R.layout.notification_dialog, null);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.notification_alert_title);
    }

    @Override
    public String getMessage() {
        return context.getString(R.string.notification_alert_videos_message);
    }

    @Override
    public String getPositiveButtonName() {
        return context.getString(R.string.notification_alert_ok);
    }

    @Override
    public String getNegativeButtonName() {
        return context.getString(R.string.notification_alert_cancel);
    }

    @Override
    public int getHeaderColor() {
        // Resources.getColor(int) resolves the color resource to an ARGB value for the dialog
        // header.
        return context.getResources().getColor(R.color.blue);
    }

    @Override
    public View getCustomLayout() {
        return customLayout;
    }

    @Override
    public void OnDeny() {
        if (analytics != null) {
            VideosFunnyShareAnalyticsEvents videosFunnyShareAnalyticsEvents =
                    (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();
            // 0L marks a deny. OnAccept sends the same event with 1L.
            analytics.sendEvent(videosFunnyShareAnalyticsEvents.notificationAlert(0L));
        }
    }

    @Override
    public void OnAccept() {
        if (analytics != null) {
            VideosFunnyShareAnalyticsEvents videosFunnyShareAnalyticsEvents =
                    (VideosFunnyShareAnalyticsEvents) analytics.getAnalyticsEvents();
            analytics.sendEvent(videosFunnyShareAnalyticsEvents.notificationAlert(1L));
        }
    }

    public void show(DialogInterface.OnClickListener onClickListenerOk,
                     DialogInterface.OnClickListener onClickListenerCancel){
        // Passing this gives the dialog its title, message, button names, color and layout through
        // the INotificationAlert getters.
        AlertDialogUtil.showNotificationAlert(
                context
                , this
                , onClickListenerOk
                , onClickListenerCancel
        );
    }
}
