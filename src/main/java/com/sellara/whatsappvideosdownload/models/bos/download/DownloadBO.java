/*
 * Runs each video download on its own thread, with at most two counted at once, and keeps each
 * Video's status in step with the transfer. downloadFile sets STARTING_DOWNLOAD, then gives
 * DownloadUtil a DownloadFileListener whose callbacks route to the onDownload methods. Those
 * methods update status and progress, add the video to videosDownloadings on start or remove it on
 * finish or error, and forward to the single registered DownloadListener. Threads are kept in
 * tasks, keyed by title, so stop can interrupt them.
 */
package com.sellara.whatsappvideosdownload.models.bos.download;

import android.os.Environment;
import androidx.collection.ArrayMap;
import android.webkit.MimeTypeMap;

import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.utils.DownloadUtil;
import com.sellara.whatsappvideosdownload.utils.VideoUtil;

import java.util.Collections;
import java.util.Vector;

public class DownloadBO {

	/**
	 * Downloads are saved to a fixed folder on external storage.
	 */
	public final static String VIDEOS_DOWNLOAD_FOlDER = Environment.getExternalStorageDirectory().getAbsolutePath() +  "/Videos para WhatsApp/";

    public final static int MAX_PARALLEL_DOWNLOADS = 2;

	private DownloadListener listener = null;

	private ArrayMap<String, Thread> tasks = new ArrayMap<>();

	/**
	 * Videos whose start callback has fired and that have not yet finished, failed or been
	 * stopped. It is a Vector, so its methods are synchronized.
	 */
	private Vector<Video> videosDownloadings = null;

    public DownloadBO() {
        videosDownloadings = new Vector<>();
    }

    /**
     * Returns false without starting when two or more videos are already in videosDownloadings.
     */
    public boolean start(Video video) {
        if (videosDownloadings.size() >= MAX_PARALLEL_DOWNLOADS) return false;
        downloadFile(video);
        return true;
    }

    /**
     * Resets the status first, then interrupts the thread stored under the title and drops the
     * video from both collections.
     */
    public void stop(Video video) {
        video.setStatus(Video.NOT_DOWNLOADED);
        interruptTask(video);
        removeTask(video);
    }

    public Vector<Video> getVideos() {
        return videosDownloadings;
    }

    public boolean isDownloadingVideo() {
        return !videosDownloadings.isEmpty();
    }

    public void addListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

	private void downloadFile(final Video video) {

        video.setStatus(Video.STARTING_DOWNLOAD);
        video.setDownloadingProgress(0);

        final long size = video.getSize();
        final String inputPath = video.getFileURL();
        // Computed up front so that onFinished records the same path the download wrote to.
        final String outputPath = getPathByVideo(video);

        DownloadFileListener fileListener = new DownloadFileListener() {

            @Override
            public void onStart() {
                onDownloadStart(video);
            }

            @Override
            public void onFinished() {
                onDownloadFinished(video, outputPath);
            }

            @Override
            public void onError() {
                onDownloadError(video);
            }

            @Override
            public void onProgress(float newProgress) {
                onDownloadProgress(video, newProgress);
            }

            @Override
            public void onInterrupted() {
                onDownloadInterrupted(video);
            }
        };

        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadUtil.download(inputPath, outputPath, size, fileListener);
            }
        });

        task.setPriority(Thread.MAX_PRIORITY);

        // tasks is an ArrayMap, which is not thread-safe, so every access to it takes this lock.
        synchronized (tasks) {
            tasks.put(video.getTitle(), task);
        }

        task.start();
	}

    private void onDownloadInterrupted(Video video) {
        video.setStatus(Video.NOT_DOWNLOADED);
    }

    public void onDownloadStart(Video video) {
        video.setStatus(Video.DOWNLOADING);
        videosDownloadings.add(video);
        if (listener != null) listener.onStart(video);
    }

	/**
	 * Clears the task, then records the path and reads the duration from the saved file before
	 * notifying the listener.
	 */
	public void onDownloadFinished(Video video, String outputPath) {
        video.setStatus(Video.DOWNLOADED);
        removeTask(video);
		video.setFileLocalPath(outputPath);
        video.setDuration(VideoUtil.getDuration(video.getFileLocalPath()));
        if (listener != null) listener.onFinished(video);
	}

	public void onDownloadError(Video video) {
        video.setStatus(Video.NOT_DOWNLOADED);
        removeTask(video);
        if (listener != null) listener.onError(video);
	}

	/**
	 * Only stores the value; no listener is told about progress.
	 */
	public void onDownloadProgress(Video video, float newProgress) {
        video.setDownloadingProgress(newProgress);
	}

	private void interruptTask(Video video){
        Thread task;
        synchronized (tasks) {
            task = tasks.get(video.getTitle());
        }

        if (task != null) {
            task.interrupt();
        }
	}

    private void removeTask(Video video) {
        if (video != null) {
            // Vector.remove relies on Video.equals, so this removes the entry with the same
            // serverVideoId.
            videosDownloadings.remove(video);
            // tasks are keyed by the video title
            synchronized (tasks) {
                tasks.remove(video.getTitle());
            }
        } else {
            // With no video given, only null entries are purged from both collections.
            videosDownloadings.removeAll(Collections.singleton(null));
            synchronized (tasks) {
                tasks.removeAll(Collections.singleton(null));
            }
        }
    }

    private String getPathByVideo(Video video) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(video.getFileURL());
        // Example: the title "Funny Cat #2" with a URL ending in clip.mp4 gives the folder plus
        // "FunnyCat2.mp4", since every run of non-word characters is dropped.
        return VIDEOS_DOWNLOAD_FOlDER + video.getTitle().replaceAll("\\W+", "") + "." + extension;
    }

}
