package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters are treated as non-null unless annotated otherwise. Results of methods must not be
 * ignored, which matters for the copy-returning "with" style of an immutable type.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableAppState extends AppState {
  /**
   * All fields are final and the collections are Guava immutable types. Because of this, an
   * instance cannot change after construction.
   */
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
   * Lazily initializes and null-checks attributes from the defaults in {@link AppState}.
   * Build stages: 0 = not initialized, -1 = initializing, 1 = initialized. Reaching an
   * attribute that is still initializing means the initializers form a cycle.
   */
  private final class InitShim {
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
     * These hold values resolved or set during construction. The outer class reads them into its
     * final fields.
     */
    private ImmutableMap<String, Boolean> hasMoreTagPosts;
    private Message message;
    private String playOnHold;
    private String playingContent;
    private String postPathToGallery;
    private ImmutableList<String> recentlySearches;
    private ImmutableList<String> recentlyTags;
    private String selectedCategory;
    private NewsFeed selectedNewsFeed;
    private ProfileFeed selectedProfileFeed;
    private Region selectedRegion;
    private Section selectedSection;
    private Shareable shareable;
    private Post upload;
    private UploadStatus uploadStatus;
    private String uploadUriString;

    ImmutableMap<String, Boolean> getHasMoreTagPosts() {
      // Stage -1 here means this same attribute's default initializer is still running, so it has
      // been reached again through a chain of initializers. Throwing stops infinite recursion and
      // names every attribute caught in the chain.
      if (hasMoreTagPostsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (hasMoreTagPostsBuildStage == 0) {
        // The stage is set to -1 before the default is computed so that a re-entrant call from
        // inside it hits the cycle check above. It is not set back to 1 until the value has been
        // stored.
        hasMoreTagPostsBuildStage = -1;
        // The default from AppState is copied into an ImmutableMap, so later changes to the source
        // map do not reach this state. Guava's copyOf rejects null keys and values, and a null
        // map.
        this.hasMoreTagPosts = ImmutableMap.copyOf(ImmutableAppState.super.getHasMoreTagPosts());
        hasMoreTagPostsBuildStage = 1;
      }
      // After stage 1 this always returns the cached value, so the AppState default is computed at
      // most once per shim.
      return this.hasMoreTagPosts;
    }

    /**
     * An explicit value marks the stage as 1 right away, so the AppState default is never
     * consulted for this attribute. No null check happens here; the caller owns that rule.
     */
    void hasMoreTagPosts(ImmutableMap<String, Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts = hasMoreTagPosts;
      hasMoreTagPostsBuildStage = 1;
    }

    String getPlayingContent() {
      // This follows the same three-stage rule as getHasMoreTagPosts: -1 means re-entry, 0 means
      // not yet computed, 1 means cached.
      if (playingContentBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (playingContentBuildStage == 0) {
        playingContentBuildStage = -1;
        // A null default is rejected with a NullPointerException carrying the attribute name. The
        // stage then stays -1, so any later read of this attribute through the shim reports a
        // cycle instead of retrying.
        this.playingContent = Preconditions.checkNotNull(ImmutableAppState.super.getPlayingContent(), "playingContent");
        playingContentBuildStage = 1;
      }
      return this.playingContent;
    }

    /**
     * This setter has the same effect as the other setters: the stage becomes 1 and the default is
     * skipped.
     */
    void playingContent(String playingContent) {
      this.playingContent = playingContent;
      playingContentBuildStage = 1;
    }

    String getPlayOnHold() {
      if (playOnHoldBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (playOnHoldBuildStage == 0) {
        playOnHoldBuildStage = -1;
        this.playOnHold = Preconditions.checkNotNull(ImmutableAppState.super.getPlayOnHold(), "playOnHold");
        playOnHoldBuildStage = 1;
      }
      return this.playOnHold;
    }

    void playOnHold(String playOnHold) {
      this.playOnHold = playOnHold;
      playOnHoldBuildStage = 1;
    }

    Region getSelectedRegion() {
      if (selectedRegionBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedRegionBuildStage == 0) {
        selectedRegionBuildStage = -1;
        this.selectedRegion = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedRegion(), "selectedRegion");
        selectedRegionBuildStage = 1;
      }
      return this.selectedRegion;
    }

    void selectedRegion(Region selectedRegion) {
      this.selectedRegion = selectedRegion;
      selectedRegionBuildStage = 1;
    }

    Section getSelectedSection() {
      if (selectedSectionBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedSectionBuildStage == 0) {
        selectedSectionBuildStage = -1;
        this.selectedSection = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedSection(), "selectedSection");
        selectedSectionBuildStage = 1;
      }
      return this.selectedSection;
    }

    void selectedSection(Section selectedSection) {
      this.selectedSection = selectedSection;
      selectedSectionBuildStage = 1;
    }

    NewsFeed getSelectedNewsFeed() {
      if (selectedNewsFeedBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedNewsFeedBuildStage == 0) {
        selectedNewsFeedBuildStage = -1;
        this.selectedNewsFeed = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedNewsFeed(), "selectedNewsFeed");
        selectedNewsFeedBuildStage = 1;
      }
      return this.selectedNewsFeed;
    }

    void selectedNewsFeed(NewsFeed selectedNewsFeed) {
      this.selectedNewsFeed = selectedNewsFeed;
      selectedNewsFeedBuildStage = 1;
    }

    ProfileFeed getSelectedProfileFeed() {
      if (selectedProfileFeedBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedProfileFeedBuildStage == 0) {
        selectedProfileFeedBuildStage = -1;
        this.selectedProfileFeed = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedProfileFeed(), "selectedProfileFeed");
        selectedProfileFeedBuildStage = 1;
      }
      return this.selectedProfileFeed;
    }

    void selectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
      selectedProfileFeedBuildStage = 1;
    }

    String getSelectedCategory() {
      if (selectedCategoryBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (selectedCategoryBuildStage == 0) {
        selectedCategoryBuildStage = -1;
        this.selectedCategory = Preconditions.checkNotNull(ImmutableAppState.super.getSelectedCategory(), "selectedCategory");
        selectedCategoryBuildStage = 1;
      }
      return this.selectedCategory;
    }

    void selectedCategory(String selectedCategory) {
      this.selectedCategory = selectedCategory;
      selectedCategoryBuildStage = 1;
    }

    ImmutableList<String> getRecentlyTags() {
      if (recentlyTagsBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlyTagsBuildStage == 0) {
        recentlyTagsBuildStage = -1;
        // ImmutableList.copyOf keeps the source order and any duplicate entries. A null element or
        // a null list fails inside Guava rather than through a named Preconditions check.
        this.recentlyTags = ImmutableList.copyOf(ImmutableAppState.super.getRecentlyTags());
        recentlyTagsBuildStage = 1;
      }
      return this.recentlyTags;
    }

    void recentlyTags(ImmutableList<String> recentlyTags) {
      this.recentlyTags = recentlyTags;
      recentlyTagsBuildStage = 1;
    }

    ImmutableList<String> getRecentlySearches() {
      if (recentlySearchesBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (recentlySearchesBuildStage == 0) {
        recentlySearchesBuildStage = -1;
        // The copy rules match recentlyTags: order and duplicates are kept, and null elements are
        // rejected.
        this.recentlySearches = ImmutableList.copyOf(ImmutableAppState.super.getRecentlySearches());
        recentlySearchesBuildStage = 1;
      }
      return this.recentlySearches;
    }

    void recentlySearches(ImmutableList<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      recentlySearchesBuildStage = 1;
    }

    Post getUpload() {
      if (uploadBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadBuildStage == 0) {
        uploadBuildStage = -1;
        // The upload default must be non-null, like the other object-valued attributes checked
        // through Preconditions. An empty string would pass for the String attributes; only null
        // is refused.
        this.upload = Preconditions.checkNotNull(ImmutableAppState.super.getUpload(), "upload");
        uploadBuildStage = 1;
      }
      return this.upload;
    }

    void upload(Post upload) {
      this.upload = upload;
      uploadBuildStage = 1;
    }

    String getUploadUriString() {
      if (uploadUriStringBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadUriStringBuildStage == 0) {
        uploadUriStringBuildStage = -1;
        this.uploadUriString = Preconditions.checkNotNull(ImmutableAppState.super.getUploadUriString(), "uploadUriString");
        uploadUriStringBuildStage = 1;
      }
      return this.uploadUriString;
    }

    void uploadUriString(String uploadUriString) {
      this.uploadUriString = uploadUriString;
      uploadUriStringBuildStage = 1;
    }

    UploadStatus getUploadStatus() {
      if (uploadStatusBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (uploadStatusBuildStage == 0) {
        uploadStatusBuildStage = -1;
        this.uploadStatus = Preconditions.checkNotNull(ImmutableAppState.super.getUploadStatus(), "uploadStatus");
        uploadStatusBuildStage = 1;
      }
      return this.uploadStatus;
    }

    void uploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = uploadStatus;
      uploadStatusBuildStage = 1;
    }

    String getPostPathToGallery() {
      if (postPathToGalleryBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (postPathToGalleryBuildStage == 0) {
        postPathToGalleryBuildStage = -1;
        this.postPathToGallery = Preconditions.checkNotNull(ImmutableAppState.super.getPostPathToGallery(), "postPathToGallery");
        postPathToGalleryBuildStage = 1;
      }
      return this.postPathToGallery;
    }

    void postPathToGallery(String postPathToGallery) {
      this.postPathToGallery = postPathToGallery;
      postPathToGalleryBuildStage = 1;
    }

    Shareable getShareable() {
      if (shareableBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (shareableBuildStage == 0) {
        shareableBuildStage = -1;
        this.shareable = Preconditions.checkNotNull(ImmutableAppState.super.getShareable(), "shareable");
        shareableBuildStage = 1;
      }
      return this.shareable;
    }

    void shareable(Shareable shareable) {
      this.shareable = shareable;
      shareableBuildStage = 1;
    }

    Message getMessage() {
      if (messageBuildStage == -1) throw new IllegalStateException(formatInitCycleMessage());
      if (messageBuildStage == 0) {
        messageBuildStage = -1;
        this.message = Preconditions.checkNotNull(ImmutableAppState.super.getMessage(), "message");
        messageBuildStage = 1;
      }
      return this.message;
    }

    void message(Message message) {
      this.message = message;
      messageBuildStage = 1;
    }

    /**
     * This lists every attribute whose stage is -1, in declaration order, not just the one that
     * triggered the error. For example, suppose the default for playingContent reads message and
     * message's default reads playingContent. Both stages are then -1, and the result ends with
     * "[playingContent, message]".
     */
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      // Flags for attributes that have no getter in this shim are still checked, so a cycle
      // message covers the whole AppState attribute set.
      if (appSessionIdBuildStage == -1) attributes.add("appSessionId");
      if (adsImpressionsBuildStage == -1) attributes.add("adsImpressions");
      if (loadedFromDBBuildStage == -1) attributes.add("loadedFromDB");
      if (wasRwPermissionAskedBuildStage == -1) attributes.add("wasRwPermissionAsked");
      if (changesIntroBuildStage == -1) attributes.add("changesIntro");
      if (pinIntroBuildStage == -1) attributes.add("pinIntro");
      if (likeIntroBuildStage == -1) attributes.add("likeIntro");
      if (rateTriggerBuildStage == -1) attributes.add("rateTrigger");
      if (interstitialTriggerBuildStage == -1) attributes.add("interstitialTrigger");
      if (connectivityBuildStage == -1) attributes.add("connectivity");
      if (userBuildStage == -1) attributes.add("user");
      if (postsBuildStage == -1) attributes.add("posts");
      if (allPostsBuildStage == -1) attributes.add("allPosts");
      if (topPostsBuildStage == -1) attributes.add("topPosts");
      if (pinnedPostsBuildStage == -1) attributes.add("pinnedPosts");
      if (unsyncPinnedPostsBuildStage == -1) attributes.add("unsyncPinnedPosts");
      if (sentPostsBuildStage == -1) attributes.add("sentPosts");
      if (likedPostsBuildStage == -1) attributes.add("likedPosts");
      if (unsyncLikedPostsBuildStage == -1) attributes.add("unsyncLikedPosts");
      if (categoriesPostsBuildStage == -1) attributes.add("categoriesPosts");
      if (tagsPostsBuildStage == -1) attributes.add("tagsPosts");
      if (searchPostsBuildStage == -1) attributes.add("searchPosts");
      if (allFetchStatusBuildStage == -1) attributes.add("allFetchStatus");
      if (topFetchStatusBuildStage == -1) attributes.add("topFetchStatus");
      if (searchFetchStatusBuildStage == -1) attributes.add("searchFetchStatus");
      if (sentFetchStatusBuildStage == -1) attributes.add("sentFetchStatus");
      if (pinnedFetchStatusBuildStage == -1) attributes.add("pinnedFetchStatus");
      if (likedFetchStatusBuildStage == -1) attributes.add("likedFetchStatus");
      if (categoryFetchStatusBuildStage == -1) attributes.add("categoryFetchStatus");
      if (tagFetchStatusBuildStage == -1) attributes.add("tagFetchStatus");
      if (allRefetchStatusBuildStage == -1) attributes.add("allRefetchStatus");
      if (topRefetchStatusBuildStage == -1) attributes.add("topRefetchStatus");
      if (searchRefetchStatusBuildStage == -1) attributes.add("searchRefetchStatus");
      if (sentRefetchStatusBuildStage == -1) attributes.add("sentRefetchStatus");
      if (pinnedRefetchStatusBuildStage == -1) attributes.add("pinnedRefetchStatus");
      if (likedRefetchStatusBuildStage == -1) attributes.add("likedRefetchStatus");
      if (categoryRefetchStatusBuildStage == -1) attributes.add("categoryRefetchStatus");
      if (tagRefetchStatusBuildStage == -1) attributes.add("tagRefetchStatus");
      if (hasMoreAllPostsBuildStage == -1) attributes.add("hasMoreAllPosts");
      if (hasMoreTopPostsBuildStage == -1) attributes.add("hasMoreTopPosts");
      if (hasMoreSearchPostsBuildStage == -1) attributes.add("hasMoreSearchPosts");
      if (hasMoreSentPostsBuildStage == -1) attributes.add("hasMoreSentPosts");
      if (hasMorePinnedPostsBuildStage == -1) attributes.add("hasMorePinnedPosts");
      if (hasMoreLikedPostsBuildStage == -1) attributes.add("hasMoreLikedPosts");
      if (hasMoreCategoryPostsBuildStage == -1) attributes.add("hasMoreCategoryPosts");
      if (hasMoreTagPostsBuildStage == -1) attributes.add("hasMoreTagPosts");
      if (playingContentBuildStage == -1) attributes.add("playingContent");
      if (playOnHoldBuildStage == -1) attributes.add("playOnHold");
      if (selectedRegionBuildStage == -1) attributes.add("selectedRegion");
      if (selectedSectionBuildStage == -1) attributes.add("selectedSection");
      if (selectedNewsFeedBuildStage == -1) attributes.add("selectedNewsFeed");
      if (selectedProfileFeedBuildStage == -1) attributes.add("selectedProfileFeed");
      if (selectedCategoryBuildStage == -1) attributes.add("selectedCategory");
      if (recentlyTagsBuildStage == -1) attributes.add("recentlyTags");
      if (recentlySearchesBuildStage == -1) attributes.add("recentlySearches");
      if (uploadBuildStage == -1) attributes.add("upload");
      if (uploadUriStringBuildStage == -1) attributes.add("uploadUriString");
      if (uploadStatusBuildStage == -1) attributes.add("uploadStatus");
      if (postPathToGalleryBuildStage == -1) attributes.add("postPathToGallery");
      if (shareableBuildStage == -1) attributes.add("shareable");
      if (messageBuildStage == -1) attributes.add("message");
      // The message names AppState, the abstract type, because the defaults being resolved come
      // from there.
      return "Cannot build AppState, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Builds instances of type {@link ImmutableAppState ImmutableAppState}.
   */
  public static final class Builder {
    /**
     * Each OPT_BIT constant is a single distinct bit in a long, so several can be OR-ed into one
     * mask and tested with AND without overlap. For example, 0x1 is bit 0 and 0x8 is bit 3, so
     * OR-ing them gives 0x9.
     */
    private static final long OPT_BIT_ADS_IMPRESSIONS = 0x1L;
    /**
     * This is bit 3. Bits 1 and 2 are not used by the constants listed here.
     */
    private static final long OPT_BIT_ALL_POSTS = 0x8L;
    /**
     * 0x2000 is bit 13.
     */
    private static final long OPT_BIT_CATEGORY_FETCH_STATUS = 0x2000L;
    /**
     * 0x8000 is bit 15.
     */
    private static final long OPT_BIT_CATEGORY_REFETCH_STATUS = 0x8000L;
    /**
     * 0x400 is bit 10. The constants are ordered by name, not by bit position.
     */
    private static final long OPT_BIT_CATEGORIES_POSTS = 0x400L;
    /**
     * 0x20000 is bit 17.
     */
    private static final long OPT_BIT_HAS_MORE_ALL_POSTS = 0x20000L;
    /**
     * 0x800000 is bit 23, the highest bit used so far. A long leaves room for up to 64 flags.
     */
    private static final long OPT_BIT_HAS_MORE_CATEGORY_POSTS = 0x800000L;
    /**
     * 0x400000 is bit 22.
     */
    private static final long OPT_BIT_HAS_MORE_LIKED_POSTS = 0x400000L;
    /**
     * 0x200000 is bit 21.
     */
    private static final long OPT_BIT_HAS_MORE_PINNED_POSTS = 0x200000L;
    /**
     * 0x80000 is bit 19. A new flag must take an unused bit, or two attributes would share one
     * mask position.
     */
    private static final long OPT_BIT_HAS_MORE_SEARCH_POSTS = 0x80000L;
  }
}
