package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Instances are immutable: the collection fields below are Guava immutable types, so a reader can
 * share them without copying.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
  /**
   * Post id lists keyed by category name. Each value list is itself immutable, so neither the map
   * nor its lists can change after construction.
   */
  private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;
  private final ImmutableMap<String, ImmutableList<String>> tagsPosts;
  private final ImmutableList<String> searchPosts;
  private final FetchStatus allFetchStatus;
  private final FetchStatus topFetchStatus;
  private final FetchStatus searchFetchStatus;
  private final FetchStatus sentFetchStatus;
  private final FetchStatus pinnedFetchStatus;
  private final FetchStatus likedFetchStatus;
  /**
   * Per-category and per-tag fetch state is kept in maps, while the fixed feeds (all, top, search,
   * sent, pinned, liked) each have their own field.
   */
  private final ImmutableMap<String, FetchStatus> categoryFetchStatus;
  private final ImmutableMap<String, FetchStatus> tagFetchStatus;
  /**
   * The refetch fields mirror the fetch fields one for one, so a refetch can be tracked apart from
   * the first fetch of the same feed.
   */
  private final FetchStatus allRefetchStatus;
  private final FetchStatus topRefetchStatus;
  private final FetchStatus searchRefetchStatus;
  private final FetchStatus sentRefetchStatus;
  private final FetchStatus pinnedRefetchStatus;
  private final FetchStatus likedRefetchStatus;
  private final ImmutableMap<String, FetchStatus> categoryRefetchStatus;
  private final ImmutableMap<String, FetchStatus> tagRefetchStatus;
  /**
   * A plain boolean cannot be null, so an unset flag and an explicit false look the same here. The
   * Json holder keeps an IsSet flag to tell the two apart.
   */
  private final boolean hasMoreAllPosts;
  private final boolean hasMoreTopPosts;
  private final boolean hasMoreSearchPosts;
  private final boolean hasMoreSentPosts;
  private final boolean hasMorePinnedPosts;
  private final boolean hasMoreLikedPosts;
  /**
   * Keyed the same way as categoriesPosts and tagsPosts. A key missing from this map says nothing
   * about whether more posts exist.
   */
  private final ImmutableMap<String, Boolean> hasMoreCategoryPosts;
  private final ImmutableMap<String, Boolean> hasMoreTagPosts;
  private final String playingContent;
  private final String playOnHold;
  private final Region selectedRegion;
  private final Section selectedSection;
  private final NewsFeed selectedNewsFeed;
  private final ProfileFeed selectedProfileFeed;

  /**
   * Mutable holder filled by Jackson during deserialization; its getters are not supported.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends AppState {
    /**
     * Object-typed fields stay null when their property is absent from the input. Nothing in this
     * class replaces that null with a default.
     */
    @Nullable FetchStatus allFetchStatus;
    @Nullable FetchStatus allRefetchStatus;
    /**
     * Collection fields start as empty immutable maps and lists, so an absent property yields an
     * empty collection rather than null. Each IsSet flag records whether the value came from the
     * input or from this default.
     */
    @Nullable Map<String, ImmutableList<String>> categoriesPosts = ImmutableMap.of();
    /**
     * The IsSet flags exist only for collections and booleans, the fields whose default cannot be
     * told apart from a real value. For example, an empty map could be the default or an empty
     * JSON object.
     */
    boolean categoriesPostsIsSet;
    @Nullable Map<String, FetchStatus> categoryFetchStatus = ImmutableMap.of();
    boolean categoryFetchStatusIsSet;
    @Nullable Map<String, FetchStatus> categoryRefetchStatus = ImmutableMap.of();
    boolean categoryRefetchStatusIsSet;
    /**
     * For every boolean, the field alone cannot separate "absent" from "false". Check the matching
     * IsSet flag before trusting it.
     */
    boolean hasMoreAllPosts;
    boolean hasMoreAllPostsIsSet;
    @Nullable Map<String, Boolean> hasMoreCategoryPosts = ImmutableMap.of();
    boolean hasMoreCategoryPostsIsSet;
    boolean hasMoreLikedPosts;
    boolean hasMoreLikedPostsIsSet;
    boolean hasMorePinnedPosts;
    boolean hasMorePinnedPostsIsSet;
    boolean hasMoreSearchPosts;
    boolean hasMoreSearchPostsIsSet;
    boolean hasMoreSentPosts;
    boolean hasMoreSentPostsIsSet;
    @Nullable Map<String, Boolean> hasMoreTagPosts = ImmutableMap.of();
    boolean hasMoreTagPostsIsSet;
    boolean hasMoreTopPosts;
    boolean hasMoreTopPostsIsSet;
    @Nullable FetchStatus likedFetchStatus;
    @Nullable FetchStatus likedRefetchStatus;
    @Nullable FetchStatus pinnedFetchStatus;
    @Nullable FetchStatus pinnedRefetchStatus;
    @Nullable String playOnHold;
    @Nullable String playingContent;
    @Nullable FetchStatus searchFetchStatus;
    @Nullable List<String> searchPosts = ImmutableList.of();
    boolean searchPostsIsSet;
    @Nullable FetchStatus searchRefetchStatus;
    @Nullable NewsFeed selectedNewsFeed;
    @Nullable Region selectedRegion;
    @Nullable Section selectedSection;
    @Nullable FetchStatus sentFetchStatus;
    @Nullable FetchStatus sentRefetchStatus;
    @Nullable Map<String, FetchStatus> tagFetchStatus = ImmutableMap.of();
    boolean tagFetchStatusIsSet;
    @Nullable Map<String, FetchStatus> tagRefetchStatus = ImmutableMap.of();
    boolean tagRefetchStatusIsSet;
    @Nullable Map<String, ImmutableList<String>> tagsPosts = ImmutableMap.of();
    boolean tagsPostsIsSet;
    @Nullable FetchStatus topFetchStatus;
    @Nullable FetchStatus topRefetchStatus;
    /**
     * Every collection and boolean setter sets its IsSet flag in the same call as the value. If
     * the value is assigned without the flag, a property that was present in the input is treated
     * as missing.
     */
    @JsonProperty("categoriesPosts")
    public void setCategoriesPosts(Map<String, ImmutableList<String>> categoriesPosts) {
      // The map Jackson supplies is stored as given, with no copy or conversion. Turning it into
      // an ImmutableMap is left to whatever reads this holder.
      this.categoriesPosts = categoriesPosts;
      this.categoriesPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("tagsPosts")
    public void setTagsPosts(Map<String, ImmutableList<String>> tagsPosts) {
      this.tagsPosts = tagsPosts;
      this.tagsPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("searchPosts")
    public void setSearchPosts(List<String> searchPosts) {
      // Stored as the List Jackson built. The field is declared as List, not ImmutableList, so it
      // may be mutable here.
      this.searchPosts = searchPosts;
      this.searchPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("allFetchStatus")
    public void setAllFetchStatus(FetchStatus allFetchStatus) {
      // Enum-like and object setters keep no IsSet flag, because null already marks an absent
      // value for them.
      this.allFetchStatus = allFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("topFetchStatus")
    public void setTopFetchStatus(FetchStatus topFetchStatus) {
      this.topFetchStatus = topFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("searchFetchStatus")
    public void setSearchFetchStatus(FetchStatus searchFetchStatus) {
      this.searchFetchStatus = searchFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("sentFetchStatus")
    public void setSentFetchStatus(FetchStatus sentFetchStatus) {
      this.sentFetchStatus = sentFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("pinnedFetchStatus")
    public void setPinnedFetchStatus(FetchStatus pinnedFetchStatus) {
      this.pinnedFetchStatus = pinnedFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("likedFetchStatus")
    public void setLikedFetchStatus(FetchStatus likedFetchStatus) {
      this.likedFetchStatus = likedFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("categoryFetchStatus")
    public void setCategoryFetchStatus(Map<String, FetchStatus> categoryFetchStatus) {
      this.categoryFetchStatus = categoryFetchStatus;
      this.categoryFetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("tagFetchStatus")
    public void setTagFetchStatus(Map<String, FetchStatus> tagFetchStatus) {
      this.tagFetchStatus = tagFetchStatus;
      this.tagFetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("allRefetchStatus")
    public void setAllRefetchStatus(FetchStatus allRefetchStatus) {
      this.allRefetchStatus = allRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("topRefetchStatus")
    public void setTopRefetchStatus(FetchStatus topRefetchStatus) {
      this.topRefetchStatus = topRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("searchRefetchStatus")
    public void setSearchRefetchStatus(FetchStatus searchRefetchStatus) {
      this.searchRefetchStatus = searchRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("sentRefetchStatus")
    public void setSentRefetchStatus(FetchStatus sentRefetchStatus) {
      this.sentRefetchStatus = sentRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("pinnedRefetchStatus")
    public void setPinnedRefetchStatus(FetchStatus pinnedRefetchStatus) {
      this.pinnedRefetchStatus = pinnedRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("likedRefetchStatus")
    public void setLikedRefetchStatus(FetchStatus likedRefetchStatus) {
      this.likedRefetchStatus = likedRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("categoryRefetchStatus")
    public void setCategoryRefetchStatus(Map<String, FetchStatus> categoryRefetchStatus) {
      this.categoryRefetchStatus = categoryRefetchStatus;
      this.categoryRefetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("tagRefetchStatus")
    public void setTagRefetchStatus(Map<String, FetchStatus> tagRefetchStatus) {
      this.tagRefetchStatus = tagRefetchStatus;
      this.tagRefetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreAllPosts")
    public void setHasMoreAllPosts(boolean hasMoreAllPosts) {
      // Sets the flag so that an explicit false in the input counts as a value rather than as
      // "missing".
      this.hasMoreAllPosts = hasMoreAllPosts;
      this.hasMoreAllPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreTopPosts")
    public void setHasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      this.hasMoreTopPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreSearchPosts")
    public void setHasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      this.hasMoreSearchPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreSentPosts")
    public void setHasMoreSentPosts(boolean hasMoreSentPosts) {
      this.hasMoreSentPosts = hasMoreSentPosts;
      this.hasMoreSentPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMorePinnedPosts")
    public void setHasMorePinnedPosts(boolean hasMorePinnedPosts) {
      this.hasMorePinnedPosts = hasMorePinnedPosts;
      this.hasMorePinnedPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreLikedPosts")
    public void setHasMoreLikedPosts(boolean hasMoreLikedPosts) {
      this.hasMoreLikedPosts = hasMoreLikedPosts;
      this.hasMoreLikedPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreCategoryPosts")
    public void setHasMoreCategoryPosts(Map<String, Boolean> hasMoreCategoryPosts) {
      this.hasMoreCategoryPosts = hasMoreCategoryPosts;
      this.hasMoreCategoryPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreTagPosts")
    public void setHasMoreTagPosts(Map<String, Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts = hasMoreTagPosts;
      this.hasMoreTagPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("playingContent")
    public void setPlayingContent(String playingContent) {
      this.playingContent = playingContent;
    }
    @JsonIgnore
    @JsonProperty("playOnHold")
    public void setPlayOnHold(String playOnHold) {
      this.playOnHold = playOnHold;
    }
    @JsonProperty("selectedRegion")
    public void setSelectedRegion(Region selectedRegion) {
      this.selectedRegion = selectedRegion;
    }
    @JsonIgnore
    @JsonProperty("selectedSection")
    public void setSelectedSection(Section selectedSection) {
      this.selectedSection = selectedSection;
    }
    @JsonProperty("selectedNewsFeed")
    public void setSelectedNewsFeed(NewsFeed selectedNewsFeed) {
      this.selectedNewsFeed = selectedNewsFeed;
    }
    @JsonProperty("selectedProfileFeed")
    public void setSelectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
    }
    @JsonIgnore
    @JsonProperty("selectedCategory")
    public void setSelectedCategory(String selectedCategory) {
      // Assigns a field that is not declared in this holder but inherited from AppState. The same
      // holds for the setters that follow.
      this.selectedCategory = selectedCategory;
    }
    @JsonIgnore
    @JsonProperty("recentlyTags")
    public void setRecentlyTags(List<String> recentlyTags) {
      // Sets recentlyTagsIsSet for the same reason as the other list setters: an empty default
      // must be told apart from an empty list in the input.
      this.recentlyTags = recentlyTags;
      this.recentlyTagsIsSet = true;
    }
    @JsonProperty("recentlySearches")
    public void setRecentlySearches(List<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      this.recentlySearchesIsSet = true;
    }
    /**
     * Upload state is set from JSON like any other property and, like the rest, can be read back
     * only through AppState in another instance, never through this holder.
     */
    @JsonProperty("upload")
    public void setUpload(Post upload) {
      this.upload = upload;
    }
    @JsonProperty("uploadUriString")
    public void setUploadUriString(String uploadUriString) {
      this.uploadUriString = uploadUriString;
    }
    @JsonProperty("uploadStatus")
    public void setUploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = uploadStatus;
    }
    @JsonIgnore
    @JsonProperty("postPathToGallery")
    public void setPostPathToGallery(String postPathToGallery) {
      this.postPathToGallery = postPathToGallery;
    }
    @JsonIgnore
    @JsonProperty("shareable")
    public void setShareable(Shareable shareable) {
      this.shareable = shareable;
    }
    @JsonIgnore
    @JsonProperty("message")
    public void setMessage(Message message) {
      this.message = message;
    }

    /**
     * Every getter throws UnsupportedOperationException, so this holder can only be written to.
     * Any code path that passes a Json instance where an AppState is read will fail at the first
     * getter call.
     */
    @Override
    public String getAppSessionId() { throw new UnsupportedOperationException(); }
    @Override
    public int getAdsImpressions() { throw new UnsupportedOperationException(); }
    @Override
    public LoadedFromDB getLoadedFromDB() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getWasRwPermissionAsked() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getChangesIntro() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getPinIntro() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getLikeIntro() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getRateTrigger() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getInterstitialTrigger() { throw new UnsupportedOperationException(); }
    @Override
    public Connectivity getConnectivity() { throw new UnsupportedOperationException(); }
    @Override
    public User getUser() { throw new UnsupportedOperationException(); }
    /**
     * Properties such as posts, allPosts and user have no setter in this holder, so they can never
     * be filled from JSON here.
     */
    @Override
    public Map<String, Post> getPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getAllPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getTopPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getPinnedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getUnsyncPinnedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getSentPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getLikedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getUnsyncLikedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, ImmutableList<String>> getCategoriesPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, ImmutableList<String>> getTagsPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getSearchPosts() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getAllFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getTopFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSearchFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSentFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getPinnedFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getLikedFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getCategoryFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getTagFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getAllRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getTopRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSearchRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSentRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getPinnedRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getLikedRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getCategoryRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getTagRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreAllPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreTopPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreSearchPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreSentPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMorePinnedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreLikedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Boolean> getHasMoreCategoryPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Boolean> getHasMoreTagPosts() { throw new UnsupportedOperationException(); }
    @Override
    public String getPlayingContent() { throw new UnsupportedOperationException(); }
    @Override
    public String getPlayOnHold() { throw new UnsupportedOperationException(); }
    @Override
    public Region getSelectedRegion() { throw new UnsupportedOperationException(); }
    @Override
    public Section getSelectedSection() { throw new UnsupportedOperationException(); }
    @Override
    public NewsFeed getSelectedNewsFeed() { throw new UnsupportedOperationException(); }
    @Override
    public ProfileFeed getSelectedProfileFeed() { throw new UnsupportedOperationException(); }
    @Override
    public String getSelectedCategory() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getRecentlyTags() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getRecentlySearches() { throw new UnsupportedOperationException(); }
    @Override
    public Post getUpload() { throw new UnsupportedOperationException(); }
    @Override
    public String getUploadUriString() { throw new UnsupportedOperationException(); }
    @Override
    public UploadStatus getUploadStatus() { throw new UnsupportedOperationException(); }
    @Override
    public String getPostPathToGallery() { throw new UnsupportedOperationException(); }
    @Override
    public Shareable getShareable() { throw new UnsupportedOperationException(); }
    @Override
    public Message getMessage() { throw new UnsupportedOperationException(); }
  }

  /**
   * Holds values while an instance is being initialised. Being a non-static inner class, every
   * instance is tied to the ImmutableAppState that creates it.
   */
  private final class InitShim {
    /**
     * Besides the list fields, it also keeps some fields that ImmutableAppState itself does not
     * declare, such as likeIntro, allPosts, adsImpressions and appSessionId.
     */
    private Trigger likeIntro;
    private ImmutableList<String> allPosts;
    /**
     * An int and the booleans default to 0 and false until assigned, so reading them before they
     * are set gives those values rather than an error.
     */
    private int adsImpressions;
    private FetchStatus allFetchStatus;
    private ImmutableMap<String, ImmutableList<String>> categoriesPosts;
    private ImmutableMap<String, FetchStatus> categoryRefetchStatus;
    private ImmutableMap<String, Boolean> hasMoreTagPosts;
    private String appSessionId;
    private FetchStatus allRefetchStatus;
    private boolean hasMoreLikedPosts;
    private ImmutableMap<String, Boolean> hasMoreCategoryPosts;
    private Trigger interstitialTrigger;
    private Connectivity connectivity;
    private boolean hasMoreTopPosts;
    private Trigger changesIntro;
    private ImmutableMap<String, FetchStatus> categoryFetchStatus;
    private boolean hasMorePinnedPosts;
    private boolean hasMoreAllPosts;
    private boolean hasMoreSentPosts;
    private boolean hasMoreSearchPosts;
  }
}
