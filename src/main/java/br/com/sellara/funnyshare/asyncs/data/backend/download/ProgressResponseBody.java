/*
 * Wraps a ResponseBody so that reading it reports progress. Type and length pass straight through,
 * while source() wraps the delegate's source in a ForwardingSource. That source counts the bytes
 * read and calls the listener each time the fraction of contentLength passes another 0.05 step.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody mResponseBody;
    private final ProgressListener mProgressListener;
    private final String mDownloadId;
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(String downloadId, ResponseBody responseBody, ProgressListener progressListener) {
        mResponseBody = responseBody;
        mProgressListener = progressListener;
        mDownloadId = downloadId;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built once and cached, so repeated source() calls share one byte counter
        // and one underlying stream instead of restarting the count.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            private static final float PROGRESS_STEP = 0.05f;
            // Counter and next threshold live in the wrapping source and only grow as bytes are
            // read.
            private long mTotalBytesRead = 0L;
            private float mProgressThreshold = PROGRESS_STEP;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // A result of -1 marks the end of the source and is returned without counting.
                if (bytesRead != -1) {
                    long currentTotalBytesRead = mTotalBytesRead += bytesRead;

                    // Example with contentLength 1000: reads of 30 bytes give 0.03 and report
                    // nothing; a further 90 bytes give 0.12, reporting 0.05 and 0.10 and moving
                    // the threshold to about 0.15.
                    float progress = currentTotalBytesRead / (float) mResponseBody.contentLength();

                    // Every threshold crossed by this read is reported and advanced, so a large
                    // read that crosses several steps reports each of them.
                    while (progress >= mProgressThreshold) {
                        if (mProgressListener != null) {
                            mProgressListener.onProgress(mDownloadId, mProgressThreshold);
                        }

                        mProgressThreshold += PROGRESS_STEP;
                    }
                }
                return bytesRead;
            }
        };
    }
}
