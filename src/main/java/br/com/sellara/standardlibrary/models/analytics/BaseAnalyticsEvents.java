/*
 * Builds the library's standard analytics events: each method returns a new Event with a fixed
 * name and fixed or caller-supplied parameters, ready to pass to an Analytics send method. Related
 * cases share one event name and are told apart by their parameters.
 */
package br.com.sellara.standardlibrary.models.analytics;

public class BaseAnalyticsEvents {

    public Event shareAppWhatsapp() {
        return new Event("share_app").addParam("channel", "whatsapp");
    }

    public Event shareAppOthers() {
        return new Event("share_app").addParam("channel", "others");
    }

    //  Visits

    public Event visitFacebookPageDirect() {
        return new Event("visit_facebook_page");
    }

    public Event visitSellaraGooglePlayStore() {
        return new Event("visit_sellara_google_play_store");
    }

    //  Encouraging

    public Event encouragingShareApp(String packageName, boolean itsAccepted) {
        // All three encouraging events share this name and differ by the type parameter; the
        // accepted flag is sent as the text "true" or "false".
        return new Event("encouraging")
                .addParam("type", "share_app_chooser")
                .addParam("channel_package", packageName)
                .addParam("its_accepted", Boolean.toString(itsAccepted));
    }

    public Event encouragingRate(boolean itsAccepted) {
        return new Event("encouraging")
                .addParam("type", "rate")
                .addParam("its_accepted", Boolean.toString(itsAccepted));
    }

    public Event encouragingFriendlyApp(String packageName, boolean itsAccepted) {
        return new Event("encouraging")
                .addParam("type", "friendly_app")
                .addParam("app_package", packageName)
                .addParam("its_accepted", Boolean.toString(itsAccepted));
    }

}
