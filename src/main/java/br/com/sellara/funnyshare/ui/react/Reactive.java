package br.com.sellara.funnyshare.ui.react;

import br.com.sellara.funnyshare.models.AppState;

/**
 * Fluxxan component to react to application state changes
 */
public interface Reactive {

  /**
   * Called on the main thread after updateState, so it can read whatever updateState stored.
   */
  void render();
  void updateState(AppState state);
  void setRenderListener(RenderListener listener);
}
