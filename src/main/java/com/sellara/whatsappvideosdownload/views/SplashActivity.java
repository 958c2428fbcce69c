/*
 * Launch screen with no layout of its own. On creation it waits for Experiments.syncronize to
 * report initialization, then opens VideoListActivityExp10 or VideoListActivity depending on
 * Exp10AndExp69.isMaterial(), and finishes itself. On each resume it fetches the application's
 * Analytics and sends a page view.
 */
package com.sellara.whatsappvideosdownload.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.sellara.standardlibrary.models.analytics.Analytics;

import com.sellara.whatsappvideosdownload.VideosFunnyShareApplication;
import com.sellara.whatsappvideosdownload.experiments.Exp10AndExp69;
import com.sellara.whatsappvideosdownload.experiments.control.Experiments;
import com.sellara.whatsappvideosdownload.experiments.control.ExperimentsListener;

public class SplashActivity extends Activity {


    private Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeExperiment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeAnalytics();
    }

    private void initializeAnalytics() {
        // Requires the application object to be VideosFunnyShareApplication; the cast fails
        // otherwise.
        analytics = ((VideosFunnyShareApplication)getApplication()).getAnalytics();
        sendPageView();
    }

    private void sendPageView() {
        analytics.sendPageView(this);
    }



    private void initializeExperiment() {
        Experiments.syncronize(getApplicationContext(), new ExperimentsListener() {
            @Override
            public void onInitialized() {

                startActivityExperiment();
            }
        });
    }

    private void startActivityExperiment(){

        Class<?> nClass;

        if (Exp10AndExp69.isMaterial()) {
            nClass = VideoListActivityExp10.class;
        } else {
            nClass = VideoListActivity.class;
        }

        startActivity(new Intent(this, nClass));
        // finish removes the splash from the back stack, so Back from the list does not return
        // here.
        finish();
    }

}
