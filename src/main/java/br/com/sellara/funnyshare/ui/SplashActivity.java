package br.com.sellara.funnyshare.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.com.sellara.funnyshare.AppStarter;
import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.RemoteConfig;
import br.com.sellara.funnyshare.actions.AppActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.AppStateInterpreter;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.StateListener;

/**
 * The launcher: starts the remote config, the store and the ads, loads the saved state, then opens
 * the news on a fresh start or just closes when a screen sent it to load the state
 * (FRESH_START=false). It is no ReactiveActivity, whose onStart would open it again.
 */
public class SplashActivity extends AppCompatActivity implements StateListener<AppState> {

    private boolean mIsFreshStart;
    private boolean mIsDone;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher intent carries no extra, so the default true means a fresh start.
        mIsFreshStart = getIntent().getBooleanExtra("FRESH_START", true);

        // The URLs are built from the remote config, so it starts before anything else.
        RemoteConfig.start(this, this::onRemoteConfigStarted);
    }

    private void onRemoteConfigStarted() {
        AppStarter.getInstance().checkFluxxan(getApplicationContext());
        AppStarter.getInstance().initializeAds(getApplicationContext());
        AppStarter.getInstance().loadAdsCache();

        // The listener is added before loading starts so the loaded state is not missed, and the
        // direct call covers a state that was already loaded.
        MyApp.getFluxxan().addListener(this);
        AppActions.getInstance().loadAppState();
        onStateChanged(MyApp.getFluxxan().getState());
    }

    @Override
    public boolean hasStateChanged(final AppState newState, final AppState oldState) {
        // Only the loaded-from-DB flag matters to this screen.
        return !newState.getLoadedFromDB().equals(oldState.getLoadedFromDB());
    }

    @Override
    public void onStateChanged(final AppState state) {
        if (AppStateInterpreter.isLoadedFromDB(state)) {
            // Both the listener and the direct call can get here, so onStateLoaded is guarded by
            // mIsDone.
            MyApp.getFluxxan().removeListener(this);
            // onStateChanged may come from the store thread, while starting and finishing screens
            // happen on the main thread.
            ThreadUtils.toMain(this::onStateLoaded);
        }
    }

    private void onStateLoaded() {
        if (mIsDone) {
            return;
        }
        mIsDone = true;
        if (mIsFreshStart) {
            startActivity(new Intent(this, NewsActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Also removes the listener when the screen closes before the state has loaded.
        MyApp.getFluxxan().removeListener(this);
        super.onDestroy();
    }
}
