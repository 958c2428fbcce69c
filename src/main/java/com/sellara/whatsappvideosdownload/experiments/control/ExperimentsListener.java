/*
 * Callback fired after the experiment configuration has loaded and the analytics dimension is set.
 */
package com.sellara.whatsappvideosdownload.experiments.control;

public interface ExperimentsListener {
    void onInitialized();
}
