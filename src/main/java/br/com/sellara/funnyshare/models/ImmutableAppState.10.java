package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every method result should be used, and every parameter is non-null unless marked otherwise.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
  /**
   * All attributes are final and held in immutable types, so an instance can be shared between
   * threads without copying once it is built.
   */
  private final String appSessionId;
  private final int adsImpressions;
  private final AppState.LoadedFromDB loadedFromDB;
  private final boolean wasRwPermissionAsked;
  private final Trigger changesIntro;
  private final Trigger pinIntro;
  private final Trigger likeIntro;
  private final Trigger rateTrigger;
  private final Trigger interstitialTrigger;
  private final Connectivity connectivity;
  private final User user;
  /**
   * Post objects are keyed by String; the list attributes below hold keys into this map.
   */
  private final ImmutableMap<String, Post> posts;
  private final ImmutableList<String> allPosts;
  private final ImmutableList<String> topPosts;
  private final ImmutableList<String> pinnedPosts;
  private final ImmutableList<String> unsyncPinnedPosts;
  private final ImmutableList<String> sentPosts;
  private final ImmutableList<String> likedPosts;
  private final ImmutableList<String> unsyncLikedPosts;
  /**
   * Each category name maps to its own immutable list of post keys.
   */
  private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;
  private final ImmutableMap<String, ImmutableList<String>> tagsPosts;
  private final ImmutableList<String> searchPosts;
  private final AppState.FetchStatus allFetchStatus;
  /**
   * Fetch status is tracked per tag, keyed by the tag string.
   */
  private final ImmutableMap<String, AppState.FetchStatus> tagFetchStatus;
  private final ImmutableMap<String, AppState.FetchStatus> tagRefetchStatus;
  private final ImmutableList<String> recentlyTags;
  private final ImmutableList<String> recentlySearches;

  // Resolves attribute values lazily during construction; a build stage of 0 means not yet
  // computed, -1 means being computed (reentry is an initialization cycle), 1 means set.
  private final class InitShim {
    /**
     * Every stage starts at 0, meaning neither a setter nor the default has supplied the value
     * yet.
     */
    private byte appSessionIdBuildStage = 0;
    private byte adsImpressionsBuildStage = 0;
    private byte loadedFromDBBuildStage = 0;
    private byte wasRwPermissionAskedBuildStage = 0;
    private byte changesIntroBuildStage = 0;
    private byte pinIntroBuildStage = 0;
    private byte likeIntroBuildStage = 0;
    private byte rateTriggerBuildStage = 0;
    private byte interstitialTriggerBuildStage = 0;
    private byte connectivityBuildStage = 0;
    private byte userBuildStage = 0;
    private byte postsBuildStage = 0;
    private byte allPostsBuildStage = 0;
    private byte topPostsBuildStage = 0;
    private byte pinnedPostsBuildStage = 0;
    private byte unsyncPinnedPostsBuildStage = 0;
    private byte sentPostsBuildStage = 0;
    private byte likedPostsBuildStage = 0;
    private byte unsyncLikedPostsBuildStage = 0;
    private byte categoriesPostsBuildStage = 0;
    private byte tagsPostsBuildStage = 0;
    private byte searchPostsBuildStage = 0;
    private byte allFetchStatusBuildStage = 0;
    private byte topFetchStatusBuildStage = 0;
    private byte searchFetchStatusBuildStage = 0;
    private byte sentFetchStatusBuildStage = 0;
    private byte pinnedFetchStatusBuildStage = 0;
    private byte likedFetchStatusBuildStage = 0;
    private byte categoryFetchStatusBuildStage = 0;
    private byte tagFetchStatusBuildStage = 0;
    private byte allRefetchStatusBuildStage = 0;
    private byte topRefetchStatusBuildStage = 0;
    private byte searchRefetchStatusBuildStage = 0;
    private byte sentRefetchStatusBuildStage = 0;
    private byte pinnedRefetchStatusBuildStage = 0;
    private byte likedRefetchStatusBuildStage = 0;
    private byte categoryRefetchStatusBuildStage = 0;
    private byte tagRefetchStatusBuildStage = 0;
    private byte hasMoreAllPostsBuildStage = 0;
    private byte hasMoreTopPostsBuildStage = 0;
    private byte hasMoreSearchPostsBuildStage = 0;
    private byte hasMoreSentPostsBuildStage = 0;
    private byte hasMorePinnedPostsBuildStage = 0;
    private byte hasMoreLikedPostsBuildStage = 0;
    private byte hasMoreCategoryPostsBuildStage = 0;
    private byte hasMoreTagPostsBuildStage = 0;
    private byte playingContentBuildStage = 0;
    private byte playOnHoldBuildStage = 0;
    private byte selectedRegionBuildStage = 0;
    private byte selectedSectionBuildStage = 0;
    private byte selectedNewsFeedBuildStage = 0;
    private byte selectedProfileFeedBuildStage = 0;
    private byte selectedCategoryBuildStage = 0;
    private byte recentlyTagsBuildStage = 0;
    private byte recentlySearchesBuildStage = 0;
    private byte uploadBuildStage = 0;
    private byte uploadUriStringBuildStage = 0;
    private byte uploadStatusBuildStage = 0;
    private byte postPathToGalleryBuildStage = 0;
    private byte shareableBuildStage = 0;
    private byte messageBuildStage = 0;

    /**
     * Holds values while they are being resolved; the outer final fields are assigned from these
     * getters.
     */
    private int adsImpressions;
    private AppState.FetchStatus allFetchStatus;
    private ImmutableList<String> allPosts;
    private String appSessionId;
    private ImmutableMap<String, ImmutableList<String>> categoriesPosts;
    private Trigger changesIntro;
    private Connectivity connectivity;
    private Trigger interstitialTrigger;
    private Trigger likeIntro;
    private AppState.FetchStatus likedFetchStatus;
    private ImmutableList<String> likedPosts;
    private AppState.FetchStatus likedRefetchStatus;
    private AppState.LoadedFromDB loadedFromDB;
    private Message message;
    private Trigger pinIntro;
    private AppState.FetchStatus pinnedFetchStatus;
    private ImmutableList<String> pinnedPosts;
    private AppState.FetchStatus pinnedRefetchStatus;
    private String playOnHold;
    private String playingContent;
    private String postPathToGallery;
    private ImmutableMap<String, Post> posts;
    private Trigger rateTrigger;
    private ImmutableList<String> recentlySearches;
    private ImmutableList<String> recentlyTags;
    private AppState.FetchStatus searchFetchStatus;
    private ImmutableList<String> searchPosts;
    private AppState.FetchStatus searchRefetchStatus;
    private String selectedCategory;
    private AppState.NewsFeed selectedNewsFeed;
    private AppState.ProfileFeed selectedProfileFeed;
    private AppState.Region selectedRegion;
    private AppState.Section selectedSection;
    private AppState.FetchStatus sentFetchStatus;
    private ImmutableList<String> sentPosts;
    private AppState.FetchStatus sentRefetchStatus;
    private Shareable shareable;
    private ImmutableMap<String, AppState.FetchStatus> tagFetchStatus;
    private ImmutableMap<String, AppState.FetchStatus> tagRefetchStatus;
    private ImmutableMap<String, ImmutableList<String>> tagsPosts;
    private AppState.FetchStatus topFetchStatus;
    private ImmutableList<String> topPosts;
    private AppState.FetchStatus topRefetchStatus;
    private ImmutableList<String> unsyncLikedPosts;
    private ImmutableList<String> unsyncPinnedPosts;
    private Post upload;
    private AppState.UploadStatus uploadStatus;
    private String uploadUriString;
    private User user;
    private boolean wasRwPermissionAsked;

    /**
     * Returns the explicit value if a setter ran, otherwise computes the AppState default once and
     * caches it.
     */
    String getAppSessionId() {
      // Stage -1 here means this getter is already on the call stack, so a default in AppState
      // reached this attribute again through the shim; throwing stops unbounded recursion.
      if (appSessionIdBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (appSessionIdBuildStage == 0) {
        // Marked in progress before calling the default, so any reentry from inside it hits the
        // check above. If the default throws, the stage stays -1 and a later call reports a cycle
        // rather than retrying.
        appSessionIdBuildStage = -1;
        // ImmutableAppState.super calls the default in AppState directly, not the overriding
        // accessor of this class. A null default fails here with the attribute name as the
        // message.
        this.appSessionId = Preconditions.checkNotNull(ImmutableAppState.super.getAppSessionId(), "appSessionId");
        // Set only after the value is stored, so a stage of 1 always means the field holds the
        // final value.
        appSessionIdBuildStage = 1;
      }
      return this.appSessionId;
    }

    /**
     * An explicit value wins: stage 1 means the default in AppState is never consulted. No null
     * check is made here, so the caller must pass a value that already meets the rules the getter
     * would enforce.
     */
    void appSessionId(String appSessionId) {
      this.appSessionId = appSessionId;
      appSessionIdBuildStage = 1;
    }

    /**
     * Same staged pattern as getAppSessionId, without the null check.
     */
    int getAdsImpressions() {
      if (adsImpressionsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (adsImpressionsBuildStage == 0) {
        adsImpressionsBuildStage = -1;
        // A primitive int has no null to check, so the default is stored as returned, including
        // zero or a negative count.
        this.adsImpressions = ImmutableAppState.super.getAdsImpressions();
        adsImpressionsBuildStage = 1;
      }
      return this.adsImpressions;
    }

    void adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      adsImpressionsBuildStage = 1;
    }

    /**
     * Lazily resolves loadedFromDB from the AppState default, rejecting null.
     */
    AppState.LoadedFromDB getLoadedFromDB() {
      if (loadedFromDBBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (loadedFromDBBuildStage == 0) {
        loadedFromDBBuildStage = -1;
        this.loadedFromDB = Preconditions.checkNotNull(ImmutableAppState.super.getLoadedFromDB(), "loadedFromDB");
        loadedFromDBBuildStage = 1;
      }
      return this.loadedFromDB;
    }

    void loadedFromDB(AppState.LoadedFromDB loadedFromDB) {
      this.loadedFromDB = loadedFromDB;
      loadedFromDBBuildStage = 1;
    }

    boolean getWasRwPermissionAsked() {
      if (wasRwPermissionAskedBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (wasRwPermissionAskedBuildStage == 0) {
        wasRwPermissionAskedBuildStage = -1;
        // Primitive boolean: the default is taken as is, with no null check.
        this.wasRwPermissionAsked = ImmutableAppState.super.getWasRwPermissionAsked();
        wasRwPermissionAskedBuildStage = 1;
      }
      return this.wasRwPermissionAsked;
    }

    void wasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      wasRwPermissionAskedBuildStage = 1;
    }

    /**
     * The Trigger getters below share one pattern: resolve the default once, reject null, then
     * cache it.
     */
    Trigger getChangesIntro() {
      if (changesIntroBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (changesIntroBuildStage == 0) {
        changesIntroBuildStage = -1;
        this.changesIntro = Preconditions.checkNotNull(ImmutableAppState.super.getChangesIntro(), "changesIntro");
        changesIntroBuildStage = 1;
      }
      return this.changesIntro;
    }

    void changesIntro(Trigger changesIntro) {
      this.changesIntro = changesIntro;
      changesIntroBuildStage = 1;
    }

    Trigger getPinIntro() {
      if (pinIntroBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (pinIntroBuildStage == 0) {
        pinIntroBuildStage = -1;
        this.pinIntro = Preconditions.checkNotNull(ImmutableAppState.super.getPinIntro(), "pinIntro");
        pinIntroBuildStage = 1;
      }
      return this.pinIntro;
    }

    void pinIntro(Trigger pinIntro) {
      this.pinIntro = pinIntro;
      pinIntroBuildStage = 1;
    }

    Trigger getLikeIntro() {
      if (likeIntroBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (likeIntroBuildStage == 0) {
        likeIntroBuildStage = -1;
        this.likeIntro = Preconditions.checkNotNull(ImmutableAppState.super.getLikeIntro(), "likeIntro");
        likeIntroBuildStage = 1;
      }
      return this.likeIntro;
    }

    void likeIntro(Trigger likeIntro) {
      this.likeIntro = likeIntro;
      likeIntroBuildStage = 1;
    }

    Trigger getRateTrigger() {
      if (rateTriggerBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (rateTriggerBuildStage == 0) {
        rateTriggerBuildStage = -1;
        this.rateTrigger = Preconditions.checkNotNull(ImmutableAppState.super.getRateTrigger(), "rateTrigger");
        rateTriggerBuildStage = 1;
      }
      return this.rateTrigger;
    }

    void rateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
      rateTriggerBuildStage = 1;
    }

    Trigger getInterstitialTrigger() {
      if (interstitialTriggerBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (interstitialTriggerBuildStage == 0) {
        interstitialTriggerBuildStage = -1;
        this.interstitialTrigger = Preconditions.checkNotNull(ImmutableAppState.super.getInterstitialTrigger(), "interstitialTrigger");
        interstitialTriggerBuildStage = 1;
      }
      return this.interstitialTrigger;
    }

    void interstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = interstitialTrigger;
      interstitialTriggerBuildStage = 1;
    }

    /**
     * Connectivity is required: a null default fails construction.
     */
    Connectivity getConnectivity() {
      if (connectivityBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (connectivityBuildStage == 0) {
        connectivityBuildStage = -1;
        this.connectivity = Preconditions.checkNotNull(ImmutableAppState.super.getConnectivity(), "connectivity");
        connectivityBuildStage = 1;
      }
      return this.connectivity;
    }

    void connectivity(Connectivity connectivity) {
      this.connectivity = connectivity;
      connectivityBuildStage = 1;
    }

    /**
     * User is required and must not be null.
     */
    User getUser() {
      if (userBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (userBuildStage == 0) {
        userBuildStage = -1;
        this.user = Preconditions.checkNotNull(ImmutableAppState.super.getUser(), "user");
        userBuildStage = 1;
      }
      return this.user;
    }

    void user(User user) {
      this.user = user;
      userBuildStage = 1;
    }

    /**
     * Resolves the posts map, defaulting to an immutable copy of the AppState value.
     */
    ImmutableMap<String, Post> getPosts() {
      if (postsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (postsBuildStage == 0) {
        postsBuildStage = -1;
        // copyOf yields an immutable snapshot, so later changes to the default's map cannot leak
        // into the state. Guava's copyOf rejects null keys and values with a NullPointerException,
        // which stands in for the explicit null check used on single-valued attributes.
        this.posts = ImmutableMap.copyOf(ImmutableAppState.super.getPosts());
        postsBuildStage = 1;
      }
      return this.posts;
    }

    /**
     * Takes an ImmutableMap, so no copy is needed; the instance is stored as passed.
     */
    void posts(ImmutableMap<String, Post> posts) {
      this.posts = posts;
      postsBuildStage = 1;
    }

    /**
     * The post list getters below all copy the default into an ImmutableList, so a mutable default
     * list is never kept.
     */
    ImmutableList<String> getAllPosts() {
      if (allPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (allPostsBuildStage == 0) {
        allPostsBuildStage = -1;
        // The copy keeps element order and duplicates; Guava's copyOf throws on a null list or any
        // null element.
        this.allPosts = ImmutableList.copyOf(ImmutableAppState.super.getAllPosts());
        allPostsBuildStage = 1;
      }
      return this.allPosts;
    }

    /**
     * Stored without copying because the type is already immutable.
     */
    void allPosts(ImmutableList<String> allPosts) {
      this.allPosts = allPosts;
      allPostsBuildStage = 1;
    }

    ImmutableList<String> getTopPosts() {
      if (topPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (topPostsBuildStage == 0) {
        topPostsBuildStage = -1;
        this.topPosts = ImmutableList.copyOf(ImmutableAppState.super.getTopPosts());
        topPostsBuildStage = 1;
      }
      return this.topPosts;
    }

    void topPosts(ImmutableList<String> topPosts) {
      this.topPosts = topPosts;
      topPostsBuildStage = 1;
    }

    ImmutableList<String> getPinnedPosts() {
      if (pinnedPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (pinnedPostsBuildStage == 0) {
        pinnedPostsBuildStage = -1;
        this.pinnedPosts = ImmutableList.copyOf(ImmutableAppState.super.getPinnedPosts());
        pinnedPostsBuildStage = 1;
      }
      return this.pinnedPosts;
    }

    void pinnedPosts(ImmutableList<String> pinnedPosts) {
      this.pinnedPosts = pinnedPosts;
      pinnedPostsBuildStage = 1;
    }

    /**
     * Unsynced pinned keys are resolved separately from pinnedPosts; neither getter reads the
     * other.
     */
    ImmutableList<String> getUnsyncPinnedPosts() {
      if (unsyncPinnedPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (unsyncPinnedPostsBuildStage == 0) {
        unsyncPinnedPostsBuildStage = -1;
        this.unsyncPinnedPosts = ImmutableList.copyOf(ImmutableAppState.super.getUnsyncPinnedPosts());
        unsyncPinnedPostsBuildStage = 1;
      }
      return this.unsyncPinnedPosts;
    }

    void unsyncPinnedPosts(ImmutableList<String> unsyncPinnedPosts) {
      this.unsyncPinnedPosts = unsyncPinnedPosts;
      unsyncPinnedPostsBuildStage = 1;
    }

    ImmutableList<String> getSentPosts() {
      if (sentPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (sentPostsBuildStage == 0) {
        sentPostsBuildStage = -1;
        this.sentPosts = ImmutableList.copyOf(ImmutableAppState.super.getSentPosts());
        sentPostsBuildStage = 1;
      }
      return this.sentPosts;
    }

    void sentPosts(ImmutableList<String> sentPosts) {
      this.sentPosts = sentPosts;
      sentPostsBuildStage = 1;
    }

    ImmutableList<String> getLikedPosts() {
      if (likedPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (likedPostsBuildStage == 0) {
        likedPostsBuildStage = -1;
        this.likedPosts = ImmutableList.copyOf(ImmutableAppState.super.getLikedPosts());
        likedPostsBuildStage = 1;
      }
      return this.likedPosts;
    }

    void likedPosts(ImmutableList<String> likedPosts) {
      this.likedPosts = likedPosts;
      likedPostsBuildStage = 1;
    }

    /**
     * Resolved on its own like unsyncPinnedPosts, with no link to likedPosts in this shim.
     */
    ImmutableList<String> getUnsyncLikedPosts() {
      if (unsyncLikedPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (unsyncLikedPostsBuildStage == 0) {
        unsyncLikedPostsBuildStage = -1;
        this.unsyncLikedPosts = ImmutableList.copyOf(ImmutableAppState.super.getUnsyncLikedPosts());
        unsyncLikedPostsBuildStage = 1;
      }
      return this.unsyncLikedPosts;
    }

    void unsyncLikedPosts(ImmutableList<String> unsyncLikedPosts) {
      this.unsyncLikedPosts = unsyncLikedPosts;
      unsyncLikedPostsBuildStage = 1;
    }

    /**
     * Lazily resolves the category-to-posts map, making it immutable.
     */
    ImmutableMap<String, ImmutableList<String>> getCategoriesPosts() {
      if (categoriesPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (categoriesPostsBuildStage == 0) {
        categoriesPostsBuildStage = -1;
        // Only the outer map is copied; the inner lists are already ImmutableList by type, so the
        // whole structure stays immutable.
        this.categoriesPosts = ImmutableMap.copyOf(ImmutableAppState.super.getCategoriesPosts());
        categoriesPostsBuildStage = 1;
      }
      return this.categoriesPosts;
    }

    void categoriesPosts(ImmutableMap<String, ImmutableList<String>> categoriesPosts) {
      this.categoriesPosts = categoriesPosts;
      categoriesPostsBuildStage = 1;
    }

    ImmutableMap<String, ImmutableList<String>> getTagsPosts() {
      if (tagsPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (tagsPostsBuildStage == 0) {
        tagsPostsBuildStage = -1;
        // Same rule as categoriesPosts: a shallow copy of the outer map, with immutable inner
        // lists.
        this.tagsPosts = ImmutableMap.copyOf(ImmutableAppState.super.getTagsPosts());
        tagsPostsBuildStage = 1;
      }
      return this.tagsPosts;
    }

    void tagsPosts(ImmutableMap<String, ImmutableList<String>> tagsPosts) {
      this.tagsPosts = tagsPosts;
      tagsPostsBuildStage = 1;
    }

    /**
     * The search result list defaults to a copy of the AppState value.
     */
    ImmutableList<String> getSearchPosts() {
      if (searchPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (searchPostsBuildStage == 0) {
        searchPostsBuildStage = -1;
        this.searchPosts = ImmutableList.copyOf(ImmutableAppState.super.getSearchPosts());
        searchPostsBuildStage = 1;
      }
      return this.searchPosts;
    }

    void searchPosts(ImmutableList<String> searchPosts) {
      this.searchPosts = searchPosts;
      searchPostsBuildStage = 1;
    }

    /**
     * Lazily resolves the overall fetch status; it must not be null.
     */
    AppState.FetchStatus getAllFetchStatus() {
      if (allFetchStatusBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (allFetchStatusBuildStage == 0) {
        allFetchStatusBuildStage = -1;
        // FetchStatus is single-valued, so it gets an explicit null check rather than a copy.
        this.allFetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getAllFetchStatus(), "allFetchStatus");
        allFetchStatusBuildStage = 1;
      }
      return this.allFetchStatus;
    }
  }
}
