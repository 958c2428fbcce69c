/*
 * Base FrameLayout that keeps a custom view tied to the Fluxxan AppState. Construction registers
 * the listener, loads the current state and inflates. Attaching to a window starts reacting with a
 * fresh render, and detaching unsubscribes. The mIsReacting and mIsRegisteredOnStateChange flags
 * make start and stop idempotent and keep the listener from being added twice.
 */
package br.com.sellara.funnyshare.ui.react;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.Fluxxan;
import com.umaplay.fluxxan.StateListener;

/**
 * A view that implements Fluxxan to react to application state changes
 */
public abstract class ReactiveView extends FrameLayout
  implements StateListener<AppState>, Reactive {

  private boolean mIsReacting = false;
  /**
   * Starts true, so isAttached reports attached between construction and the first detach, even
   * before onAttachedToWindow runs.
   */
  private boolean mIsAttached = true;
  private boolean mIsRegisteredOnStateChange = false;
  private RenderListener mRenderListener;

  public ReactiveView(final Context context) {
    super(context);
    // onCreate runs inside the constructor, so overrides of initialState, updateState and inflate
    // execute before any subclass field initializers.
    onCreate();
  }

  public ReactiveView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    onCreate();
  }

  public ReactiveView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    onCreate();
  }

  @Override
  public void setRenderListener(final RenderListener listener) {
    mRenderListener = listener;
  }

  @CallSuper
  @Override
  protected void onAttachedToWindow() {
    mIsAttached = true;
    // On first attach mIsReacting is false, so this registers (a no-op, since onCreate already did
    // it), reloads the state and renders. After a detach and reattach it subscribes again.
    startToReact();
    super.onAttachedToWindow();
  }

  @CallSuper
  @Override
  protected void onDetachedFromWindow() {
    mIsAttached = false;
    stopToReact();
    super.onDetachedFromWindow();
  }

  @SuppressWarnings("WeakerAccess")
  protected void startToReact() {
    if (!mIsReacting) {
      onStartToReact();
    }
  }

  @SuppressWarnings("WeakerAccess")
  protected void stopToReact() {
    if (mIsReacting) {
      onStopToReact();
    }
  }

  @CallSuper
  @SuppressWarnings("WeakerAccess")
  protected void onStartToReact() {
    mIsReacting = true;
    onRegisterOnStateChange();
    updateState(getFlux().getState());
    render();
  }

  @CallSuper
  @SuppressWarnings("WeakerAccess")
  protected void onStopToReact() {
    mIsReacting = false;
    onUnregisterOnStateChange();
  }

  @Override
  public void onStateChanged(final AppState state) {
    updateState(state);
    // updateState runs on the delivering thread; only render is passed to ThreadUtils.toMain.
    ThreadUtils.toMain(this::render);
  }

  @SuppressWarnings("WeakerAccess")
  protected void onRendered() {
    if (mRenderListener != null) {
      mRenderListener.onRendered();
    }
  }

  public boolean isAttached() {
    return mIsAttached;
  }

  private void onRegisterOnStateChange() {
    if (mIsRegisteredOnStateChange) {
      return;
    }

    mIsRegisteredOnStateChange = true;
    getFlux().addListener(this);
  }

  private void onUnregisterOnStateChange() {
    // Clears the flag unconditionally so a later start can register again.
    mIsRegisteredOnStateChange = false;
    getFlux().removeListener(this);
  }

  private void onCreate() {
    initialState();
    onRegisterOnStateChange();
    updateState(getFlux().getState());
    inflate();
  }

  protected Fluxxan<AppState> getFlux() {
    return MyApp.getFluxxan();
  }

  /**
   * Set the initial app state
   */
  @SuppressWarnings({ "EmptyMethod", "WeakerAccess" })
  protected void initialState() {

  }

  /**
   * Inflates the view
   */
  protected abstract void inflate();
}
