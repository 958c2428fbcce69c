/*
 * DatabaseStorage backed by a single SharedPreferences file; restore returns an empty string for a
 * tag that was never saved.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesDb implements DatabaseStorage {

    private static final String PREFS_NAME = "PrefsFile";

    private SharedPreferences mPrefs;
    private Context mContext;

    public SharedPreferencesDb(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, 0);
        mContext = context;
    }

    @Override
    public void save(String tag, String value) {
        // commit writes synchronously, so the value is stored before save returns.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putString(tag, value);
        editor.commit();
    }

    @Override
    public String restore(String tag) {
        return mPrefs.getString(tag, "");
    }
}
