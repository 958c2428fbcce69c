/*
 * Binds one experiment name to a context so callers can ask SwitchBoard whether that experiment is
 * active and read its JSON values without passing both on every call.
 */
package com.galtetor.switchboard;

import android.content.Context;

import org.json.JSONObject;

/**
 * Represents an active or inactive AB switch in the code
 * Not required to be used, convenience class
 */
public class Switch {

    private Context context;
    private String experimentName;

    public Switch(Context context, String experimentName) {
        this.context = context;
        this.experimentName = experimentName;
    }

    public boolean isActive() {
        return SwitchBoard.isInExperiment(context, experimentName);
    }

    public boolean isActive(boolean forceFeatueSwitchBoardDisabled) {
        return SwitchBoard.isInExperiment(context, experimentName, forceFeatueSwitchBoardDisabled);
    }

    public boolean hasValues() {
        return SwitchBoard.hasExperimentValues(context, experimentName);
    }

    public JSONObject getValues() {
        // Returns null, not an empty object, when SwitchBoard reports no values, so callers must
        // null-check.
        if (hasValues()) {
            return SwitchBoard.getExperimentValueFromJson(context, experimentName);
        }
        return null;
    }

    public Object getValue(String name)
    {
        if(hasValues())
        {
            JSONObject values = getValues();
            try {
                // JSONObject.get throws for a missing key; the exception is caught and logged, and
                // the method falls through to return null.
                return values.get(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
