/*
 * Keeps the stored video list in step with the server and with files on disk. StorageBO loads the
 * cached videos and reports back through onLoaded, which marks them loaded, checks that downloaded
 * files still exist, passes the list to the screen's load listener and asks for a sync. A sync
 * starts only after loading and only when none is marked running; it waits for Experiments, then
 * starts VideosSyncService, whose results return through onSyncronized. There they are split into
 * new, edited and removed groups, written to storage and sent to each registered sync listener.
 * Preferences and downloads are handed off to PreferencesBO and DownloadBO.
 */
package com.sellara.whatsappvideosdownload.controllers;

import android.content.Context;
import android.content.Intent;

import br.com.sellara.standardlibrary.models.analytics.Analytics;
import br.com.sellara.standardlibrary.util.FileUtil;

import com.sellara.whatsappvideosdownload.R;
import com.sellara.whatsappvideosdownload.experiments.control.Experiments;
import com.sellara.whatsappvideosdownload.experiments.control.ExperimentsListener;
import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadBO;
import com.sellara.whatsappvideosdownload.models.bos.download.DownloadListener;
import com.sellara.whatsappvideosdownload.models.bos.storage.PreferencesBO;
import com.sellara.whatsappvideosdownload.models.bos.storage.StorageBO;
import com.sellara.whatsappvideosdownload.models.bos.storage.VideosLoadListener;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.SimpleVideosSyncListener;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncListener;
import com.sellara.whatsappvideosdownload.models.bos.videosSync.VideosSyncService;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * OBJETIVO - Gerenciar as operações com vídeos
 * 
 */
public class VideosListController implements SimpleVideosSyncListener, VideosLoadListener {

	private Context context = null;
	private StorageBO storageBO = null;
	private PreferencesBO preferencesBO = null;
	private DownloadBO downloadBO = null;

	private VideosLoadListener videosLoadListener = null;

	/**
	 * Set true in syncVideos just before the service is started; in this class it is cleared only
	 * when a caller uses setIsServiceRunning.
	 */
	private Boolean isServiceRunning = false;
	/**
	 * Becomes true in onLoaded; until then syncVideos does nothing.
	 */
	private Boolean videosLoaded = false;

	/**
	 * add skips a listener that is already present by equals, so the same listener is notified
	 * once per sync.
	 */
	private Vector<VideosSyncListener> videosSyncListeners = new Vector<VideosSyncListener>();

	public VideosListController(Context context) {
		super();
		this.context = context;
		// Passing this makes the storage's load completion arrive at onLoaded.
		storageBO = new StorageBO(context, this);
		preferencesBO = new PreferencesBO(context);
		downloadBO = new DownloadBO();
	}

	public boolean getIsServiceRunning() {
		synchronized (isServiceRunning) {
			return isServiceRunning;
		}
	}

	public void setIsServiceRunning(boolean isRunning) {
		synchronized (isServiceRunning) {
			this.isServiceRunning = isRunning;
		}
	}

	public void addVideosSyncListener(VideosSyncListener videosSyncListener) {
		if (!videosSyncListeners.contains(videosSyncListener)) {
			videosSyncListeners.add(videosSyncListener);
		}

	}

	public void removeVideosSyncListener(VideosSyncListener videosSyncListener) {
		videosSyncListeners.remove(videosSyncListener);
	}

	/**
	 * Only videos with a local path are checked, and the list's lock is held for the whole walk so
	 * other Vector calls on it wait.
	 */
	public void verifyVideosFilesExistence() {
		Vector<Video> videos = storageBO.getVideos();
		synchronized (videos) {
			for (Video video : videos) {
				if (video.getFileLocalPath() != null) {
					verifyVideoFileExistence(video);
				}
			}
		}
	}

	/**
	 * Returns true only when there is a local path and the file exists. A missing file clears the
	 * path, sets NOT_DOWNLOADED and saves the video. A present file with status NOT_DOWNLOADED is
	 * moved to DOWNLOADED, but that change is not saved here. A null video or null path returns
	 * false and changes nothing.
	 */
	public boolean verifyVideoFileExistence(Video video) {
		boolean videoFileExists = false;
		if (video != null) {
			if (video.getFileLocalPath() != null) {
				File file = new File(video.getFileLocalPath());
				if (!file.exists()) {
					video.setFileLocalPath(null);
					video.setStatus(Video.NOT_DOWNLOADED);
					storageBO.updateVideo(video);
				} else {
					if (video.getStatus().intValue() == Video.NOT_DOWNLOADED) {
						video.setStatus(Video.DOWNLOADED);
					}
					videoFileExists = true;
				}
			}
		}
		return videoFileExists;
	}

	/**
	 * If the videos are already loaded, the load listener gets the cached list at once; otherwise
	 * it hears later through onLoaded. syncVideos is called in both cases and does nothing until
	 * loading ends.
	 */
	public void loadAndSyncVideos(VideosLoadListener loadCachedVideosListener, VideosSyncListener appSyncListener) {
		this.videosLoadListener = loadCachedVideosListener;
		addVideosSyncListener(appSyncListener);
		Vector<Video> videos = storageBO.getVideos();
		if (areVideosLoaded()) {
			loadCachedVideosListener.onLoaded(videos);
		}
		syncVideos();
	}

	public Video getVideoById(int id) {
		return storageBO.getVideoById(id);
	}

	public Video getVideoByServerId(String serverId) {
		return storageBO.getVideoByServerId(serverId);
	}

	public byte[] loadVideoThumb(Video video) {
		return storageBO.getVideoThumb(video);
	}

	public void updateVideo(Video video) {
		storageBO.updateVideo(video);
	}

	public void updateVideo(Video video, Analytics analytics) {
		storageBO.updateVideo(video, analytics);
	}

	/**
	 * The flag is set before the service starts, so a second call before the flag is cleared does
	 * not start another sync.
	 */
	public void syncVideos() {
		if (!getIsServiceRunning() && areVideosLoaded()) {
			setIsServiceRunning(true);
			startVideosSyncService();
		}
	}

	public void syncVideos(VideosSyncListener videosSyncListener) {
		addVideosSyncListener(videosSyncListener);
		syncVideos();
	}

	/**
	 * The service starts only when Experiments reports onInitialized. Its listener is set through
	 * a static setter before startService, so the service's results come back to onSyncronized.
	 */
	private void startVideosSyncService() {
		Experiments.syncronize(context.getApplicationContext(), new ExperimentsListener() {

			@Override
			public void onInitialized() {
				Intent intent = new Intent(context.getApplicationContext(), VideosSyncService.class);
				VideosSyncService.setVideosSyncListener(VideosListController.this);
				context.startService(intent);
			}
		});

	}

	/**
	 * Membership is decided by contains, so it depends on Video.equals. Example: incoming A
	 * (unknown), B (stored, removed on server), C (stored, unchanged) gives new [A], removed [B],
	 * edited [C]. C counts as edited even with no field changed, because the result of
	 * syncEditedVideo is not checked. An unknown video that is already removed on the server goes
	 * into no group.
	 */
	@Override
	public void onSyncronized(Vector<Video> videos) {

		Vector<Video> newVideos = new Vector<Video>();
		Vector<Video> editedVideos = new Vector<Video>();
		Vector<Video> removedVideos = new Vector<Video>();

		for (Video video : videos) {
			if (!storageBO.getVideos().contains(video)) {
				// adicionar novo vídeo no banco de dados e depois na interface
				if (!video.isRemovedFromServer()) {
					newVideos.add(video);
				}
			} else {
				if (video.isRemovedFromServer()) {
					syncRemovedVideo(video);
					removedVideos.add(video);
				} else {
					syncEditedVideo(video);
					editedVideos.add(video);
				}
			}
			// Saved for every incoming video, including ones that join no group, in the order they
			// arrive.
			preferencesBO.saveLatestSyncTimestamp(video);
		}

		// sincronizar novos vídeos com o banco de dados
		syncNewVideos(newVideos);

		// Each listener hears only about non-empty groups, but onSyncronizationCompleted is always
		// called, even when nothing changed. A copy is walked: a listener may remove itself there
		// (NewVideosNotifierService does).
		for (VideosSyncListener videosSyncListener : new Vector<VideosSyncListener>(videosSyncListeners)) {
			if (!newVideos.isEmpty()) {
				videosSyncListener.onNewVideos(newVideos);
			}
			if (!editedVideos.isEmpty()) {
				videosSyncListener.onEditedVideos(editedVideos);
			}
			if (!removedVideos.isEmpty()) {
				videosSyncListener.onRemovedVideos(removedVideos);
			}
			videosSyncListener.onSyncronizationCompleted();
		}

	}

	/**
	 * The stored counter grows by the batch size before the videos are stored: 3 saved plus 2 new
	 * gives 5. An empty batch still saves the unchanged count.
	 */
	private void syncNewVideos(List<Video> videos) {
		int newVideosQuantity = getNewVideosQuantity();
		newVideosQuantity = newVideosQuantity + videos.size();
		saveNewVideosQuantity(newVideosQuantity);
		storageBO.addVideos(videos);
		for (Video video : videos) {
			storageBO.saveVideo(video);
		}
	}

	/**
	 * The stored copy is blanked and then dropped from storage; an unknown video is ignored.
	 */
	private void syncRemovedVideo(Video video) {
		Video videoToBeRemoved = storageBO.getVideo(video);
		if (videoToBeRemoved != null) {
			deleteVideoByServer(videoToBeRemoved);
			storageBO.removeVideo(videoToBeRemoved);
		}
	}

	/**
	 * Each differing field updates and saves the stored copy separately, so one video can cause up
	 * to three updateVideo calls. Title, thumbnail URL and file URL of the stored copy are read
	 * without null checks, so they must not be null. Returns whether anything changed.
	 */
	private boolean syncEditedVideo(Video video) {
		Video videoToBeUpdated = storageBO.getVideo(video);
		boolean isToUpdateDB = false;

		if (videoToBeUpdated != null) {
			if (!videoToBeUpdated.getTitle().equals(video.getTitle())) {
				// o título não pode ser nulo e portanto não fazemos a verificação
				onTitleEdited(video.getTitle(), videoToBeUpdated);
				isToUpdateDB = true;
			}

			if (!videoToBeUpdated.getThumbURL().equals(video.getThumbURL())) {
				onThumbEdited(video.getThumbURL(), videoToBeUpdated);
				isToUpdateDB = true;
			}

			if (!videoToBeUpdated.getFileURL().equals(video.getFileURL())) {
				onVideoFileEdited(video.getFileURL(), video.getSize(), videoToBeUpdated);
				isToUpdateDB = true;
			}
		}

		return isToUpdateDB;
	}

	private void onTitleEdited(String newTitle, Video video) {
		video.setTitle(newTitle);
		updateVideo(video);
	}

	private void onThumbEdited(String newThumbURL, Video video) {
		video.setThumbnailURL(newThumbURL);
		// The cached thumbnail is cleared so the image from the old URL is not kept.
		video.setThumbnail(null);
		updateVideo(video);
	}

	/**
	 * A new file URL makes the old local file useless, so it is deleted and the video goes back to
	 * NOT_DOWNLOADED with the new size.
	 */
	private void onVideoFileEdited(String newThumbURL, long newSize, Video video) {
		deleteVideo(video);
		video.setFileURL(newThumbURL);
		video.setSize(newSize);
		video.setStatus(Video.NOT_DOWNLOADED);
		updateVideo(video);
	}

	/**
	 * Turns the video into a placeholder with no URLs or thumbnail, status REMOVED_FROM_SERVER and
	 * a default title. Nothing is saved here; the caller removes it from storage.
	 */
	private void deleteVideoByServer(Video video) {
		deleteVideo(video);
		video.setThumbnailURL(null);
		video.setThumbnail(null);
		video.setFileURL(null);
		video.setStatus(Video.REMOVED_FROM_SERVER);
		video.setTitle(context.getString(R.string.title_default_video_removed));
	}

	/**
	 * The URLs are kept, so the video can be downloaded again after the user deletes it.
	 */
	public void deleteVideoByUser(Video video) {
		deleteVideo(video);
		video.setStatus(Video.NOT_DOWNLOADED);
		updateVideo(video);
	}

	/**
	 * The file is deleted before the path is cleared; once the path is gone the file cannot be
	 * found again.
	 */
	private void deleteVideo(Video video) {
		FileUtil.delete(video.getFileLocalPath());
		video.setFileLocalPath(null);
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getLatestSyncTimestamp() {
		return preferencesBO.getLatestSyncTimestamp();
	}

	/**
	 * The lock time is kept by PreferencesBO; this class only sets it and reads it back through
	 * getSyncLock.
	 */
	public void set30MinSyncLock() {
		preferencesBO.set30MinSyncLock();
	}

	public long getSyncLock() {
		return preferencesBO.getSyncLock();
	}

	public void incrementPlayedVideosQuantity() {
		preferencesBO.incrementPlayedVideosQuantity();
	}

	public int getPlayedVideosQuantity() {
		return preferencesBO.getPlayedVideosQuantity();
	}

	public void saveNewVideosQuantity(int quantity) {
		preferencesBO.saveNewVideosQuantity(quantity);
	}

	public int getNewVideosQuantity() {
		return preferencesBO.getNewVideosQuantity();
	}

	public boolean isToNotifyNewVideos() {
		return preferencesBO.isToNotifyNewVideos();
	}

	public void setNotifyNewVideos(boolean enabled) {
		preferencesBO.setNotifyNewVideos(enabled);
	}

	public String getLastUsedVideoServerId() {
		return preferencesBO.getLastUsedVideoServerId();
	}

	public void setLastUsedVideoServerId(String lastUsedVideoServerId) {
		preferencesBO.setLastUsedVideoServerId(lastUsedVideoServerId);
	}

	public void addDownloadListener(DownloadListener listener) {
		downloadBO.addListener(listener);
	}

	public void removeDownloadListener() {
		downloadBO.removeListener();
	}

	public boolean startDownload(Video video) {
		return downloadBO.start(video);
	}

	public void stopDownload(Video video) {
		downloadBO.stop(video);
	}

	public Vector<Video> getDownloadingVideos() {
		return downloadBO.getVideos();
	}

	public boolean isDownloadingVideo() {
		return downloadBO.isDownloadingVideo();
	}

	/**
	 * The order matters. The flag is set first so the final syncVideos can run. File checks run
	 * before the listener is called, so the screen receives corrected statuses.
	 */
	@Override
	public void onLoaded(Vector<Video> videos) {
		setVideosLoaded(true);
		verifyVideosFilesExistence();
		if (videosLoadListener != null) {
			videosLoadListener.onLoaded(videos);
		}
		syncVideos();
	}

	public boolean areVideosLoaded() {
		synchronized (videosLoaded) {
			return videosLoaded;
		}

	}

	public void setVideosLoaded(boolean videosLoaded) {
		synchronized (this.videosLoaded) {
			this.videosLoaded = videosLoaded;
		}
	}

	/**
	 * Checks only whether storage holds any video; it does not depend on the loaded flag.
	 */
	public boolean hasLoadedVideos() {
		Vector<Video> videos = storageBO.getVideos();
		return !videos.isEmpty();
	}

	/**
	 * The server id must match a stored video, because the lookup result is used without a null
	 * check.
	 */
	public void setVideoPlayed(String videoServerId) {
		Video video = getVideoByServerId(videoServerId);
		video.setStatus(Video.PLAYED);
		updateVideo(video);

	}
}
