package br.com.sellara.funnyshare.models;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * All parameters are non-null by default. The builder constructor still checks each reference for
 * null, because a null builder field means "not supplied", not a value to store.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
  /**
   * Stage markers for the shim's progress, with -1 during work, 0 before and 1 after, matching
   * their names. They are not referenced anywhere else in the code shown here.
   */
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  /**
   * The shim exists only while the builder constructor runs. Getters check it first so that values
   * read during construction come from the same source the constructor uses. It is transient, so
   * serialization never writes it, and volatile, so a getter sees the null left by the constructor
   * rather than a stale reference.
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

  private final ImmutableMap<String, Post> posts;

  private final ImmutableList<String> allPosts;

  private final ImmutableList<String> topPosts;

  private final ImmutableList<String> pinnedPosts;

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

  /**
   * Builder path. Each attribute goes into the shim only when the builder holds it: reference
   * attributes when non-null, primitives and collections when their IsSet flag is true. Anything
   * left unset is taken from whatever the shim itself supplies when its getter runs. The order is
   * fixed: every supplied value is pushed into the shim before any value is read back. That way a
   * value the shim derives from other attributes already sees all of them.
   */
  private ImmutableAppState(ImmutableAppState.Builder builder) {
    if (builder.appSessionId != null) {
      initShim.appSessionId(builder.appSessionId);
    }
    // An int cannot be null, so an explicit IsSet flag tells an assigned 0 apart from never
    // assigned. Without the flag, a deliberate 0 would be treated as unset and could be replaced
    // by whatever value the shim supplies.
    if (builder.adsImpressionsIsSet()) {
      initShim.adsImpressions(builder.adsImpressions);
    }
    if (builder.loadedFromDB != null) {
      initShim.loadedFromDB(builder.loadedFromDB);
    }
    // Same reason as adsImpressions: a boolean needs the IsSet flag so that an explicit false is
    // not mistaken for unset.
    if (builder.wasRwPermissionAskedIsSet()) {
      initShim.wasRwPermissionAsked(builder.wasRwPermissionAsked);
    }
    if (builder.changesIntro != null) {
      initShim.changesIntro(builder.changesIntro);
    }
    if (builder.pinIntro != null) {
      initShim.pinIntro(builder.pinIntro);
    }
    if (builder.likeIntro != null) {
      initShim.likeIntro(builder.likeIntro);
    }
    if (builder.rateTrigger != null) {
      initShim.rateTrigger(builder.rateTrigger);
    }
    if (builder.interstitialTrigger != null) {
      initShim.interstitialTrigger(builder.interstitialTrigger);
    }
    if (builder.connectivity != null) {
      initShim.connectivity(builder.connectivity);
    }
    if (builder.user != null) {
      initShim.user(builder.user);
    }
    // The collection builders are only built when marked set. An untouched collection is not
    // forced to empty here; its value comes from the shim.
    if (builder.postsIsSet()) {
      initShim.posts(builder.posts.build());
    }
    if (builder.allPostsIsSet()) {
      initShim.allPosts(builder.allPosts.build());
    }
    if (builder.topPostsIsSet()) {
      initShim.topPosts(builder.topPosts.build());
    }
    if (builder.pinnedPostsIsSet()) {
      initShim.pinnedPosts(builder.pinnedPosts.build());
    }
    if (builder.unsyncPinnedPostsIsSet()) {
      initShim.unsyncPinnedPosts(builder.unsyncPinnedPosts.build());
    }
    if (builder.sentPostsIsSet()) {
      initShim.sentPosts(builder.sentPosts.build());
    }
    if (builder.likedPostsIsSet()) {
      initShim.likedPosts(builder.likedPosts.build());
    }
    if (builder.unsyncLikedPostsIsSet()) {
      initShim.unsyncLikedPosts(builder.unsyncLikedPosts.build());
    }
    // The outer map is built here, but the inner lists are already ImmutableList values stored in
    // the builder. Building the map does not rebuild or copy them.
    if (builder.categoriesPostsIsSet()) {
      initShim.categoriesPosts(builder.categoriesPosts.build());
    }
    if (builder.tagsPostsIsSet()) {
      initShim.tagsPosts(builder.tagsPosts.build());
    }
    if (builder.searchPostsIsSet()) {
      initShim.searchPosts(builder.searchPosts.build());
    }
    if (builder.allFetchStatus != null) {
      initShim.allFetchStatus(builder.allFetchStatus);
    }
    if (builder.topFetchStatus != null) {
      initShim.topFetchStatus(builder.topFetchStatus);
    }
    if (builder.searchFetchStatus != null) {
      initShim.searchFetchStatus(builder.searchFetchStatus);
    }
    if (builder.sentFetchStatus != null) {
      initShim.sentFetchStatus(builder.sentFetchStatus);
    }
    if (builder.pinnedFetchStatus != null) {
      initShim.pinnedFetchStatus(builder.pinnedFetchStatus);
    }
    if (builder.likedFetchStatus != null) {
      initShim.likedFetchStatus(builder.likedFetchStatus);
    }
    if (builder.categoryFetchStatusIsSet()) {
      initShim.categoryFetchStatus(builder.categoryFetchStatus.build());
    }
    if (builder.tagFetchStatusIsSet()) {
      initShim.tagFetchStatus(builder.tagFetchStatus.build());
    }
    if (builder.allRefetchStatus != null) {
      initShim.allRefetchStatus(builder.allRefetchStatus);
    }
    if (builder.topRefetchStatus != null) {
      initShim.topRefetchStatus(builder.topRefetchStatus);
    }
    if (builder.searchRefetchStatus != null) {
      initShim.searchRefetchStatus(builder.searchRefetchStatus);
    }
    if (builder.sentRefetchStatus != null) {
      initShim.sentRefetchStatus(builder.sentRefetchStatus);
    }
    if (builder.pinnedRefetchStatus != null) {
      initShim.pinnedRefetchStatus(builder.pinnedRefetchStatus);
    }
    if (builder.likedRefetchStatus != null) {
      initShim.likedRefetchStatus(builder.likedRefetchStatus);
    }
    if (builder.categoryRefetchStatusIsSet()) {
      initShim.categoryRefetchStatus(builder.categoryRefetchStatus.build());
    }
    if (builder.tagRefetchStatusIsSet()) {
      initShim.tagRefetchStatus(builder.tagRefetchStatus.build());
    }
    // Each hasMore flag is a primitive and uses its IsSet check, so an explicit false is kept.
    if (builder.hasMoreAllPostsIsSet()) {
      initShim.hasMoreAllPosts(builder.hasMoreAllPosts);
    }
    if (builder.hasMoreTopPostsIsSet()) {
      initShim.hasMoreTopPosts(builder.hasMoreTopPosts);
    }
    if (builder.hasMoreSearchPostsIsSet()) {
      initShim.hasMoreSearchPosts(builder.hasMoreSearchPosts);
    }
    if (builder.hasMoreSentPostsIsSet()) {
      initShim.hasMoreSentPosts(builder.hasMoreSentPosts);
    }
    if (builder.hasMorePinnedPostsIsSet()) {
      initShim.hasMorePinnedPosts(builder.hasMorePinnedPosts);
    }
    if (builder.hasMoreLikedPostsIsSet()) {
      initShim.hasMoreLikedPosts(builder.hasMoreLikedPosts);
    }
    if (builder.hasMoreCategoryPostsIsSet()) {
      initShim.hasMoreCategoryPosts(builder.hasMoreCategoryPosts.build());
    }
    if (builder.hasMoreTagPostsIsSet()) {
      initShim.hasMoreTagPosts(builder.hasMoreTagPosts.build());
    }
    if (builder.playingContent != null) {
      initShim.playingContent(builder.playingContent);
    }
    if (builder.playOnHold != null) {
      initShim.playOnHold(builder.playOnHold);
    }
    if (builder.selectedRegion != null) {
      initShim.selectedRegion(builder.selectedRegion);
    }
    if (builder.selectedSection != null) {
      initShim.selectedSection(builder.selectedSection);
    }
    if (builder.selectedNewsFeed != null) {
      initShim.selectedNewsFeed(builder.selectedNewsFeed);
    }
    if (builder.selectedProfileFeed != null) {
      initShim.selectedProfileFeed(builder.selectedProfileFeed);
    }
    if (builder.selectedCategory != null) {
      initShim.selectedCategory(builder.selectedCategory);
    }
    if (builder.recentlyTagsIsSet()) {
      initShim.recentlyTags(builder.recentlyTags.build());
    }
    if (builder.recentlySearchesIsSet()) {
      initShim.recentlySearches(builder.recentlySearches.build());
    }
    if (builder.upload != null) {
      initShim.upload(builder.upload);
    }
    if (builder.uploadUriString != null) {
      initShim.uploadUriString(builder.uploadUriString);
    }
    if (builder.uploadStatus != null) {
      initShim.uploadStatus(builder.uploadStatus);
    }
    if (builder.postPathToGallery != null) {
      initShim.postPathToGallery(builder.postPathToGallery);
    }
    if (builder.shareable != null) {
      initShim.shareable(builder.shareable);
    }
    if (builder.message != null) {
      initShim.message(builder.message);
    }
    // Read-back phase. Each final field receives the shim's resolved value, whether it was
    // supplied by the builder or filled in by the shim. Field order here does not matter, because
    // all writes into the shim have already finished.
    this.appSessionId = initShim.getAppSessionId();
    this.adsImpressions = initShim.getAdsImpressions();
    this.loadedFromDB = initShim.getLoadedFromDB();
    this.wasRwPermissionAsked = initShim.getWasRwPermissionAsked();
    this.changesIntro = initShim.getChangesIntro();
    this.pinIntro = initShim.getPinIntro();
    this.likeIntro = initShim.getLikeIntro();
    this.rateTrigger = initShim.getRateTrigger();
    this.interstitialTrigger = initShim.getInterstitialTrigger();
    this.connectivity = initShim.getConnectivity();
    this.user = initShim.getUser();
    this.posts = initShim.getPosts();
    this.allPosts = initShim.getAllPosts();
    this.topPosts = initShim.getTopPosts();
    this.pinnedPosts = initShim.getPinnedPosts();
    this.unsyncPinnedPosts = initShim.getUnsyncPinnedPosts();
    this.sentPosts = initShim.getSentPosts();
    this.likedPosts = initShim.getLikedPosts();
    this.unsyncLikedPosts = initShim.getUnsyncLikedPosts();
    this.categoriesPosts = initShim.getCategoriesPosts();
    this.tagsPosts = initShim.getTagsPosts();
    this.searchPosts = initShim.getSearchPosts();
    this.allFetchStatus = initShim.getAllFetchStatus();
    this.topFetchStatus = initShim.getTopFetchStatus();
    this.searchFetchStatus = initShim.getSearchFetchStatus();
    this.sentFetchStatus = initShim.getSentFetchStatus();
    this.pinnedFetchStatus = initShim.getPinnedFetchStatus();
    this.likedFetchStatus = initShim.getLikedFetchStatus();
    this.categoryFetchStatus = initShim.getCategoryFetchStatus();
    this.tagFetchStatus = initShim.getTagFetchStatus();
    this.allRefetchStatus = initShim.getAllRefetchStatus();
    this.topRefetchStatus = initShim.getTopRefetchStatus();
    this.searchRefetchStatus = initShim.getSearchRefetchStatus();
    this.sentRefetchStatus = initShim.getSentRefetchStatus();
    this.pinnedRefetchStatus = initShim.getPinnedRefetchStatus();
    this.likedRefetchStatus = initShim.getLikedRefetchStatus();
    this.categoryRefetchStatus = initShim.getCategoryRefetchStatus();
    this.tagRefetchStatus = initShim.getTagRefetchStatus();
    this.hasMoreAllPosts = initShim.getHasMoreAllPosts();
    this.hasMoreTopPosts = initShim.getHasMoreTopPosts();
    this.hasMoreSearchPosts = initShim.getHasMoreSearchPosts();
    this.hasMoreSentPosts = initShim.getHasMoreSentPosts();
    this.hasMorePinnedPosts = initShim.getHasMorePinnedPosts();
    this.hasMoreLikedPosts = initShim.getHasMoreLikedPosts();
    this.hasMoreCategoryPosts = initShim.getHasMoreCategoryPosts();
    this.hasMoreTagPosts = initShim.getHasMoreTagPosts();
    this.playingContent = initShim.getPlayingContent();
    this.playOnHold = initShim.getPlayOnHold();
    this.selectedRegion = initShim.getSelectedRegion();
    this.selectedSection = initShim.getSelectedSection();
    this.selectedNewsFeed = initShim.getSelectedNewsFeed();
    this.selectedProfileFeed = initShim.getSelectedProfileFeed();
    this.selectedCategory = initShim.getSelectedCategory();
    this.recentlyTags = initShim.getRecentlyTags();
    this.recentlySearches = initShim.getRecentlySearches();
    this.upload = initShim.getUpload();
    this.uploadUriString = initShim.getUploadUriString();
    this.uploadStatus = initShim.getUploadStatus();
    this.postPathToGallery = initShim.getPostPathToGallery();
    this.shareable = initShim.getShareable();
    this.message = initShim.getMessage();
    // Clearing the shim last switches every getter over to the final fields. Any getter called
    // before this line, including from code the shim runs, still reads through the shim, so this
    // must stay after every field assignment.
    this.initShim = null;
  }

  /**
   * Direct path used when every value is already known. Nothing is validated or filled in, so each
   * argument is stored exactly as passed, null included. Callers must pass values that are already
   * complete and immutable.
   */
  private ImmutableAppState(
      String appSessionId,
      int adsImpressions,
      LoadedFromDB loadedFromDB,
      boolean wasRwPermissionAsked,
      Trigger changesIntro,
      Trigger pinIntro,
      Trigger likeIntro,
      Trigger rateTrigger,
      Trigger interstitialTrigger,
      Connectivity connectivity,
      User user,
      ImmutableMap<String, Post> posts,
      ImmutableList<String> allPosts,
      ImmutableList<String> topPosts,
      ImmutableList<String> pinnedPosts,
      ImmutableList<String> unsyncPinnedPosts,
      ImmutableList<String> sentPosts,
      ImmutableList<String> likedPosts,
      ImmutableList<String> unsyncLikedPosts,
      ImmutableMap<String, ImmutableList<String>> categoriesPosts,
      ImmutableMap<String, ImmutableList<String>> tagsPosts,
      ImmutableList<String> searchPosts,
      FetchStatus allFetchStatus,
      FetchStatus topFetchStatus,
      FetchStatus searchFetchStatus,
      FetchStatus sentFetchStatus,
      FetchStatus pinnedFetchStatus,
      FetchStatus likedFetchStatus,
      ImmutableMap<String, FetchStatus> categoryFetchStatus,
      ImmutableMap<String, FetchStatus> tagFetchStatus,
      FetchStatus allRefetchStatus,
      FetchStatus topRefetchStatus,
      FetchStatus searchRefetchStatus,
      FetchStatus sentRefetchStatus,
      FetchStatus pinnedRefetchStatus,
      FetchStatus likedRefetchStatus,
      ImmutableMap<String, FetchStatus> categoryRefetchStatus,
      ImmutableMap<String, FetchStatus> tagRefetchStatus,
      boolean hasMoreAllPosts,
      boolean hasMoreTopPosts,
      boolean hasMoreSearchPosts,
      boolean hasMoreSentPosts,
      boolean hasMorePinnedPosts,
      boolean hasMoreLikedPosts,
      ImmutableMap<String, Boolean> hasMoreCategoryPosts,
      ImmutableMap<String, Boolean> hasMoreTagPosts,
      String playingContent,
      String playOnHold,
      Region selectedRegion,
      Section selectedSection,
      NewsFeed selectedNewsFeed,
      ProfileFeed selectedProfileFeed,
      String selectedCategory,
      ImmutableList<String> recentlyTags,
      ImmutableList<String> recentlySearches,
      Post upload,
      String uploadUriString,
      UploadStatus uploadStatus,
      String postPathToGallery,
      Shareable shareable,
      Message message) {
    this.appSessionId = appSessionId;
    this.adsImpressions = adsImpressions;
    this.loadedFromDB = loadedFromDB;
    this.wasRwPermissionAsked = wasRwPermissionAsked;
    this.changesIntro = changesIntro;
    this.pinIntro = pinIntro;
    this.likeIntro = likeIntro;
    this.rateTrigger = rateTrigger;
    this.interstitialTrigger = interstitialTrigger;
    this.connectivity = connectivity;
    this.user = user;
    this.posts = posts;
    this.allPosts = allPosts;
    this.topPosts = topPosts;
    this.pinnedPosts = pinnedPosts;
    this.unsyncPinnedPosts = unsyncPinnedPosts;
    this.sentPosts = sentPosts;
    this.likedPosts = likedPosts;
    this.unsyncLikedPosts = unsyncLikedPosts;
    this.categoriesPosts = categoriesPosts;
    this.tagsPosts = tagsPosts;
    this.searchPosts = searchPosts;
    this.allFetchStatus = allFetchStatus;
    this.topFetchStatus = topFetchStatus;
    this.searchFetchStatus = searchFetchStatus;
    this.sentFetchStatus = sentFetchStatus;
    this.pinnedFetchStatus = pinnedFetchStatus;
    this.likedFetchStatus = likedFetchStatus;
    this.categoryFetchStatus = categoryFetchStatus;
    this.tagFetchStatus = tagFetchStatus;
    this.allRefetchStatus = allRefetchStatus;
    this.topRefetchStatus = topRefetchStatus;
    this.searchRefetchStatus = searchRefetchStatus;
    this.sentRefetchStatus = sentRefetchStatus;
    this.pinnedRefetchStatus = pinnedRefetchStatus;
    this.likedRefetchStatus = likedRefetchStatus;
    this.categoryRefetchStatus = categoryRefetchStatus;
    this.tagRefetchStatus = tagRefetchStatus;
    this.hasMoreAllPosts = hasMoreAllPosts;
    this.hasMoreTopPosts = hasMoreTopPosts;
    this.hasMoreSearchPosts = hasMoreSearchPosts;
    this.hasMoreSentPosts = hasMoreSentPosts;
    this.hasMorePinnedPosts = hasMorePinnedPosts;
    this.hasMoreLikedPosts = hasMoreLikedPosts;
    this.hasMoreCategoryPosts = hasMoreCategoryPosts;
    this.hasMoreTagPosts = hasMoreTagPosts;
    this.playingContent = playingContent;
    this.playOnHold = playOnHold;
    this.selectedRegion = selectedRegion;
    this.selectedSection = selectedSection;
    this.selectedNewsFeed = selectedNewsFeed;
    this.selectedProfileFeed = selectedProfileFeed;
    this.selectedCategory = selectedCategory;
    this.recentlyTags = recentlyTags;
    this.recentlySearches = recentlySearches;
    this.upload = upload;
    this.uploadUriString = uploadUriString;
    this.uploadStatus = uploadStatus;
    this.postPathToGallery = postPathToGallery;
    this.shareable = shareable;
    this.message = message;
    // Setting null here keeps the getters on the field branch from the start. The field
    // initializer created a shim, but this constructor never uses it.
    this.initShim = null;
  }

  /**
   * @return The value of the {@code appSessionId} attribute
   */
  @JsonIgnore
  @JsonProperty("appSessionId")
  @Override
  public 
  String getAppSessionId() {
    // Copying the volatile field into a local first ensures the null check and the dereference use
    // the same reference. If the field were read twice, it could become null in between.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAppSessionId()
        : this.appSessionId;
  }

  /**
   * @return The value of the {@code adsImpressions} attribute
   */
  @JsonProperty("adsImpressions")
  @Override
  public 
  int getAdsImpressions() {
    // Same pattern as the other getters. It returns the shim's value while construction is in
    // progress and the final field afterwards.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAdsImpressions()
        : this.adsImpressions;
  }

  @JsonIgnore
  @JsonProperty("loadedFromDB")
  @Override
  public 
  LoadedFromDB getLoadedFromDB() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLoadedFromDB()
        : this.loadedFromDB;
  }

  /**
   * Serialized under this exact name. Changing the string changes the JSON key that stored data is
   * read and written with.
   */
  @JsonProperty("wasRwPermissionAsked")
  @Override
  
  public boolean getWasRwPermissionAsked() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getWasRwPermissionAsked()
        : this.wasRwPermissionAsked;
  }

  /**
   * Serialized under the name changesIntro. The intro and rate triggers below follow the same
   * rule: renaming a property string changes the stored key.
   */
  @JsonProperty("changesIntro")
  @Override
  
  public Trigger getChangesIntro() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getChangesIntro()
        : this.changesIntro;
  }

  @JsonProperty("pinIntro")
  @Override
  
  public Trigger getPinIntro() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinIntro()
        : this.pinIntro;
  }

  @JsonProperty("likeIntro")
  @Override
  
  public Trigger getLikeIntro() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikeIntro()
        : this.likeIntro;
  }

  @JsonProperty("rateTrigger")
  @Override
  
  public Trigger getRateTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRateTrigger()
        : this.rateTrigger;
  }

  /**
   * Ignored like loadedFromDB. Unlike the other Trigger attributes above, this trigger is not
   * handled by Jackson through this getter.
   */
  @JsonIgnore
  @JsonProperty("interstitialTrigger")
  @Override
  
  public Trigger getInterstitialTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getInterstitialTrigger()
        : this.interstitialTrigger;
  }

  /**
   * Ignored for Jackson through this getter, as for appSessionId and loadedFromDB.
   */
  @JsonIgnore
  @JsonProperty("connectivity")
  @Override
  
  public Connectivity getConnectivity() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getConnectivity()
        : this.connectivity;
  }

  /**
   * Serialized under the name user. While construction is in progress, the value comes from the
   * shim, so it may be one the shim filled in rather than one the builder passed.
   */
  @JsonProperty("user")
  @Override
  
  public User getUser() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUser()
        : this.user;
  }
}
