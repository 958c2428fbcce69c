package com.sellara.whatsappvideosdownload.models.bos.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver whose onReceive does nothing when a broadcast arrives.
 */
public class NewVideosBootScheduler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
