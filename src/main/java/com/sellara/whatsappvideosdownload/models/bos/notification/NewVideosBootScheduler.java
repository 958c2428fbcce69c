package com.sellara.whatsappvideosdownload.models.bos.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After the phone boots, sets the new-video notifier's alarm again (alarms do not survive a boot).
 */
public class NewVideosBootScheduler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NewVideosNotifierService.scheduleService(context);
    }
}
