/*
 * Wraps an IgDiskCache in a files subfolder of the app's cache directory, sized from the device's
 * storage, and maps keys to cached files. open works out the size on the caller's thread and
 * builds the disk cache in a ThreadUtils.toBackground task. Until that task finishes with a
 * directory, status stays NOT_READY, writes fail in checkParams and reads return null. Writers get
 * an EditorOutputStream and the entry is committed only when writing succeeds. Readers get back
 * the absolute path of the stored file rather than a stream.
 */
package br.com.sellara.funnyshare.asyncs.data.storage;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.instagram.igdiskcache.EditorOutputStream;
import com.instagram.igdiskcache.IgDiskCache;
import com.instagram.igdiskcache.OptionalStream;
import com.instagram.igdiskcache.SnapshotInputStream;

import java.io.File;
import java.io.IOException;

public class FileCache {

    public enum Status {
        NOT_READY,
        READY,
        NO_FREE_SPACE,
        NOT_MOUNTED
    }

    private static final String FILE_CACHE_SUB_DIR = "files";
    private static final int DEFAULT_DISK_CACHE_SIZE_PERCENT = 10;
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 100; // 100 MB;

    /**
     * Changed only by createDiskCache, which moves it to READY.
     */
    private Status mStatus = Status.NOT_READY;
    private IgDiskCache mDiskCache;

    public interface FileReadListener {
        void onFileRead(String absolutePath);
    }

    public interface FileWriteListener {
        void onFileWrite(Exception ex);
    }

    public interface AsyncFileWriter {
        void asyncWriteFile(EditorOutputStream outputStream, FileWriteListener listener);
    }

    public interface FileWriter {
        void writeFile(EditorOutputStream outputStream) throws Exception;
    }

    public FileCache() {}

    /**
     * A null cache directory or a computed size of 0 leaves the cache uncreated and the status
     * NOT_READY.
     */
    public void open(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            long cacheSize = getCacheSizeInBytes(cacheDir);
            if (cacheSize > 0) {
                ThreadUtils.toBackground(() -> createDiskCache(cacheDir, cacheSize));
            }
        }
    }

    private void createDiskCache(File cacheDir, long cacheSize) {
        File igCacheDir = new File(cacheDir.getAbsolutePath() + File.separator + FILE_CACHE_SUB_DIR);
        mDiskCache = new IgDiskCache(igCacheDir, cacheSize);
        if (mDiskCache.getDirectory() != null) {
            mStatus = Status.READY;
        }
    }

    public Status status() {
        return mStatus;
    }

    public void asyncWrite(String key,
                           AsyncFileWriter fileWriter,
                           FileWriteListener listener) {

        try {
            checkParams(key, fileWriter);
            // Errors from checkParams or edit reach the listener on the caller's thread; when edit
            // yields no editor for the key, nothing is written.
            OptionalStream<EditorOutputStream> editor = mDiskCache.edit(key);
            if (editor.isPresent()) {
                EditorOutputStream outputStream = editor.get();
                // The writer decides when it is done and reports through this callback; a null
                // exception commits the entry.
                fileWriter.asyncWriteFile(outputStream, ex -> {
                    if (ex == null) {
                        outputStream.commit();
                    }
                    // Does nothing after a commit; after a failure it discards the partly written
                    // entry so it does not become readable.
                    outputStream.abortUnlessCommitted();
                    listener.onFileWrite(ex);
                });
            }
        } catch (Exception ex) {
            listener.onFileWrite(ex);
        }
    }

    /**
     * Blocking form of asyncWrite: an exception from the writer reaches the caller after the
     * finally block discards the uncommitted entry.
     */
    public void write(String key,
                      FileWriter fileWriter) throws Exception {

        checkParams(key, fileWriter);

        OptionalStream<EditorOutputStream> editor = mDiskCache.edit(key);
        if (editor.isPresent()) {
            EditorOutputStream outputStream = editor.get();
            try {
                fileWriter.writeFile(outputStream);
                outputStream.commit();
            } finally {
                outputStream.abortUnlessCommitted();
            }
        }
    }

    /**
     * A null listener means no work is scheduled; otherwise the path, which may be null, is
     * delivered from the background task.
     */
    public void asyncRead(String key, FileReadListener fileReadListener) {
        if (fileReadListener == null) {
            return;
        }

        ThreadUtils.toBackground(() -> {
            String path = read(key);
            fileReadListener.onFileRead(path);
        });
    }

    /**
     * Returns null when the cache is not ready, the key is null, the entry is absent or the lookup
     * throws.
     */
    public String read(String key) {
        if (mStatus.equals(Status.READY) && key != null) {
            SnapshotInputStream inputStream = null;
            try {
                OptionalStream<SnapshotInputStream> optional = mDiskCache.get(key);
                if (optional.isPresent()) {
                    inputStream = optional.get();
                    // Only the path is handed back; the snapshot stream is closed in the finally
                    // block before the caller opens the file.
                    return inputStream.getPath();
                }
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), e.getMessage(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(this.getClass().getSimpleName(), e.getMessage(), e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Example: a 500 MB disk with at least 50 MB free gives min(50 MB, 100 MB) = 50 MB. Returns 0
     * when the directory cannot be created or StatFs throws IllegalArgumentException.
     */
    private long getCacheSizeInBytes(File cacheDir) {
        long cacheSize = 0;
        if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdir())) {
            try {
                StatFs stats = new StatFs(cacheDir.getPath());
                long freeBytes = stats.getAvailableBytes();

                long totalDiskCapacityBytes = stats.getTotalBytes();

                // The cap is the smaller of ten percent of the total bytes and 100 MB. If that is
                // more than the free space, half the free space is used instead. Example: 50 MB
                // free gives 25 MB.
                cacheSize = Math.min(
                        (totalDiskCapacityBytes * DEFAULT_DISK_CACHE_SIZE_PERCENT / 100),
                        DEFAULT_DISK_CACHE_SIZE);

                if (cacheSize > freeBytes) {
                    cacheSize = freeBytes / 2;
                }

            } catch (IllegalArgumentException ignored) {}
        }
        return cacheSize;
    }

    /**
     * Both write paths call this first, so a cache that is not ready or a null argument fails
     * before any editor is opened.
     */
    private void checkParams(String key, Object fileWriter) throws Exception {
        if (!mStatus.equals(Status.READY)) {
            throw new Exception("FileCache status " + mStatus);
        }

        if (key == null || fileWriter == null) {
            throw new Exception("key or fileWriter can't be null");
        }
    }
}
