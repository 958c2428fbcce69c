package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
  /**
   * The order of these fields matches the constructor's parameter order, and every with* method
   * passes them by position. Adding, removing or reordering a field means updating every call in
   * the same order. A swap between two fields of the same type, such as the String or FetchStatus
   * ones, still compiles but silently stores values in the wrong place.
   */
  private final String appSessionId;
  /**
   * This is a primitive, so equalTo compares it with == and hashCode adds it directly instead of
   * calling hashCode().
   */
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
   * Posts appear to be stored once here under a String key. The lists and maps below hold only
   * Strings, so changing a post here does not require rebuilding those collections.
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
   * Each value is an ImmutableList, so nested lists cannot be changed after construction.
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
   * The identity check runs before the null check. Passing the same instance returns this without
   * allocating. A null argument fails checkNotNull with the message "upload" because this.upload
   * is never null. An equal but distinct Post still builds a new state, since there is no equals
   * step here.
   */
  public final ImmutableAppState withUpload(Post value) {
    if (this.upload == value) return this;
    // The message names the field so a NullPointerException points to the offending argument.
    Post newValue = Preconditions.checkNotNull(value, "upload");
    // Only the upload position takes newValue. Every other argument must stay in the field order
    // declared above.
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
        this.recentlySearches,
        newValue,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * Unlike withUpload, this method checks for null first and then compares by content. A different
   * String with the same characters returns this, so no new state is built for a value that did
   * not change.
   */
  public final ImmutableAppState withUploadUriString(String value) {
    String newValue = Preconditions.checkNotNull(value, "uploadUriString");
    // equals is called on the current field, which is never null, after the argument has passed
    // checkNotNull. The comparison therefore cannot throw.
    if (this.uploadUriString.equals(newValue)) return this;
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
        this.recentlySearches,
        this.upload,
        newValue,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * This method runs three steps in order: an identity shortcut, then the null check, then a
   * content comparison. The content comparison catches equal but distinct UploadStatus values, so
   * they return this.
   */
  public final ImmutableAppState withUploadStatus(UploadStatus value) {
    if (this.uploadStatus == value) return this;
    UploadStatus newValue = Preconditions.checkNotNull(value, "uploadStatus");
    // This is reached only when the references differ, so it matters only if UploadStatus equality
    // is not identity.
    if (this.uploadStatus.equals(newValue)) return this;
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
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        newValue,
        this.postPathToGallery,
        this.shareable,
        this.message);
  }

  /**
   * This method follows the same null-then-equals order as withUploadUriString. An equal path
   * string returns this.
   */
  public final ImmutableAppState withPostPathToGallery(String value) {
    String newValue = Preconditions.checkNotNull(value, "postPathToGallery");
    if (this.postPathToGallery.equals(newValue)) return this;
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
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        newValue,
        this.shareable,
        this.message);
  }

  /**
   * Only reference identity is checked. A Shareable that equals the current one but is a different
   * instance still produces a new state, and that state will compare equal to this one.
   */
  public final ImmutableAppState withShareable(Shareable value) {
    if (this.shareable == value) return this;
    Shareable newValue = Preconditions.checkNotNull(value, "shareable");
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
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        newValue,
        this.message);
  }

  /**
   * Like withShareable, this method returns this only for the same instance. A null argument
   * throws with the message "message".
   */
  public final ImmutableAppState withMessage(Message value) {
    if (this.message == value) return this;
    Message newValue = Preconditions.checkNotNull(value, "message");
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
        this.recentlySearches,
        this.upload,
        this.uploadUriString,
        this.uploadStatus,
        this.postPathToGallery,
        this.shareable,
        newValue);
  }

  /**
   * This is reflexive through the identity shortcut. instanceof is false for null, so equals(null)
   * returns false without reaching equalTo.
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAppState
        && equalTo((ImmutableAppState) another);
  }

  /**
   * This compares every field, in declaration order. Any field added to the class must be added
   * here and to hashCode as well, or two states that differ only in that field will compare equal.
   * Primitives use ==, and everything else uses equals on a non-null field.
   */
  private boolean equalTo(ImmutableAppState another) {
    return appSessionId.equals(another.appSessionId)
        && adsImpressions == another.adsImpressions
        && loadedFromDB.equals(another.loadedFromDB)
        && wasRwPermissionAsked == another.wasRwPermissionAsked
        && changesIntro.equals(another.changesIntro)
        && pinIntro.equals(another.pinIntro)
        && likeIntro.equals(another.likeIntro)
        && rateTrigger.equals(another.rateTrigger)
        && interstitialTrigger.equals(another.interstitialTrigger)
        && connectivity.equals(another.connectivity)
        && user.equals(another.user)
        && posts.equals(another.posts)
        && allPosts.equals(another.allPosts)
        && topPosts.equals(another.topPosts)
        && pinnedPosts.equals(another.pinnedPosts)
        && unsyncPinnedPosts.equals(another.unsyncPinnedPosts)
        && sentPosts.equals(another.sentPosts)
        && likedPosts.equals(another.likedPosts)
        && unsyncLikedPosts.equals(another.unsyncLikedPosts)
        && categoriesPosts.equals(another.categoriesPosts)
        && tagsPosts.equals(another.tagsPosts)
        && searchPosts.equals(another.searchPosts)
        && allFetchStatus.equals(another.allFetchStatus)
        && topFetchStatus.equals(another.topFetchStatus)
        && searchFetchStatus.equals(another.searchFetchStatus)
        && sentFetchStatus.equals(another.sentFetchStatus)
        && pinnedFetchStatus.equals(another.pinnedFetchStatus)
        && likedFetchStatus.equals(another.likedFetchStatus)
        && categoryFetchStatus.equals(another.categoryFetchStatus)
        && tagFetchStatus.equals(another.tagFetchStatus)
        && allRefetchStatus.equals(another.allRefetchStatus)
        && topRefetchStatus.equals(another.topRefetchStatus)
        && searchRefetchStatus.equals(another.searchRefetchStatus)
        && sentRefetchStatus.equals(another.sentRefetchStatus)
        && pinnedRefetchStatus.equals(another.pinnedRefetchStatus)
        && likedRefetchStatus.equals(another.likedRefetchStatus)
        && categoryRefetchStatus.equals(another.categoryRefetchStatus)
        && tagRefetchStatus.equals(another.tagRefetchStatus)
        && hasMoreAllPosts == another.hasMoreAllPosts
        && hasMoreTopPosts == another.hasMoreTopPosts
        && hasMoreSearchPosts == another.hasMoreSearchPosts
        && hasMoreSentPosts == another.hasMoreSentPosts
        && hasMorePinnedPosts == another.hasMorePinnedPosts
        && hasMoreLikedPosts == another.hasMoreLikedPosts
        && hasMoreCategoryPosts.equals(another.hasMoreCategoryPosts)
        && hasMoreTagPosts.equals(another.hasMoreTagPosts)
        && playingContent.equals(another.playingContent)
        && playOnHold.equals(another.playOnHold)
        && selectedRegion.equals(another.selectedRegion)
        && selectedSection.equals(another.selectedSection)
        && selectedNewsFeed.equals(another.selectedNewsFeed)
        && selectedProfileFeed.equals(another.selectedProfileFeed)
        && selectedCategory.equals(another.selectedCategory)
        && recentlyTags.equals(another.recentlyTags)
        && recentlySearches.equals(another.recentlySearches)
        && upload.equals(another.upload)
        && uploadUriString.equals(another.uploadUriString)
        && uploadStatus.equals(another.uploadStatus)
        && postPathToGallery.equals(another.postPathToGallery)
        && shareable.equals(another.shareable)
        && message.equals(another.message);
  }

  /**
   * Equal states must produce equal hashes, so this method has to read exactly the same fields as
   * equalTo.
   */
  @Override
  public int hashCode() {
    // 5381 is the usual seed for this shift-and-add scheme. Each step below computes h = h * 33 +
    // fieldHash, because (h << 5) + h equals 33h.
    int h = 5381;
    // Worked example: after this line h is 5381 * 33 + appSessionId.hashCode(), which is 177573
    // plus that hash. The value quickly exceeds the int range and wraps around silently, which is
    // harmless for a hash.
    h += (h << 5) + appSessionId.hashCode();
    // The int is added as-is. For example, 3 impressions contribute 3 at this step.
    h += (h << 5) + adsImpressions;
    h += (h << 5) + loadedFromDB.hashCode();
    // Booleans.hashCode maps true to 1231 and false to 1237, matching Boolean.hashCode.
    h += (h << 5) + Booleans.hashCode(wasRwPermissionAsked);
    h += (h << 5) + changesIntro.hashCode();
    h += (h << 5) + pinIntro.hashCode();
    h += (h << 5) + likeIntro.hashCode();
    h += (h << 5) + rateTrigger.hashCode();
    h += (h << 5) + interstitialTrigger.hashCode();
    h += (h << 5) + connectivity.hashCode();
    h += (h << 5) + user.hashCode();
    // The hashes of the maps and lists are computed from their contents, so large collections make
    // this method cost more on every call. The result is not cached.
    h += (h << 5) + posts.hashCode();
    h += (h << 5) + allPosts.hashCode();
    h += (h << 5) + topPosts.hashCode();
    h += (h << 5) + pinnedPosts.hashCode();
    h += (h << 5) + unsyncPinnedPosts.hashCode();
    h += (h << 5) + sentPosts.hashCode();
    h += (h << 5) + likedPosts.hashCode();
    h += (h << 5) + unsyncLikedPosts.hashCode();
    h += (h << 5) + categoriesPosts.hashCode();
    h += (h << 5) + tagsPosts.hashCode();
    h += (h << 5) + searchPosts.hashCode();
    h += (h << 5) + allFetchStatus.hashCode();
    h += (h << 5) + topFetchStatus.hashCode();
    h += (h << 5) + searchFetchStatus.hashCode();
    h += (h << 5) + sentFetchStatus.hashCode();
    h += (h << 5) + pinnedFetchStatus.hashCode();
    h += (h << 5) + likedFetchStatus.hashCode();
    h += (h << 5) + categoryFetchStatus.hashCode();
    h += (h << 5) + tagFetchStatus.hashCode();
    h += (h << 5) + allRefetchStatus.hashCode();
    h += (h << 5) + topRefetchStatus.hashCode();
    h += (h << 5) + searchRefetchStatus.hashCode();
    h += (h << 5) + sentRefetchStatus.hashCode();
    h += (h << 5) + pinnedRefetchStatus.hashCode();
    h += (h << 5) + likedRefetchStatus.hashCode();
    h += (h << 5) + categoryRefetchStatus.hashCode();
    h += (h << 5) + tagRefetchStatus.hashCode();
    h += (h << 5) + Booleans.hashCode(hasMoreAllPosts);
    h += (h << 5) + Booleans.hashCode(hasMoreTopPosts);
    h += (h << 5) + Booleans.hashCode(hasMoreSearchPosts);
    h += (h << 5) + Booleans.hashCode(hasMoreSentPosts);
    h += (h << 5) + Booleans.hashCode(hasMorePinnedPosts);
    h += (h << 5) + Booleans.hashCode(hasMoreLikedPosts);
    // These maps hold boxed Booleans, so their hash follows the entries rather than going through
    // Booleans.hashCode.
    h += (h << 5) + hasMoreCategoryPosts.hashCode();
    h += (h << 5) + hasMoreTagPosts.hashCode();
    h += (h << 5) + playingContent.hashCode();
    h += (h << 5) + playOnHold.hashCode();
    h += (h << 5) + selectedRegion.hashCode();
    h += (h << 5) + selectedSection.hashCode();
    h += (h << 5) + selectedNewsFeed.hashCode();
    h += (h << 5) + selectedProfileFeed.hashCode();
    h += (h << 5) + selectedCategory.hashCode();
    h += (h << 5) + recentlyTags.hashCode();
    h += (h << 5) + recentlySearches.hashCode();
    h += (h << 5) + upload.hashCode();
    h += (h << 5) + uploadUriString.hashCode();
    h += (h << 5) + uploadStatus.hashCode();
    h += (h << 5) + postPathToGallery.hashCode();
    h += (h << 5) + shareable.hashCode();
    h += (h << 5) + message.hashCode();
    // Because each field is multiplied by a different power of 33, the order of the lines matters.
    // Swapping two lines changes the result, though it still agrees with equals.
    return h;
  }

}
