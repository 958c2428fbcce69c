/*
 * Base dialog fragment that mirrors the Fluxxan AppState while it is in the foreground. State is
 * read once on creation; the dialog subscribes and renders on resume and unsubscribes on pause. A
 * static flag shared by every ReactiveDialog subclass lets only one of them be shown through
 * showAllowingStateLoss at a time, and dismissal or destruction clears it. Subclasses supply the
 * content view through inflate and react through updateState and render.
 */
package br.com.sellara.funnyshare.ui.react;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.R;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.umaplay.fluxxan.StateListener;

/**
 * A dialog that implements Fluxxan to react to application state changes
 */
public abstract class ReactiveDialog extends DialogFragment
  implements StateListener<AppState>, Reactive {

  /**
   * Static, so it is shared by all ReactiveDialog instances of any subclass, not held per dialog.
   */
  private static boolean sIsShowing;
  private RenderListener mRenderListener;
  private boolean mIsRegisteredOnStateChange = false;
  @SuppressWarnings("WeakerAccess")
  protected FragmentActivity mOwner;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets dialog style
    setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog);
    // Calls the no-argument hook, which records the owning activity and loads the current state
    // before any view is inflated.
    onCreate();
  }

  /**
   * Shows the dialog unless one is already showing, replacing any fragment with the same tag
   */
  protected boolean showAllowingStateLoss(final FragmentManager manager, final String tag) {
    // A call made while any reactive dialog is showing returns false without touching the manager.
    if (!sIsShowing) {
      setIsShowing(true);
      FragmentTransaction transaction = manager.beginTransaction();
      Fragment fragment = manager.findFragmentByTag(tag);
      if (fragment != null) {
        // Removal and add happen in the same transaction, so an old fragment under this tag is
        // replaced rather than stacked.
        transaction.remove(fragment);
      }
      transaction.add(this, tag);
      try {
        transaction.commitAllowingStateLoss();
        return true;
      } catch (Exception e) {
        // If the commit throws, the flag is reset so later dialogs are not blocked from showing.
        setIsShowing(false);
        return false;
      }
    }
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    onShow();
  }

  @Override
  public void onPause() {
    onHide();
    super.onPause();
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    setIsShowing(false);
    super.onDismiss(dialog);
  }

  @Override
  public void onDestroy() {
    setIsShowing(false);
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    return inflate(inflater, container);
  }

  @Override
  public void setRenderListener(final RenderListener listener) {
    mRenderListener = listener;
  }

  @Override
  public void onStateChanged(final AppState state) {
    updateState(state);
    ThreadUtils.toMain(this::render);
  }

  protected void onCreate() {
    mOwner = getActivity();
    updateState(MyApp.getFluxxan().getState());
  }

  protected void onShow() {
    onRegisterOnStateChange();
    updateState(MyApp.getFluxxan().getState());
    render();
  }

  protected void onHide() {
    onUnregisterOnStateChange();
  }

  protected void onRendered() {
    if (mRenderListener != null) {
      mRenderListener.onRendered();
    }
  }

  private void onRegisterOnStateChange() {
    // This guard keeps repeated resumes from adding the listener twice; unregistering has no guard
    // and always clears the flag.
    if (mIsRegisteredOnStateChange) {
      return;
    }

    mIsRegisteredOnStateChange = true;
    MyApp.getFluxxan().addListener(this);
  }

  private void onUnregisterOnStateChange() {
    mIsRegisteredOnStateChange = false;
    MyApp.getFluxxan().removeListener(this);
  }

  private static void setIsShowing(boolean isShowing) {
    ReactiveDialog.sIsShowing = isShowing;
  }

  /**
   * Inflates the dialog content
   */
  protected abstract View inflate(LayoutInflater inflater, ViewGroup container);
}
