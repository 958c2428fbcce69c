package br.com.sellara.funnyshare.ui.react;

/**
 * An interface that is called when a render is finished
 */
public interface RenderListener {

  /**
   * Called by subclasses through onRendered when a render has finished.
   */
  void onRendered();
}
