/*
 * Network interceptor that swaps a response body for a ProgressResponseBody when the request
 * carries a traceable id in the DOWNLOAD_ID_HEADER header. The id is read from the request that
 * was actually sent.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener mListener;

    public ProgressInterceptor(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        Response.Builder responseBuilder = originalResponse.newBuilder();

        String downloadId = originalResponse.request().header("DOWNLOAD_ID_HEADER");

        // Without a non-empty id that differs from the untraceable sentinel, or without a
        // listener, the original body is passed through unchanged.
        if (isDownloadTraceable(downloadId) && mListener != null) {
            responseBuilder.body(new ProgressResponseBody(downloadId, originalResponse.body(), mListener));
        } else {
            responseBuilder.body(originalResponse.body());
        }

        return responseBuilder.build();
    }

    private boolean isDownloadTraceable(String downloadId) {
        return (downloadId != null && !downloadId.isEmpty() && !downloadId.equals("DOWNLOAD_UNTRACEABLE_ID"));
    }
}
