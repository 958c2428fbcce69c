/*
 * Factory for the fixed analytics events behind sharing, store visits and the answers to the
 * encouraging dialogs. Each method builds a GoogleAnalyticsEvent whose description becomes the
 * category; accepted answers carry value 1 and declined ones value 0.
 */
package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import br.com.sellara.standardlibrary.models.analytics.BaseAnalyticsEvents;
import br.com.sellara.standardlibrary.models.analytics.Event;

public class BaseGoogleAnalyticsEvents extends BaseAnalyticsEvents {

    @Override
    public Event shareAppWhatsapp(){
        return new GoogleAnalyticsEvent("share_app").setAction("whatsapp");
    }

    @Override
    public Event shareAppOthers(){
        return new GoogleAnalyticsEvent("share_app").setAction("others");
    }

    @Override
    public Event visitFacebookPageDirect(){ return new GoogleAnalyticsEvent("visit_facebook_page"); }

    @Override
    public Event visitSellaraGooglePlayStore(){ return new GoogleAnalyticsEvent("visitSellaraGooglePlayStore"); }

    @Override
    public Event encouragingShareApp(String channelPackage, boolean itsAccepted){
        // For example, encouragingShareApp(pkg, true) gives category "encouraging", action
        // "share_app_chooser", label pkg and value 1.
        return new GoogleAnalyticsEvent("encouraging")
                .setAction("share_app_chooser")
                .setLabel(channelPackage)
                .setValue(itsAccepted ? 1L : 0L);
    }

    @Override
    public Event encouragingRate(boolean itsAccepted){
        return new GoogleAnalyticsEvent("encouraging")
                .setAction("rate")
                .setValue(itsAccepted ? 1L : 0L);
    }

    @Override
    public Event encouragingFriendlyApp(String appPackage, boolean itsAccepted){
        return new GoogleAnalyticsEvent("encouraging")
                .setAction("friendly_app")
                .setLabel(appPackage)
                .setValue(itsAccepted ? 1L : 0L);
    }


}
