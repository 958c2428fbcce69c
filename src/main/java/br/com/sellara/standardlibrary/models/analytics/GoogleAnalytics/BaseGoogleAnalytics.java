/*
 * Sends screen views, events, timings and non-fatal exceptions to Google Analytics through one
 * tracker held in a static field. That tracker is created at most once per process and is reused
 * by every instance. The constructor builds the tracker only when Play services are reported
 * available; otherwise it turns tracking off through the base class. Each send method checks the
 * base class's tracking flag first. Each one also attaches the single custom dimension set through
 * setDimension when its value is non-null. Events passed in must be GoogleAnalyticsEvent
 * instances, whose string params supply the action, label and value.
 */
package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.models.analytics.Event;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BaseGoogleAnalytics extends Analytics {

    /**
     * Static, so later instances skip the setup below and share the tracker built by the first
     * one.
     */
    private static Tracker tracker = null;

    /**
     * Index and value of the one custom dimension added to every hit; while the value is null, no
     * dimension is attached.
     */
    private int dimensionIndex = 0;
    private String dimensionValue = null;

    public BaseGoogleAnalytics(Application application, String analyticsApiKey, boolean googlePlayServiceItsAvailable, boolean itsBuildConfigDebug) {
        super(application, analyticsApiKey, itsBuildConfigDebug);

        if(googlePlayServiceItsAvailable) {

            if (tracker == null) {

                GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(application);

               tracker = googleAnalytics.newTracker(analyticsApiKey);
                tracker.enableAdvertisingIdCollection(true);
                // A new session starts after 300 seconds of inactivity.
                tracker.setSessionTimeout(300);

                setAutoExceptionTracking(application);

                if(itsBuildConfigDebug) {
                    // Dry run lets debug builds run all tracking code without delivering hits to
                    // the service.
                    GoogleAnalytics.getInstance(application).setDryRun(true);
                }

                enableTracking();

            }
        }else{

            disableTracking();
        }
    }

    @Override
    public void sendPageView(Context context){
        // Uses the fully qualified class name of the context, such as an activity, as the screen
        // name.
        String name = context.getClass().getName();
        sendPageView(name);
    }

    @Override
    public void sendPageView(String name){

        if(tracker != null && isTrackingEnable()) {
            // The screen name stays set on the shared tracker, so later hits carry it too until
            // another page view replaces it.
            tracker.setScreenName(name);
            /* Send screen view */
            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
            if(dimensionValue != null)
                screenViewBuilder = screenViewBuilder.setCustomDimension(dimensionIndex, dimensionValue);
            tracker.send(screenViewBuilder.build());
        }
    }

    @Override
    public void sendEvent(Event event){

        // The cast runs before the tracking check, so any other Event subclass throws
        // ClassCastException even when tracking is off.
        GoogleAnalyticsEvent gaEvent = (GoogleAnalyticsEvent) event;

        if(isTrackingEnable()) {

            if(event.hasRequirements()) {
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

                if(dimensionValue != null)
                    eventBuilder = eventBuilder.setCustomDimension(dimensionIndex, dimensionValue);

                // The description becomes the hit category; action, label and value are read only
                // when the event has params, and each is left out when null.
                if(event.getDescription() != null)
                    eventBuilder = eventBuilder.setCategory(event.getDescription());

                if(event.hasParams()) {
                    if(gaEvent.getAction() != null)
                        eventBuilder = eventBuilder.setAction(gaEvent.getAction());
                    if(gaEvent.getLabel() != null)
                        eventBuilder = eventBuilder.setLabel(gaEvent.getLabel());
                    if(gaEvent.getValue() != null)
                        eventBuilder = eventBuilder.setValue(gaEvent.getValue());
                }

                tracker.send(eventBuilder.build());
            }else{
                Log.d("Analytics", "Os campos obrigatórios não foram preenchidos!");
            }
        }
    }

    @Override
    public void sendTimer(Event event){

        GoogleAnalyticsEvent gaEvent = (GoogleAnalyticsEvent) event;

        if(isTrackingEnable()){

            if(event.hasRequirements()) {
                HitBuilders.TimingBuilder eventBuilder = new HitBuilders.TimingBuilder();

                if(dimensionValue != null)
                    eventBuilder = eventBuilder.setCustomDimension(dimensionIndex, dimensionValue);

                if (event.getDescription() != null)
                    eventBuilder = eventBuilder.setCategory(event.getDescription());

                if (event.hasParams()) {

                    // For timings, the action param fills the timing variable name rather than an
                    // action.
                    if (gaEvent.getAction() != null)
                        eventBuilder = eventBuilder.setVariable(gaEvent.getAction());
                    if (gaEvent.getLabel() != null)
                        eventBuilder = eventBuilder.setLabel(gaEvent.getLabel());
                    if (gaEvent.getValue() != null)
                        eventBuilder = eventBuilder.setValue(gaEvent.getValue());
                }


                tracker.send(eventBuilder.build());
            }else{
                Log.d("Analytics", "Os campos obrigatórios não foram preenchidos!");
            }
        }
    }

    @Override
    public void sendException(String customDescription, Throwable exception){

        // Reported as non-fatal, with the caller's description as the only detail.
        if(isTrackingEnable()) {
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder()
                    .setDescription(customDescription)
                    .setFatal(false);

            if(dimensionValue != null)
                builder.setCustomDimension(dimensionIndex, dimensionValue);

            tracker.send(builder.build());
        }
    }

    /**
     * Replaces any previous dimension; a null value stops dimensions from being attached to later
     * hits.
     */
    public void setDimension(int index, String value){
        dimensionIndex = index;
        dimensionValue = value;
    }

    /**
     * Called from the constructor right after the tracker is built, so the reporter receives a
     * non-null tracker.
     */
    private void setAutoExceptionTracking(Application application){

        if (isTrackingEnable()) {
            // Instantiate an ExceptionReporter, passing in the Google Analytics Tracker, the
            // old default exception handler and the instance of the Application class.
            Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
                    tracker, Thread.getDefaultUncaughtExceptionHandler(), application);

            // Make myHandler the new default exception handler.
            Thread.setDefaultUncaughtExceptionHandler(myHandler);

        }

    }
}
