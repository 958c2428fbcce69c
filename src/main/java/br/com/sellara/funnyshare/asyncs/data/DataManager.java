/*
 * Singleton facade that sets up local storage, file caching, file downloads and the HTTP backend,
 * and passes callers' requests on to them. initialize opens the stores and then compares a data
 * version kept in shared preferences with DATA_VERSION, running onUpdate and saving the new number
 * when they differ. Each download hands a DownloadWriter from FileDownloader to
 * FileCache.asyncWrite, and a chain of write listeners retries once from the backup CDN before the
 * failure listener is called. Post downloads in flight are tracked by id in a concurrent map,
 * which drops duplicate requests and lets all but one be stopped. The constructor leaves
 * mFileDownloader null, so buildFileDownloader or setFileDownloader has to run before any download
 * method.
 */
package br.com.sellara.funnyshare.asyncs.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.sellara.funnyshare.asyncs.data.backend.Backend;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.asyncs.data.backend.download.FileDownloader;
import br.com.sellara.funnyshare.asyncs.data.backend.download.ProgressListener;
import br.com.sellara.funnyshare.asyncs.data.storage.Database;
import br.com.sellara.funnyshare.asyncs.data.storage.FileCache;
import br.com.sellara.funnyshare.asyncs.data.storage.SharedPreferencesDb;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.User;

import java.util.concurrent.ConcurrentHashMap;

public final class DataManager {

    /**
     * Called once the file has been written to the cache, from either the main or the backup
     * attempt.
     */
    public interface SuccessDownloadListener {
        void onSuccess();
    }

    /**
     * Receives the exception from the backup attempt; the main attempt's error is not passed on.
     */
    public interface FailureDownloadListener {
        void onFailure(Exception e);
    }

    public static final String FILE_EXTENSION = ".mp4";

    private static final String DATA_META_PREFS = "DB_META_PREFS";
    private static final String DATA_META_VERSION = "DB_META_VERSION";
    /**
     * Compared with the stored number on every first initialize; raising it makes the next start
     * call onUpdate with the old and new values.
     */
    private static final int DATA_VERSION = 2;
    /**
     * Returned when no version has been stored yet, so a fresh install always differs from
     * DATA_VERSION and triggers onUpdate(-1, 2).
     */
    private static final int DATA_VERSION_NONE = -1;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static DataManager sInstance = null;

    /**
     * Post id to the writer of its current download. buildDownloadWriter adds an entry, and the
     * write listeners in downloadPostFile remove it when an attempt ends. A present key makes
     * downloadPostFile ignore new requests for that id.
     */
    private ConcurrentHashMap<String, FileDownloader.DownloadWriter> mDownloadWriters;
    private Database mDatabase;
    private FileCache mFileCache;
    private FileDownloader mFileDownloader;
    private Backend mBackend;
    /**
     * Makes initialize run its setup steps only once until deinitialize clears it.
     */
    private boolean mInitialized;

    /**
     * Default collaborators; the setters below can replace each of them, and the downloader comes
     * only from a setter or buildFileDownloader.
     */
    private DataManager() {
        mDatabase = new Database();
        mBackend = new Backend();
        mFileCache = new FileCache();
        mDownloadWriters = new ConcurrentHashMap<>();
    }

    public static DataManager getInstance() {
        if (sInstance == null) sInstance = new DataManager();
        return sInstance;
    }

    /**
     * Only clears the flag; nothing is closed, and the next initialize call repeats every setup
     * step, including the version check.
     */
    public void deinitialize() {
        mInitialized = false;
    }

    /**
     * A collaborator set after initialize has run is not opened or set up until initialize runs
     * again after deinitialize.
     */
    public void setBackend(Backend backend) {
        mBackend = backend;
    }

    public void setFileCache(FileCache fileCache) {
        mFileCache = fileCache;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        mFileDownloader = fileDownloader;
    }

    public void setDatabase(Database database) {
        mDatabase = database;
    }

    /**
     * Storage is opened before migrateData so an upgrade step could use it. The flag is set last,
     * so if a step throws, the next call starts again from the beginning.
     */
    public void initialize(Context context) {
        if (!mInitialized) {
            mBackend.setupApiCache(context);
            mDatabase.open(new SharedPreferencesDb(context));
            mFileCache.open(context);
            migrateData(context);
            mInitialized = true;
        }
    }

    /**
     * Example: stored version 1 gives onUpdate(1, 2) and then saves 2; stored version 2 does
     * nothing. The new number is saved only after onUpdate returns.
     */
    private void migrateData(Context context) {
        final int oldDataVersion = getOldVersion(context);
        if (oldDataVersion != DATA_VERSION) {
            onUpdate(oldDataVersion, DATA_VERSION, context);
            saveNewVersion(context);
        }
    }

    private int getOldVersion(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences sharedPreferences = context.getSharedPreferences(DATA_META_PREFS, 0);
        return sharedPreferences.getInt(DATA_META_VERSION, DATA_VERSION_NONE);
    }

    @SuppressLint("CommitPrefEdits")
    private void saveNewVersion(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(DATA_META_PREFS, 0);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(DATA_META_VERSION, DATA_VERSION);
        // commit writes synchronously, so the version is on disk before initialize sets its flag.
        editor.commit();
    }

    public void saveAppState(AppState appState) {
        mDatabase.asyncSaveAppState(appState);
    }

    public void loadAppState(Database.LoadAppStateListener loadAppStateListener) {
        mDatabase.asyncLoadAppState(loadAppStateListener);
    }

    /**
     * Example: post "42" gives "thumb-42". The prefixes keep thumbnail and avatar keys apart from
     * each other and from post files, which use the bare post id as their key.
     */
    public static String getThumbFileKey(String postId) {
        return "thumb-" + postId;
    }

    public static String getAvatarFileKey(String userId) {
        return "avatar-" + userId;
    }

    /**
     * Blocking counterpart of asyncReadPostFile; the key is the bare post id that downloadPostFile
     * writes under.
     */
    public String readPostFile(String key) {
        return mFileCache.read(key);
    }

    public void asyncReadPostFile(String key, FileCache.FileReadListener fileReadListener) {
        mFileCache.asyncRead(key, fileReadListener);
    }

    public void asyncReadThumbFile(String postId, FileCache.FileReadListener fileReadListener) {
        mFileCache.asyncRead(getThumbFileKey(postId), fileReadListener);
    }

    public void asyncReadAvatarFile(String userId, FileCache.FileReadListener fileReadListener) {
        mFileCache.asyncRead(getAvatarFileKey(userId), fileReadListener);
    }

    /**
     * Every writer created afterwards reports through this progress listener, and it replaces any
     * downloader set earlier.
     */
    public void buildFileDownloader(ProgressListener progressListener) {
        mFileDownloader = new FileDownloader(progressListener);
    }

    // Downloads from the main CDN first and retries once from the backup CDN on failure.
    public void downloadPostFile(final String id, final String extFilter, String path, final SuccessDownloadListener successDownloadListener, final FailureDownloadListener failureDownloadListener) {
        // A second request for an id that is still downloading returns without calling either
        // listener.
        if (!mDownloadWriters.containsKey(id)) {
            // Ends the backup attempt: removing the id first lets a later call start a fresh
            // download, then the success or failure listener runs.
            final FileCache.FileWriteListener failureFileWriteListener = e -> {
                mDownloadWriters.remove(id);
                onFileWrite(e, successDownloadListener, () -> {
                    if (failureDownloadListener != null) failureDownloadListener.onFailure(e);
                });
            };
            // Ends the main attempt. On success it calls the success listener; on error it starts
            // the backup attempt, which registers the id in the map again.
            final FileCache.FileWriteListener retryFileWriteListener = e -> {
                mDownloadWriters.remove(id);
                onFileWrite(e, successDownloadListener, () -> {
                    // Registered under the same id, so stopAllOtherPostFileDownloads can also stop
                    // the backup attempt.
                    FileDownloader.DownloadWriter downloadWriterRaw = buildDownloadWriter(id, extFilter, mBackend.getCdnBackupUrl(), path);
                    mFileCache.asyncWrite(id, downloadWriterRaw, failureFileWriteListener);
                });
            };
            // The writer is put in the map before asyncWrite starts, so the duplicate check at the
            // top already sees it.
            FileDownloader.DownloadWriter downloadWriter = buildDownloadWriter(id, extFilter, mBackend.getCdnUrl(), path);
            mFileCache.asyncWrite(id, downloadWriter, retryFileWriteListener);
        }
    }

    /**
     * Unlike post files, thumbnails are neither tracked in the map nor deduplicated, so
     * stopAllOtherPostFileDownloads does not reach them and repeated calls start parallel
     * downloads to the same cache key.
     */
    public void downloadThumbFile(String postId, String extFilter, String path, SuccessDownloadListener successDownloadListener, final FailureDownloadListener failureDownloadListener) {
        final FileCache.FileWriteListener failureFileWriteListener = e -> onFileWrite(e, successDownloadListener, () -> {
            if (failureDownloadListener != null) failureDownloadListener.onFailure(e);
        });
        final FileCache.FileWriteListener retryFileWriteListener = e -> onFileWrite(e, successDownloadListener, () -> {
            String backupUrl = mBackend.getCdnBackupUrl();
            String thumbUrl = getThumbFileUrl(postId, extFilter, backupUrl);
            // The backup uses the same fixed writer id and target path as the main attempt; only
            // the base URL changes.
            FileDownloader.DownloadWriter downloadWriterBackup = mFileDownloader.getDownloadWriter(thumbUrl, "DOWNLOAD_UNTRACEABLE_ID", path);
            mFileCache.asyncWrite(getThumbFileKey(postId), downloadWriterBackup, failureFileWriteListener);
        });
        FileDownloader.DownloadWriter downloadWriter = mFileDownloader.getDownloadWriter(getThumbFileUrl(postId, extFilter, mBackend.getCdnUrl()), "DOWNLOAD_UNTRACEABLE_ID", path);
        mFileCache.asyncWrite(getThumbFileKey(postId), downloadWriter, retryFileWriteListener);
    }

    /**
     * Same main-then-backup flow as downloadThumbFile; extFilter is used as the avatar file name
     * in the URL.
     */
    public void downloadAvatarFile(String userId, String extFilter, String path, SuccessDownloadListener successDownloadListener, final FailureDownloadListener failureDownloadListener) {
        final FileCache.FileWriteListener failureFileWriteListener = e -> onFileWrite(e, successDownloadListener, () -> {
            if (failureDownloadListener != null) failureDownloadListener.onFailure(e);
        });
        final FileCache.FileWriteListener retryFileWriteListener = e -> onFileWrite(e, successDownloadListener, () -> {
            String backupUrl = mBackend.getCdnBackupUrl();
            String avatarUrl = getAvatarFileUrl(userId, extFilter, backupUrl);
            FileDownloader.DownloadWriter downloadWriterBackup = mFileDownloader.getDownloadWriter(avatarUrl, "DOWNLOAD_UNTRACEABLE_ID", path);
            mFileCache.asyncWrite(getAvatarFileKey(userId), downloadWriterBackup, failureFileWriteListener);
        });
        FileDownloader.DownloadWriter downloadWriter = mFileDownloader.getDownloadWriter(getAvatarFileUrl(userId, extFilter, mBackend.getCdnUrl()), "DOWNLOAD_UNTRACEABLE_ID", path);
        mFileCache.asyncWrite(getAvatarFileKey(userId), downloadWriter, retryFileWriteListener);
    }

    /**
     * A null exception means the write succeeded. Any other value runs retryDownload, which either
     * starts the backup attempt or reports the failure.
     */
    private void onFileWrite(Exception e, SuccessDownloadListener successDownloadListener, Runnable retryDownload) {
        if (e == null) {
            if (successDownloadListener != null) successDownloadListener.onSuccess();
        } else {
            retryDownload.run();
        }
    }

    /**
     * The base URL passed in decides between main and backup CDN, although the parameter is named
     * backupUrl. put replaces any earlier writer stored for the same id.
     */
    private FileDownloader.DownloadWriter buildDownloadWriter(String id, String fileNameExtension, String backupUrl, String path) {
        String url = getPostFileUrl(id, fileNameExtension, backupUrl);
        FileDownloader.DownloadWriter downloadWriterRaw = mFileDownloader.getDownloadWriter(url, id, path);
        mDownloadWriters.put(id, downloadWriterRaw);
        return downloadWriterRaw;
    }

    /**
     * Iterating a ConcurrentHashMap key set does not fail while listeners remove entries. get can
     * then return null, hence the check. Stopped entries stay in the map until their write
     * listener removes them.
     */
    public void stopAllOtherPostFileDownloads(String exceptionId) {
        for (String id : mDownloadWriters.keySet()) {
            if (!id.equals(exceptionId)) {
                FileDownloader.DownloadWriter oldDownloadWriter = mDownloadWriters.get(id);
                if (oldDownloadWriter != null) {
                    oldDownloadWriter.stopDownload();
                }
            }
        }
    }

    /**
     * The base URL must end with "/" because none is added. Example with base B and id "7": empty
     * extension gives B + "api/v5/posts/7/file", and "a.mp4" gives B + "post/file/7/a.mp4". A null
     * extension throws on isEmpty.
     */
    private String getPostFileUrl(String postId, String fileNameExtension, String baseCdnUrl) {
        if (fileNameExtension.isEmpty()) {
            return baseCdnUrl + "api/v5/posts/" + postId + "/file";
        } else {
            return baseCdnUrl + "post/file/" + postId + "/" + fileNameExtension;
        }
    }

    /**
     * Example with base B and id "7": empty extension gives B + "api/v5/posts/7/thumb", and
     * "a.jpg" gives B + "post/file/7/thumb_a.jpg".
     */
    private String getThumbFileUrl(String postId, String fileNameExtension, String baseCdnUrl) {
        if (fileNameExtension.isEmpty()) {
            return baseCdnUrl + "api/v5/posts/" + postId + "/thumb";
        } else {
            return baseCdnUrl + "post/file/" + postId  + "/thumb_" + fileNameExtension;
        }
    }

    /**
     * No empty check here: an empty file name yields a URL ending in "userId/".
     */
    private String getAvatarFileUrl(String userId, String avatarFileName, String baseCdnUrl) {
        return baseCdnUrl + "user/photo/" + userId + "/" + avatarFileName;
    }

    public void changeApiRegion(AppState.Region region) {
        mBackend.changeApiRegion(region);
    }

    public void buildApiRoutes() {
        mBackend.buildApiRoutes();
    }

    /**
     * The sign-up methods pass a User to their success listener, while the sign-in methods below
     * pass an ApiAuth. All of them hand their arguments to Backend unchanged.
     */
    public void signUp(User user, Backend.SuccessListener<User> successSignUpListener, Backend.FailureListener failureSignUpListener) {
        mBackend.signUp(user, successSignUpListener, failureSignUpListener);
    }

    public void signUpWithGoogle(String token, Backend.SuccessListener<User> successSignUpListener, Backend.FailureListener failureSignUpListener) {
        mBackend.signUpWithGoogle(token, successSignUpListener, failureSignUpListener);
    }

    public void signUpWithFacebook(String token, Backend.SuccessListener<User> successSignUpListener, Backend.FailureListener failureSignUpListener) {
        mBackend.signUpWithFacebook(token, successSignUpListener, failureSignUpListener);
    }

    public void signIn(User user, Backend.SuccessListener<ApiAuth> successSignInListener, Backend.FailureListener failureSignInListener) {
        mBackend.signIn(user, successSignInListener, failureSignInListener);
    }

    public void signInWithGoogle(String token, Backend.SuccessListener<ApiAuth> successSignInListener, Backend.FailureListener failureSignInListener) {
        mBackend.signInWithGoogle(token, successSignInListener, failureSignInListener);
    }

    public void signInWithFacebook(String token, Backend.SuccessListener<ApiAuth> successSignInListener, Backend.FailureListener failureSignInListener) {
        mBackend.signInWithFacebook(token, successSignInListener, failureSignInListener);
    }

    /**
     * Each fetch has a matching refetch with the same arguments; both go straight to Backend with
     * the listeners given.
     */
    public void fetchTop(Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchTop(fetchListener, failureFetchListener);
    }

    public void refetchTop(Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchTop(fetchListener, failureFetchListener);
    }

    public void fetchAll(Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchAll(fetchListener, failureFetchListener);
    }

    public void refetchAll(Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchAll(fetchListener, failureFetchListener);
    }

    public void fetchCategory(String category, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchCategory(category, fetchListener, failureFetchListener);
    }

    public void refetchCategory(String category, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchCategory(category, fetchListener, failureFetchListener);
    }

    public void fetchTag(String tag, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchTag(tag, fetchListener, failureFetchListener);
    }

    public void refetchTag(String tag, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchTag(tag, fetchListener, failureFetchListener);
    }

    public void fetchSearch(String query, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchSearch(query, fetchListener, failureFetchListener);
    }

    public void refetchSearch(String query, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchSearch(query, fetchListener, failureFetchListener);
    }

    /**
     * Sent posts also need the caller's xapikey, unlike the other fetch methods, which take only
     * an id, tag, category or query.
     */
    public void fetchSent(String userId, String xapikey, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchSent(userId, xapikey, fetchListener, failureFetchListener);
    }

    public void refetchSent(String userId, String xapikey, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchSent(userId, xapikey, fetchListener, failureFetchListener);
    }

    public void fetchPinned(String userId, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchPinned(userId, fetchListener, failureFetchListener);
    }

    public void refetchPinned(String userId, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchPinned(userId, fetchListener, failureFetchListener);
    }

    public void fetchLiked(String userId, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.fetchLiked(userId, fetchListener, failureFetchListener);
    }

    public void refetchLiked(String userId, Backend.FetchListener fetchListener, Backend.FailureListener failureFetchListener) {
        mBackend.refetchLiked(userId, fetchListener, failureFetchListener);
    }

    /**
     * under18 and uploader are passed to Backend as strings, unchanged.
     */
    public void upload(Post post, String under18, String uploader, Backend.SuccessListener successUploadListener, Backend.FailureListener failureUploadListener) {
        mBackend.upload(post, under18, uploader, successUploadListener, failureUploadListener);
    }

    /**
     * Like and pin changes, and their removal, each take the post and the caller's xapikey.
     */
    public void likePost(Post post, String xapikey, Backend.SuccessListener successListener, Backend.FailureListener failureListener) {
        mBackend.likePost(post, xapikey, successListener, failureListener);
    }

    public void deleteLikePost(Post post, String xapikey, Backend.SuccessListener successListener, Backend.FailureListener failureListener) {
        mBackend.deleteLikePost(post, xapikey, successListener, failureListener);
    }

    public void pinPost(Post post, String xapikey, Backend.SuccessListener successListener, Backend.FailureListener failureListener) {
        mBackend.pinPost(post, xapikey, successListener, failureListener);
    }

    public void deletePinPost(Post post, String xapikey, Backend.SuccessListener successListener, Backend.FailureListener failureListener) {
        mBackend.deletePinPost(post, xapikey, successListener, failureListener);
    }

    /**
     * The body is empty, so a version change only leads to the new number being saved.
     */
    private void onUpdate(int oldVersion, int newVersion, Context context) {

    }
}
