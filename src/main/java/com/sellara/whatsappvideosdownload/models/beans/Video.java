/*
 * Describes one downloadable video, persisted through ORMLite annotations and shareable as a
 * DataSharing item whose data is the local file path. The status field tracks the download
 * lifecycle through the integer constants. The helper predicates all read it through getStatus,
 * which maps a null status to NOT_DOWNLOADED. Progress, selection and the thumbnail-request flag
 * have no @DatabaseField, so they live only in memory. Equality and hashing use serverVideoId
 * alone, so collections find a video by that id whatever its other fields hold.
 */
package com.sellara.whatsappvideosdownload.models.beans;

import br.com.sellara.standardlibrary.models.sharing.DataSharing;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class Video extends DataSharing implements Serializable {

    /**
     * Status codes stored in the status column; DOWNLOADED and PLAYED both count as downloaded.
     */
    public static final int NOT_DOWNLOADED = 0;
    public static final int STARTING_DOWNLOAD = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;
    public static final int PLAYED = 4;
    public static final int REMOVED_FROM_SERVER = 5;
    private static final long serialVersionUID = -3516613444707501095L;

    /**
     * Column names for queries; the thumbnail blob is not among them.
     */
    public static final String[] selectableColumns = {"id", "serverVideoId", "title", "thumbnailURL", "fileURL", "fileLocalPath", "duration", "size", "status", "createdAt", "updatedAt"};

    /**
     * Stays -1 until ORMLite assigns a generated id on insert.
     */
    @DatabaseField(generatedId = true)
    private int id = -1;

    @DatabaseField
    private String serverVideoId;

    @DatabaseField
    private String title;

    @DatabaseField
    private String thumbnailURL;

    /**
     * Raw thumbnail bytes, stored as a byte-array column.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] thumbnail;

    @DatabaseField
    private String fileURL;

    /**
     * Null until a finished download records the output path; getData returns it as it is.
     */
    @DatabaseField
    private String fileLocalPath = null; // External Storage

    @DatabaseField
    private Long duration;

    @DatabaseField
    private Long size;

    /**
     * Nullable, so a row with no value reads back as NOT_DOWNLOADED through getStatus.
     */
    @DatabaseField
    private Integer status;

    @DatabaseField
    private String createdAt;

    @DatabaseField
    private String updatedAt;

    /**
     * Latest progress reported during a download; reset to 0 each time a download starts.
     */
    private float downloadProgress = 0;

    private boolean selected = false;

    private boolean firstRequestThumbServer = true;

    public Video() {
    }

    /**
     * Leaves status null, which reads as NOT_DOWNLOADED, unless the server flagged the video as
     * removed.
     */
    public Video(String serverVideoId, String title, String thumbnailURL, String fileURL, Long size, String createdAt, String updatedAt, boolean isRemovedFromServer) {
        this.serverVideoId = serverVideoId;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
        this.fileURL = fileURL;
        this.size = size;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;

        if (isRemovedFromServer) setStatus(REMOVED_FROM_SERVER);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerVideoId() {
        return serverVideoId;
    }

    public void setServerVideoId(String serverVideoId) {
        this.serverVideoId = serverVideoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    /**
     * Example: a freshly built video has a null status, so this returns 0 (NOT_DOWNLOADED) and
     * isAvailableForDownload is true.
     */
    public Integer getStatus() {
        return status == null ? NOT_DOWNLOADED : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * True for status 3 or 4; STARTING_DOWNLOAD and DOWNLOADING do not count as downloaded yet.
     */
    public boolean wasDownloaded() {
        return getStatus() == DOWNLOADED || getStatus() == PLAYED;
    }

    public boolean isAvailableForDownload() {
        return getStatus() == NOT_DOWNLOADED;
    }

    public boolean isRemovedFromServer() {
        return getStatus() == REMOVED_FROM_SERVER;
    }

    public float getDownloadingProgress() {
        return downloadProgress;
    }

    public void setDownloadingProgress(float newProgressValue) {
        this.downloadProgress = newProgressValue;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Shares the local file path, which is null for a video that was never downloaded.
     */
    @Override
    public Object getData() {
        return getFileLocalPath();
    }

    @Override
    public String getType() {
        return "video";
    }

    @Override
    public String getCollection() {
        return "video";
    }

    /**
     * The server id doubles as the sharing description.
     */
    @Override
    public String getDescription() {
        return getServerVideoId();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Two videos with the same serverVideoId are equal even if their local ids or statuses differ,
     * and two with null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Video video = (Video) o;

        if (serverVideoId != null) return serverVideoId.equals(video.serverVideoId);
        else return video.serverVideoId == null;

    }

    public boolean isFirstRequestThumbServer() {
        return firstRequestThumbServer;
    }

    public void setFirstRequestThumbServer(boolean firstRequestThumbServer) {
        this.firstRequestThumbServer = firstRequestThumbServer;
    }

    /**
     * Consistent with equals: hashes only serverVideoId, and uses 0 when it is null.
     */
    @Override
    public int hashCode() {
        return serverVideoId != null ? serverVideoId.hashCode() : 0;
    }
}
