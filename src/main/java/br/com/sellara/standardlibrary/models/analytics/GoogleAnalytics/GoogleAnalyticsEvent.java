/*
 * Event whose action, label and value are kept as strings in the inherited params map under
 * "action", "label" and "value"; each setter returns this for chaining.
 */
package br.com.sellara.standardlibrary.models.analytics.GoogleAnalytics;

import br.com.sellara.standardlibrary.models.analytics.Event;

public class GoogleAnalyticsEvent extends Event {

    public GoogleAnalyticsEvent(String description){
        super(description);
    }

    public String getAction() {
        return getParams().get("action");
    }

    public GoogleAnalyticsEvent setAction(String value) {
        addParam("action", value);
        return this;
    }

    public String getLabel() {
        return getParams().get("label");
    }

    public GoogleAnalyticsEvent setLabel(String value) {
        addParam("label", value);
        return this;
    }

    public Long getValue() {

        Long value = null;
        try{
            // Example: setValue(5L) stores "5", which is read back as 5L; with no value the lookup
            // yields null, Long.valueOf throws, and the catch leaves the result null.
            value = Long.valueOf(getParams().get("value"));
        }catch (Exception ex){
            // missing or non-numeric value: leave it null
        }

        return value;
    }

    public GoogleAnalyticsEvent setValue(Long value) {
        // The value must be non-null, since toString is called on it.
        addParam("value", value.toString());
        return this;
    }
}
