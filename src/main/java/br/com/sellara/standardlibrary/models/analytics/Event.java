/*
 * Named analytics event with string parameters; addParam returns the same instance so calls can be
 * chained. Parameters sit in a HashMap, so a repeated key keeps only its last value.
 */
package br.com.sellara.standardlibrary.models.analytics;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private String description = null;
    private Map<String, String> params;

    public Event(String description) {
        params = new HashMap<>();
        this.description = description;
    }

    public Event addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the live map, so changes made through it alter this event.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public boolean hasParams() {
        return !params.isEmpty();
    }

    public boolean hasRequirements() {
        return description != null;
    }

    @Override
    public String toString() {
        return "Event{" +
                "description='" + description + '\'' +
                ", params=" + params +
                '}';
    }
}
