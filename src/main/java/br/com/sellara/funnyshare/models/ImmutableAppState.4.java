package br.com.sellara.funnyshare.models;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link AppState}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableAppState extends AppState {
  /**
   * The field order here is the constructor's parameter order. Every with method depends on it, so
   * adding or moving a field means updating every constructor call below.
   */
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
   * Posts are keyed by id. The id lists below refer to entries in this map, but nothing in these
   * with methods checks that every listed id is present.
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
   * Each category key maps to its own immutable id list. The with method swaps the whole map,
   * never a single entry.
   */
  private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;
  /**
   * Tag keys map to id lists, and the whole map is replaced on update just as categoriesPosts is.
   */
  private final ImmutableMap<String, ImmutableList<String>> tagsPosts;
  private final ImmutableList<String> searchPosts;
  private final FetchStatus allFetchStatus;
  private final FetchStatus topFetchStatus;
  private final FetchStatus searchFetchStatus;
  private final FetchStatus sentFetchStatus;
  private final FetchStatus pinnedFetchStatus;
  private final FetchStatus likedFetchStatus;
  /**
   * This per-category status map is separate from categoriesPosts and is carried over unchanged
   * when the category lists are replaced.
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
   * Boxed Boolean values live in an ImmutableMap, which cannot hold null values, so each present
   * key has a definite true or false.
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

  /**
   * Constructs an immutable copy with a defined value for the {@code pinnedPosts} attribute.
   * @param pinnedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withPinnedPosts(String... pinnedPosts) {
    // Unlike the Iterable overload, this one has no identity check, so every call builds a new
    // state even when the ids match. Calling it with no arguments gives an empty list, and a null
    // element throws NullPointerException.
    ImmutableList<String> replacedPinnedPosts = ImmutableList.copyOf(pinnedPosts);
    // The constructor takes one argument per field, in declaration order. Here only the fifteenth
    // slot, pinnedPosts, gets the new list; every other slot passes this instance's value through
    // unchanged.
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
        this.topPosts,
        replacedPinnedPosts,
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
   * Constructs an immutable copy with a defined value for the {@code pinnedPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param pinnedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withPinnedPosts(Iterable<String> pinnedPosts) {
    // Only the exact same instance returns this unchanged. An equal list held in a different
    // object still builds a new state, so callers that compare states by identity will see a
    // change.
    if (this.pinnedPosts == pinnedPosts) return this;
    // Guava's copyOf throws NullPointerException on a null Iterable or on any null element, so the
    // pinned list can never hold null ids. An empty Iterable yields an empty list, not null.
    ImmutableList<String> replacedPinnedPosts = ImmutableList.copyOf(pinnedPosts);
    // Arguments are positional and many neighbours share a type, such as the list fields, the
    // FetchStatus fields and the boolean flags. Swapping two of them still compiles, so only
    // replacedPinnedPosts may differ from the field it replaces.
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        replacedPinnedPosts,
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
    // The new instance differs from this only in pinnedPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code unsyncPinnedPosts} attribute.
   * @param unsyncPinnedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withUnsyncPinnedPosts(String... unsyncPinnedPosts) {
    // There is no identity short-circuit in this overload. A call with zero arguments clears the
    // unsynced pinned ids.
    ImmutableList<String> replacedUnsyncPinnedPosts = ImmutableList.copyOf(unsyncPinnedPosts);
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
        this.topPosts,
        this.pinnedPosts,
        replacedUnsyncPinnedPosts,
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
   * Constructs an immutable copy with a defined value for the {@code unsyncPinnedPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param unsyncPinnedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withUnsyncPinnedPosts(Iterable<String> unsyncPinnedPosts) {
    // The unsynced pinned ids are replaced without touching pinnedPosts. Keeping the two lists
    // consistent is left to the caller.
    if (this.unsyncPinnedPosts == unsyncPinnedPosts) return this;
    // A null element in the Iterable throws here, before any state is built, so a failed call
    // leaves no partial state behind.
    ImmutableList<String> replacedUnsyncPinnedPosts = ImmutableList.copyOf(unsyncPinnedPosts);
    // replacedUnsyncPinnedPosts fills the slot right after pinnedPosts. Both are ImmutableList of
    // String, so an order slip compiles without error.
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        this.pinnedPosts,
        replacedUnsyncPinnedPosts,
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
    // The new instance differs from this only in unsyncPinnedPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code sentPosts} attribute.
   * @param sentPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withSentPosts(String... sentPosts) {
    // Each call allocates a new state, even when the ids are unchanged. An empty call empties the
    // sent list.
    ImmutableList<String> replacedSentPosts = ImmutableList.copyOf(sentPosts);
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        replacedSentPosts,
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
   * Constructs an immutable copy with a defined value for the {@code sentPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param sentPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withSentPosts(Iterable<String> sentPosts) {
    // Returning this for the same instance keeps repeated updates with an unchanged sent list
    // cheap.
    if (this.sentPosts == sentPosts) return this;
    // Null elements are rejected, so the sent list only ever holds non-null ids.
    ImmutableList<String> replacedSentPosts = ImmutableList.copyOf(sentPosts);
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        replacedSentPosts,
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
    // The new instance differs from this only in sentPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code likedPosts} attribute.
   * @param likedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withLikedPosts(String... likedPosts) {
    // Every call builds a new state, and no arguments gives an empty liked list.
    ImmutableList<String> replacedLikedPosts = ImmutableList.copyOf(likedPosts);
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        replacedLikedPosts,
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
   * Constructs an immutable copy with a defined value for the {@code likedPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param likedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withLikedPosts(Iterable<String> likedPosts) {
    // Only the identical liked list skips the copy. Any other Iterable, even one with equal
    // content, produces a new state.
    if (this.likedPosts == likedPosts) return this;
    // Null ids make this throw NullPointerException. The unsynced liked list is not touched.
    ImmutableList<String> replacedLikedPosts = ImmutableList.copyOf(likedPosts);
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        replacedLikedPosts,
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
    // The new instance differs from this only in likedPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code unsyncLikedPosts} attribute.
   * @param unsyncLikedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withUnsyncLikedPosts(String... unsyncLikedPosts) {
    // No identity check here, and an empty argument list clears the unsynced liked ids.
    ImmutableList<String> replacedUnsyncLikedPosts = ImmutableList.copyOf(unsyncLikedPosts);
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        replacedUnsyncLikedPosts,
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
   * Constructs an immutable copy with a defined value for the {@code unsyncLikedPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param unsyncLikedPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withUnsyncLikedPosts(Iterable<String> unsyncLikedPosts) {
    // As with the pinned lists, likedPosts is left as it is. Only the unsynced liked ids change.
    if (this.unsyncLikedPosts == unsyncLikedPosts) return this;
    // Rejects null elements, so unsyncLikedPosts never contains null.
    ImmutableList<String> replacedUnsyncLikedPosts = ImmutableList.copyOf(unsyncLikedPosts);
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        replacedUnsyncLikedPosts,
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
    // The new instance differs from this only in unsyncLikedPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code categoriesPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param categoriesPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withCategoriesPosts(Map<String, ? extends ImmutableList<String>> categoriesPosts) {
    // The identity check compares the map object only. A new map with the same keys and lists
    // still produces a new state.
    if (this.categoriesPosts == categoriesPosts) return this;
    // ImmutableMap.copyOf rejects null keys and null values. Only the outer map is rebuilt; the
    // ImmutableList values are placed in the new map as they were given.
    ImmutableMap<String, ImmutableList<String>> replacedCategoriesPosts = ImmutableMap.copyOf(categoriesPosts);
    // replacedCategoriesPosts sits in the twentieth slot, between unsyncLikedPosts and tagsPosts.
    // Both neighbours have the same map type as categoriesPosts, so a misplaced argument would not
    // be caught at compile time.
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        replacedCategoriesPosts,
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
    // The new instance differs from this only in categoriesPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code tagsPosts} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param tagsPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withTagsPosts(Map<String, ? extends ImmutableList<String>> tagsPosts) {
    // As with categories, only the same map instance short-circuits and returns this.
    if (this.tagsPosts == tagsPosts) return this;
    // Null keys or values make this copy throw. The tag lists inside are kept as the caller built
    // them, so they must already be ImmutableList instances.
    ImmutableMap<String, ImmutableList<String>> replacedTagsPosts = ImmutableMap.copyOf(tagsPosts);
    // replacedTagsPosts goes in the slot right after categoriesPosts. Those two maps share one
    // type, so confusing them would silently swap category and tag feeds.
    ImmutableAppState newValue = new ImmutableAppState(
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        replacedTagsPosts,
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
    // The new instance differs from this only in tagsPosts.
    return newValue;
  }

  /**
   * Constructs an immutable copy with a defined value for the {@code searchPosts} attribute.
   * @param searchPosts the value to set
   * @return A modified copy the {@code this} object
   */
  public final ImmutableAppState withSearchPosts(String... searchPosts) {
    // This overload only sets searchPosts. searchFetchStatus, searchRefetchStatus and
    // hasMoreSearchPosts keep their old values, so updating them is up to the caller.
    ImmutableList<String> replacedSearchPosts = ImmutableList.copyOf(searchPosts);
    // replacedSearchPosts goes in the slot right after tagsPosts. The FetchStatus slots that
    // follow carry over untouched.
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
        this.topPosts,
        this.pinnedPosts,
        this.unsyncPinnedPosts,
        this.sentPosts,
        this.likedPosts,
        this.unsyncLikedPosts,
        this.categoriesPosts,
        this.tagsPosts,
        replacedSearchPosts,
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
