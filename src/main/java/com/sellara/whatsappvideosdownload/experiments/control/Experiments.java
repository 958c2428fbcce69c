/*
 * Wires up the experiment framework. setup points SwitchBoard at the server scripts, sets its
 * timeouts, stores context and analytics in ExpBase and sets up Exp10AndExp69. syncronize then
 * loads the configuration in the background and, when it finishes, records the group as an
 * analytics dimension before notifying the listener. setup has to run first, because the dimension
 * step uses the analytics stored by ExpBase.preSetup.
 */
package com.sellara.whatsappvideosdownload.experiments.control;

import android.content.Context;

import br.com.sellara.standardlibrary.models.analytics.Analytics;

import com.sellara.whatsappvideosdownload.experiments.Exp10AndExp69;
import com.galtetor.switchboard.AsyncConfigLoader;
import com.galtetor.switchboard.SwitchBoard;

public class Experiments {

    private static final String EXPERIMENT_SERVER_PRODUCTION_DOMAIN = "https://experiments.example/";
    private static final String EXPERIMENT_SERVER_DEVELOPMENT_DOMAIN = "https://experiments.example/";

    /**
     * Selects which of the two domains both SwitchBoard URLs are built from.
     */
    private static final String EXPERIMENT_SERVER_DOMAIN = EXPERIMENT_SERVER_PRODUCTION_DOMAIN;

    /**
     * Setup app A/B tests.
     */
    public static void setup(final Context context, final Analytics analytics) {
        SwitchBoard.initDefaultServerUrls(EXPERIMENT_SERVER_DOMAIN + "SwitchboardURLs.php", EXPERIMENT_SERVER_DOMAIN + "SwitchboardDriver.php", false);
        SwitchBoard.setLoadAndUpdateTimeouts(200, 1000);
        ExpBase.preSetup(context, analytics);

        Exp10AndExp69.setup();
    }

    /**
     * Syncronize (launch async task to download) app A/B tests.
     */
    public static void syncronize(final Context context, final ExperimentsListener listener) {
        new AsyncConfigLoader(context, 2) {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Exp10AndExp69.setAnalyticsDimension(Exp10AndExp69.EXP_ANALYTICS_DIMENSION);
                listener.onInitialized();
            }
        }.execute();
    }

}
