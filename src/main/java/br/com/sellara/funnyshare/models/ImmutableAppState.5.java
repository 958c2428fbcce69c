package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every field is final and set only through the constructor, so an instance never changes after it
 * is built. Each with* method below returns either this same instance or a new one that differs in
 * exactly one field.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
    /**
     * The constructor takes its arguments in the order these fields are declared. Every with*
     * method passes one value per field, by position, so adding, removing or reordering a field
     * means editing every constructor call in this class to match.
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
     * Guava immutable collections reject null keys, values and elements when built with copyOf.
     * Code that builds these fields through the with* methods can therefore assume no null
     * entries.
     */
    private final ImmutableMap<String, Post> posts;
    /**
     * The post lists hold String keys, not Post objects. Reading a post from one of these lists
     * means looking up its key in posts, which is the only field here that holds Post values.
     */
    private final ImmutableList<String> allPosts;
    private final ImmutableList<String> topPosts;
    private final ImmutableList<String> pinnedPosts;
    private final ImmutableList<String> unsyncPinnedPosts;
    private final ImmutableList<String> sentPosts;
    private final ImmutableList<String> likedPosts;
    private final ImmutableList<String> unsyncLikedPosts;
    /**
     * Per-category and per-tag post lists are kept in maps of lists. withCategoryFetchStatus and
     * withTagFetchStatus replace the whole status map rather than one entry, so callers have to
     * pass the full map they want to end up with.
     */
    private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;
    private final ImmutableMap<String, ImmutableList<String>> tagsPosts;
    private final ImmutableList<String> searchPosts;
    /**
     * Each feed has two separate status fields: a fetch status here and a refetch status below.
     * The with* methods change only the one field they name, so changing one never resets the
     * other.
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
     * These hasMore flags are plain fields. They are copied as they are by every with* method
     * shown here, so updating a post list does not change them.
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

    /**
     * Returns a modified copy of the {@code this} object.
     *
     * @return a modified copy of the {@code this} object
     */
    public final ImmutableAppState withSearchPosts(Iterable<String> elements) {
        // This is a reference check only. Passing the very list this state already holds returns
        // this. Passing any other Iterable, even one with equal contents, builds a new state,
        // because nothing here compares contents before copying.
        if (this.searchPosts == elements) return this;
        // copyOf fixes the elements in iteration order, so a caller changing its own collection
        // later cannot change this state. It throws NullPointerException on a null Iterable or a
        // null element, so a bad list fails here and never reaches a state. An empty Iterable
        // gives an empty list.
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        // newValue goes in the searchPosts slot, the twenty-second argument. Every other argument
        // is this instance's own field, so the new state differs only in searchPosts.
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
                newValue,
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
     * A value for field {@code allFetchStatus}.
     *
     * @param value A new value for allFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withAllFetchStatus(FetchStatus value) {
        // The identity check comes first so that passing the current value returns early without a
        // null check. Passing null when the field holds a non-null value still fails at the next
        // line.
        if (this.allFetchStatus == value) return this;
        // A null status is rejected with NullPointerException, and the field name is its message.
        // That is how every single-status field keeps its non-null invariant.
        FetchStatus newValue = Preconditions.checkNotNull(value, "allFetchStatus");
        // A value equal to the current one returns this instead of a copy. Callers that compare
        // states by reference see no change when the status is set to what it already is.
        if (this.allFetchStatus.equals(newValue)) return this;
        // newValue sits in the allFetchStatus slot, right after searchPosts. Putting it one
        // position off would compile whenever the neighbouring parameter is also a FetchStatus,
        // and would quietly set the wrong field.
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
                newValue,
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
     * A value for field {@code topFetchStatus}.
     *
     * @param value A new value for topFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withTopFetchStatus(FetchStatus value) {
        // Same early return as the other status setters: the same reference means no copy and no
        // null check.
        if (this.topFetchStatus == value) return this;
        // Null is rejected here, with the field name as the message.
        FetchStatus newValue = Preconditions.checkNotNull(value, "topFetchStatus");
        // An equal status returns this unchanged, so repeated updates with the same status do not
        // make a new state.
        if (this.topFetchStatus.equals(newValue)) return this;
        // newValue is in the topFetchStatus slot, between allFetchStatus and searchFetchStatus.
        // All three have the FetchStatus type, so the compiler cannot catch a swapped position.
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
                newValue,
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
     * A value for field {@code searchFetchStatus}.
     *
     * @param value A new value for searchFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withSearchFetchStatus(FetchStatus value) {
        // Returns this when the caller passes the exact status object already held.
        if (this.searchFetchStatus == value) return this;
        // A null search fetch status fails here with NullPointerException before any copy is made.
        FetchStatus newValue = Preconditions.checkNotNull(value, "searchFetchStatus");
        // Equal but distinct status objects also return this, so no new state is built.
        if (this.searchFetchStatus.equals(newValue)) return this;
        // newValue is in the searchFetchStatus slot. The searchRefetchStatus field further down
        // stays untouched, so a fetch and a refetch of search results are tracked separately.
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
                newValue,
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
     * A value for field {@code sentFetchStatus}.
     *
     * @param value A new value for sentFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withSentFetchStatus(FetchStatus value) {
        // Returns this when the reference matches the current sent fetch status.
        if (this.sentFetchStatus == value) return this;
        // Rejects null with NullPointerException, naming the field.
        FetchStatus newValue = Preconditions.checkNotNull(value, "sentFetchStatus");
        // Equality with the current value also returns this.
        if (this.sentFetchStatus.equals(newValue)) return this;
        // newValue is in the sentFetchStatus slot, fourth among the six single fetch statuses,
        // after searchFetchStatus.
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
                newValue,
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
     * A value for field {@code pinnedFetchStatus}.
     *
     * @param value A new value for pinnedFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withPinnedFetchStatus(FetchStatus value) {
        // Returns this when the reference matches the current pinned fetch status.
        if (this.pinnedFetchStatus == value) return this;
        // Rejects null with NullPointerException, naming the field.
        FetchStatus newValue = Preconditions.checkNotNull(value, "pinnedFetchStatus");
        // Equality with the current value also returns this.
        if (this.pinnedFetchStatus.equals(newValue)) return this;
        // newValue is in the pinnedFetchStatus slot. The pinnedPosts and unsyncPinnedPosts lists
        // are passed through as they are.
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
                newValue,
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
     * A value for field {@code likedFetchStatus}.
     *
     * @param value A new value for likedFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withLikedFetchStatus(FetchStatus value) {
        // Returns this when the reference matches the current liked fetch status.
        if (this.likedFetchStatus == value) return this;
        // Rejects null with NullPointerException, naming the field.
        FetchStatus newValue = Preconditions.checkNotNull(value, "likedFetchStatus");
        // Equality with the current value also returns this.
        if (this.likedFetchStatus.equals(newValue)) return this;
        // newValue is in the likedFetchStatus slot, the last single fetch status, just before
        // categoryFetchStatus.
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
                newValue,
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
     * A value for field {@code categoryFetchStatus}.
     *
     * @param value A new value for categoryFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withCategoryFetchStatus(Map<String, ? extends FetchStatus> value) {
        // Only the reference is compared. A map with equal entries but a different identity still
        // produces a new state, because there is no equals check after the copy.
        if (this.categoryFetchStatus == value) return this;
        // copyOf keeps the source map's iteration order and throws NullPointerException on a null
        // map, a null key or a null value. Its keys come from a Map, so they cannot repeat. For
        // example, a two-entry map gives a two-entry ImmutableMap, and an empty map gives an empty
        // one.
        ImmutableMap<String, FetchStatus> newValue = ImmutableMap.copyOf(value);
        // newValue replaces the whole categoryFetchStatus map. Categories left out of the argument
        // lose their status in the new state, and categoryRefetchStatus keeps its old entries.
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
                newValue,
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
     * A value for field {@code tagFetchStatus}.
     *
     * @param value A new value for tagFetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withTagFetchStatus(Map<String, ? extends FetchStatus> value) {
        // Only the reference is compared. A different map with the same entries still builds a new
        // state.
        if (this.tagFetchStatus == value) return this;
        // The same copyOf rules apply as for categories: no null keys or values, source order
        // kept, and later changes to the caller's map are not seen.
        ImmutableMap<String, FetchStatus> newValue = ImmutableMap.copyOf(value);
        // newValue replaces the whole tagFetchStatus map, in the slot after categoryFetchStatus.
        // tagRefetchStatus and hasMoreTagPosts are left as they were.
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
                newValue,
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
     * A value for field {@code allRefetchStatus}.
     *
     * @param value A new value for allRefetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withAllRefetchStatus(FetchStatus value) {
        // Returns this when the caller passes the exact refetch status object already held.
        if (this.allRefetchStatus == value) return this;
        // A null refetch status is rejected with NullPointerException, the same as the fetch
        // statuses.
        FetchStatus newValue = Preconditions.checkNotNull(value, "allRefetchStatus");
        // An equal refetch status returns this, so no new state is produced.
        if (this.allRefetchStatus.equals(newValue)) return this;
        // newValue is in the allRefetchStatus slot, the first of the refetch group. allFetchStatus
        // is carried over as it is.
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
                newValue,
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
     * A value for field {@code topRefetchStatus}.
     *
     * @param value A new value for topRefetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withTopRefetchStatus(FetchStatus value) {
        // Returns this when the reference matches the current top refetch status.
        if (this.topRefetchStatus == value) return this;
        // Rejects null with NullPointerException, naming the field.
        FetchStatus newValue = Preconditions.checkNotNull(value, "topRefetchStatus");
        // Equality with the current value also returns this.
        if (this.topRefetchStatus.equals(newValue)) return this;
        // newValue is in the topRefetchStatus slot, second in the refetch group. topFetchStatus
        // and hasMoreTopPosts are not changed.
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
                newValue,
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
     * A value for field {@code searchRefetchStatus}.
     *
     * @param value A new value for searchRefetchStatus
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAppState withSearchRefetchStatus(FetchStatus value) {
        // Returns this when the reference matches the current search refetch status.
        if (this.searchRefetchStatus == value) return this;
        // Rejects null with NullPointerException, naming the field.
        FetchStatus newValue = Preconditions.checkNotNull(value, "searchRefetchStatus");
        // Equality with the current value also returns this.
        if (this.searchRefetchStatus.equals(newValue)) return this;
        // newValue is in the searchRefetchStatus slot. searchPosts, searchFetchStatus and
        // hasMoreSearchPosts are all carried over as they are.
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
                newValue,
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
