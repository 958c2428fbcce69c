/*
 * Describes a feed post as an abstract Jackson model with JSON conversion helpers. Every getter
 * returns a fixed default ("" strings, false flags, zero counts, NOT_DOWNLOADED statuses), so any
 * property the concrete ImmutablePost does not override reads as empty. The class annotations make
 * Jackson write and read posts through ImmutablePost. toJson and fromJson each build a fresh
 * ObjectMapper per call, so no mapper state is shared between calls.
 */
package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.guava.GuavaModule;

import java.io.IOException;
import java.util.Date;

@JsonDeserialize(as = ImmutablePost.class)
@JsonSerialize(as = ImmutablePost.class)
public abstract class Post {


    /**
     * Used for three separate states on a post: the content file, the thumbnail and the avatar.
     */
    public enum DownloadStatus {
        DOWNLOADED, NOT_DOWNLOADED, DOWNLOAD_FAILED
    }

    public String getId() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getAvatarHash() {
        return "";
    }

    public boolean getApproved() {
        return false;
    }

    public boolean getPinned() {
        return false;
    }

    public boolean getLiked() {
        return false;
    }

    public Integer getLikes() {
        return 0;
    }

    public Integer getPins() {
        return 0;
    }

    /**
     * The default is a Date one millisecond after the epoch.
     */
    public Date getCreatedAt() {
        return new Date(1);
    }

    public String getFileHash() {
        return "";
    }

    public Integer getWidth() {
        return 0;
    }

    public Integer getHeight() {
        return 0;
    }

    public String getCategory() {
        return "";
    }

    public String[] getTags() {
        return new String[0];
    }

    public String getDescription() {
        return "";
    }

    public Double getScore() {
        return 0.0d;
    }

    @JsonIgnore
    public float getDownloadProgress() {
        return 0.0f;
    }

    @JsonIgnore
    public boolean getDownloading() {
        return false;
    }

    @JsonIgnore
    public boolean getThumbDownloading() {
        return false;
    }

    @JsonIgnore
    public boolean getAvatarDownloading() {
        return false;
    }

    public DownloadStatus getDownloadStatus() {
        return DownloadStatus.NOT_DOWNLOADED;
    }

    public DownloadStatus getThumbStatus() {
        return DownloadStatus.NOT_DOWNLOADED;
    }

    public DownloadStatus getAvatarStatus() {
        return DownloadStatus.NOT_DOWNLOADED;
    }

    /**
     * Uses a bare ObjectMapper with no GuavaModule, unlike fromJson.
     */
    public String toJson() throws JsonProcessingException {
        return new ObjectMapper().writeValueAsString(this);
    }

    /**
     * Registers GuavaModule and turns off FAIL_ON_UNKNOWN_PROPERTIES, so extra JSON fields are
     * skipped rather than raising an error. Malformed JSON still throws IOException.
     */
    public static Post fromJson(String json) throws IOException {

        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new GuavaModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Post post = mapper.readValue(json, Post.class);
        return post;
    }

}
