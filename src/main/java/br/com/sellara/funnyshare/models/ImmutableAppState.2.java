package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {

  /**
   * While this shim is non-null, every getter delegates to it instead of reading the final field
   * directly. It is volatile so that a thread reading it sees either the live shim or the value
   * that replaced it, never a stale copy. It is transient so it is never serialized with the
   * state.
   */
  private transient volatile InitShim initShim = new InitShim();
  private final String appSessionId;
  private final int adsImpressions;
  private final LoadedFromDB loadedFromDB;
  private final boolean wasRwPermissionAsked;
  private final Trigger changesIntro;
  private final Trigger pinIntro;
  private final Trigger likeIntro;
  private final Trigger rateTrigger;
  private final Trigger interstitialTrigger;
  private final Connectivity connectivity;
  private final User user;
  /**
   * The post map and the id lists are Guava immutable collections. A state instance can therefore
   * share them with copies without either side changing them.
   */
  private final ImmutableMap<String, Post> posts;
  private final ImmutableList<String> allPosts;
  private final ImmutableList<String> topPosts;
  private final ImmutableList<String> pinnedPosts;
  /**
   * This list and unsyncLikedPosts are kept apart from pinnedPosts and likedPosts, and each pair
   * is serialized under its own key.
   */
  private final ImmutableList<String> unsyncPinnedPosts;
  private final ImmutableList<String> sentPosts;
  private final ImmutableList<String> likedPosts;
  private final ImmutableList<String> unsyncLikedPosts;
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
   * A map keyed by the same kind of string keys as categoriesPosts. Each key carries its own fetch
   * status, separate from the single-list statuses above.
   */
  private final ImmutableMap<String, FetchStatus> categoryFetchStatus;
  private final ImmutableMap<String, FetchStatus> tagFetchStatus;
  private final FetchStatus allRefetchStatus;
  private final FetchStatus topRefetchStatus;
  private final FetchStatus searchRefetchStatus;
  private final FetchStatus sentRefetchStatus;
  private final FetchStatus pinnedRefetchStatus;
  private final FetchStatus likedRefetchStatus;
  private final ImmutableMap<String, FetchStatus> categoryRefetchStatus;
  private final ImmutableMap<String, FetchStatus> tagRefetchStatus;
  private final boolean hasMoreAllPosts;
  private final boolean hasMoreTopPosts;
  private final boolean hasMoreSearchPosts;
  private final boolean hasMoreSentPosts;
  private final boolean hasMorePinnedPosts;
  private final boolean hasMoreLikedPosts;
  /**
   * The Boolean values are boxed because Guava immutable maps hold objects, not primitive
   * booleans.
   */
  private final ImmutableMap<String, Boolean> hasMoreCategoryPosts;
  private final ImmutableMap<String, Boolean> hasMoreTagPosts;
  private final String playingContent;
  private final String playOnHold;
  private final Region selectedRegion;
  private final Section selectedSection;
  private final NewsFeed selectedNewsFeed;
  private final ProfileFeed selectedProfileFeed;
  private final String selectedCategory;
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;
  private final Post upload;
  private final String uploadUriString;
  private final UploadStatus uploadStatus;
  private final String postPathToGallery;
  private final Shareable shareable;
  private final Message message;

  @Override
  @JsonProperty("posts")
  public ImmutableMap<String, Post> getPosts() {
    // The volatile field is read once into a local. The null test and the delegated call then use
    // the same reference, even if the field changes between them. Every getter below follows this
    // pattern.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPosts()
        : this.posts;
  }

  @Override
  @JsonProperty("allPosts")
  public ImmutableList<String> getAllPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAllPosts()
        : this.allPosts;
  }

  @Override
  @JsonProperty("topPosts")
  public ImmutableList<String> getTopPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopPosts()
        : this.topPosts;
  }

  @Override
  @JsonProperty("pinnedPosts")
  public ImmutableList<String> getPinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedPosts()
        : this.pinnedPosts;
  }

  @Override
  @JsonProperty("unsyncPinnedPosts")
  public ImmutableList<String> getUnsyncPinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUnsyncPinnedPosts()
        : this.unsyncPinnedPosts;
  }

  @Override
  @JsonProperty("sentPosts")
  public ImmutableList<String> getSentPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentPosts()
        : this.sentPosts;
  }

  @Override
  @JsonProperty("likedPosts")
  public ImmutableList<String> getLikedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikedPosts()
        : this.likedPosts;
  }

  @Override
  @JsonProperty("unsyncLikedPosts")
  public ImmutableList<String> getUnsyncLikedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUnsyncLikedPosts()
        : this.unsyncLikedPosts;
  }

  /**
   * Serialized as a map from each category key to its list of post ids under "categoriesPosts".
   * The per-category fetch status and has-more maps are not serialized.
   */
  @Override
  @JsonProperty("categoriesPosts")
  public ImmutableMap<String, ImmutableList<String>> getCategoriesPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoriesPosts()
        : this.categoriesPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("tagsPosts")
  public ImmutableMap<String, ImmutableList<String>> getTagsPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagsPosts()
        : this.tagsPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("searchPosts")
  public ImmutableList<String> getSearchPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchPosts()
        : this.searchPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("allFetchStatus")
  public FetchStatus getAllFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAllFetchStatus()
        : this.allFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("topFetchStatus")
  public FetchStatus getTopFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopFetchStatus()
        : this.topFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("searchFetchStatus")
  public FetchStatus getSearchFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchFetchStatus()
        : this.searchFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("sentFetchStatus")
  public FetchStatus getSentFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentFetchStatus()
        : this.sentFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("pinnedFetchStatus")
  public FetchStatus getPinnedFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedFetchStatus()
        : this.pinnedFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("likedFetchStatus")
  public FetchStatus getLikedFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikedFetchStatus()
        : this.likedFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("categoryFetchStatus")
  public ImmutableMap<String, FetchStatus> getCategoryFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoryFetchStatus()
        : this.categoryFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("tagFetchStatus")
  public ImmutableMap<String, FetchStatus> getTagFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagFetchStatus()
        : this.tagFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("allRefetchStatus")
  public FetchStatus getAllRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAllRefetchStatus()
        : this.allRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("topRefetchStatus")
  public FetchStatus getTopRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopRefetchStatus()
        : this.topRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("searchRefetchStatus")
  public FetchStatus getSearchRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchRefetchStatus()
        : this.searchRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("sentRefetchStatus")
  public FetchStatus getSentRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentRefetchStatus()
        : this.sentRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("pinnedRefetchStatus")
  public FetchStatus getPinnedRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedRefetchStatus()
        : this.pinnedRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("likedRefetchStatus")
  public FetchStatus getLikedRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikedRefetchStatus()
        : this.likedRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("categoryRefetchStatus")
  public ImmutableMap<String, FetchStatus> getCategoryRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoryRefetchStatus()
        : this.categoryRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("tagRefetchStatus")
  public ImmutableMap<String, FetchStatus> getTagRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagRefetchStatus()
        : this.tagRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreAllPosts")
  public boolean getHasMoreAllPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreAllPosts()
        : this.hasMoreAllPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreTopPosts")
  public boolean getHasMoreTopPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreTopPosts()
        : this.hasMoreTopPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreSearchPosts")
  public boolean getHasMoreSearchPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreSearchPosts()
        : this.hasMoreSearchPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreSentPosts")
  public boolean getHasMoreSentPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreSentPosts()
        : this.hasMoreSentPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMorePinnedPosts")
  public boolean getHasMorePinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMorePinnedPosts()
        : this.hasMorePinnedPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreLikedPosts")
  public boolean getHasMoreLikedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreLikedPosts()
        : this.hasMoreLikedPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreCategoryPosts")
  public ImmutableMap<String, Boolean> getHasMoreCategoryPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreCategoryPosts()
        : this.hasMoreCategoryPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreTagPosts")
  public ImmutableMap<String, Boolean> getHasMoreTagPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreTagPosts()
        : this.hasMoreTagPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("playingContent")
  public String getPlayingContent() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPlayingContent()
        : this.playingContent;
  }

  @Override
  @JsonIgnore
  @JsonProperty("playOnHold")
  public String getPlayOnHold() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPlayOnHold()
        : this.playOnHold;
  }

  @Override
  @JsonProperty("selectedRegion")
  public Region getSelectedRegion() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedRegion()
        : this.selectedRegion;
  }

  @Override
  @JsonIgnore
  @JsonProperty("selectedSection")
  public Section getSelectedSection() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedSection()
        : this.selectedSection;
  }

  @Override
  @JsonProperty("selectedNewsFeed")
  public NewsFeed getSelectedNewsFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedNewsFeed()
        : this.selectedNewsFeed;
  }

  @Override
  @JsonProperty("selectedProfileFeed")
  public ProfileFeed getSelectedProfileFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedProfileFeed()
        : this.selectedProfileFeed;
  }

  @Override
  @JsonIgnore
  @JsonProperty("selectedCategory")
  public String getSelectedCategory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedCategory()
        : this.selectedCategory;
  }

  @Override
  @JsonIgnore
  @JsonProperty("recentlyTags")
  public ImmutableList<String> getRecentlyTags() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlyTags()
        : this.recentlyTags;
  }

  @Override
  @JsonProperty("recentlySearches")
  public ImmutableList<String> getRecentlySearches() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlySearches()
        : this.recentlySearches;
  }

  /**
   * The pending upload post, its URI string and its status are all serialized together under their
   * own keys.
   */
  @Override
  @JsonProperty("upload")
  public Post getUpload() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUpload()
        : this.upload;
  }

  @Override
  @JsonProperty("uploadUriString")
  public String getUploadUriString() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUploadUriString()
        : this.uploadUriString;
  }

  @Override
  @JsonProperty("uploadStatus")
  public UploadStatus getUploadStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUploadStatus()
        : this.uploadStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("postPathToGallery")
  public String getPostPathToGallery() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostPathToGallery()
        : this.postPathToGallery;
  }

  @Override
  @JsonIgnore
  @JsonProperty("shareable")
  public Shareable getShareable() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getShareable()
        : this.shareable;
  }

  @Override
  @JsonIgnore
  @JsonProperty("message")
  public Message getMessage() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMessage()
        : this.message;
  }

  /**
   * Construct a modified copy of the {@code ImmutableAppState} object
   * @return A cloned instance with the same values as this immutable as the basis, but with the changes applied
   */
  public final ImmutableAppState withAppSessionId(String value) {
    // The null check runs before the comparison, so a null value throws a NullPointerException
    // with the message "appSessionId" rather than reaching equals. It also means the equals call
    // below is always made on the stored, non-null field.
    String newValue = Preconditions.checkNotNull(value, "appSessionId");
    // If the new id equals the current one, the same instance is returned. Callers that compare
    // states by reference therefore see no change, and no copy is allocated.
    if (this.appSessionId.equals(newValue)) return this;
    // Only the first argument differs from this instance. Every other field, including the
    // immutable collections, is handed over by reference, so the two states share those collection
    // objects.
    return new ImmutableAppState(newValue, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

  /**
   * Construct a modified copy of the {@code ImmutableAppState} object
   * @return A cloned instance with the same values as this immutable as the basis, but with the changes applied
   */
  public final ImmutableAppState withAdsImpressions(int value) {
    // A primitive comparison is enough here. Any int is accepted, including zero and negative
    // values, because no range check is applied.
    if (this.adsImpressions == value) return this;
    // Only the second constructor argument is replaced by the new count. All other fields are
    // passed through unchanged.
    return new ImmutableAppState(this.appSessionId, value, this.loadedFromDB, this.wasRwPermissionAsked, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

  /**
   * Copy the given instance and apply the new value to the field {@code loadedFromDB}.
   * @param value A new value for loadedFromDB (must not be null)
   * @return A clone with the applied value
   */
  public final ImmutableAppState withLoadedFromDB(LoadedFromDB value) {
    // This reference-equality test runs before the null check. Passing the very instance already
    // stored returns this without calling equals.
    if (this.loadedFromDB == value) return this;
    // A null value fails here with a NullPointerException whose message is "loadedFromDB". No new
    // state is built in that case.
    LoadedFromDB newValue = Preconditions.checkNotNull(value, "loadedFromDB");
    // A value that is equal but not the same instance still returns this. Callers that compare
    // states by reference therefore see no change when nothing changed.
    if (this.loadedFromDB.equals(newValue)) return this;
    // The constructor arguments are positional and must stay in field declaration order. Swapping
    // two arguments of the same type, such as two Trigger or two FetchStatus values, compiles but
    // stores them in the wrong fields. The same applies to every with-method in this class.
    return new ImmutableAppState(this.appSessionId, this.adsImpressions, newValue, this.wasRwPermissionAsked, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

  /**
   * Construct a modified copy of the {@code ImmutableAppState} object
   * @return A cloned instance with the same values as this immutable as the basis, but with the changes applied
   */
  public final ImmutableAppState withWasRwPermissionAsked(boolean value) {
    // Setting the flag to its current value returns this, so repeated calls with the same value
    // allocate nothing.
    if (this.wasRwPermissionAsked == value) return this;
    // The new flag occupies the fourth constructor position, matching the order of the field
    // declarations.
    return new ImmutableAppState(this.appSessionId, this.adsImpressions, this.loadedFromDB, value, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

}
