// Stand-in for Switchboard's AsyncConfigLoader (com.galtetor.switchboard), written from its caller
// (Experiments): a background task that refreshes the driver URL and, for LOAD_CONFIG, fetches and
// keeps the experiments config (SwitchBoard); onPostExecute runs on the main thread either way.
package com.galtetor.switchboard;

import android.content.Context;
import android.os.AsyncTask;

public class AsyncConfigLoader extends AsyncTask<Void, Void, Void> {

    public static final int UPDATE_SERVER = 1;
    public static final int LOAD_CONFIG = 2;

    private final Context context;
    private final int configType;

    public AsyncConfigLoader(Context context, int configType) {
        this.context = context.getApplicationContext();
        this.configType = configType;
    }

    @Override
    protected Void doInBackground(Void... params) {
        SwitchBoard.updateServerUrls(context);
        if (configType == LOAD_CONFIG) SwitchBoard.loadConfig(context);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    }
}
