package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link AppState}.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
  /**
   * Every field is final and is only set through the constructor, so each with* method must return
   * a new instance rather than change this one.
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
   * Collection fields use Guava immutable types, so sharing them between copies is possible
   * without one copy's change showing in another.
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
   * Nested lists are ImmutableList too, so a copy that reuses this map cannot have its per-key
   * lists changed afterwards.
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
   * Per-key fetch status maps are carried across unchanged by every with* method shown here; only
   * their own setter may replace them.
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
   * Per-key "has more" flags sit in maps while the fixed feeds use plain booleans, so a key can be
   * absent from these maps.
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
   * Copy the current immutable object by replacing the {@code hasMoreTagPosts} map with the specified map. Nulls are not permitted.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the hasMoreTagPosts map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withHasMoreTagPosts(Map<String, ? extends Boolean> entries) {
    // Only reference identity is tested here. A different map with equal entries still produces a
    // new instance, and passing this object's own map returns this unchanged.
    if (this.hasMoreTagPosts == entries) return this;
    // ImmutableMap.copyOf throws NullPointerException for a null map, key or value, so no copy is
    // made when any of them is null. The argument is copied, so later changes to the caller's map
    // do not reach this state.
    ImmutableMap<String, Boolean> newValue = ImmutableMap.copyOf(entries);
    // The constructor is positional and many neighbouring slots share a type, such as the
    // FetchStatus, boolean and ImmutableList<String> runs. Swapping two of them still compiles, so
    // each slot must stay in field declaration order. Only the hasMoreTagPosts slot takes newValue
    // here.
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code playingContent} attribute.
   * An equality check prevents unnecessary copies having been made.
   */
  public final ImmutableAppState withPlayingContent(String value) {
    // The null check runs before the equality test, so a null argument always throws with the
    // message "playingContent" and is never compared. The equals call then relies on the current
    // field being non-null.
    String newValue = Preconditions.checkNotNull(value, "playingContent");
    // Returning this on an equal string means callers can use reference identity to detect that
    // nothing changed.
    if (this.playingContent.equals(newValue)) return this;
    // Only the playingContent slot takes newValue; every other argument is passed through from
    // this instance.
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code playOnHold} attribute.
   * An equality check prevents unnecessary copies having been made.
   */
  public final ImmutableAppState withPlayOnHold(String value) {
    // A null argument throws here with the message "playOnHold" before any comparison is made.
    String newValue = Preconditions.checkNotNull(value, "playOnHold");
    // Equal content, not only the same reference, short-circuits to this, so repeated identical
    // updates create no new objects.
    if (this.playOnHold.equals(newValue)) return this;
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code selectedRegion} attribute.
   * A reference check and then an equality check prevent unnecessary copies having been made.
   */
  public final ImmutableAppState withSelectedRegion(Region value) {
    // The identity test comes before the null check, so passing the exact current reference
    // returns this without validating it.
    if (this.selectedRegion == value) return this;
    // A different reference that is null throws here with the message "selectedRegion".
    Region newValue = Preconditions.checkNotNull(value, "selectedRegion");
    // An equal but distinct Region still returns this, which keeps identity stable for callers
    // that compare states by reference.
    if (this.selectedRegion.equals(newValue)) return this;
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code selectedSection} attribute.
   * A reference check and then an equality check prevent unnecessary copies having been made.
   */
  public final ImmutableAppState withSelectedSection(Section value) {
    // The same-reference case returns before the null check, matching the order used for
    // selectedRegion.
    if (this.selectedSection == value) return this;
    // A null that is not the current reference fails here with the message "selectedSection".
    Section newValue = Preconditions.checkNotNull(value, "selectedSection");
    // Equal values keep the current instance, so no copy is made when the section is reselected.
    if (this.selectedSection.equals(newValue)) return this;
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code selectedNewsFeed} attribute.
   * A reference check and then an equality check prevent unnecessary copies having been made.
   */
  public final ImmutableAppState withSelectedNewsFeed(NewsFeed value) {
    // The identity shortcut is tested first; only a different reference reaches the null check
    // below.
    if (this.selectedNewsFeed == value) return this;
    NewsFeed newValue = Preconditions.checkNotNull(value, "selectedNewsFeed");
    // An equal NewsFeed returns this, so selecting the current feed again yields the same state
    // object.
    if (this.selectedNewsFeed.equals(newValue)) return this;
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code selectedProfileFeed} attribute.
   * A reference check and then an equality check prevent unnecessary copies having been made.
   */
  public final ImmutableAppState withSelectedProfileFeed(ProfileFeed value) {
    // The identity shortcut is tested first, as in the other enum-like setters in this class.
    if (this.selectedProfileFeed == value) return this;
    ProfileFeed newValue = Preconditions.checkNotNull(value, "selectedProfileFeed");
    // An equal ProfileFeed returns this instead of building a copy.
    if (this.selectedProfileFeed.equals(newValue)) return this;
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
        newValue,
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
   * Copy the current immutable object with a new value for the {@code selectedCategory} attribute.
   * An equality check prevents unnecessary copies having been made.
   */
  public final ImmutableAppState withSelectedCategory(String value) {
    // Unlike the Region and feed setters, there is no identity test first, so null always throws
    // with the message "selectedCategory".
    String newValue = Preconditions.checkNotNull(value, "selectedCategory");
    // A category string that is equal by content returns this even if it is a different String
    // instance.
    if (this.selectedCategory.equals(newValue)) return this;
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
        newValue,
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
   * Copy the current immutable object with elements that replace the content of {@code recentlyTags}.
   * A new copy is always returned.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlyTags(String... elements) {
    // The varargs form has no equality shortcut and always builds a new instance, even when the
    // elements match the current list. ImmutableList.copyOf throws on a null array or null
    // element. No arguments gives an empty list.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    // Only the recentlyTags slot changes; recentlySearches is passed through from this instance.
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
        newValue,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@code recentlyTags}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of recentlyTags elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlyTags(Iterable<String> elements) {
    // Only the reference is compared. An equal list held in a different object still yields a new
    // instance, and the list returned by this object is the usual way to hit the shortcut.
    if (this.recentlyTags == elements) return this;
    // The iterable is copied in iteration order and duplicates are kept. A null iterable or null
    // element throws before any instance is built.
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
        newValue,
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@code recentlySearches}.
   * A new copy is always returned.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlySearches(String... elements) {
    // The varargs form always allocates a new state. Null elements are rejected by
    // ImmutableList.copyOf, and an empty call clears the list.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    // Only the recentlySearches slot takes newValue; recentlyTags is passed through unchanged.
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
        newValue,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@code recentlySearches}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of recentlySearches elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppState withRecentlySearches(Iterable<String> elements) {
    // Only the reference is compared, so an equal but distinct iterable still produces a copy.
    if (this.recentlySearches == elements) return this;
    // The copy separates this state from later changes to the caller's iterable. Order and
    // duplicates are preserved, and a null element throws.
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
        newValue,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }
}
