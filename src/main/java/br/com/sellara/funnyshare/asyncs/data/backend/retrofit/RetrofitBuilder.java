/*
 * Factory for Retrofit endpoint proxies. A single lazily created instance owns a fixed thread pool
 * on which the callbacks of every endpoint it builds are delivered. Pull, push and upload
 * endpoints share the Jackson mapper from Database and differ only in timeout and, for pull, an
 * optional disk cache. The download endpoint instead uses a client with ProgressInterceptor and no
 * converter. Each create call builds a new OkHttpClient and Retrofit.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.retrofit;

import br.com.sellara.funnyshare.asyncs.data.backend.api.DownloadRoute;
import br.com.sellara.funnyshare.asyncs.data.backend.download.ProgressInterceptor;
import br.com.sellara.funnyshare.asyncs.data.backend.download.ProgressListener;
import br.com.sellara.funnyshare.asyncs.data.storage.Database;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class RetrofitBuilder {

    // Placeholder base url; Retrofit requires one even when requests carry their own url.
    public static final String DEFAULT_URL = "http://none.com";

    private static final int CACHE_SIZE = 10 * 1024 * 1024; // 10 MB
    /**
     * Timeouts are in seconds, and buildHttpClient applies each one to both the read and the
     * connect timeout.
     */
    private static final int PULL_TIMEOUT = 10;
    private static final int PUSH_TIMEOUT = 20;
    private static final int UPLOAD_TIMEOUT = 60;

    private static RetrofitBuilder sInstance;

    private Executor mThreadPoolExecutor;

    private RetrofitBuilder() {
        createExecutor();
    }

    /**
     * The instance is created on the first call, and that same instance is returned afterwards.
     */
    public static RetrofitBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitBuilder();
        }
        return sInstance;
    }

    public <T> T createPullApiEndpoint(Class<T> clazz, String baseUrl, File cache) {
        return buildRetrofit(baseUrl, cache, PULL_TIMEOUT).create(clazz);
    }

    public <T> T createUploadApiEndpoint(Class<T> clazz, String baseUrl) {
        return buildRetrofit(baseUrl, null, UPLOAD_TIMEOUT).create(clazz);
    }

    public <T> T createPushApiEndpoint(Class<T> clazz, String baseUrl) {
        return buildRetrofit(baseUrl, null, PUSH_TIMEOUT).create(clazz);
    }

    public DownloadRoute createDownloadEndpoint(ProgressListener progressListener) {
        return buildDownloadRetrofit(DEFAULT_URL, progressListener).create(DownloadRoute.class);
    }

    private void createExecutor() {
        // The pool has one thread more than the processor count, so 4 cores give 5 threads.
        // Retrofit callbacks run here instead of on Android's main thread, so callback code such
        // as FileDownloader's stream copy may block.
        mThreadPoolExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    private OkHttpClient buildHttpClient(File cacheLocation, int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS);

        // Only pull endpoints pass a directory; a null location means responses are not cached.
        if (cacheLocation != null) {
            Cache cache = new Cache(cacheLocation, CACHE_SIZE);
            builder.cache(cache);
        }

        return builder.build();
    }

    private OkHttpClient buildDownloadClient(ProgressListener progressListener) {
        // As a network interceptor, ProgressInterceptor sees each response as it arrives from the
        // network. This client sets no timeouts, so OkHttp's defaults apply to downloads.
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new ProgressInterceptor(progressListener))
                .build();
    }

    private Retrofit buildRetrofit(String baseUrl, File cacheLocation, int timeout) {
        return new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(Database.getMapper()))
                .baseUrl(baseUrl)
                .callbackExecutor(mThreadPoolExecutor)
                .client(buildHttpClient(cacheLocation, timeout))
                .build();
    }

    /**
     * Without a converter factory, this Retrofit handles only types it supports by default, such
     * as the ResponseBody used for downloads.
     */
    private Retrofit buildDownloadRetrofit(String baseUrl, ProgressListener progressListener) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mThreadPoolExecutor)
                .client(buildDownloadClient(progressListener))
                .build();
    }
}
