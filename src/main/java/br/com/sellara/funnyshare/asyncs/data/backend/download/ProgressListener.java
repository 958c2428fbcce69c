/*
 * Callback for fractional download progress keyed by download id.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.download;

public interface ProgressListener {

    void onProgress(String downloadId, float progress);
}
