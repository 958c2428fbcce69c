/*
 * Downloads a file URL into an EditorOutputStream and reports the outcome to a
 * FileCache.FileWriteListener. getDownloadWriter returns a DownloadWriter, which implements
 * FileCache.AsyncFileWriter, and its asyncWriteFile starts the download. The download enqueues a
 * Retrofit call, times it with a Firebase HttpMetric and, on success, copies the body into the
 * stream in 4096-byte chunks. HTTP error bodies, transport failures and copy errors reach the
 * listener as exceptions. Once stopDownload has cancelled the call, the listener gets
 * DownloadCanceledException instead of the underlying error.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.download;

import br.com.sellara.funnyshare.asyncs.data.backend.api.DownloadRoute;
import br.com.sellara.funnyshare.asyncs.data.backend.retrofit.RetrofitBuilder;
import br.com.sellara.funnyshare.asyncs.data.storage.FileCache;
import br.com.sellara.funnyshare.utils.FirebaseUtil;

import com.google.firebase.perf.metrics.HttpMetric;
import com.instagram.igdiskcache.EditorOutputStream;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloader {

    /**
     * Built once per downloader, so every download through this instance reports progress to the
     * listener passed to the constructor.
     */
    private DownloadRoute mRoute;

    public FileDownloader(ProgressListener progressListener) {
        mRoute = RetrofitBuilder.getInstance().createDownloadEndpoint(progressListener);
    }

    /**
     * When the URL is null or empty or there is no stream, no request is made and null is
     * returned, and the listener gets the error at once on the calling thread rather than from a
     * callback.
     */
    private Call download(String fileURL, String downloadId, String uid, final EditorOutputStream outputStream, final FileCache.FileWriteListener listener) {
        if (fileURL == null || fileURL.isEmpty() || outputStream == null) {
            listener.onFileWrite(new Exception("Wrong download params!"));
            return null;
        }

        Call<ResponseBody> call = mRoute.downloadFile(fileURL, downloadId, uid);

        // The metric starts before enqueue and stops in both callbacks before the body is read, so
        // it covers queueing and the HTTP exchange but not the copy into the stream.
        final HttpMetric httpMetric = FirebaseUtil.newCustomDownloadMetric(call.request().url());
        httpMetric.start();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                httpMetric.setHttpResponseCode(response.code());
                httpMetric.stop();

                // A listener call with null means success; an exception from the copy, including
                // the incomplete-length check, goes through sendException so that a cancel during
                // the copy is reported as a cancel.
                if (response.isSuccessful()) {
                    try {
                        writeResponseBodyToStream(response.body(), outputStream);
                        listener.onFileWrite(null);
                    } catch (Exception e) {
                        sendException(call, listener, e);
                    }
                } else {
                    try {
                        // A non-2xx status turns the server's error body text into the exception
                        // message; reading that body can itself throw, which is reported the same
                        // way.
                        sendException(call, listener, new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        sendException(call, listener, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure has no HTTP status, so a fixed code is recorded just to
                // close the metric.
                httpMetric.setHttpResponseCode(400);
                httpMetric.stop();

                sendException(call, listener, new Exception(t.getLocalizedMessage()));
            }
        });

        return call;
    }

    /**
     * Cancellation is checked when the error is reported, so any failure after stopDownload
     * reaches the listener as DownloadCanceledException, whatever its cause.
     */
    private void sendException(Call<ResponseBody> call, FileCache.FileWriteListener listener, Exception e) {
        if (call.isCanceled()) {
            listener.onFileWrite(new DownloadCanceledException());
        } else {
            listener.onFileWrite(e);
        }
    }

    /**
     * After the copy and flush, bytes copied are compared with the declared Content-Length: a
     * length of 10000 with a stream ending at 8192 throws "Incomplete Download!". Only the input
     * stream is closed here; the output stream stays open for the caller.
     */
    private void writeResponseBodyToStream(ResponseBody body, EditorOutputStream outputStream) throws Exception {
        InputStream is = null;
        int bufferSize = 4096;

        try {
            byte data[] = new byte[bufferSize];

            long fileSize = body.contentLength();
            long downloaded = 0;

            is = body.byteStream();
            int count;

            while ((count = is.read(data)) != -1) {
                outputStream.write(data, 0, count);
                downloaded += count;
            }

            outputStream.flush();

            if (downloaded < fileSize) {
                throw new Exception("Incomplete Download!");
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    public DownloadWriter getDownloadWriter(String fileURL, String downloadId, String uid) {
        return new DownloadWriter(fileURL, downloadId, uid);
    }

    /**
     * Keeps the Call from its latest asyncWriteFile so stopDownload can cancel it; until then, or
     * after rejected parameters, mCall is null and stopDownload does nothing.
     */
    public class DownloadWriter implements FileCache.AsyncFileWriter {

        private Call mCall;
        private String mFileUrl;
        private String mDownloadId;
        private String mUid;

        DownloadWriter(String fileUrl, String downloadId, String uid) {
            mFileUrl = fileUrl;
            mDownloadId = downloadId;
            mUid = uid;
        }

        @Override
        public void asyncWriteFile(EditorOutputStream outputStream, FileCache.FileWriteListener listener) {
            mCall = FileDownloader.this.download(mFileUrl, mDownloadId, mUid, outputStream, listener);
        }

        public void stopDownload() {
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }

    /**
     * Lets a listener tell a cancelled download apart from a failed one; as an inner class it is
     * created through a FileDownloader instance.
     */
    public class DownloadCanceledException extends Exception {

        public DownloadCanceledException() {
            super("Download Canceled!");
        }
    }
}
