package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link AppState}. The "with" methods return a
 * copy of the state with one field replaced, or this instance when the value
 * is already the same object.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {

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
   * Returns this instance when value is the same reference, so a caller can compare old and new
   * state with == to detect a change; an equal but distinct Trigger still produces a new copy. The
   * identity check runs before the null check, so passing null when the field is non-null throws
   * NullPointerException with the message "changesIntro".
   */
  public final ImmutableAppState withChangesIntro(Trigger value) {
    if (this.changesIntro == value) return this;

    Trigger newValue = Preconditions.checkNotNull(value, "changesIntro");
    // The constructor takes all fields positionally in declaration order; changesIntro is the
    // fifth argument, and swapping two arguments of the same type (for example two Trigger or two
    // FetchStatus values) would still compile but silently move state between fields.
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        newValue,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Same contract as withChangesIntro: identity short-circuit first, then a null check that throws
   * with the message "pinIntro".
   */
  public final ImmutableAppState withPinIntro(Trigger value) {
    if (this.pinIntro == value) return this;

    Trigger newValue = Preconditions.checkNotNull(value, "pinIntro");
    // newValue sits in the sixth position, right after changesIntro; every other field is carried
    // over unchanged.
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        newValue,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Same contract as the other Trigger setters; a null value throws with the message "likeIntro"
   * unless the field is already the same reference.
   */
  public final ImmutableAppState withLikeIntro(Trigger value) {
    if (this.likeIntro == value) return this;

    Trigger newValue = Preconditions.checkNotNull(value, "likeIntro");
    // newValue replaces the seventh argument; the neighbouring Trigger fields keep their current
    // references.
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        newValue,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Identity short-circuit, then a null check that throws with the message "rateTrigger".
   */
  public final ImmutableAppState withRateTrigger(Trigger value) {
    if (this.rateTrigger == value) return this;

    Trigger newValue = Preconditions.checkNotNull(value, "rateTrigger");
    // newValue is the eighth argument, between likeIntro and interstitialTrigger, which share its
    // type and so would not be caught by the compiler if reordered.
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        newValue,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Identity short-circuit, then a null check that throws with the message "interstitialTrigger".
   */
  public final ImmutableAppState withInterstitialTrigger(Trigger value) {
    if (this.interstitialTrigger == value) return this;

    Trigger newValue = Preconditions.checkNotNull(value, "interstitialTrigger");
    // newValue is the ninth argument, the last of the five consecutive Trigger parameters.
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        newValue,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Returns this when the reference is unchanged; otherwise a null value throws with the message
   * "connectivity".
   */
  public final ImmutableAppState withConnectivity(Connectivity value) {
    if (this.connectivity == value) return this;

    Connectivity newValue = Preconditions.checkNotNull(value, "connectivity");
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        newValue,
        this.user,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Returns this when the reference is unchanged; otherwise a null value throws with the message
   * "user". Only this field is replaced, so lists and fetch statuses tied to the previous user
   * stay as they are.
   */
  public final ImmutableAppState withUser(User value) {
    if (this.user == value) return this;

    User newValue = Preconditions.checkNotNull(value, "user");
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        newValue,
        this.posts,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * The identity check only succeeds when the caller passes back the exact map held in this state,
   * such as one read from this instance; any other map, even with equal contents, is copied into a
   * new state.
   */
  public final ImmutableAppState withPosts(Map<String, ? extends Post> value) {
    if (this.posts == value) return this;

    // ImmutableMap.copyOf returns its argument when it is already a suitable ImmutableMap and
    // otherwise copies it, keeping iteration order. It throws NullPointerException on a null map,
    // a null key or a null value, so no explicit null check is needed here.
    ImmutableMap<String, Post> newValue = ImmutableMap.copyOf(value);
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        newValue,
        this.allPosts,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Varargs overload: it has no identity short-circuit and always builds a new state, even for an
   * empty or identical list of ids.
   */
  public final ImmutableAppState withAllPosts(String... elements) {
    // ImmutableList.copyOf keeps the given order and duplicates, and throws NullPointerException
    // if the array or any element is null. The array is copied, so later changes to the caller's
    // array do not affect this state.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        newValue,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Returns this only when handed the exact list already held, such as the value read back from
   * this state; any other Iterable is copied even if its contents are equal.
   */
  public final ImmutableAppState withAllPosts(Iterable<String> elements) {
    if (this.allPosts == elements) return this;
    // The copy fixes the ids in iteration order and rejects null elements; an empty Iterable
    // yields an empty list, not null.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        newValue,
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Varargs overload for topPosts; like withAllPosts(String...), it always returns a new instance.
   */
  public final ImmutableAppState withTopPosts(String... elements) {
    // Ids keep their order and duplicates; a null array or element throws NullPointerException.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        newValue,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Returns this only for the same list reference; other inputs are copied, so a mutable
   * collection passed in cannot change this state afterwards.
   */
  public final ImmutableAppState withTopPosts(Iterable<String> elements) {
    if (this.topPosts == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    // newValue takes the fourteenth position, right after allPosts; both are
    // ImmutableList<String>, so swapping them would compile but exchange the two feeds.
    return new ImmutableAppState(
        this.appSessionId,
        this.adsImpressions,
        this.loadedFromDB,
        this.wasRwPermissionAsked,
        this.changesIntro,
        this.pinIntro,
        this.likeIntro,
        this.rateTrigger,
        this.interstitialTrigger,
        this.connectivity,
        this.user,
        this.posts,
        this.allPosts,
        newValue,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        this.searchPosts,
        this.allFetchStatus,
        this.topFetchStatus,
        this.searchFetchStatus,
        this.sentFetchStatus,
        this.pinnedFetchStatus,
        this.likedFetchStatus,
        this.categoryFetchStatus,
        this.tagFetchStatus,
        this.allRefetchStatus,
        this.topRefetchStatus,
        this.searchRefetchStatus,
        this.sentRefetchStatus,
        this.pinnedRefetchStatus,
        this.likedRefetchStatus,
        this.categoryRefetchStatus,
        this.tagRefetchStatus,
        this.hasMoreAllPosts,
        this.hasMoreTopPosts,
        this.hasMoreSearchPosts,
        this.hasMoreSentPosts,
        this.hasMorePinnedPosts,
        this.hasMoreLikedPosts,
        this.hasMoreCategoryPosts,
        this.hasMoreTagPosts,
        this.playingContent,
        this.playOnHold,
        this.selectedRegion,
        this.selectedSection,
        this.selectedNewsFeed,
        this.selectedProfileFeed,
        this.selectedCategory,
        this.recentlyTags,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

}
