/*
 * Describes application state as one value type whose getters give each attribute's starting
 * value, and Jackson reads and writes it as ImmutableAppState. Getters marked JsonIgnore are left
 * out of the JSON form; the others (triggers, user, posts and their string lists, region and feed
 * choices, upload, ad impressions and permission flag) are serialized. Collection getters build a
 * new empty instance on every call, so no two states share one mutable default.
 */
package br.com.sellara.funnyshare.models;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.ui.ChangesActivity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Both annotations point Jackson at ImmutableAppState, since this abstract class cannot be
 * instantiated itself.
 */
@JsonDeserialize(as = ImmutableAppState.class)
@JsonSerialize(as = ImmutableAppState.class)
public abstract class AppState {
    @JsonIgnore
    public String getAppSessionId() {
        // Testing mode yields an empty id so test states are repeatable; otherwise every call of
        // this method makes a new random UUID, so a caller needing one stable id must keep the
        // value it got.
        return MyApp.isTestingMode() ? "" : UUID.randomUUID().toString();
    }

    @JsonIgnore
    public LoadedFromDB getLoadedFromDB() {
        // Not serialized, so it starts at NOT_LOADED; LOADED and FAILED are the other outcomes.
        return LoadedFromDB.NOT_LOADED;
    }

    public Trigger getChangesIntro() {
        // The changes intro starts muted, with its value set to ChangesActivity's current changes
        // version.
        return ImmutableTrigger.builder()
                               .muted(true)
                               .value(ChangesActivity.getChangesVersion())
                               .build();
    }

    /**
     * Pin intro, like intro and rate trigger take the Trigger builder's defaults and are
     * serialized.
     */
    public Trigger getPinIntro() {
        return ImmutableTrigger.builder().build();
    }
    public Trigger getLikeIntro() {
        return ImmutableTrigger.builder().build();
    }
    public Trigger getRateTrigger() {
        return ImmutableTrigger.builder().build();
    }

    @JsonIgnore
    public Trigger getInterstitialTrigger() {
        // Not serialized and muted from the start.
        return ImmutableTrigger.builder().muted(true).build();
    }

    @JsonIgnore
    public Connectivity getConnectivity() {
        return ImmutableConnectivity.builder().build();
    }

    public User getUser() {
        return ImmutableUser.builder().build();
    }

    public Map<String,Post> getPosts() {
        // LinkedHashMap keeps posts in insertion order when iterated.
        return new LinkedHashMap<>();
    }

    public List<String> getAllPosts() {
        return new ArrayList<>();
    }

    public List<String> getTopPosts() {
        return new ArrayList<>();
    }

    public List<String> getPinnedPosts() {
        return new ArrayList<>();
    }

    public List<String> getUnsyncPinnedPosts() {
        return new ArrayList<>();
    }

    public List<String> getSentPosts() {
        return new ArrayList<>();
    }

    public List<String> getLikedPosts() {
        return new ArrayList<>();
    }

    public List<String> getUnsyncLikedPosts() {
        return new ArrayList<>();
    }

    /**
     * Each category maps to a Guava ImmutableList, so a category's list cannot be changed in place
     * and must be replaced whole.
     */
    public Map<String,ImmutableList<String>> getCategoriesPosts() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public Map<String,ImmutableList<String>> getTagsPosts() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public List<String> getSearchPosts() {
        return new ArrayList<>();
    }

    /**
     * Every feed has separate fetch and refetch statuses, all starting IDLE, with PROCESSING and
     * FAILED as the other states; none is serialized.
     */
    @JsonIgnore
    public FetchStatus getAllFetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getTopFetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getSearchFetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getSentFetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getPinnedFetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getLikedFetchStatus() {
        return FetchStatus.IDLE;
    }

    /**
     * Category and tag statuses are maps keyed by the category or tag string and start empty.
     */
    @JsonIgnore
    public Map<String,FetchStatus> getCategoryFetchStatus() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public Map<String,FetchStatus> getTagFetchStatus() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public FetchStatus getAllRefetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getTopRefetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getSearchRefetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getSentRefetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getPinnedRefetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public FetchStatus getLikedRefetchStatus() {
        return FetchStatus.IDLE;
    }

    @JsonIgnore
    public Map<String,FetchStatus> getCategoryRefetchStatus() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public Map<String,FetchStatus> getTagRefetchStatus() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public Map<String,Boolean> getHasMoreCategoryPosts() {
        return new LinkedHashMap<>();
    }

    @JsonIgnore
    public Map<String,Boolean> getHasMoreTagPosts() {
        return new LinkedHashMap<>();
    }

    /**
     * Region is serialized and starts at NONE, whereas the selected section below is not
     * serialized and starts at NEWS.
     */
    public Region getSelectedRegion() {
        return Region.NONE;
    }

    @JsonIgnore
    public Section getSelectedSection() {
        return Section.NEWS;
    }

    /**
     * The news and profile feed choices are serialized, starting at ALL and SENT.
     */
    public NewsFeed getSelectedNewsFeed() {
        return NewsFeed.ALL;
    }

    public ProfileFeed getSelectedProfileFeed() {
        return ProfileFeed.SENT;
    }

    @JsonIgnore
    public String getSelectedCategory() {
        return "";
    }

    @JsonIgnore
    public List<String> getRecentlyTags() {
        return new ArrayList<>();
    }

    /**
     * Each has-more flag starts true, so no feed counts as exhausted before anything is fetched;
     * none is serialized.
     */
    @JsonIgnore
    public boolean getHasMoreAllPosts() {
        return true;
    }

    @JsonIgnore
    public boolean getHasMoreTopPosts() {
        return true;
    }

    @JsonIgnore
    public boolean getHasMoreSearchPosts() {
        return true;
    }

    @JsonIgnore
    public boolean getHasMoreSentPosts() {
        return true;
    }

    @JsonIgnore
    public boolean getHasMoreLikedPosts() {
        return true;
    }

    @JsonIgnore
    public boolean getHasMorePinnedPosts() {
        return true;
    }

    /**
     * Recent searches are serialized, unlike the recent tags above.
     */
    public List<String> getRecentlySearches() {
        return new ArrayList<>();
    }

    public Post getUpload() {
        // The upload starts as a Post built from its builder defaults, paired with
        // UploadStatus.NONE.
        return ImmutablePost.builder().build();
    }

    public UploadStatus getUploadStatus() {
        return UploadStatus.NONE;
    }

    @JsonIgnore
    public Shareable getShareable() {
        return ImmutableShareable.builder().build();
    }

    @JsonIgnore
    public Message getMessage() {
        // Message's builder requires both text and type, or build throws IllegalStateException, so
        // the default sets empty text with INFO type.
        return ImmutableMessage.builder().text("").type(Message.MessageType.INFO).build();
    }

    /**
     * Ad impression count is serialized and starts at zero.
     */
    public int getAdsImpressions() {
        return 0;
    }

    /**
     * The playback strings and the gallery path are not serialized and start empty.
     */
    @JsonIgnore
    public String getPlayOnHold() {
        return "";
    }

    @JsonIgnore
    public String getPlayingContent() {
        return "";
    }

    @JsonIgnore
    public String getPostPathToGallery() {
        return "";
    }

    /**
     * The upload URI is held as a String and, unlike the gallery path, is serialized.
     */
    public String getUploadUriString() {
        return "";
    }

    /**
     * The read-write permission flag is serialized and starts false.
     */
    public boolean getWasRwPermissionAsked() {
        return false;
    }

    public enum FetchStatus {
        IDLE,
        PROCESSING,
        FAILED
    }

    public enum Region {
        NONE,
        ES,
        EN,
        PT
    }

    public enum Section {
        NEWS,
        EXPLORE,
        PROFILE
    }

    public enum NewsFeed {
        ALL,
        TOP
    }

    public enum ProfileFeed {
        PINNED,
        SENT,
        LIKED
    }

    public enum UploadStatus {
        NONE,
        CREATING,
        CANCELED,
        PROGRESS,
        SUCCESS,
        FAILED
    }

    public enum LoadedFromDB {
        NOT_LOADED,
        LOADED,
        FAILED
    }
}
