/*
 * Base activity that keeps a screen in step with the app-wide Fluxxan store. It subscribes while
 * started and unsubscribes on stop. Each new AppState goes through updateState and then render,
 * the two hooks subclasses override. Resume and pause are reported to AppActions as session
 * events.
 */
package br.com.sellara.funnyshare.ui.react;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import br.com.sellara.funnyshare.AppStarter;
import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.AppActions;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.StateListener;

/**
 * An activity that implements Fluxxan to react to application state changes
 */
public abstract class ReactiveActivity extends AppCompatActivity
  implements StateListener<AppState>, Reactive {

  private RenderListener mRenderListener;

  @CallSuper
  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initialState();
  }

  @CallSuper
  @Override
  protected void onStart() {
    // The store is checked before it is read, so getFlux below has something to register with. The
    // current state is then pushed straight away, so the first render does not wait for the next
    // dispatch.
    AppStarter.getInstance().checkFluxxan(getApplicationContext());
    getFlux().addListener(this);
    onStateChanged(getFlux().getState());
    AppStarter.getInstance().checkAppState(this);
    super.onStart();
  }

  @CallSuper
  @Override
  protected void onStop() {
    getFlux().removeListener(this);
    super.onStop();
  }

  @CallSuper
  @Override
  protected void onResume() {
    super.onResume();
    AppActions.getInstance().appSessionResumed();
  }

  @CallSuper
  @Override
  protected void onPause() {
    super.onPause();
    AppActions.getInstance().appSessionPaused();
  }

  @Override
  public void setRenderListener(final RenderListener listener) {
    mRenderListener = listener;
  }

  @Override
  public void onStateChanged(final AppState state) {
    // updateState runs on whatever thread delivered the change, while render is handed to
    // ThreadUtils.toMain, so subclasses should touch views only in render.
    updateState(state);
    ThreadUtils.toMain(this::render);
  }

  @SuppressWarnings("WeakerAccess")
  protected Fluxxan<AppState> getFlux() {
    return MyApp.getFluxxan();
  }

  protected void onRendered() {
    if (mRenderListener != null) {
      mRenderListener.onRendered();
    }
  }

  @Override
  public boolean hasStateChanged(AppState oldState, AppState newState) {
    // Reference comparison: a new AppState object counts as a change even with equal contents,
    // while a mutated instance passed again does not.
    return oldState != newState;
  }

  /**
   * Set the initial app state
   */
  @SuppressWarnings({ "EmptyMethod", "WeakerAccess" })
  protected void initialState() {

  }

  @Override
  public void render() {

  }

  @Override
  public void updateState(AppState state) {

  }
}
