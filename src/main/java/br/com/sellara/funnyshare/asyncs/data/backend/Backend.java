/*
 * Wraps the app's Retrofit routes so that callers get domain models through listener callbacks
 * instead of raw HTTP responses. Base URLs and region cache folders come from RemoteConfig values
 * chosen by the current region, and buildApiRoutes turns them into four route objects: CDN reads,
 * backup reads, pushes and uploads. Each feed fetch first asks the CDN and, on any failure,
 * repeats the same page against the backup API, keeping a per-feed next-page counter that the
 * success path updates. Every response passes through shared callback builders that map
 * JSON:API-style payloads into immutable Post or User objects, or into tagged error messages for
 * the failure listener. setupApiCache should run before buildApiRoutes, and buildApiRoutes must
 * run again after changeApiRegion for a new region to take effect.
 */
package br.com.sellara.funnyshare.asyncs.data.backend;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.RemoteConfig;
import br.com.sellara.funnyshare.asyncs.data.backend.api.PullRoutes;
import br.com.sellara.funnyshare.asyncs.data.backend.api.PushRoutes;
import br.com.sellara.funnyshare.asyncs.data.backend.api.UploadRoutes;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiData;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiObject;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiPage;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiPost;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiUser;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiUserPost;
import br.com.sellara.funnyshare.asyncs.data.backend.retrofit.InputStreamRequestBody;
import br.com.sellara.funnyshare.asyncs.data.backend.retrofit.RetrofitBuilder;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.User;
import br.com.sellara.funnyshare.utils.DocumentUriUtil;
import br.com.sellara.funnyshare.utils.FirebaseUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.metrics.HttpMetric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Backend {
    /**
     * Every message these helpers send to a FailureListener is prefixed with SERVER_ERROR_TAG; the
     * Facebook and Google tags are public so that other code can mark errors from its own sources
     * the same way.
     */
    public static final String FACEBOOK_ERROR_TAG = "F:";
    public static final String GOOGLE_ERROR_TAG = "G:";
    public static final String SERVER_ERROR_TAG = "S:";
    /**
     * Appended to the client version string that each sign-up request sends.
     */
    public static final String CLIENT_NAME = "-android";
    public static final String ERROR_MSG_CANNOT_LIKE = "Cannot like two times same post";
    public static final String ERROR_MSG_CANNOT_DELETE_LIKE = "You do not have like this post";
    public static final String ERROR_MSG_CANNOT_PIN = "Cannot pin two times same post";
    public static final String ERROR_MSG_CANNOT_DELETE_PIN = "You do not have pinned this post";
    public static final String ERROR_MSG_USER_EXISTS = "User already created";
    /**
     * Name of the folder under the app cache directory that holds one subfolder per region for
     * cached pull responses.
     */
    private final static String API_CACHE_SUB_DIR = "API";
    private static final String GENERIC_FILE_NAME = "upload_file.";
    /**
     * The CDN and backup pull routes share PullRoutes, so every feed request can be issued the
     * same way against either host.
     */
    private PullRoutes mPullCdnApi;
    private PullRoutes mBackupApi;
    private UploadRoutes mUploadApi;
    private PushRoutes mPushApi;
    /**
     * Next-page counters, one per feed, start at 1. A successful fetch overwrites them with the
     * server's next page, or with 0 when there is none, and the matching refetch resets them to 1.
     */
    private Integer mTopNextPage = 1;
    private Integer mAllNextPage = 1;
    /**
     * Category and tag feeds are paged independently per key, so the page reached in one category
     * does not affect another.
     */
    private Map<String, Integer> mCategoriesNextPage = new HashMap<>();
    private Map<String, Integer> mTagNextPage = new HashMap<>();
    private Integer mSearchNextPage = 1;
    private Integer mSentPage = 1;
    private Integer mPinnedPage = 1;
    private Integer mLikedPage = 1;
    /**
     * NONE takes the else branch in the host and CDN lookups, so it resolves to the English
     * domains.
     */
    private AppState.Region mApiRegion = AppState.Region.NONE;
    private File mCacheDir = null;
    private Context mContext = null;

    public Backend() {
    }

    /**
     * Sets only the pull and push routes; the backup and upload routes stay unset until
     * buildApiRoutes assigns all four.
     */
    public Backend(PullRoutes pullApi, PushRoutes pushApi) {
        mPullCdnApi = pullApi;
        mPushApi = pushApi;
    }

    /**
     * Keeps the context for reading upload files and remembers the cache root that
     * getRegionCacheDir builds on; if this is never called, routes are built with a null cache
     * directory.
     */
    public void setupApiCache(Context context) {
        mContext = context;
        mCacheDir = context.getCacheDir();
    }

    private String getProtocol() {
        return RemoteConfig.getString("server_protocol");
    }

    /**
     * Picks the RemoteConfig key by region: ES reads server_es_domain, PT reads server_pt_domain,
     * and every other region, NONE included, reads server_en_domain.
     */
    public String getApiHostByRegion() {
        if (mApiRegion.equals(AppState.Region.ES))
            return RemoteConfig.getString("server_es_domain");
        else if (mApiRegion.equals(AppState.Region.PT))
            return RemoteConfig.getString("server_pt_domain");
        else
            return RemoteConfig.getString("server_en_domain");
    }

    public String getCdnByRegion() {
        if (mApiRegion.equals(AppState.Region.ES))
            return RemoteConfig.getString("cdn_es_domain");
        else if (mApiRegion.equals(AppState.Region.PT))
            return RemoteConfig.getString("cdn_pt_domain");
        else
            return RemoteConfig.getString("cdn_en_domain");
    }

    public String getApiUrl() {
        if (MyApp.isTestingMode()) return "http://none.com";

        return getProtocol() + "://" + getApiHostByRegion() + "/";
    }

    public String getCdnBackupUrl() {
        if (MyApp.isTestingMode()) return "http://none.com";

        return getProtocol() + "://" + RemoteConfig.getString("cdn_backup") + "/";
    }

    public String getCdnUrl() {
        if (MyApp.isTestingMode()) return "http://none.com";

        return getProtocol() + "://" + getCdnByRegion() + "/";
    }

    /**
     * URLs and the cache folder are read only here, so routes keep the region that was current
     * when this ran. Both pull routes share the region cache folder, while push and upload routes
     * get no cache folder.
     */
    public void buildApiRoutes() {
        mPullCdnApi = RetrofitBuilder.getInstance().createPullApiEndpoint(PullRoutes.class, getCdnUrl(), getRegionCacheDir());
        mBackupApi = RetrofitBuilder.getInstance().createPullApiEndpoint(PullRoutes.class, getApiUrl(), getRegionCacheDir());
        mPushApi = RetrofitBuilder.getInstance().createPushApiEndpoint(PushRoutes.class, getApiUrl());
        mUploadApi = RetrofitBuilder.getInstance().createUploadApiEndpoint(UploadRoutes.class, getApiUrl());
    }

    /**
     * Builds cacheDir/API/<region> from the region's string form, creates any missing folders, and
     * returns null if there is no cache root or the folder still does not exist afterwards.
     */
    private File getRegionCacheDir() {
        if (mCacheDir == null) return null;

        File regionCacheDir = mCacheDir;
        if (mApiRegion != null) {
            String cacheDirAbsPath = mCacheDir.getAbsolutePath();
            regionCacheDir = new File(cacheDirAbsPath + File.separator + API_CACHE_SUB_DIR + File.separator + mApiRegion);
        }
        regionCacheDir.mkdirs();

        return regionCacheDir.exists() ? regionCacheDir : null;
    }

    /**
     * Only stores the region; the live routes keep their old URLs until buildApiRoutes is called
     * again.
     */
    public void changeApiRegion(AppState.Region region) {
        mApiRegion = region;
    }

    /**
     * The three sign-up variants send credentials or a provider token plus the client version
     * string, and share userCallback, so each resolves to a User built from the response.
     */
    public void signUp(final User user, final SuccessListener<User> successListener,
                       final FailureListener failureListener) {

        mPushApi.signUp(user.getName(), user.getEmail(), user.getPassword(), "2.1.43-cycle1" + CLIENT_NAME)
                .enqueue(userCallback(successListener, failureListener));
    }

    public void signUpWithGoogle(final String token, final SuccessListener<User> successListener,
                                 final FailureListener failureListener) {

        mPushApi.signUpWithGoogle(token, "2.1.43-cycle1" + CLIENT_NAME)
                .enqueue(userCallback(successListener, failureListener));
    }

    public void signUpWithFacebook(final String token, final SuccessListener<User> successListener,
                                   final FailureListener failureListener) {

        mPushApi.signUpWithFacebook(token, "2.1.43-cycle1" + CLIENT_NAME)
                .enqueue(userCallback(successListener, failureListener));
    }

    /**
     * Sign-in variants return the raw ApiAuth body through authCallback instead of mapping it to a
     * model.
     */
    public void signIn(final User user, final SuccessListener<ApiAuth> successListener,
                       final FailureListener failureListener) {

        mPushApi.signIn(user.getEmail(), user.getPassword()).enqueue(authCallback(successListener, failureListener));
    }

    public void signInWithGoogle(String token, final SuccessListener<ApiAuth> successListener,
                                 final FailureListener failureListener) {

        mPushApi.signInWithGoogle(token).enqueue(authCallback(successListener, failureListener));
    }

    public void signInWithFacebook(String token, final SuccessListener<ApiAuth> successListener,
                                   final FailureListener failureListener) {

        mPushApi.signInWithFacebook(token).enqueue(authCallback(successListener, failureListener));
    }

    /**
     * The NextPageListener stores the page the server reports, so each successful call moves
     * mTopNextPage forward and the next call fetches the following page.
     */
    public void fetchTop(final FetchListener fetchListener, final FailureListener failureListener) {
        final NextPageListener nextPageListener = page -> mTopNextPage = page;
        // The call is built with the counter's value now, before any response arrives.
        final Call apiCall = mPullCdnApi.getTop(mTopNextPage);

        // When the CDN request fails, the same page is requested from the backup API
        fetchFeed(apiCall, postPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getTop(mTopNextPage), postPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    /**
     * Resetting to 1 before fetching restarts the feed from its first page.
     */
    public void refetchTop(final FetchListener fetchListener, final FailureListener failureListener) {
        mTopNextPage = 1;
        fetchTop(fetchListener, failureListener);
    }

    public void fetchAll(final FetchListener fetchListener, final FailureListener failureListener) {
        final NextPageListener nextPageListener = page -> mAllNextPage = page;
        final Call apiCall = mPullCdnApi.getAll(mAllNextPage);

        // The fallback runs for network errors and for non-successful or empty responses, because
        // onUnsuccessfulResponse also reports to the non-null lambda; only a failure from the
        // backup request reaches the caller's failureListener.
        fetchFeed(apiCall, postPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getAll(mAllNextPage), postPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    public void refetchAll(final FetchListener fetchListener, final FailureListener failureListener) {
        mAllNextPage = 1;
        fetchAll(fetchListener, failureListener);
    }

    public void fetchCategory(final String category, final FetchListener fetchListener,
                              final FailureListener failureListener) {
        // A category seen for the first time starts on page 1.
        if (!mCategoriesNextPage.containsKey(category)) {
            mCategoriesNextPage.put(category, 1);
        }
        final NextPageListener nextPageListener = page -> mCategoriesNextPage.put(category, page);
        // The page is copied into a local, so the backup request asks for the same page as the CDN
        // request.
        final int page = mCategoriesNextPage.get(category);
        final Call apiCall = mPullCdnApi.getCategory(category, page);

        fetchFeed(apiCall, postPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getCategory(category, page), postPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    public void refetchCategory(final String category, final FetchListener fetchListener,
                                final FailureListener failureListener) {
        mCategoriesNextPage.put(category, 1);
        fetchCategory(category, fetchListener, failureListener);
    }

    public void fetchTag(final String tag, final FetchListener fetchListener,
                         final FailureListener failureListener) {

        if (!mTagNextPage.containsKey(tag)) {
            mTagNextPage.put(tag, 1);
        }
        final NextPageListener nextPageListener = page -> mTagNextPage.put(tag, page);
        final int page = mTagNextPage.get(tag);
        final Call apiCall = mPullCdnApi.getTag(tag, page);

        fetchFeed(apiCall, postPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getTag(tag, page), postPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    public void refetchTag(final String tag, final FetchListener fetchListener,
                           final FailureListener failureListener) {
        mTagNextPage.put(tag, 1);
        fetchTag(tag, fetchListener, failureListener);
    }

    /**
     * Search text is not stored, so one page counter is shared by every query; refetchSearch is
     * the way to start a new query from page 1.
     */
    public void fetchSearch(final String text, final FetchListener fetchListener,
                            final FailureListener failureListener) {
        final NextPageListener nextPageListener = page -> mSearchNextPage = page;
        final Call apiCall = mPullCdnApi.search(text, mSearchNextPage);

        fetchFeed(apiCall, postPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.search(text, mSearchNextPage), postPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    public void refetchSearch(String searchText, FetchListener fetchListener, FailureListener failureListener) {
        mSearchNextPage = 1;
        fetchSearch(searchText, fetchListener, failureListener);
    }

    public void fetchSent(final String userId, final String jwtToken, final FetchListener fetchListener,
                          final FailureListener failureListener) {
        final NextPageListener nextPageListener = page -> mSentPage = page;
        // One timestamp is taken and passed to both the CDN and backup requests, so the two ask
        // for the same thing.
        final long timestamp = System.currentTimeMillis();
        // Unlike the other feeds, this request also carries the caller's JWT.
        final Call apiCall = mPullCdnApi.getUserUploads(userId, mSentPage, jwtToken, timestamp);

        fetchFeed(apiCall, postPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getUserUploads(userId, mSentPage, jwtToken, timestamp), postPageModeling(),
                        nextPageListener, fetchListener, failureListener));
    }

    public void refetchSent(final String userId, final String jwtToken, final FetchListener fetchListener,
                            final FailureListener failureListener) {
        mSentPage = 1;
        fetchSent(userId, jwtToken, fetchListener, failureListener);
    }

    public void fetchPinned(final String userId, final FetchListener fetchListener,
                            final FailureListener failureListener) {
        final NextPageListener nextPageListener = page -> mPinnedPage = page;
        final long timestamp = System.currentTimeMillis();
        final Call apiCall = mPullCdnApi.getUserPins(userId, mPinnedPage, timestamp);

        // Pinned and liked feeds use userPostPageModeling, because their entries wrap a post
        // inside a user-post record.
        fetchFeed(apiCall, userPostPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getUserPins(userId, mPinnedPage, timestamp),
                        userPostPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    public void refetchPinned(final String userId, final FetchListener fetchListener,
                              final FailureListener failureListener) {
        mPinnedPage = 1;
        fetchPinned(userId, fetchListener, failureListener);
    }

    public void fetchLiked(final String userId, final FetchListener fetchListener,
                           final FailureListener failureListener) {
        final NextPageListener nextPageListener = page -> mLikedPage = page;
        final long timestamp = System.currentTimeMillis();
        final Call apiCall = mPullCdnApi.getUserLikes(userId, mLikedPage, timestamp);

        fetchFeed(apiCall, userPostPageModeling(), nextPageListener, fetchListener, (errorCode, errorMessage) ->
                fetchFeed(mBackupApi.getUserLikes(userId, mLikedPage, timestamp),
                        userPostPageModeling(), nextPageListener, fetchListener, failureListener));
    }

    public void refetchLiked(final String userId, final FetchListener fetchListener,
                             final FailureListener failureListener) {
        mLikedPage = 1;
        fetchLiked(userId, fetchListener, failureListener);
    }

    /**
     * Every text field becomes its own form-data body, and the tags are sent as a list with one
     * part per tag. The file is streamed from the content URI through mContext, so setupApiCache
     * must have run first. Any exception while building the parts is reported with the exception's
     * hash code as the error code instead of an HTTP status.
     */
    public void upload(final Post post, final String fileUri, final String inflatedPostJwt,
                       final SuccessListener successListener, final FailureListener failureListener) {

        try {
            final RequestBody jwtPart = MultipartBody.create(inflatedPostJwt, okhttp3.MediaType.parse("multipart/form-data"));
            final RequestBody description = MultipartBody.create(post.getDescription(), okhttp3.MediaType.parse("multipart/form-data"));
            final RequestBody category = MultipartBody.create(post.getCategory(), okhttp3.MediaType.parse("multipart/form-data"));
            final List<RequestBody> tagsParts = new ArrayList<>();
            for (String tag : post.getTags()) {
                tagsParts.add(MultipartBody.create(tag, okhttp3.MediaType.parse("multipart/form-data")));
            }
            final Uri uri = Uri.parse(fileUri);
            final InputStreamRequestBody fileRequestBody = new InputStreamRequestBody(uri, mContext);
            // The file name is fixed apart from the extension found for the URI; an extension of
            // "jpg" gives "upload_file.jpg".
            final MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                    "post[file]", GENERIC_FILE_NAME + DocumentUriUtil.getExtension(uri, mContext), fileRequestBody);
            mUploadApi.upload(jwtPart, description, category, tagsParts, filePart)
                    .enqueue(postCallback(post, successListener, failureListener));

        } catch (Exception e) {
            failureListener.onFailed(e.hashCode(), e.getMessage());
            Log.e(this.getClass().getSimpleName(), e.getLocalizedMessage(), e);
        }

    }

    /**
     * Like, unlike, pin and unpin send the post id and a JWT, and the success listener receives
     * the given post with the server's fields merged in by postCallback.
     */
    public void likePost(final Post post, final String contentJwt, final SuccessListener successListener,
                         final FailureListener failureListener) {

        mPushApi.likePost(post.getId(), contentJwt)
                .enqueue(postCallback(post, successListener, failureListener));
    }

    public void deleteLikePost(final Post post, final String contentJwt, final SuccessListener successListener,
                               final FailureListener failureListener) {

        mPushApi.deleteLikePost(post.getId(), contentJwt)
                .enqueue(postCallback(post, successListener, failureListener));
    }

    public void pinPost(final Post post, final String contentJwt, final SuccessListener successListener,
                        final FailureListener failureListener) {

        mPushApi.pinPost(post.getId(), contentJwt)
                .enqueue(postCallback(post, successListener, failureListener));
    }

    public void deletePinPost(final Post post, final String contentJwt, final SuccessListener successListener,
                              final FailureListener failureListener) {

        mPushApi.deletePinPost(post.getId(), contentJwt)
                .enqueue(postCallback(post, successListener, failureListener));
    }

    /**
     * Times the request with a Firebase HTTP metric named after the request URL, then passes every
     * outcome to the shared page callback. The metric is stopped before the callback runs in both
     * branches.
     */
    private void fetchFeed(final Call apiCall, PageModeling pageModeling,
                           NextPageListener nextPageListener, FetchListener fetchListener,
                           FailureListener failureListener) {

        final Callback postsCallback = postsPageCallback(pageModeling, nextPageListener, fetchListener, failureListener);
        final HttpMetric httpMetric = FirebaseUtil.newCustomHttpMetric(apiCall.request().url());
        httpMetric.start();
        apiCall.enqueue(new Callback<ApiPage>() {
            @Override
            public void onResponse(Call<ApiPage> call, Response<ApiPage> response) {
                httpMetric.setHttpResponseCode(response.code());
                httpMetric.stop();
                postsCallback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ApiPage> call, Throwable t) {
                // A transport failure has no HTTP status, so the metric records 400, the same code
                // onFailureResponse reports.
                httpMetric.setHttpResponseCode(HttpsURLConnection.HTTP_BAD_REQUEST);
                httpMetric.stop();
                postsCallback.onFailure(call, t);
            }
        });
    }

    private Callback<ApiPage> postsPageCallback(final PageModeling pageModeling,
                                                final NextPageListener nextPageListener,
                                                final FetchListener successListener,
                                                final FailureListener failureListener) {
        return new Callback<ApiPage>() {
            @Override
            public void onResponse(Call<ApiPage> call, Response<ApiPage> response) {
                // A page counts as loaded only when the response is 2xx and both the body and its
                // data list are present; anything else goes to the failure path.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    final ArrayList<Post> posts = pageModeling.toModels(response);
                    // When meta.nextPage is present, for example 3, the feed counter becomes 3 and
                    // the listener hears hasMore true; without it the counter becomes 0 and
                    // hasMore is false.
                    if (response.body().getMeta() != null && response.body().getMeta().getNextPage() != null) {
                        nextPageListener.onNextPage(response.body().getMeta().getNextPage());
                        successListener.onLoaded(posts, true);

                    } else {
                        nextPageListener.onNextPage(0);
                        successListener.onLoaded(posts, false);
                    }

                } else {
                    onUnsuccessfulResponse(response, failureListener);
                }
            }

            @Override
            public void onFailure(Call<ApiPage> call, Throwable t) {
                onFailureResponse(t.getMessage(), failureListener);
            }
        };
    }

    /**
     * Used for single-post actions. On success it merges the returned post into the post the
     * caller passed, and other outcomes go through the shared error helpers.
     */
    private Callback<ApiData<ApiPost>> postCallback(final Post post, final SuccessListener<Post> successListener,
                                                    final FailureListener failureListener) {
        return new Callback<ApiData<ApiPost>>() {
            @Override
            public void onResponse(Call<ApiData<ApiPost>> call, Response<ApiData<ApiPost>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    final ApiObject<ApiPost> data = response.body().getData();
                    onSuccessfulResponse(postFromResponse(data, post), successListener);
                } else {
                    onUnsuccessfulResponse(response, failureListener);
                }
            }

            @Override
            public void onFailure(Call<ApiData<ApiPost>> call, Throwable t) {
                onFailureResponse(t.getMessage(), failureListener);
            }
        };
    }

    private Callback<ApiData<ApiUser>> userCallback(final SuccessListener<User> successListener,
                                                    final FailureListener failureListener) {
        return new Callback<ApiData<ApiUser>>() {
            @Override
            public void onResponse(Call<ApiData<ApiUser>> call, Response<ApiData<ApiUser>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    final ApiUser apiUser = response.body().getData().getAttributes();
                    // Only id, name, photo, blocked and creation date are copied from the
                    // response; the email and password used to sign up are not part of the
                    // returned User.
                    final User user = ImmutableUser.builder()
                            .id(response.body().getData().getId())
                            .name(apiUser.getName())
                            .photoHash(apiUser.getPhoto())
                            .blocked(apiUser.getBlocked())
                            .createdAt(apiUser.getCreatedAt())
                            .build();

                    onSuccessfulResponse(user, successListener);
                } else {
                    onUnsuccessfulResponse(response, failureListener);
                }
            }

            @Override
            public void onFailure(Call<ApiData<ApiUser>> call, Throwable t) {
                onFailureResponse(t.getMessage(), failureListener);
            }
        };
    }

    private Callback<ApiAuth> authCallback(final SuccessListener<ApiAuth> successListener,
                                           final FailureListener failureListener) {
        return new Callback<ApiAuth>() {
            @Override
            public void onResponse(Call<ApiAuth> call, Response<ApiAuth> response) {
                // Success needs only a 2xx status and a body, with no check for a data wrapper,
                // because ApiAuth is the whole body.
                if (response.isSuccessful() && response.body() != null) {
                    final ApiAuth apiAuth = response.body();
                    onSuccessfulResponse(apiAuth, successListener);
                } else {
                    onUnsuccessfulResponse(response, failureListener);
                }
            }

            @Override
            public void onFailure(Call<ApiAuth> call, Throwable t) {
                onFailureResponse(t.getMessage(), failureListener);
            }
        };
    }

    /**
     * Maps each item of a page's data list to a Post. It runs only after postsPageCallback has
     * checked that body and data are non-null.
     */
    private PageModeling<ApiPost> postPageModeling() {
        return response -> {
            final List<ApiObject<ApiPost>> postsObj = response.body().getData();
            final ArrayList<Post> posts = new ArrayList<>();
            for (ApiObject<ApiPost> postObj : postsObj) {
                final Post post = postFromResponse(postObj);
                posts.add(post);
            }
            return posts;
        };
    }

    /**
     * Unwraps the post nested in each user-post entry and skips entries whose nested post has no
     * id, so the list can be shorter than the page.
     */
    private PageModeling<ApiUserPost> userPostPageModeling() {
        return response -> {
            final List<ApiObject<ApiUserPost>> userPostsObj = response.body().getData();
            final ArrayList<Post> posts = new ArrayList<>();
            for (ApiObject<ApiUserPost> userPostObj : userPostsObj) {
                if (userPostObj.getAttributes().getPost().getId() != null) {
                    final Post post = postFromResponse(userPostObj.getAttributes().getPost());
                    posts.add(post);
                }
            }
            return posts;
        };
    }

    /**
     * from(lastPost) copies every field of the earlier post first, and each setter below then
     * replaces it with the server's value. A field the response does not set keeps the caller's
     * value.
     */
    private Post postFromResponse(ApiObject<ApiPost> postObj, Post lastPost) {
        return ImmutablePost.builder()
                .from(lastPost)
                .id(postObj.getId())
                .fileHash(postObj.getAttributes().getFile())
                .avatarHash(postObj.getAttributes().getUserPhoto())
                .width(postObj.getAttributes().getWidth())
                .height(postObj.getAttributes().getHeight())
                .description(postObj.getAttributes().getDescription())
                .category(postObj.getAttributes().getCategory())
                .tags(postObj.getAttributes().getTags())
                .userName(postObj.getAttributes().getUserName())
                .userId(postObj.getAttributes().getUserId())
                .likes(postObj.getAttributes().getLikes())
                .pins(postObj.getAttributes().getPins())
                .score(postObj.getAttributes().getScore())
                .approved(postObj.getAttributes().getApproved())
                .createdAt(postObj.getAttributes().getCreatedAt())
                .build();
    }

    /**
     * Builds a post from the response alone by starting from a post built with no fields set.
     */
    private Post postFromResponse(ApiObject<ApiPost> postObj) {
        return postFromResponse(postObj, ImmutablePost.builder().build());
    }

    /**
     * A null listener is allowed and ignored, so a caller can fire an action without waiting for
     * its result.
     */
    private void onSuccessfulResponse(Object data, Backend.SuccessListener successListener) {
        if (successListener != null) {
            successListener.onSuccess(data);
        }
    }

    /**
     * Reports the HTTP status with the server's "error" text when the error body is a JSON object
     * that has that key. Otherwise it reports the whole error body, or the parse exception's
     * message.
     */
    private void onUnsuccessfulResponse(Response response,
                                        final FailureListener failureListener) {
        if (failureListener != null) {
            try {
                // A missing error body raises NullPointerException here, which is reported as 500
                // because there is no usable message.
                String jsonError = response.errorBody().string();
                final ObjectMapper objectMapper = new ObjectMapper();
                // Jackson's parse exceptions are IOExceptions, so a body that is not JSON is
                // reported by the catch below with the real status code.
                final Map<String, Object> errorMap = objectMapper.readValue(jsonError, Map.class);
                // With a body like {"error":"User already created"}, the listener receives "S:User
                // already created".
                jsonError = errorMap.containsKey("error") ? (String) errorMap.get("error") : jsonError;
                failureListener.onFailed(response.code(), SERVER_ERROR_TAG + jsonError);
            } catch (IOException e) {
                failureListener.onFailed(response.code(), SERVER_ERROR_TAG + e.getMessage());
            } catch (NullPointerException e) {
                failureListener.onFailed(HttpsURLConnection.HTTP_INTERNAL_ERROR, SERVER_ERROR_TAG + e.getMessage());
            }
        }
    }

    /**
     * Used when the request never produced a response, such as a network error, so the code is
     * always 400 and the text is the throwable's message.
     */
    private void onFailureResponse(String msg, FailureListener failureListener) {
        if (failureListener != null) {
            failureListener.onFailed(HttpsURLConnection.HTTP_BAD_REQUEST, SERVER_ERROR_TAG + msg);
        }
    }

    /**
     * Receives the mapped result of a single request: a User, a Post or an ApiAuth, depending on
     * the call.
     */
    public interface SuccessListener<T> {
        void onSuccess(T data);
    }

    /**
     * Turns one page response into the app's Post list; each feed picks the mapping that matches
     * its payload shape.
     */
    public interface PageModeling<T> {
        ArrayList<Post> toModels(Response<ApiPage<T>> response);
    }

    /**
     * Receives the page to request next, or 0 when the server reported no further page.
     */
    public interface NextPageListener {
        void onNextPage(int nextNumber);
    }

    /**
     * hasMore mirrors whether the server sent a next page, so a caller can stop paging when it is
     * false.
     */
    public interface FetchListener {
        void onLoaded(final ArrayList<Post> posts, boolean hasMore);
    }

    /**
     * errorCode is usually an HTTP status. Upload setup errors pass the exception's hash code
     * instead, and messages from the response helpers start with SERVER_ERROR_TAG.
     */
    public interface FailureListener {
        void onFailed(final int errorCode, String errorMessage);
    }


}
