/*
 * Stores SDK settings in a private SharedPreferences file. The object itself keeps only the
 * application context, so every getter reads the current stored value and every setter writes at
 * once. A single shared instance is kept. newInstance replaces it and wipes the stored settings,
 * while getInstance creates it lazily without wiping anything. Most writes hand an editor to id.a,
 * but clear() commits directly and reports the result.
 */
package com.nornera.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nornera.android.private_.co;
import com.nornera.android.private_.id;

/**
 * Editors are passed to id.a instead of being committed in the same statement, which the
 * CommitPrefEdits lint check would otherwise flag.
 */
@SuppressLint("CommitPrefEdits")
public final class NorneRaOptions
{
    /**
     * Default for getCacheSize when nothing is stored: 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE_DEFAULT = 10 * 1024 * 1024;
    /**
     * Used both as the preferences file name and as the prefix of every key, so changing it would
     * leave previously stored values unreachable.
     */
    private static final String PREFS_NAME = "in.ubee.api.UbeeOptios";
    private static final String PREFS_MAPS_KEY = PREFS_NAME + "#MAPS_KEY";
    private static final String PREFS_MAPS_SECRET = PREFS_NAME + "#MAPS_SECRET";
    private static final String PREFS_ADS_KEY = PREFS_NAME + "#ADS_KEY";
    private static final String PREFS_LOGS_ENABLED = PREFS_NAME + "#LOGS_ENABLED";
    private static final String PREFS_CACHE_SIZE = PREFS_NAME + "#CACHE_SIZE";
    private static final String PREFS_DEVELOPMENT_ENABLED = PREFS_NAME + "#DEVELOPMENT";

    private final Context mContext;
    /**
     * Shared singleton; the two synchronized static factories are what read and write it.
     */
    private static NorneRaOptions sInstance;

    public synchronized static NorneRaOptions newInstance(Context context)
    {
        // Always builds a new instance and clears the stored preferences, so keys and flags saved
        // earlier are lost and later getInstance calls return this object.
        return sInstance = new NorneRaOptions(context, true);
    }

    public synchronized static NorneRaOptions getInstance(Context context)
    {
        // Creates the instance without clearing only on first use; after that the context argument
        // is ignored.
        return (sInstance == null) ? sInstance = new NorneRaOptions(context, false) : sInstance;
    }

    private NorneRaOptions(Context context, boolean clearPrefs)
    {
        mContext = context.getApplicationContext();

        if (clearPrefs)
            id.a(getPrefs().edit().clear());
    }

    public String getMapsKey()
    {
        return getString(PREFS_MAPS_KEY, null);
    }

    public String getMapsSecret()
    {
        return getString(PREFS_MAPS_SECRET, null);
    }

    /**
     * Key and secret are written through two separate editors, the key first.
     */
    public void setMapsKey(String mapsProductionKey, String mapsProductionSecret)
    {
        put(PREFS_MAPS_KEY, mapsProductionKey);
        put(PREFS_MAPS_SECRET, mapsProductionSecret);
    }

    public String getAdsKey()
    {
        // Reads the preferences directly instead of through getString, with the same null default.
        return getPrefs().getString(PREFS_ADS_KEY, null);
    }

    public void setAdsKey(String adsProductionKey)
    {
        put(PREFS_ADS_KEY, adsProductionKey);
    }

    public void setCacheSize(long cacheSizeInBytes)
    {
        put(PREFS_CACHE_SIZE, cacheSizeInBytes);
    }

    public long getCacheSize()
    {
        return getLong(PREFS_CACHE_SIZE, CACHE_SIZE_DEFAULT);
    }

    public void setLogEnabled(boolean enabled)
    {
        put(PREFS_LOGS_ENABLED, enabled);
    }

    public boolean isLogEnabled()
    {
        // Logging counts as enabled until false has been stored.
        return getBoolean(PREFS_LOGS_ENABLED, true);
    }

    @Deprecated
    public void setDevelopmentEnvironment(boolean developmentEnvironment)
    {
        // Writes the same flag that setDevelopmentDevices overwrites.
        put(PREFS_DEVELOPMENT_ENABLED, developmentEnvironment);
    }

    public boolean isDevelopmentEnvironment()
    {
        return getBoolean(PREFS_DEVELOPMENT_ENABLED, false);
    }

    /**
     * Stores true only if the current device id from profile.a.e matches one of the given ids; for
     * example, devices {"a","b"} with current id "b" stores true. A null array, no match, or a
     * co.c hit on the id stores false. The flag is written in every case, so this replaces any
     * earlier setDevelopmentEnvironment value.
     */
    public void setDevelopmentDevices(String... devices)
    {
        boolean developmentDeviceEnabled = false;
        String currentDevice = com.nornera.android.profile.a.e(mContext);
        if (!co.c(currentDevice) && devices != null)
        {
            for (String device : devices)
            {
                if (currentDevice.equals(device))
                {
                    developmentDeviceEnabled = true;
                    break;
                }
            }
        }
        id.a(getPrefs().edit().putBoolean(PREFS_DEVELOPMENT_ENABLED, developmentDeviceEnabled));
    }

    public boolean clear()
    {
        // Commits synchronously and returns the commit result; it leaves sInstance in place.
        return getPrefs().edit().clear().commit();
    }

    /*
        PRIVATE METHODS
     */
    private SharedPreferences getPrefs()
    {
        // Looked up on each access rather than cached in a field.
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value)
    {
        id.a(getPrefs().edit().putString(key, value));
    }

    private void put(String key, boolean value)
    {
        id.a(getPrefs().edit().putBoolean(key, value));
    }

    private void put(String key, long value)
    {
        id.a(getPrefs().edit().putLong(key, value));
    }

    private String getString(String key, String defaultValue)
    {
        return getPrefs().getString(key, defaultValue);
    }

    private long getLong(String key, long defaultValue)
    {
        return getPrefs().getLong(key, defaultValue);
    }

    private boolean getBoolean(String key, boolean defaultValue)
    {
        return getPrefs().getBoolean(key, defaultValue);
    }

}
