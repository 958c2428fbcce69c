/*
 * Keeps one AppState as JSON in a pluggable DatabaseStorage and loads it back in a background
 * task. open must supply the storage before any load, save or cleanup, or getStorage throws
 * IllegalStateException. Saves are merged: asyncSaveAppState stores the newest pending runnable
 * under LOCK, and only one save runs at a time. When a save finishes, a task posted with
 * ThreadUtils.toMain clears the busy flag and starts whatever runnable is still pending.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.util.Log;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;

public class Database {

    private static ObjectMapper sMapper;
    private static final Object LOCK = new Object();

    /**
     * Builds one shared mapper for every instance on first use. Jackson is set to skip unknown
     * JSON fields and to accept nulls for primitives and missing creator properties, so JSON whose
     * fields differ from AppState's still loads instead of failing.
     */
    public static ObjectMapper getMapper() {
        if (sMapper == null) {
            sMapper = new ObjectMapper();
            sMapper.registerModule(new GuavaModule());
            sMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            sMapper.configure(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES, false);
            sMapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
        }
        return sMapper;
    }

    public static AppState fromJson(String json) throws IOException {
        return getMapper().readValue(json, AppState.class);
    }

    public static String toJson(AppState appState) throws JsonProcessingException {
        return getMapper().writeValueAsString(appState);
    }

    private static final String TAG_APP_STATE = "TAG_APP_STATE";

    private DatabaseStorage mDatabaseStorage;

    private boolean mIsSavingAppState;
    /**
     * Newest save request that has not started yet; a newer request replaces it, so only the
     * latest pending state is written.
     */
    private SaveAppStateRunnable mNextSaveAppStateRunnable;

    public Database() {
        mIsSavingAppState = false;
    }

    public void open(DatabaseStorage databaseStorage) {
        mDatabaseStorage = databaseStorage;
    }



    // AppState

    public void asyncSaveAppState(AppState appState) {
        // Example: saving A starts a task at once; B and then C arrive while A runs, C replaces B,
        // and once A finishes only C is written.
        setNextSaveAppStateRunnable(new SaveAppStateRunnable(appState));
        executeSaveAppStateTask();
    }

    public void asyncLoadAppState(LoadAppStateListener listener) {
        ThreadUtils.toBackground(() -> {
            try {
                listener.onLoaded(getAppState());
            } catch (IOException ex) {
                // An IOException from reading or parsing is logged, and the listener gets a null
                // state.
                Log.e(getClass().getSimpleName(), "appstate not loaded", ex);
                listener.onLoaded(null);
            }
        });
    }

    /**
     * Overwrites the stored state with an empty string rather than removing the entry.
     */
    public void cleanup() {
        getStorage().save(TAG_APP_STATE, "");
    }

    public AppState getAppState() throws IOException {
        return fromJson(getStorage().restore(TAG_APP_STATE));
    }

    private void saveAppState(AppState appState) {
        try {
            getStorage().save(TAG_APP_STATE, toJson(appState));
        } catch (JsonProcessingException ex) {
            Log.e(getClass().getSimpleName(), "unsaved appstate", ex);
        }
    }



    public boolean isSavingAppState() {
        synchronized (LOCK) {
            return mIsSavingAppState;
        }
    }

    private void setSavingAppState(boolean isSavingUserState) {
        synchronized (LOCK) {
            mIsSavingAppState = isSavingUserState;
        }
    }



    private void setNextSaveAppStateRunnable(SaveAppStateRunnable runnable) {
        synchronized (LOCK) {
            mNextSaveAppStateRunnable = runnable;
        }
    }

    private SaveAppStateRunnable getNextSaveAppSateRunnable() {
        synchronized (LOCK) {
            return mNextSaveAppStateRunnable;
        }
    }

    private void executeSaveAppStateTask() {
        // Starts a save only when one is pending and none is running; otherwise the pending
        // runnable waits for onFinishedSaveAppStateTask.
        if (getNextSaveAppSateRunnable() != null && !isSavingAppState()) {
            setSavingAppState(true);
            ThreadUtils.toBackground(getNextSaveAppSateRunnable());
            // Cleared after the hand-off so the same state is not written a second time when the
            // running save finishes.
            setNextSaveAppStateRunnable(null);
        }
    }

    private void onFinishedSaveAppStateTask() {
        // The flag is cleared and the pending runnable started inside the ThreadUtils.toMain task,
        // after the storage write has returned.
        ThreadUtils.toMain(() -> {
            setSavingAppState(false);
            executeSaveAppStateTask();
        });
    }

    private DatabaseStorage getStorage() {
        if (mDatabaseStorage == null) {
            throw new IllegalStateException("The database is closed!");
        }
        return mDatabaseStorage;
    }

    private class SaveAppStateRunnable implements Runnable {

        private AppState mAppState;

        SaveAppStateRunnable(AppState appState) {
            mAppState = appState;
        }

        @Override
        public void run() {
            saveAppState(mAppState);
            onFinishedSaveAppStateTask();
        }
    }

    public interface LoadAppStateListener {
        void onLoaded(AppState appState);
    }
}
