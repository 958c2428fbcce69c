// Stand-in for the Switchboard A/B testing client (com.galtetor.switchboard.SwitchBoard), written
// from its callers (Experiments, Switch). It really fetches: a GET of the URLs endpoint gives the
// driver URL to use ({"driverUrl": "..."}), a GET of the driver gives the experiments config,
// {"<experiment>": {"isActive": true|false, "values": {...}}}, which is kept in SharedPreferences
// and answers every lookup. HttpURLConnection, so the JVM's resolver and trust store apply.
package com.galtetor.switchboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SwitchBoard {

    private static final String TAG = "SwitchBoard";
    private static final String PREFS_NAME = "com.galtetor.switchboard";
    private static final String KEY_DRIVER_URL = "driverUrl";
    private static final String KEY_CONFIG = "config";

    private static String urlsUrl;
    private static String defaultDriverUrl;
    private static boolean debug;
    private static int loadTimeout = 10000;
    private static int updateTimeout = 10000;

    private SwitchBoard() {
    }

    /** urlsUrl answers which driver to ask; driverUrl is asked while it has not answered. */
    public static void initDefaultServerUrls(String urlsUrl, String driverUrl, boolean debug) {
        SwitchBoard.urlsUrl = urlsUrl;
        SwitchBoard.defaultDriverUrl = driverUrl;
        SwitchBoard.debug = debug;
    }

    /** Milliseconds: load bounds the connection, update the wait for the answer. */
    public static void setLoadAndUpdateTimeouts(int loadTimeout, int updateTimeout) {
        SwitchBoard.loadTimeout = loadTimeout;
        SwitchBoard.updateTimeout = updateTimeout;
    }

    /** Asks the URLs endpoint for the driver URL and keeps it; a failure keeps the one before. */
    static void updateServerUrls(Context context) {
        try {
            String driverUrl = new JSONObject(get(urlsUrl)).getString(KEY_DRIVER_URL);
            prefs(context).edit().putString(KEY_DRIVER_URL, driverUrl).commit();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "server URLs not updated: " + e);
        }
    }

    /** Fetches the experiments config from the driver and keeps it; a failure keeps the one before. */
    static void loadConfig(Context context) {
        try {
            String config = get(prefs(context).getString(KEY_DRIVER_URL, defaultDriverUrl));
            new JSONObject(config);
            prefs(context).edit().putString(KEY_CONFIG, config).commit();
        } catch (IOException | JSONException e) {
            Log.w(TAG, "config not loaded: " + e);
        }
    }

    public static boolean isInExperiment(Context context, String experimentName) {
        return isInExperiment(context, experimentName, false);
    }

    /** defaultValue answers when the kept config does not name the experiment. */
    public static boolean isInExperiment(Context context, String experimentName, boolean defaultValue) {
        JSONObject experiment = experiment(context, experimentName);
        return experiment == null ? defaultValue : experiment.optBoolean("isActive", defaultValue);
    }

    public static boolean hasExperimentValues(Context context, String experimentName) {
        return getExperimentValueFromJson(context, experimentName) != null;
    }

    /** The experiment's "values" object, or null when it has none. */
    public static JSONObject getExperimentValueFromJson(Context context, String experimentName) {
        JSONObject experiment = experiment(context, experimentName);
        return experiment == null ? null : experiment.optJSONObject("values");
    }

    private static JSONObject experiment(Context context, String experimentName) {
        String config = prefs(context).getString(KEY_CONFIG, null);
        if (config == null) return null;
        try {
            return new JSONObject(config).optJSONObject(experimentName);
        } catch (JSONException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String url) throws IOException {
        if (url == null) throw new IOException("no server URL: initDefaultServerUrls was not called");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(loadTimeout);
        connection.setReadTimeout(updateTimeout);
        try {
            int code = connection.getResponseCode();
            if (debug) Log.d(TAG, "GET " + url + " -> " + code);
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " from " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
