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
   * Builder for {@link ImmutableAppState ImmutableAppState}.
   */
  public static final class Builder {
    /**
     * Each OPT_BIT is a distinct power of two, so one long records up to 64 attributes with
     * defaults that were set explicitly. Bits 0x1, 0x8 and 0x400 are written as literals below, so
     * a new bit must avoid those values as well.
     */
    private static final long OPT_BIT_WAS_RW_PERMISSION_ASKED = 0x2L;
    private static final long OPT_BIT_POSTS = 0x4L;
    private static final long OPT_BIT_TOP_POSTS = 0x10L;
    private static final long OPT_BIT_PINNED_POSTS = 0x20L;
    private static final long OPT_BIT_UNSYNC_PINNED_POSTS = 0x40L;
    private static final long OPT_BIT_SENT_POSTS = 0x80L;
    private static final long OPT_BIT_LIKED_POSTS = 0x100L;
    private static final long OPT_BIT_UNSYNC_LIKED_POSTS = 0x200L;
    private static final long OPT_BIT_TAGS_POSTS = 0x800L;
    private static final long OPT_BIT_SEARCH_POSTS = 0x1000L;
    private static final long OPT_BIT_TAG_FETCH_STATUS = 0x4000L;
    private static final long OPT_BIT_TAG_REFETCH_STATUS = 0x10000L;
    private static final long OPT_BIT_HAS_MORE_TOP_POSTS = 0x40000L;
    private static final long OPT_BIT_HAS_MORE_SENT_POSTS = 0x100000L;
    private static final long OPT_BIT_HAS_MORE_TAG_POSTS = 0x1000000L;
    private static final long OPT_BIT_RECENTLY_TAGS = 0x2000000L;
    private static final long OPT_BIT_RECENTLY_SEARCHES = 0x4000000L;

    /**
     * Holds the OPT_BIT flags. A collection bit is set whenever its adder is called, even with an
     * empty iterable or map, so a set bit means the attribute was touched, not that it holds
     * elements.
     */
    private long optBits;

    /**
     * Reference attributes start as null and are filled only through setters that reject null, so
     * null here means the value was never supplied.
     */
    @Nullable
    private String appSessionId;
    private int adsImpressions;
    @Nullable
    private LoadedFromDB loadedFromDB;
    private boolean wasRwPermissionAsked;
    @Nullable
    private Trigger changesIntro;
    @Nullable
    private Trigger pinIntro;
    @Nullable
    private Trigger likeIntro;
    @Nullable
    private Trigger rateTrigger;
    @Nullable
    private Trigger interstitialTrigger;
    @Nullable
    private Connectivity connectivity;
    @Nullable
    private User user;
    /**
     * Guava builders reject null keys, values and elements with a NullPointerException at the call
     * that adds them. An empty builder yields an empty collection.
     */
    private ImmutableMap.Builder<String, Post> posts = ImmutableMap.builder();
    private ImmutableList.Builder<String> allPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> topPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> pinnedPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> unsyncPinnedPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> sentPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> likedPosts = ImmutableList.builder();
    private ImmutableList.Builder<String> unsyncLikedPosts = ImmutableList.builder();
    private ImmutableMap.Builder<String, ImmutableList<String>> categoriesPosts = ImmutableMap.builder();
    private ImmutableMap.Builder<String, ImmutableList<String>> tagsPosts = ImmutableMap.builder();
    private ImmutableList.Builder<String> searchPosts = ImmutableList.builder();
    @Nullable
    private FetchStatus allFetchStatus;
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

    /**
     * Instances can only be made from inside this class.
     */
    private Builder() {
    }

    /**
     * Fills the builder with attribute values from the provided {@code AppState} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance the instance from which to copy values
     * @return this {@code Builder} object
     */
    public final Builder from(AppState instance) {
      // Scalar setters overwrite, but collection calls append. Calling from twice, or after other
      // adders, repeats list elements. Map keys that were already put make ImmutableMap.Builder
      // throw when the map is built.
      Preconditions.checkNotNull(instance, "instance");
      // Each reference setter below rejects null, so a null from the instance fails here with that
      // attribute's name as the message.
      appSessionId(instance.getAppSessionId());
      adsImpressions(instance.getAdsImpressions());
      loadedFromDB(instance.getLoadedFromDB());
      wasRwPermissionAsked(instance.getWasRwPermissionAsked());
      changesIntro(instance.getChangesIntro());
      pinIntro(instance.getPinIntro());
      likeIntro(instance.getLikeIntro());
      rateTrigger(instance.getRateTrigger());
      interstitialTrigger(instance.getInterstitialTrigger());
      connectivity(instance.getConnectivity());
      user(instance.getUser());
      // Uses the putAll and addAll forms, so entries already in this builder are kept, not
      // cleared.
      putAllPosts(instance.getPosts());
      addAllAllPosts(instance.getAllPosts());
      addAllTopPosts(instance.getTopPosts());
      addAllPinnedPosts(instance.getPinnedPosts());
      addAllUnsyncPinnedPosts(instance.getUnsyncPinnedPosts());
      addAllSentPosts(instance.getSentPosts());
      addAllLikedPosts(instance.getLikedPosts());
      addAllUnsyncLikedPosts(instance.getUnsyncLikedPosts());
      putAllCategoriesPosts(instance.getCategoriesPosts());
      putAllTagsPosts(instance.getTagsPosts());
      addAllSearchPosts(instance.getSearchPosts());
      allFetchStatus(instance.getAllFetchStatus());
      topFetchStatus(instance.getTopFetchStatus());
      searchFetchStatus(instance.getSearchFetchStatus());
      sentFetchStatus(instance.getSentFetchStatus());
      pinnedFetchStatus(instance.getPinnedFetchStatus());
      likedFetchStatus(instance.getLikedFetchStatus());
      putAllCategoryFetchStatus(instance.getCategoryFetchStatus());
      putAllTagFetchStatus(instance.getTagFetchStatus());
      allRefetchStatus(instance.getAllRefetchStatus());
      topRefetchStatus(instance.getTopRefetchStatus());
      searchRefetchStatus(instance.getSearchRefetchStatus());
      sentRefetchStatus(instance.getSentRefetchStatus());
      pinnedRefetchStatus(instance.getPinnedRefetchStatus());
      likedRefetchStatus(instance.getLikedRefetchStatus());
      putAllCategoryRefetchStatus(instance.getCategoryRefetchStatus());
      putAllTagRefetchStatus(instance.getTagRefetchStatus());
      hasMoreAllPosts(instance.getHasMoreAllPosts());
      hasMoreTopPosts(instance.getHasMoreTopPosts());
      hasMoreSearchPosts(instance.getHasMoreSearchPosts());
      hasMoreSentPosts(instance.getHasMoreSentPosts());
      hasMorePinnedPosts(instance.getHasMorePinnedPosts());
      hasMoreLikedPosts(instance.getHasMoreLikedPosts());
      putAllHasMoreCategoryPosts(instance.getHasMoreCategoryPosts());
      putAllHasMoreTagPosts(instance.getHasMoreTagPosts());
      playingContent(instance.getPlayingContent());
      playOnHold(instance.getPlayOnHold());
      selectedRegion(instance.getSelectedRegion());
      selectedSection(instance.getSelectedSection());
      selectedNewsFeed(instance.getSelectedNewsFeed());
      selectedProfileFeed(instance.getSelectedProfileFeed());
      selectedCategory(instance.getSelectedCategory());
      addAllRecentlyTags(instance.getRecentlyTags());
      addAllRecentlySearches(instance.getRecentlySearches());
      upload(instance.getUpload());
      uploadUriString(instance.getUploadUriString());
      uploadStatus(instance.getUploadStatus());
      postPathToGallery(instance.getPostPathToGallery());
      shareable(instance.getShareable());
      message(instance.getMessage());
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getAppSessionId() appSessionId} attribute.
     * @param appSessionId The value for appSessionId 
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("appSessionId")
    public final Builder appSessionId(String appSessionId) {
      // A null is rejected at once, naming the attribute, rather than failing later when the state
      // is built.
      this.appSessionId = Preconditions.checkNotNull(appSessionId, "appSessionId");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getAdsImpressions() adsImpressions} attribute.
     * @param adsImpressions The value for adsImpressions 
     * @return this {@code Builder} object
     */
    @JsonProperty("adsImpressions")
    public final Builder adsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      // Bit 0x1 marks adsImpressions as explicitly set, which is how a supplied zero is told apart
      // from the unset default of zero.
      optBits |= 0x1L;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getLoadedFromDB() loadedFromDB} attribute.
     * @param loadedFromDB The value for loadedFromDB 
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("loadedFromDB")
    public final Builder loadedFromDB(LoadedFromDB loadedFromDB) {
      this.loadedFromDB = Preconditions.checkNotNull(loadedFromDB, "loadedFromDB");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getWasRwPermissionAsked() wasRwPermissionAsked} attribute.
     * @param wasRwPermissionAsked The value for wasRwPermissionAsked 
     * @return this {@code Builder} object
     */
    @JsonProperty("wasRwPermissionAsked")
    public final Builder wasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      // Bit 0x2 marks the flag as supplied, so an explicit false differs from the unset default.
      optBits |= 0x2L;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getChangesIntro() changesIntro} attribute.
     * @param changesIntro The value for changesIntro 
     * @return this {@code Builder} object
     */
    @JsonProperty("changesIntro")
    public final Builder changesIntro(Trigger changesIntro) {
      this.changesIntro = Preconditions.checkNotNull(changesIntro, "changesIntro");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getPinIntro() pinIntro} attribute.
     * @param pinIntro The value for pinIntro 
     * @return this {@code Builder} object
     */
    @JsonProperty("pinIntro")
    public final Builder pinIntro(Trigger pinIntro) {
      this.pinIntro = Preconditions.checkNotNull(pinIntro, "pinIntro");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getLikeIntro() likeIntro} attribute.
     * @param likeIntro The value for likeIntro 
     * @return this {@code Builder} object
     */
    @JsonProperty("likeIntro")
    public final Builder likeIntro(Trigger likeIntro) {
      this.likeIntro = Preconditions.checkNotNull(likeIntro, "likeIntro");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getRateTrigger() rateTrigger} attribute.
     * @param rateTrigger The value for rateTrigger 
     * @return this {@code Builder} object
     */
    @JsonProperty("rateTrigger")
    public final Builder rateTrigger(Trigger rateTrigger) {
      this.rateTrigger = Preconditions.checkNotNull(rateTrigger, "rateTrigger");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getInterstitialTrigger() interstitialTrigger} attribute.
     * @param interstitialTrigger The value for interstitialTrigger 
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("interstitialTrigger")
    public final Builder interstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = Preconditions.checkNotNull(interstitialTrigger, "interstitialTrigger");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getConnectivity() connectivity} attribute.
     * @param connectivity The value for connectivity 
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("connectivity")
    public final Builder connectivity(Connectivity connectivity) {
      this.connectivity = Preconditions.checkNotNull(connectivity, "connectivity");
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getUser() user} attribute.
     * @param user The value for user 
     * @return this {@code Builder} object
     */
    @JsonProperty("user")
    public final Builder user(User user) {
      this.user = Preconditions.checkNotNull(user, "user");
      return this;
    }

    /**
     * Associates {@code key} with {@code value} in the {@link AppState#getPosts() posts} map.
     * @param key The key in the posts map 
     * @param value The value in the posts map 
     * @return this {@code Builder} object
     */
    public final Builder putPosts(String key, Post value) {
      // Adding the same key twice is not rejected here; ImmutableMap.Builder throws when the map
      // is built.
      posts.put(key, value);
      optBits |= OPT_BIT_POSTS;
      return this;
    }

    /**
     * Associates {@code key} with {@code value} in the {@link AppState#getPosts() posts} map.
     * @param entry The key and value entry 
     * @return this {@code Builder} object
     */
    public final Builder putPosts(Map.Entry<String, ? extends Post> entry) {
      // The entry's key and value must both be non-null, or Guava throws immediately.
      posts.put(entry);
      optBits |= OPT_BIT_POSTS;
      return this;
    }

    /**
     * Replaces the {@link AppState#getPosts() posts} map with the given map's keys and values.
     * @param entries The entries to be added to the posts map 
     * @return this {@code Builder} object
     */
    @JsonProperty("posts")
    public final Builder posts(Map<String, ? extends Post> entries) {
      // A fresh builder drops every entry added so far, so this replaces the map instead of
      // merging. The bit is still set when the given map is empty.
      posts = ImmutableMap.builder();
      optBits |= OPT_BIT_POSTS;
      return putAllPosts(entries);
    }

    /**
     * Associates all of the given map's keys and values in the {@link AppState#getPosts() posts} map.
     * @param entries The entries to be added to the posts map 
     * @return this {@code Builder} object
     */
    public final Builder putAllPosts(Map<String, ? extends Post> entries) {
      // Merges into the current entries. Any key already present causes a failure when the map is
      // built, not here.
      posts.putAll(entries);
      optBits |= OPT_BIT_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getAllPosts() allPosts} list.
     * @param element A allPosts element
     * @return this {@code Builder} object
     */
    public final Builder addAllPosts(String element) {
      allPosts.add(element);
      // Bit 0x8 marks allPosts as supplied.
      optBits |= 0x8L;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getAllPosts() allPosts} list.
     * @param elements An array of allPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllPosts(String... elements) {
      // Appends the array in order. A null element throws a NullPointerException.
      allPosts.add(elements);
      optBits |= 0x8L;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getAllPosts() allPosts} list.
     * @param elements An iterable of allPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("allPosts")
    public final Builder allPosts(Iterable<String> elements) {
      // Resetting the builder before adding makes this replace the list. The bit is set by
      // addAllAllPosts, so an empty iterable still marks the list as supplied.
      allPosts = ImmutableList.builder();
      return addAllAllPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getAllPosts() allPosts} list.
     * @param elements An iterable of allPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllAllPosts(Iterable<String> elements) {
      // Appends in iteration order, and duplicates are kept.
      allPosts.addAll(elements);
      optBits |= 0x8L;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getTopPosts() topPosts} list.
     * @param element A topPosts element
     * @return this {@code Builder} object
     */
    public final Builder addTopPosts(String element) {
      topPosts.add(element);
      optBits |= OPT_BIT_TOP_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getTopPosts() topPosts} list.
     * @param elements An array of topPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addTopPosts(String... elements) {
      topPosts.add(elements);
      optBits |= OPT_BIT_TOP_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getTopPosts() topPosts} list.
     * @param elements An iterable of topPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("topPosts")
    public final Builder topPosts(Iterable<String> elements) {
      // Replaces rather than appends, by starting a fresh builder. The bit is set by the delegate
      // call.
      topPosts = ImmutableList.builder();
      return addAllTopPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getTopPosts() topPosts} list.
     * @param elements An iterable of topPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllTopPosts(Iterable<String> elements) {
      topPosts.addAll(elements);
      optBits |= OPT_BIT_TOP_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param element A pinnedPosts element
     * @return this {@code Builder} object
     */
    public final Builder addPinnedPosts(String element) {
      pinnedPosts.add(element);
      optBits |= OPT_BIT_PINNED_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param elements An array of pinnedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addPinnedPosts(String... elements) {
      pinnedPosts.add(elements);
      optBits |= OPT_BIT_PINNED_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param elements An iterable of pinnedPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("pinnedPosts")
    public final Builder pinnedPosts(Iterable<String> elements) {
      // Replaces rather than appends, by starting a fresh builder. The bit is set by the delegate
      // call.
      pinnedPosts = ImmutableList.builder();
      return addAllPinnedPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getPinnedPosts() pinnedPosts} list.
     * @param elements An iterable of pinnedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllPinnedPosts(Iterable<String> elements) {
      pinnedPosts.addAll(elements);
      optBits |= OPT_BIT_PINNED_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getUnsyncPinnedPosts() unsyncPinnedPosts} list.
     * @param element A unsyncPinnedPosts element
     * @return this {@code Builder} object
     */
    public final Builder addUnsyncPinnedPosts(String element) {
      unsyncPinnedPosts.add(element);
      optBits |= OPT_BIT_UNSYNC_PINNED_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getUnsyncPinnedPosts() unsyncPinnedPosts} list.
     * @param elements An array of unsyncPinnedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addUnsyncPinnedPosts(String... elements) {
      unsyncPinnedPosts.add(elements);
      optBits |= OPT_BIT_UNSYNC_PINNED_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getUnsyncPinnedPosts() unsyncPinnedPosts} list.
     * @param elements An iterable of unsyncPinnedPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("unsyncPinnedPosts")
    public final Builder unsyncPinnedPosts(Iterable<String> elements) {
      // Replaces rather than appends, by starting a fresh builder. The bit is set by the delegate
      // call.
      unsyncPinnedPosts = ImmutableList.builder();
      return addAllUnsyncPinnedPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getUnsyncPinnedPosts() unsyncPinnedPosts} list.
     * @param elements An iterable of unsyncPinnedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllUnsyncPinnedPosts(Iterable<String> elements) {
      unsyncPinnedPosts.addAll(elements);
      optBits |= OPT_BIT_UNSYNC_PINNED_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getSentPosts() sentPosts} list.
     * @param element A sentPosts element
     * @return this {@code Builder} object
     */
    public final Builder addSentPosts(String element) {
      sentPosts.add(element);
      optBits |= OPT_BIT_SENT_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getSentPosts() sentPosts} list.
     * @param elements An array of sentPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addSentPosts(String... elements) {
      sentPosts.add(elements);
      optBits |= OPT_BIT_SENT_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getSentPosts() sentPosts} list.
     * @param elements An iterable of sentPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("sentPosts")
    public final Builder sentPosts(Iterable<String> elements) {
      // Replaces rather than appends, by starting a fresh builder. The bit is set by the delegate
      // call.
      sentPosts = ImmutableList.builder();
      return addAllSentPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getSentPosts() sentPosts} list.
     * @param elements An iterable of sentPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllSentPosts(Iterable<String> elements) {
      sentPosts.addAll(elements);
      optBits |= OPT_BIT_SENT_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getLikedPosts() likedPosts} list.
     * @param element A likedPosts element
     * @return this {@code Builder} object
     */
    public final Builder addLikedPosts(String element) {
      likedPosts.add(element);
      optBits |= OPT_BIT_LIKED_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getLikedPosts() likedPosts} list.
     * @param elements An array of likedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addLikedPosts(String... elements) {
      likedPosts.add(elements);
      optBits |= OPT_BIT_LIKED_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getLikedPosts() likedPosts} list.
     * @param elements An iterable of likedPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("likedPosts")
    public final Builder likedPosts(Iterable<String> elements) {
      // Replaces rather than appends, by starting a fresh builder. The bit is set by the delegate
      // call.
      likedPosts = ImmutableList.builder();
      return addAllLikedPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getLikedPosts() likedPosts} list.
     * @param elements An iterable of likedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllLikedPosts(Iterable<String> elements) {
      likedPosts.addAll(elements);
      optBits |= OPT_BIT_LIKED_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getUnsyncLikedPosts() unsyncLikedPosts} list.
     * @param element A unsyncLikedPosts element
     * @return this {@code Builder} object
     */
    public final Builder addUnsyncLikedPosts(String element) {
      unsyncLikedPosts.add(element);
      optBits |= OPT_BIT_UNSYNC_LIKED_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getUnsyncLikedPosts() unsyncLikedPosts} list.
     * @param elements An array of unsyncLikedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addUnsyncLikedPosts(String... elements) {
      unsyncLikedPosts.add(elements);
      optBits |= OPT_BIT_UNSYNC_LIKED_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getUnsyncLikedPosts() unsyncLikedPosts} list.
     * @param elements An iterable of unsyncLikedPosts elements
     * @return this {@code Builder} object
     */
    @JsonProperty("unsyncLikedPosts")
    public final Builder unsyncLikedPosts(Iterable<String> elements) {
      // Replaces rather than appends, by starting a fresh builder. The bit is set by the delegate
      // call.
      unsyncLikedPosts = ImmutableList.builder();
      return addAllUnsyncLikedPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getUnsyncLikedPosts() unsyncLikedPosts} list.
     * @param elements An iterable of unsyncLikedPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllUnsyncLikedPosts(Iterable<String> elements) {
      unsyncLikedPosts.addAll(elements);
      optBits |= OPT_BIT_UNSYNC_LIKED_POSTS;
      return this;
    }

    /**
     * Associates {@code key} with {@code value} in the {@link AppState#getCategoriesPosts() categoriesPosts} map.
     * @param key The key in the categoriesPosts map 
     * @param value The value in the categoriesPosts map 
     * @return this {@code Builder} object
     */
    public final Builder putCategoriesPosts(String key, ImmutableList<String> value) {
      // Bit 0x400 marks categoriesPosts as supplied. Values are already ImmutableList, so each
      // value list is stored as given.
      categoriesPosts.put(key, value);
      optBits |= 0x400L;
      return this;
    }

    /**
     * Associates {@code key} with {@code value} in the {@link AppState#getCategoriesPosts() categoriesPosts} map.
     * @param entry The key and value entry 
     * @return this {@code Builder} object
     */
    public final Builder putCategoriesPosts(Map.Entry<String, ? extends ImmutableList<String>> entry) {
      categoriesPosts.put(entry);
      optBits |= 0x400L;
      return this;
    }

    /**
     * Replaces the {@link AppState#getCategoriesPosts() categoriesPosts} map with the given map's keys and values.
     * @param entries The entries to be added to the categoriesPosts map 
     * @return this {@code Builder} object
     */
    @JsonProperty("categoriesPosts")
    public final Builder categoriesPosts(Map<String, ? extends ImmutableList<String>> entries) {
      // Clears the earlier entries so that the given map replaces them. A repeated key is only
      // caught when the map is built.
      categoriesPosts = ImmutableMap.builder();
      optBits |= 0x400L;
      return putAllCategoriesPosts(entries);
    }

    /**
     * Associates all of the given map's keys and values in the {@link AppState#getCategoriesPosts() categoriesPosts} map.
     * @param entries The entries to be added to the categoriesPosts map 
     * @return this {@code Builder} object
     */
    public final Builder putAllCategoriesPosts(Map<String, ? extends ImmutableList<String>> entries) {
      categoriesPosts.putAll(entries);
      optBits |= 0x400L;
      return this;
    }

    /**
     * Associates {@code key} with {@code value} in the {@link AppState#getTagsPosts() tagsPosts} map.
     * @param key The key in the tagsPosts map 
     * @param value The value in the tagsPosts map 
     * @return this {@code Builder} object
     */
    public final Builder putTagsPosts(String key, ImmutableList<String> value) {
      tagsPosts.put(key, value);
      optBits |= OPT_BIT_TAGS_POSTS;
      return this;
    }

    /**
     * Associates {@code key} with {@code value} in the {@link AppState#getTagsPosts() tagsPosts} map.
     * @param entry The key and value entry 
     * @return this {@code Builder} object
     */
    public final Builder putTagsPosts(Map.Entry<String, ? extends ImmutableList<String>> entry) {
      tagsPosts.put(entry);
      optBits |= OPT_BIT_TAGS_POSTS;
      return this;
    }

    /**
     * Replaces the {@link AppState#getTagsPosts() tagsPosts} map with the given map's keys and values.
     * @param entries The entries to be added to the tagsPosts map 
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("tagsPosts")
    public final Builder tagsPosts(Map<String, ? extends ImmutableList<String>> entries) {
      // Clears the earlier entries so that the given map replaces them. The bit is set even when
      // the map is empty.
      tagsPosts = ImmutableMap.builder();
      optBits |= OPT_BIT_TAGS_POSTS;
      return putAllTagsPosts(entries);
    }

    /**
     * Associates all of the given map's keys and values in the {@link AppState#getTagsPosts() tagsPosts} map.
     * @param entries The entries to be added to the tagsPosts map 
     * @return this {@code Builder} object
     */
    public final Builder putAllTagsPosts(Map<String, ? extends ImmutableList<String>> entries) {
      tagsPosts.putAll(entries);
      optBits |= OPT_BIT_TAGS_POSTS;
      return this;
    }

    /**
     * Adds {@code element} to {@link AppState#getSearchPosts() searchPosts} list.
     * @param element A searchPosts element
     * @return this {@code Builder} object
     */
    public final Builder addSearchPosts(String element) {
      searchPosts.add(element);
      optBits |= OPT_BIT_SEARCH_POSTS;
      return this;
    }

    /**
     * Adds {@code elements} to {@link AppState#getSearchPosts() searchPosts} list.
     * @param elements An array of searchPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addSearchPosts(String... elements) {
      searchPosts.add(elements);
      optBits |= OPT_BIT_SEARCH_POSTS;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppState#getSearchPosts() searchPosts} list.
     * @param elements An iterable of searchPosts elements
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("searchPosts")
    public final Builder searchPosts(Iterable<String> elements) {
      // Starts a fresh builder so the list is replaced. The delegate call sets
      // OPT_BIT_SEARCH_POSTS.
      searchPosts = ImmutableList.builder();
      return addAllSearchPosts(elements);
    }

    /**
     * Adds elements to {@link AppState#getSearchPosts() searchPosts} list.
     * @param elements An iterable of searchPosts elements
     * @return this {@code Builder} object
     */
    public final Builder addAllSearchPosts(Iterable<String> elements) {
      searchPosts.addAll(elements);
      optBits |= OPT_BIT_SEARCH_POSTS;
      return this;
    }

    /**
     * Initializes the value for the {@link AppState#getAllFetchStatus() allFetchStatus} attribute.
     * @param allFetchStatus The value for allFetchStatus 
     * @return this {@code Builder} object
     */
    @JsonIgnore
    @JsonProperty("allFetchStatus")
    public final Builder allFetchStatus(FetchStatus allFetchStatus) {
      // A null status is rejected when it is set, with the attribute name in the exception.
      this.allFetchStatus = Preconditions.checkNotNull(allFetchStatus, "allFetchStatus");
      return this;
    }

  }
}
