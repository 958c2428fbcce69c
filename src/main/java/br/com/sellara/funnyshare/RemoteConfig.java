/*
 * Static wrapper around the default app's FirebaseRemoteConfig. start applies the bundled XML
 * defaults. Outside testing mode it also sets a two-second fetch timeout and fetches and activates
 * remote values, then calls the listener on the main thread once that task completes, whether it
 * succeeded or not. In testing mode the listener runs at once on the caller's thread. The typed
 * getters read the same instance, so they return defaults until fetched values are activated.
 */
package br.com.sellara.funnyshare;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.util.concurrent.HandlerExecutor;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Executor;

public final class RemoteConfig {

    // config constants
    public static final String SERVER_PROTOCOL = "server_protocol";
    /**
     * Keys passed to the typed getters below; their values come from remote config or from the XML
     * defaults.
     */
    public static final String SERVER_PT_DOMAIN = "server_pt_domain";
    public static final String SERVER_EN_DOMAIN = "server_en_domain";
    public static final String SERVER_ES_DOMAIN = "server_es_domain";
    public static final String CDN_PT_DOMAIN = "cdn_pt_domain";
    public static final String CDN_EN_DOMAIN = "cdn_en_domain";
    public static final String CDN_ES_DOMAIN = "cdn_es_domain";
    public static final String NUMBER_OF_PREDICTED_POSTS = "number_of_predicted_posts";
    public static final String CDN_BACKUP = "cdn_backup";
    public static final String INTERSTITIAL_SHOW_INTERVAL = "interstitial_show_interval";

    private RemoteConfig() {
    }

    public static void start(final Context context, final RemoteConfigListener listener) {
        RemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // In testing mode no settings change and no network fetch is made, so only the defaults
        // are available.
        if (!MyApp.isTestingMode()) {
            RemoteConfig.setup();
            RemoteConfig.getInstance()
                    .fetchAndActivate()
                    .addOnCompleteListener(getExecutor(context), task -> listener.onStarted());
        } else {
            listener.onStarted();
        }
    }

    public static boolean getBoolean(final String key) {
        return RemoteConfig.getInstance().getBoolean(key);
    }

    public static long getLong(final String key) {
        return RemoteConfig.getInstance().getLong(key);
    }

    public static double getDouble(final String key) {
        return RemoteConfig.getInstance().getDouble(key);
    }

    public static String getString(final String key) {
        return RemoteConfig.getInstance().getString(key);
    }

    /**
     * Both branches return an executor that runs on the main thread, since Context.getMainExecutor
     * exists only from API 28.
     */
    private static Executor getExecutor(final Context context) {

        final Executor executor;
        // check API 28
        if (Build.VERSION.SDK_INT >= 28) {
            executor = context.getMainExecutor();
        } else {
            executor = new HandlerExecutor(context.getMainLooper());
        }

        return executor;
    }

    /**
     * Only the fetch timeout changes and every other setting keeps the builder's default; the
     * settings call itself is asynchronous.
     */
    private static void setup() {

        final FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();

        // set new configs
        RemoteConfig.getInstance()
                .setConfigSettingsAsync(configBuilder
                        .setFetchTimeoutInSeconds(2)
                        .build()
                );
    }

    /**
     * Each call looks up the instance for the default FirebaseApp, which must already be
     * initialized, as MyApp.onCreate does.
     */
    public static FirebaseRemoteConfig getInstance() {
        return FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance());
    }

    private static FirebaseRemoteConfigSettings.Builder setupDebug() {

        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d("Installations", "Installation ID: " + task.getResult());
            } else {
                Log.e("Installations", "Unable to get Installation ID");
            }
        });

        return new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(300L);
    }

    /**
     * Listener to catch when bootstrap process is ready
     */
    public interface RemoteConfigListener {

        /**
         * On bootstrap ready process
         */
        void onStarted();
    }
}
