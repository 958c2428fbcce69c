package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@CheckReturnValue
public final class ImmutableAppState extends AppState {

    /**
     * Fields are listed in the same order as the constructor arguments. Adding or moving a field
     * means updating every wither's argument list to match.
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
     * Posts are keyed by id here. The id lists below hold only keys, so the same post can appear
     * in several lists while being stored only once.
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
     * This maps each category to an id list, and the tag map below does the same for tags. Both
     * are replaced as whole maps, not per key.
     */
    private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;
    private final ImmutableMap<String, ImmutableList<String>> tagsPosts;
    private final ImmutableList<String> searchPosts;
    /**
     * There is one fetch status per list. The refetch statuses further down are tracked
     * separately, so a refetch can run while an earlier fetch status is kept.
     */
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
    /**
     * The hasMore flags are primitives, so they are never null. They are compared with == in their
     * withers.
     */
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

    public final ImmutableAppState withSentRefetchStatus(FetchStatus value) {
        // The reference check runs before the null check. Passing the exact stored object returns
        // at once. A null value fails this test, since the stored field is non-null, and is then
        // rejected below.
        if (this.sentRefetchStatus == value) return this;
        // A null value throws NullPointerException with the field name as its message. This keeps
        // the field non-null, which the equals call on the next line relies on.
        final FetchStatus newValue = Preconditions.checkNotNull(value, "sentRefetchStatus");
        // An equal but distinct status still returns this. Callers can then detect "no change" by
        // reference equality on the whole state.
        if (this.sentRefetchStatus.equals(newValue)) return this;
        // Arguments are positional and must follow the field order exactly. The six refetch
        // statuses share the FetchStatus type, so swapping two of them still compiles and silently
        // corrupts the state. Here newValue takes the sentRefetchStatus slot, between
        // searchRefetchStatus and pinnedRefetchStatus.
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
            newValue,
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

    public final ImmutableAppState withPinnedRefetchStatus(FetchStatus value) {
        // A same-reference status returns this before any null check runs.
        if (this.pinnedRefetchStatus == value) return this;
        // Null is rejected here, so pinnedRefetchStatus always stays non-null for the equals
        // below.
        final FetchStatus newValue = Preconditions.checkNotNull(value, "pinnedRefetchStatus");
        // Equal content returns the existing instance, which avoids allocating another state of
        // about sixty fields.
        if (this.pinnedRefetchStatus.equals(newValue)) return this;
        // newValue sits in the pinnedRefetchStatus slot, after sentRefetchStatus and before
        // likedRefetchStatus. Every other field is carried over by reference, so collections are
        // shared, not copied.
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
            newValue,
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

    public final ImmutableAppState withLikedRefetchStatus(FetchStatus value) {
        // A reference match with the stored status returns this unchanged.
        if (this.likedRefetchStatus == value) return this;
        // A null value throws here, before any new state is built.
        final FetchStatus newValue = Preconditions.checkNotNull(value, "likedRefetchStatus");
        // This catches equal values held in different objects, so the state only changes when the
        // status really differs.
        if (this.likedRefetchStatus.equals(newValue)) return this;
        // newValue takes the likedRefetchStatus slot, the last single status before the two
        // per-key status maps.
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
            newValue,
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
     * Unlike the single-status withers, this has no equals check. A map with the same entries but
     * a different reference still builds a new state, so listeners comparing by reference will see
     * a change.
     */
    public final ImmutableAppState withCategoryRefetchStatus(Map<String, ? extends FetchStatus> entries) {
        // A reference match only happens when the exact stored map is passed back. Any other map,
        // even an empty one when the current map is empty, goes on to copy.
        if (this.categoryRefetchStatus == entries) return this;
        // ImmutableMap.copyOf throws NullPointerException on a null map, a null key or a null
        // value. A category can therefore never map to a null status. It also snapshots the
        // caller's map, so later changes to that map do not leak into this state.
        ImmutableMap<String, FetchStatus> newValue = ImmutableMap.copyOf(entries);
        // newValue goes in the categoryRefetchStatus slot, which is the first of the two map
        // arguments after likedRefetchStatus.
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
            newValue,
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
     * This mirrors withCategoryRefetchStatus for tags. It replaces the whole map, so to change one
     * tag the caller must pass every existing entry plus the new one, or the other tags are
     * dropped.
     */
    public final ImmutableAppState withTagRefetchStatus(Map<String, ? extends FetchStatus> entries) {
        if (this.tagRefetchStatus == entries) return this;
        // Null keys or values make this copy throw. A failed copy leaves the current state
        // untouched, because nothing has been built yet.
        ImmutableMap<String, FetchStatus> newValue = ImmutableMap.copyOf(entries);
        // newValue goes in the tagRefetchStatus slot, directly before the hasMore flags begin.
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
            newValue,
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
     * For a primitive flag, == is a full value comparison. Setting the current value returns this,
     * so repeated calls with the same flag allocate nothing.
     */
    public final ImmutableAppState withHasMoreAllPosts(boolean value) {
        if (this.hasMoreAllPosts == value) return this;
        // value takes the first of six adjacent boolean slots. Those slots are positional, and a
        // mix-up between them would not be caught by the compiler.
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
            value,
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
     * The same value returns this. Only a real flip creates a new state.
     */
    public final ImmutableAppState withHasMoreTopPosts(boolean value) {
        if (this.hasMoreTopPosts == value) return this;
        // value is the second boolean, hasMoreTopPosts, placed after hasMoreAllPosts.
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
            value,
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
     * A repeat call with the current flag is a no-op that returns this.
     */
    public final ImmutableAppState withHasMoreSearchPosts(boolean value) {
        if (this.hasMoreSearchPosts == value) return this;
        // value fills the hasMoreSearchPosts slot, the third of the six boolean flags.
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
            value,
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
     * The state is only rebuilt when the flag actually changes.
     */
    public final ImmutableAppState withHasMoreSentPosts(boolean value) {
        if (this.hasMoreSentPosts == value) return this;
        // value fills the hasMoreSentPosts slot, the fourth boolean flag.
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
            value,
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
     * Same-value calls return the current instance.
     */
    public final ImmutableAppState withHasMorePinnedPosts(boolean value) {
        if (this.hasMorePinnedPosts == value) return this;
        // value fills the hasMorePinnedPosts slot, the fifth boolean flag.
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
            value,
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
     * Same-value calls return the current instance.
     */
    public final ImmutableAppState withHasMoreLikedPosts(boolean value) {
        if (this.hasMoreLikedPosts == value) return this;
        // value fills the hasMoreLikedPosts slot, the last boolean before the per-key flag maps.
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
            value,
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
     * This replaces the whole per-category flag map, not one entry. Boxed Boolean values are
     * copied as they are, and a null value is rejected by the copy.
     */
    public final ImmutableAppState withHasMoreCategoryPosts(Map<String, ? extends Boolean> entries) {
        // Only the exact stored map short-circuits. Any other map, including an equal one, is
        // copied.
        if (this.hasMoreCategoryPosts == entries) return this;
        // Equal content under a different reference still produces a new instance, because only
        // the reference check above short-circuits.
        ImmutableMap<String, Boolean> newValue = ImmutableMap.copyOf(entries);
        // newValue takes the hasMoreCategoryPosts slot. hasMoreTagPosts is passed through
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
            newValue,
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
