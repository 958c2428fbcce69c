package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Instances are built only through Builder; each optional property's presence is tracked there in
 * a single bit of optBits, so presence does not depend on whether the value is empty or false.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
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
   * Collects the values of each property, checking non-null ones, before the
   * immutable state is built. optBits records which optional properties were set.
   */
  public final static class Builder {

    /**
     * The new instance reads every value from this builder. The builder is not reset afterward, so
     * calling build again starts from the same state.
     */
    public br.com.sellara.funnyshare.models.ImmutableAppState build() {
      return new br.com.sellara.funnyshare.models.ImmutableAppState(this);
    }

    /**
     * True only when the ADS_IMPRESSIONS bit has been set; the other isSet helpers follow the same
     * single-mask test.
     */
    private boolean adsImpressionsIsSet() { return (optBits & OPT_BIT_ADS_IMPRESSIONS) != 0; }

    private boolean wasRwPermissionAskedIsSet() { return (optBits & OPT_BIT_WAS_RW_PERMISSION_ASKED) != 0; }

    private boolean postsIsSet() { return (optBits & OPT_BIT_POSTS) != 0; }

    private boolean allPostsIsSet() { return (optBits & OPT_BIT_ALL_POSTS) != 0; }

    private boolean topPostsIsSet() { return (optBits & OPT_BIT_TOP_POSTS) != 0; }

    private boolean pinnedPostsIsSet() { return (optBits & OPT_BIT_PINNED_POSTS) != 0; }

    private boolean unsyncPinnedPostsIsSet() { return (optBits & OPT_BIT_UNSYNC_PINNED_POSTS) != 0; }

    private boolean sentPostsIsSet() { return (optBits & OPT_BIT_SENT_POSTS) != 0; }

    private boolean likedPostsIsSet() { return (optBits & OPT_BIT_LIKED_POSTS) != 0; }

    private boolean unsyncLikedPostsIsSet() { return (optBits & OPT_BIT_UNSYNC_LIKED_POSTS) != 0; }

    private boolean categoriesPostsIsSet() { return (optBits & OPT_BIT_CATEGORIES_POSTS) != 0; }

    private boolean tagsPostsIsSet() { return (optBits & OPT_BIT_TAGS_POSTS) != 0; }

    private boolean searchPostsIsSet() { return (optBits & OPT_BIT_SEARCH_POSTS) != 0; }

    private boolean categoryFetchStatusIsSet() { return (optBits & OPT_BIT_CATEGORY_FETCH_STATUS) != 0; }

    private boolean tagFetchStatusIsSet() { return (optBits & OPT_BIT_TAG_FETCH_STATUS) != 0; }

    private boolean categoryRefetchStatusIsSet() { return (optBits & OPT_BIT_CATEGORY_REFETCH_STATUS) != 0; }

    private boolean tagRefetchStatusIsSet() { return (optBits & OPT_BIT_TAG_REFETCH_STATUS) != 0; }

    /**
     * Distinguishes an explicit false from the default false of the field below.
     */
    private boolean hasMoreAllPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_ALL_POSTS) != 0; }

    private boolean hasMoreTopPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_TOP_POSTS) != 0; }

    private boolean hasMoreSearchPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_SEARCH_POSTS) != 0; }

    private boolean hasMoreSentPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_SENT_POSTS) != 0; }

    private boolean hasMorePinnedPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_PINNED_POSTS) != 0; }

    private boolean hasMoreLikedPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_LIKED_POSTS) != 0; }

    private boolean hasMoreCategoryPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_CATEGORY_POSTS) != 0; }

    private boolean hasMoreTagPostsIsSet() { return (optBits & OPT_BIT_HAS_MORE_TAG_POSTS) != 0; }

    private boolean recentlyTagsIsSet() { return (optBits & OPT_BIT_RECENTLY_TAGS) != 0; }

    private boolean recentlySearchesIsSet() { return (optBits & OPT_BIT_RECENTLY_SEARCHES) != 0; }

    @JsonIgnore
    @JsonProperty("topFetchStatus")
    public final Builder topFetchStatus(FetchStatus topFetchStatus) {
      // Required properties fail fast with a NullPointerException whose message is the property
      // name. A null is never stored, so an unset field stays null only because its setter was
      // never called.
      this.topFetchStatus = Preconditions.checkNotNull(topFetchStatus, "topFetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("searchFetchStatus")
    public final Builder searchFetchStatus(FetchStatus searchFetchStatus) {
      this.searchFetchStatus = Preconditions.checkNotNull(searchFetchStatus, "searchFetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("sentFetchStatus")
    public final Builder sentFetchStatus(FetchStatus sentFetchStatus) {
      this.sentFetchStatus = Preconditions.checkNotNull(sentFetchStatus, "sentFetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("pinnedFetchStatus")
    public final Builder pinnedFetchStatus(FetchStatus pinnedFetchStatus) {
      this.pinnedFetchStatus = Preconditions.checkNotNull(pinnedFetchStatus, "pinnedFetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("likedFetchStatus")
    public final Builder likedFetchStatus(FetchStatus likedFetchStatus) {
      this.likedFetchStatus = Preconditions.checkNotNull(likedFetchStatus, "likedFetchStatus");
      return this;
    }

    public final Builder putCategoryFetchStatus(String key, FetchStatus value) {
      // Entries add to what is already collected and do not replace a key. Calling this twice with
      // the same category makes the later build of the map fail.
      this.categoryFetchStatus.put(key, value);
      optBits |= OPT_BIT_CATEGORY_FETCH_STATUS;
      return this;
    }

    public final Builder putCategoryFetchStatus(Map.Entry<String, ? extends FetchStatus> entry) {
      // The entry's key and value are copied into the builder. A null key or value is rejected
      // just as in the two-argument form.
      this.categoryFetchStatus.put(entry);
      optBits |= OPT_BIT_CATEGORY_FETCH_STATUS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("categoryFetchStatus")
    public final Builder categoryFetchStatus(Map<String, ? extends FetchStatus> entries) {
      // Passing a whole map replaces anything added earlier through the put methods; the builder
      // is swapped before the new entries are copied in. An empty map still marks the property as
      // set, so "set to empty" stays distinct from "never set".
      this.categoryFetchStatus = ImmutableMap.builder();
      optBits |= OPT_BIT_CATEGORY_FETCH_STATUS;
      return putAllCategoryFetchStatus(entries);
    }

    public final Builder putAllCategoryFetchStatus(Map<String, ? extends FetchStatus> entries) {
      // ImmutableMap.Builder rejects null keys and null values with a NullPointerException. A key
      // given twice is not resolved here; building the map fails instead of keeping either value.
      this.categoryFetchStatus.putAll(entries);
      optBits |= OPT_BIT_CATEGORY_FETCH_STATUS;
      return this;
    }

    public final Builder putTagFetchStatus(String key, FetchStatus value) {
      this.tagFetchStatus.put(key, value);
      optBits |= OPT_BIT_TAG_FETCH_STATUS;
      return this;
    }

    public final Builder putTagFetchStatus(Map.Entry<String, ? extends FetchStatus> entry) {
      this.tagFetchStatus.put(entry);
      optBits |= OPT_BIT_TAG_FETCH_STATUS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("tagFetchStatus")
    public final Builder tagFetchStatus(Map<String, ? extends FetchStatus> entries) {
      this.tagFetchStatus = ImmutableMap.builder();
      optBits |= OPT_BIT_TAG_FETCH_STATUS;
      return putAllTagFetchStatus(entries);
    }

    public final Builder putAllTagFetchStatus(Map<String, ? extends FetchStatus> entries) {
      this.tagFetchStatus.putAll(entries);
      optBits |= OPT_BIT_TAG_FETCH_STATUS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("allRefetchStatus")
    public final Builder allRefetchStatus(FetchStatus allRefetchStatus) {
      this.allRefetchStatus = Preconditions.checkNotNull(allRefetchStatus, "allRefetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("topRefetchStatus")
    public final Builder topRefetchStatus(FetchStatus topRefetchStatus) {
      this.topRefetchStatus = Preconditions.checkNotNull(topRefetchStatus, "topRefetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("searchRefetchStatus")
    public final Builder searchRefetchStatus(FetchStatus searchRefetchStatus) {
      this.searchRefetchStatus = Preconditions.checkNotNull(searchRefetchStatus, "searchRefetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("sentRefetchStatus")
    public final Builder sentRefetchStatus(FetchStatus sentRefetchStatus) {
      this.sentRefetchStatus = Preconditions.checkNotNull(sentRefetchStatus, "sentRefetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("pinnedRefetchStatus")
    public final Builder pinnedRefetchStatus(FetchStatus pinnedRefetchStatus) {
      this.pinnedRefetchStatus = Preconditions.checkNotNull(pinnedRefetchStatus, "pinnedRefetchStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("likedRefetchStatus")
    public final Builder likedRefetchStatus(FetchStatus likedRefetchStatus) {
      this.likedRefetchStatus = Preconditions.checkNotNull(likedRefetchStatus, "likedRefetchStatus");
      return this;
    }

    public final Builder putCategoryRefetchStatus(String key, FetchStatus value) {
      this.categoryRefetchStatus.put(key, value);
      optBits |= OPT_BIT_CATEGORY_REFETCH_STATUS;
      return this;
    }

    public final Builder putCategoryRefetchStatus(Map.Entry<String, ? extends FetchStatus> entry) {
      this.categoryRefetchStatus.put(entry);
      optBits |= OPT_BIT_CATEGORY_REFETCH_STATUS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("categoryRefetchStatus")
    public final Builder categoryRefetchStatus(Map<String, ? extends FetchStatus> entries) {
      this.categoryRefetchStatus = ImmutableMap.builder();
      optBits |= OPT_BIT_CATEGORY_REFETCH_STATUS;
      return putAllCategoryRefetchStatus(entries);
    }

    public final Builder putAllCategoryRefetchStatus(Map<String, ? extends FetchStatus> entries) {
      this.categoryRefetchStatus.putAll(entries);
      optBits |= OPT_BIT_CATEGORY_REFETCH_STATUS;
      return this;
    }

    public final Builder putTagRefetchStatus(String key, FetchStatus value) {
      this.tagRefetchStatus.put(key, value);
      optBits |= OPT_BIT_TAG_REFETCH_STATUS;
      return this;
    }

    public final Builder putTagRefetchStatus(Map.Entry<String, ? extends FetchStatus> entry) {
      this.tagRefetchStatus.put(entry);
      optBits |= OPT_BIT_TAG_REFETCH_STATUS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("tagRefetchStatus")
    public final Builder tagRefetchStatus(Map<String, ? extends FetchStatus> entries) {
      this.tagRefetchStatus = ImmutableMap.builder();
      optBits |= OPT_BIT_TAG_REFETCH_STATUS;
      return putAllTagRefetchStatus(entries);
    }

    public final Builder putAllTagRefetchStatus(Map<String, ? extends FetchStatus> entries) {
      this.tagRefetchStatus.putAll(entries);
      optBits |= OPT_BIT_TAG_REFETCH_STATUS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreAllPosts")
    public final Builder hasMoreAllPosts(boolean hasMoreAllPosts) {
      // A primitive boolean cannot show absence, since false is also its default. The bit records
      // that false was chosen on purpose and was not left unset.
      this.hasMoreAllPosts = hasMoreAllPosts;
      optBits |= OPT_BIT_HAS_MORE_ALL_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreTopPosts")
    public final Builder hasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      optBits |= OPT_BIT_HAS_MORE_TOP_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreSearchPosts")
    public final Builder hasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      optBits |= OPT_BIT_HAS_MORE_SEARCH_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreSentPosts")
    public final Builder hasMoreSentPosts(boolean hasMoreSentPosts) {
      this.hasMoreSentPosts = hasMoreSentPosts;
      optBits |= OPT_BIT_HAS_MORE_SENT_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMorePinnedPosts")
    public final Builder hasMorePinnedPosts(boolean hasMorePinnedPosts) {
      this.hasMorePinnedPosts = hasMorePinnedPosts;
      optBits |= OPT_BIT_HAS_MORE_PINNED_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreLikedPosts")
    public final Builder hasMoreLikedPosts(boolean hasMoreLikedPosts) {
      this.hasMoreLikedPosts = hasMoreLikedPosts;
      optBits |= OPT_BIT_HAS_MORE_LIKED_POSTS;
      return this;
    }

    public final Builder putHasMoreCategoryPosts(String key, boolean value) {
      // The boolean is boxed into the map. Duplicate keys fail when the map is built, as with the
      // other map properties.
      this.hasMoreCategoryPosts.put(key, value);
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return this;
    }

    public final Builder putHasMoreCategoryPosts(Map.Entry<String, ? extends Boolean> entry) {
      this.hasMoreCategoryPosts.put(entry);
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreCategoryPosts")
    public final Builder hasMoreCategoryPosts(Map<String, ? extends Boolean> entries) {
      this.hasMoreCategoryPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return putAllHasMoreCategoryPosts(entries);
    }

    public final Builder putAllHasMoreCategoryPosts(Map<String, ? extends Boolean> entries) {
      this.hasMoreCategoryPosts.putAll(entries);
      optBits |= OPT_BIT_HAS_MORE_CATEGORY_POSTS;
      return this;
    }

    public final Builder putHasMoreTagPosts(String key, boolean value) {
      this.hasMoreTagPosts.put(key, value);
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return this;
    }

    public final Builder putHasMoreTagPosts(Map.Entry<String, ? extends Boolean> entry) {
      this.hasMoreTagPosts.put(entry);
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("hasMoreTagPosts")
    public final Builder hasMoreTagPosts(Map<String, ? extends Boolean> entries) {
      this.hasMoreTagPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return putAllHasMoreTagPosts(entries);
    }

    public final Builder putAllHasMoreTagPosts(Map<String, ? extends Boolean> entries) {
      this.hasMoreTagPosts.putAll(entries);
      optBits |= OPT_BIT_HAS_MORE_TAG_POSTS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("playingContent")
    public final Builder playingContent(String playingContent) {
      this.playingContent = Preconditions.checkNotNull(playingContent, "playingContent");
      return this;
    }

    @JsonIgnore
    @JsonProperty("playOnHold")
    public final Builder playOnHold(String playOnHold) {
      this.playOnHold = Preconditions.checkNotNull(playOnHold, "playOnHold");
      return this;
    }

    @JsonProperty("selectedRegion")
    public final Builder selectedRegion(Region selectedRegion) {
      // Same non-null rule as the other required setters. This one also lacks @JsonIgnore and so
      // stays visible to Jackson under its property name.
      this.selectedRegion = Preconditions.checkNotNull(selectedRegion, "selectedRegion");
      return this;
    }

    @JsonIgnore
    @JsonProperty("selectedSection")
    public final Builder selectedSection(Section selectedSection) {
      this.selectedSection = Preconditions.checkNotNull(selectedSection, "selectedSection");
      return this;
    }

    @JsonProperty("selectedNewsFeed")
    public final Builder selectedNewsFeed(NewsFeed selectedNewsFeed) {
      this.selectedNewsFeed = Preconditions.checkNotNull(selectedNewsFeed, "selectedNewsFeed");
      return this;
    }

    @JsonProperty("selectedProfileFeed")
    public final Builder selectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = Preconditions.checkNotNull(selectedProfileFeed, "selectedProfileFeed");
      return this;
    }

    @JsonIgnore
    @JsonProperty("selectedCategory")
    public final Builder selectedCategory(String selectedCategory) {
      this.selectedCategory = Preconditions.checkNotNull(selectedCategory, "selectedCategory");
      return this;
    }

    public final Builder addRecentlyTags(String element) {
      this.recentlyTags.add(element);
      optBits |= OPT_BIT_RECENTLY_TAGS;
      return this;
    }

    public final Builder addRecentlyTags(String... elements) {
      // A varargs array with no elements still sets the bit. Any null element in it throws.
      this.recentlyTags.add(elements);
      optBits |= OPT_BIT_RECENTLY_TAGS;
      return this;
    }

    @JsonIgnore
    @JsonProperty("recentlyTags")
    public final Builder recentlyTags(Iterable<String> elements) {
      // The list is reset before the new elements are added, so earlier addRecentlyTags calls are
      // discarded. The optional bit is set by addAllRecentlyTags, so an empty iterable still
      // counts as set.
      this.recentlyTags = ImmutableList.builder();
      return addAllRecentlyTags(elements);
    }

    public final Builder addAllRecentlyTags(Iterable<String> elements) {
      // Order is kept and duplicates are allowed, because this builds a list, not a set. Null
      // elements are rejected by ImmutableList.Builder.
      this.recentlyTags.addAll(elements);
      optBits |= OPT_BIT_RECENTLY_TAGS;
      return this;
    }

    public final Builder addRecentlySearches(String element) {
      this.recentlySearches.add(element);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    public final Builder addRecentlySearches(String... elements) {
      this.recentlySearches.add(elements);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    @JsonProperty("recentlySearches")
    public final Builder recentlySearches(Iterable<String> elements) {
      // Same reset-then-add pattern as recentlyTags. Earlier addRecentlySearches calls are
      // dropped.
      this.recentlySearches = ImmutableList.builder();
      return addAllRecentlySearches(elements);
    }

    public final Builder addAllRecentlySearches(Iterable<String> elements) {
      this.recentlySearches.addAll(elements);
      optBits |= OPT_BIT_RECENTLY_SEARCHES;
      return this;
    }

    @JsonProperty("upload")
    public final Builder upload(Post upload) {
      // The Post reference is stored as given and is not copied.
      this.upload = Preconditions.checkNotNull(upload, "upload");
      return this;
    }

    @JsonProperty("uploadUriString")
    public final Builder uploadUriString(String uploadUriString) {
      this.uploadUriString = Preconditions.checkNotNull(uploadUriString, "uploadUriString");
      return this;
    }

    @JsonProperty("uploadStatus")
    public final Builder uploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = Preconditions.checkNotNull(uploadStatus, "uploadStatus");
      return this;
    }

    @JsonIgnore
    @JsonProperty("postPathToGallery")
    public final Builder postPathToGallery(String postPathToGallery) {
      this.postPathToGallery = Preconditions.checkNotNull(postPathToGallery, "postPathToGallery");
      return this;
    }

    @JsonIgnore
    @JsonProperty("shareable")
    public final Builder shareable(Shareable shareable) {
      this.shareable = Preconditions.checkNotNull(shareable, "shareable");
      return this;
    }

    @JsonIgnore
    @JsonProperty("message")
    public final Builder message(Message message) {
      this.message = Preconditions.checkNotNull(message, "message");
      return this;
    }

    /**
     * Each optional property owns one distinct power of two, so a mask tests exactly one property.
     * Bits 0x1 through 0x4000000 use 27 of the 64 bits in the long. A new property needs the next
     * unused bit, and reusing one would make two properties read as set together.
     */
    private static final long OPT_BIT_ADS_IMPRESSIONS = 0x1L;
    private static final long OPT_BIT_WAS_RW_PERMISSION_ASKED = 0x2L;
    private static final long OPT_BIT_POSTS = 0x4L;
    private static final long OPT_BIT_ALL_POSTS = 0x8L;
    private static final long OPT_BIT_TOP_POSTS = 0x10L;
    private static final long OPT_BIT_PINNED_POSTS = 0x20L;
    private static final long OPT_BIT_UNSYNC_PINNED_POSTS = 0x40L;
    private static final long OPT_BIT_SENT_POSTS = 0x80L;
    private static final long OPT_BIT_LIKED_POSTS = 0x100L;
    private static final long OPT_BIT_UNSYNC_LIKED_POSTS = 0x200L;
    private static final long OPT_BIT_CATEGORIES_POSTS = 0x400L;
    private static final long OPT_BIT_TAGS_POSTS = 0x800L;
    private static final long OPT_BIT_SEARCH_POSTS = 0x1000L;
    private static final long OPT_BIT_CATEGORY_FETCH_STATUS = 0x2000L;
    private static final long OPT_BIT_TAG_FETCH_STATUS = 0x4000L;
    private static final long OPT_BIT_CATEGORY_REFETCH_STATUS = 0x8000L;
    private static final long OPT_BIT_TAG_REFETCH_STATUS = 0x10000L;
    private static final long OPT_BIT_HAS_MORE_ALL_POSTS = 0x20000L;
    private static final long OPT_BIT_HAS_MORE_TOP_POSTS = 0x40000L;
    private static final long OPT_BIT_HAS_MORE_SEARCH_POSTS = 0x80000L;
    private static final long OPT_BIT_HAS_MORE_SENT_POSTS = 0x100000L;
    private static final long OPT_BIT_HAS_MORE_PINNED_POSTS = 0x200000L;
    private static final long OPT_BIT_HAS_MORE_LIKED_POSTS = 0x400000L;
    private static final long OPT_BIT_HAS_MORE_CATEGORY_POSTS = 0x800000L;
    private static final long OPT_BIT_HAS_MORE_TAG_POSTS = 0x1000000L;
    private static final long OPT_BIT_RECENTLY_TAGS = 0x2000000L;
    private static final long OPT_BIT_RECENTLY_SEARCHES = 0x4000000L;
    /**
     * Starts at zero, meaning no optional property is set. Bits are only ever ORed in, so nothing
     * here clears one once it is set, not even replacing a map or list.
     */
    private long optBits;

    /**
     * Holds null until the setter runs, because the setter itself never accepts null.
     */
    @Nullable
    private FetchStatus topFetchStatus;
    @Nullable
    private FetchStatus searchFetchStatus;
    @Nullable
    private FetchStatus sentFetchStatus;
    @Nullable
    private FetchStatus pinnedFetchStatus;
    @Nullable
    private FetchStatus likedFetchStatus;
    /**
     * Starts as an empty builder, so the put methods work without first calling the replacing
     * setter.
     */
    private ImmutableMap.Builder<String, FetchStatus> categoryFetchStatus = ImmutableMap.builder();
    private ImmutableMap.Builder<String, FetchStatus> tagFetchStatus = ImmutableMap.builder();
    @Nullable
    private FetchStatus allRefetchStatus;
    @Nullable
    private FetchStatus topRefetchStatus;
    @Nullable
    private FetchStatus searchRefetchStatus;
    @Nullable
    private FetchStatus sentRefetchStatus;
    @Nullable
    private FetchStatus pinnedRefetchStatus;
    @Nullable
    private FetchStatus likedRefetchStatus;
    private ImmutableMap.Builder<String, FetchStatus> categoryRefetchStatus = ImmutableMap.builder();
    private ImmutableMap.Builder<String, FetchStatus> tagRefetchStatus = ImmutableMap.builder();
    /**
     * Defaults to false. Whether it was assigned comes only from the OPT_BIT_HAS_MORE_ALL_POSTS
     * bit.
     */
    private boolean hasMoreAllPosts;
    private boolean hasMoreTopPosts;
    private boolean hasMoreSearchPosts;
    private boolean hasMoreSentPosts;
    private boolean hasMorePinnedPosts;
    private boolean hasMoreLikedPosts;
    private ImmutableMap.Builder<String, Boolean> hasMoreCategoryPosts = ImmutableMap.builder();
    private ImmutableMap.Builder<String, Boolean> hasMoreTagPosts = ImmutableMap.builder();
    @Nullable
    private String playingContent;
    @Nullable
    private String playOnHold;
    @Nullable
    private Region selectedRegion;
    @Nullable
    private Section selectedSection;
    @Nullable
    private NewsFeed selectedNewsFeed;
    @Nullable
    private ProfileFeed selectedProfileFeed;
    @Nullable
    private String selectedCategory;
    private ImmutableList.Builder<String> recentlyTags = ImmutableList.builder();
    private ImmutableList.Builder<String> recentlySearches = ImmutableList.builder();
    @Nullable
    private Post upload;
    @Nullable
    private String uploadUriString;
    @Nullable
    private UploadStatus uploadStatus;
    @Nullable
    private String postPathToGallery;
    @Nullable
    private Shareable shareable;
    @Nullable
    private Message message;
  }
}
