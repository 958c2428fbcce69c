package br.com.sellara.funnyshare.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Booleans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * All parameters are non-null by default. The builder constructor still checks each reference for
 * null, because a null builder field means "not supplied", not a value to store.
 */
/**
 * Immutable implementation of {@link AppState}. The "with" methods return a
 * copy of the state with one field replaced, or this instance when the value
 * is already the same object.
 */
/**
 * Immutable implementation of {@link AppState}.
 */
/**
 * Every field is final and set only through the constructor, so an instance never changes after it
 * is built. Each with* method below returns either this same instance or a new one that differs in
 * exactly one field.
 */
/**
 * Immutable implementation of {@link AppState}.
 */
/**
 * Instances are immutable: the collection fields below are Guava immutable types, so a reader can
 * share them without copying.
 */
/**
 * Every method result should be used, and every parameter is non-null unless marked otherwise.
 */
/**
 * Immutable implementation of {@link AppState}.
 */
/**
 * Parameters are treated as non-null unless annotated otherwise. Results of methods must not be
 * ignored, which matters for the copy-returning "with" style of an immutable type.
 */
/**
 * Instances are built only through Builder; each optional property's presence is tracked there in
 * a single bit of optBits, so presence does not depend on whether the value is empty or false.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
  /**
   * Stage markers for the shim's progress, with -1 during work, 0 before and 1 after, matching
   * their names. They are not referenced anywhere in this class: InitShim writes the same values
   * as the literals -1, 0 and 1.
   */
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  /**
   * The shim exists only while the builder constructor runs. Getters check it first so that values
   * read during construction come from the same source the constructor uses. It is transient, so
   * serialization never writes it, and volatile, so a getter sees the null left by the constructor
   * rather than a stale reference.
   */
  /**
   * While this shim is non-null, every getter delegates to it instead of reading the final field
   * directly. It is volatile so that a thread reading it sees either the live shim or the value
   * that replaced it, never a stale copy. It is transient so it is never serialized with the
   * state.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * The field order here is the constructor's parameter order. Every with method depends on it, so
   * adding or moving a field means updating every constructor call below.
   */
    /**
     * The constructor takes its arguments in the order these fields are declared. Every with*
     * method passes one value per field, by position, so adding, removing or reordering a field
     * means editing every constructor call in this class to match.
     */
    /**
     * Fields are listed in the same order as the constructor arguments. Adding or moving a field
     * means updating every wither's argument list to match.
     */
  /**
   * Every field is final and is only set through the constructor, so each with* method must return
   * a new instance rather than change this one.
   */
  /**
   * The order of these fields matches the constructor's parameter order, and every with* method
   * passes them by position. Adding, removing or reordering a field means updating every call in
   * the same order. A swap between two fields of the same type, such as the String or FetchStatus
   * ones, still compiles but silently stores values in the wrong place.
   */
  /**
   * All attributes are final and held in immutable types, so an instance can be shared between
   * threads without copying once it is built.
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
   * The post map and the id lists are Guava immutable collections. A state instance can therefore
   * share them with copies without either side changing them.
   */
  /**
   * Posts are keyed by id. The id lists below refer to entries in this map, but nothing in these
   * with methods checks that every listed id is present.
   */
    /**
     * Guava immutable collections reject null keys, values and elements when built with copyOf.
     * Code that builds these fields through the with* methods can therefore assume no null
     * entries.
     */
    /**
     * Posts are keyed by id here. The id lists below hold only keys, so the same post can appear
     * in several lists while being stored only once.
     */
  /**
   * Collection fields use Guava immutable types, so sharing them between copies is possible
   * without one copy's change showing in another.
   */
  /**
   * Posts appear to be stored once here under a String key. The lists and maps below hold only
   * Strings, so changing a post here does not require rebuilding those collections.
   */
  /**
   * Post objects are keyed by String; the list attributes below hold keys into this map.
   */
  private final ImmutableMap<String, Post> posts;

    /**
     * The post lists hold String keys, not Post objects. Reading a post from one of these lists
     * means looking up its key in posts, which is the only field here that holds Post values.
     */
  private final ImmutableList<String> allPosts;

  private final ImmutableList<String> topPosts;

  private final ImmutableList<String> pinnedPosts;

  /**
   * This list and unsyncLikedPosts are kept apart from pinnedPosts and likedPosts, and each pair
   * is serialized under its own key.
   */
  private final ImmutableList<String> unsyncPinnedPosts;

  private final ImmutableList<String> sentPosts;

  private final ImmutableList<String> likedPosts;

  private final ImmutableList<String> unsyncLikedPosts;

  /**
   * Each category key maps to its own immutable id list. The with method swaps the whole map,
   * never a single entry.
   */
    /**
     * Per-category and per-tag post lists are kept in maps of lists. withCategoryFetchStatus and
     * withTagFetchStatus replace the whole status map rather than one entry, so callers have to
     * pass the full map they want to end up with.
     */
    /**
     * This maps each category to an id list, and the tag map below does the same for tags. Both
     * are replaced as whole maps, not per key.
     */
  /**
   * Nested lists are ImmutableList too, so a copy that reuses this map cannot have its per-key
   * lists changed afterwards.
   */
  /**
   * Each value is an ImmutableList, so nested lists cannot be changed after construction.
   */
  /**
   * Post id lists keyed by category name. Each value list is itself immutable, so neither the map
   * nor its lists can change after construction.
   */
  /**
   * Each category name maps to its own immutable list of post keys.
   */
  private final ImmutableMap<String, ImmutableList<String>> categoriesPosts;

  /**
   * Tag keys map to id lists, and the whole map is replaced on update just as categoriesPosts is.
   */
  private final ImmutableMap<String, ImmutableList<String>> tagsPosts;

  private final ImmutableList<String> searchPosts;

    /**
     * Each feed has two separate status fields: a fetch status here and a refetch status below.
     * The with* methods change only the one field they name, so changing one never resets the
     * other.
     */
    /**
     * There is one fetch status per list. The refetch statuses further down are tracked
     * separately, so a refetch can run while an earlier fetch status is kept.
     */
    /**
     * Fetch and refetch status fields, one pair per post list. The category and tag maps hold one
     * status per key, and each is the value the shim settled on during building.
     */
  private final FetchStatus allFetchStatus;

  private final FetchStatus topFetchStatus;

  private final FetchStatus searchFetchStatus;

  private final FetchStatus sentFetchStatus;

  private final FetchStatus pinnedFetchStatus;

  private final FetchStatus likedFetchStatus;

  /**
   * A map keyed by the same kind of string keys as categoriesPosts. Each key carries its own fetch
   * status, separate from the single-list statuses above.
   */
  /**
   * This per-category status map is separate from categoriesPosts and is carried over unchanged
   * when the category lists are replaced.
   */
  /**
   * Per-key fetch status maps are carried across unchanged by every with* method shown here; only
   * their own setter may replace them.
   */
  /**
   * Per-category and per-tag fetch state is kept in maps, while the fixed feeds (all, top, search,
   * sent, pinned, liked) each have their own field.
   */
  private final ImmutableMap<String, FetchStatus> categoryFetchStatus;

  /**
   * Fetch status is tracked per tag, keyed by the tag string.
   */
  private final ImmutableMap<String, FetchStatus> tagFetchStatus;

  /**
   * The refetch fields mirror the fetch fields one for one, so a refetch can be tracked apart from
   * the first fetch of the same feed.
   */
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
     * except their own, so updating a post list does not change them.
     */
    /**
     * The hasMore flags are primitives, so they are never null. They are compared with == in their
     * withers.
     */
  /**
   * A plain boolean cannot be null, so an unset flag and an explicit false look the same here. The
   * Json holder keeps an IsSet flag to tell the two apart.
   */
    /**
     * Flags for whether more posts can be loaded for each list. The category map keeps one flag
     * per category key.
     */
  private final boolean hasMoreAllPosts;

  private final boolean hasMoreTopPosts;

  private final boolean hasMoreSearchPosts;

  private final boolean hasMoreSentPosts;

  private final boolean hasMorePinnedPosts;

  private final boolean hasMoreLikedPosts;

  /**
   * The Boolean values are boxed because Guava immutable maps hold objects, not primitive
   * booleans.
   */
  /**
   * Boxed Boolean values live in an ImmutableMap, which cannot hold null values, so each present
   * key has a definite true or false.
   */
  /**
   * Per-key "has more" flags sit in maps while the fixed feeds use plain booleans, so a key can be
   * absent from these maps.
   */
  /**
   * Keyed the same way as categoriesPosts and tagsPosts. A key missing from this map says nothing
   * about whether more posts exist.
   */
  private final ImmutableMap<String, Boolean> hasMoreCategoryPosts;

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
   * Builder path. Each attribute goes into the shim only when the builder holds it: reference
   * attributes when non-null, primitives and collections when their IsSet flag is true. Anything
   * left unset is taken from whatever the shim itself supplies when its getter runs. The order is
   * fixed: every supplied value is pushed into the shim before any value is read back. That way a
   * value the shim derives from other attributes already sees all of them.
   */
  private ImmutableAppState(ImmutableAppState.Builder builder) {
    if (builder.appSessionId != null) {
      initShim.appSessionId(builder.appSessionId);
    }
    // An int cannot be null, so an explicit IsSet flag tells an assigned 0 apart from never
    // assigned. Without the flag, a deliberate 0 would be treated as unset and could be replaced
    // by whatever value the shim supplies.
    if (builder.adsImpressionsIsSet()) {
      initShim.adsImpressions(builder.adsImpressions);
    }
    if (builder.loadedFromDB != null) {
      initShim.loadedFromDB(builder.loadedFromDB);
    }
    // Same reason as adsImpressions: a boolean needs the IsSet flag so that an explicit false is
    // not mistaken for unset.
    if (builder.wasRwPermissionAskedIsSet()) {
      initShim.wasRwPermissionAsked(builder.wasRwPermissionAsked);
    }
    if (builder.changesIntro != null) {
      initShim.changesIntro(builder.changesIntro);
    }
    if (builder.pinIntro != null) {
      initShim.pinIntro(builder.pinIntro);
    }
    if (builder.likeIntro != null) {
      initShim.likeIntro(builder.likeIntro);
    }
    if (builder.rateTrigger != null) {
      initShim.rateTrigger(builder.rateTrigger);
    }
    if (builder.interstitialTrigger != null) {
      initShim.interstitialTrigger(builder.interstitialTrigger);
    }
    if (builder.connectivity != null) {
      initShim.connectivity(builder.connectivity);
    }
    if (builder.user != null) {
      initShim.user(builder.user);
    }
    // The collection builders are only built when marked set. An untouched collection is not
    // forced to empty here; its value comes from the shim.
    if (builder.postsIsSet()) {
      initShim.posts(builder.posts.build());
    }
    if (builder.allPostsIsSet()) {
      initShim.allPosts(builder.allPosts.build());
    }
    if (builder.topPostsIsSet()) {
      initShim.topPosts(builder.topPosts.build());
    }
    if (builder.pinnedPostsIsSet()) {
      initShim.pinnedPosts(builder.pinnedPosts.build());
    }
    if (builder.unsyncPinnedPostsIsSet()) {
      initShim.unsyncPinnedPosts(builder.unsyncPinnedPosts.build());
    }
    if (builder.sentPostsIsSet()) {
      initShim.sentPosts(builder.sentPosts.build());
    }
    if (builder.likedPostsIsSet()) {
      initShim.likedPosts(builder.likedPosts.build());
    }
    if (builder.unsyncLikedPostsIsSet()) {
      initShim.unsyncLikedPosts(builder.unsyncLikedPosts.build());
    }
    // The outer map is built here, but the inner lists are already ImmutableList values stored in
    // the builder. Building the map does not rebuild or copy them.
    if (builder.categoriesPostsIsSet()) {
      initShim.categoriesPosts(builder.categoriesPosts.build());
    }
    if (builder.tagsPostsIsSet()) {
      initShim.tagsPosts(builder.tagsPosts.build());
    }
    if (builder.searchPostsIsSet()) {
      initShim.searchPosts(builder.searchPosts.build());
    }
    if (builder.allFetchStatus != null) {
      initShim.allFetchStatus(builder.allFetchStatus);
    }
    if (builder.topFetchStatus != null) {
      initShim.topFetchStatus(builder.topFetchStatus);
    }
    if (builder.searchFetchStatus != null) {
      initShim.searchFetchStatus(builder.searchFetchStatus);
    }
    if (builder.sentFetchStatus != null) {
      initShim.sentFetchStatus(builder.sentFetchStatus);
    }
    if (builder.pinnedFetchStatus != null) {
      initShim.pinnedFetchStatus(builder.pinnedFetchStatus);
    }
    if (builder.likedFetchStatus != null) {
      initShim.likedFetchStatus(builder.likedFetchStatus);
    }
    if (builder.categoryFetchStatusIsSet()) {
      initShim.categoryFetchStatus(builder.categoryFetchStatus.build());
    }
    if (builder.tagFetchStatusIsSet()) {
      initShim.tagFetchStatus(builder.tagFetchStatus.build());
    }
    if (builder.allRefetchStatus != null) {
      initShim.allRefetchStatus(builder.allRefetchStatus);
    }
    if (builder.topRefetchStatus != null) {
      initShim.topRefetchStatus(builder.topRefetchStatus);
    }
    if (builder.searchRefetchStatus != null) {
      initShim.searchRefetchStatus(builder.searchRefetchStatus);
    }
    if (builder.sentRefetchStatus != null) {
      initShim.sentRefetchStatus(builder.sentRefetchStatus);
    }
    if (builder.pinnedRefetchStatus != null) {
      initShim.pinnedRefetchStatus(builder.pinnedRefetchStatus);
    }
    if (builder.likedRefetchStatus != null) {
      initShim.likedRefetchStatus(builder.likedRefetchStatus);
    }
    if (builder.categoryRefetchStatusIsSet()) {
      initShim.categoryRefetchStatus(builder.categoryRefetchStatus.build());
    }
    if (builder.tagRefetchStatusIsSet()) {
      initShim.tagRefetchStatus(builder.tagRefetchStatus.build());
    }
    // Each hasMore flag is a primitive and uses its IsSet check, so an explicit false is kept.
    if (builder.hasMoreAllPostsIsSet()) {
      initShim.hasMoreAllPosts(builder.hasMoreAllPosts);
    }
    if (builder.hasMoreTopPostsIsSet()) {
      initShim.hasMoreTopPosts(builder.hasMoreTopPosts);
    }
    if (builder.hasMoreSearchPostsIsSet()) {
      initShim.hasMoreSearchPosts(builder.hasMoreSearchPosts);
    }
    if (builder.hasMoreSentPostsIsSet()) {
      initShim.hasMoreSentPosts(builder.hasMoreSentPosts);
    }
    if (builder.hasMorePinnedPostsIsSet()) {
      initShim.hasMorePinnedPosts(builder.hasMorePinnedPosts);
    }
    if (builder.hasMoreLikedPostsIsSet()) {
      initShim.hasMoreLikedPosts(builder.hasMoreLikedPosts);
    }
    if (builder.hasMoreCategoryPostsIsSet()) {
      initShim.hasMoreCategoryPosts(builder.hasMoreCategoryPosts.build());
    }
    if (builder.hasMoreTagPostsIsSet()) {
      initShim.hasMoreTagPosts(builder.hasMoreTagPosts.build());
    }
    if (builder.playingContent != null) {
      initShim.playingContent(builder.playingContent);
    }
    if (builder.playOnHold != null) {
      initShim.playOnHold(builder.playOnHold);
    }
    if (builder.selectedRegion != null) {
      initShim.selectedRegion(builder.selectedRegion);
    }
    if (builder.selectedSection != null) {
      initShim.selectedSection(builder.selectedSection);
    }
    if (builder.selectedNewsFeed != null) {
      initShim.selectedNewsFeed(builder.selectedNewsFeed);
    }
    if (builder.selectedProfileFeed != null) {
      initShim.selectedProfileFeed(builder.selectedProfileFeed);
    }
    if (builder.selectedCategory != null) {
      initShim.selectedCategory(builder.selectedCategory);
    }
    if (builder.recentlyTagsIsSet()) {
      initShim.recentlyTags(builder.recentlyTags.build());
    }
    if (builder.recentlySearchesIsSet()) {
      initShim.recentlySearches(builder.recentlySearches.build());
    }
    if (builder.upload != null) {
      initShim.upload(builder.upload);
    }
    if (builder.uploadUriString != null) {
      initShim.uploadUriString(builder.uploadUriString);
    }
    if (builder.uploadStatus != null) {
      initShim.uploadStatus(builder.uploadStatus);
    }
    if (builder.postPathToGallery != null) {
      initShim.postPathToGallery(builder.postPathToGallery);
    }
    if (builder.shareable != null) {
      initShim.shareable(builder.shareable);
    }
    if (builder.message != null) {
      initShim.message(builder.message);
    }
    // Read-back phase. Each final field receives the shim's resolved value, whether it was
    // supplied by the builder or filled in by the shim. Field order here does not matter, because
    // all writes into the shim have already finished.
    this.appSessionId = initShim.getAppSessionId();
    this.adsImpressions = initShim.getAdsImpressions();
    this.loadedFromDB = initShim.getLoadedFromDB();
    this.wasRwPermissionAsked = initShim.getWasRwPermissionAsked();
    this.changesIntro = initShim.getChangesIntro();
    this.pinIntro = initShim.getPinIntro();
    this.likeIntro = initShim.getLikeIntro();
    this.rateTrigger = initShim.getRateTrigger();
    this.interstitialTrigger = initShim.getInterstitialTrigger();
    this.connectivity = initShim.getConnectivity();
    this.user = initShim.getUser();
    this.posts = initShim.getPosts();
    this.allPosts = initShim.getAllPosts();
    this.topPosts = initShim.getTopPosts();
    this.pinnedPosts = initShim.getPinnedPosts();
    this.unsyncPinnedPosts = initShim.getUnsyncPinnedPosts();
    this.sentPosts = initShim.getSentPosts();
    this.likedPosts = initShim.getLikedPosts();
    this.unsyncLikedPosts = initShim.getUnsyncLikedPosts();
    this.categoriesPosts = initShim.getCategoriesPosts();
    this.tagsPosts = initShim.getTagsPosts();
    this.searchPosts = initShim.getSearchPosts();
    this.allFetchStatus = initShim.getAllFetchStatus();
    this.topFetchStatus = initShim.getTopFetchStatus();
    this.searchFetchStatus = initShim.getSearchFetchStatus();
    this.sentFetchStatus = initShim.getSentFetchStatus();
    this.pinnedFetchStatus = initShim.getPinnedFetchStatus();
    this.likedFetchStatus = initShim.getLikedFetchStatus();
    this.categoryFetchStatus = initShim.getCategoryFetchStatus();
    this.tagFetchStatus = initShim.getTagFetchStatus();
    this.allRefetchStatus = initShim.getAllRefetchStatus();
    this.topRefetchStatus = initShim.getTopRefetchStatus();
    this.searchRefetchStatus = initShim.getSearchRefetchStatus();
    this.sentRefetchStatus = initShim.getSentRefetchStatus();
    this.pinnedRefetchStatus = initShim.getPinnedRefetchStatus();
    this.likedRefetchStatus = initShim.getLikedRefetchStatus();
    this.categoryRefetchStatus = initShim.getCategoryRefetchStatus();
    this.tagRefetchStatus = initShim.getTagRefetchStatus();
    this.hasMoreAllPosts = initShim.getHasMoreAllPosts();
    this.hasMoreTopPosts = initShim.getHasMoreTopPosts();
    this.hasMoreSearchPosts = initShim.getHasMoreSearchPosts();
    this.hasMoreSentPosts = initShim.getHasMoreSentPosts();
    this.hasMorePinnedPosts = initShim.getHasMorePinnedPosts();
    this.hasMoreLikedPosts = initShim.getHasMoreLikedPosts();
    this.hasMoreCategoryPosts = initShim.getHasMoreCategoryPosts();
    this.hasMoreTagPosts = initShim.getHasMoreTagPosts();
    this.playingContent = initShim.getPlayingContent();
    this.playOnHold = initShim.getPlayOnHold();
    this.selectedRegion = initShim.getSelectedRegion();
    this.selectedSection = initShim.getSelectedSection();
    this.selectedNewsFeed = initShim.getSelectedNewsFeed();
    this.selectedProfileFeed = initShim.getSelectedProfileFeed();
    this.selectedCategory = initShim.getSelectedCategory();
    this.recentlyTags = initShim.getRecentlyTags();
    this.recentlySearches = initShim.getRecentlySearches();
    this.upload = initShim.getUpload();
    this.uploadUriString = initShim.getUploadUriString();
    this.uploadStatus = initShim.getUploadStatus();
    this.postPathToGallery = initShim.getPostPathToGallery();
    this.shareable = initShim.getShareable();
    this.message = initShim.getMessage();
    // Clearing the shim last switches every getter over to the final fields. Any getter called
    // before this line, including from code the shim runs, still reads through the shim, so this
    // must stay after every field assignment.
    this.initShim = null;
  }

  /**
   * Direct path used when every value is already known. Nothing is validated or filled in, so each
   * argument is stored exactly as passed, null included. Callers must pass values that are already
   * complete and immutable.
   */
  private ImmutableAppState(
      String appSessionId,
      int adsImpressions,
      LoadedFromDB loadedFromDB,
      boolean wasRwPermissionAsked,
      Trigger changesIntro,
      Trigger pinIntro,
      Trigger likeIntro,
      Trigger rateTrigger,
      Trigger interstitialTrigger,
      Connectivity connectivity,
      User user,
      ImmutableMap<String, Post> posts,
      ImmutableList<String> allPosts,
      ImmutableList<String> topPosts,
      ImmutableList<String> pinnedPosts,
      ImmutableList<String> unsyncPinnedPosts,
      ImmutableList<String> sentPosts,
      ImmutableList<String> likedPosts,
      ImmutableList<String> unsyncLikedPosts,
      ImmutableMap<String, ImmutableList<String>> categoriesPosts,
      ImmutableMap<String, ImmutableList<String>> tagsPosts,
      ImmutableList<String> searchPosts,
      FetchStatus allFetchStatus,
      FetchStatus topFetchStatus,
      FetchStatus searchFetchStatus,
      FetchStatus sentFetchStatus,
      FetchStatus pinnedFetchStatus,
      FetchStatus likedFetchStatus,
      ImmutableMap<String, FetchStatus> categoryFetchStatus,
      ImmutableMap<String, FetchStatus> tagFetchStatus,
      FetchStatus allRefetchStatus,
      FetchStatus topRefetchStatus,
      FetchStatus searchRefetchStatus,
      FetchStatus sentRefetchStatus,
      FetchStatus pinnedRefetchStatus,
      FetchStatus likedRefetchStatus,
      ImmutableMap<String, FetchStatus> categoryRefetchStatus,
      ImmutableMap<String, FetchStatus> tagRefetchStatus,
      boolean hasMoreAllPosts,
      boolean hasMoreTopPosts,
      boolean hasMoreSearchPosts,
      boolean hasMoreSentPosts,
      boolean hasMorePinnedPosts,
      boolean hasMoreLikedPosts,
      ImmutableMap<String, Boolean> hasMoreCategoryPosts,
      ImmutableMap<String, Boolean> hasMoreTagPosts,
      String playingContent,
      String playOnHold,
      Region selectedRegion,
      Section selectedSection,
      NewsFeed selectedNewsFeed,
      ProfileFeed selectedProfileFeed,
      String selectedCategory,
      ImmutableList<String> recentlyTags,
      ImmutableList<String> recentlySearches,
      Post upload,
      String uploadUriString,
      UploadStatus uploadStatus,
      String postPathToGallery,
      Shareable shareable,
      Message message) {
    this.appSessionId = appSessionId;
    this.adsImpressions = adsImpressions;
    this.loadedFromDB = loadedFromDB;
    this.wasRwPermissionAsked = wasRwPermissionAsked;
    this.changesIntro = changesIntro;
    this.pinIntro = pinIntro;
    this.likeIntro = likeIntro;
    this.rateTrigger = rateTrigger;
    this.interstitialTrigger = interstitialTrigger;
    this.connectivity = connectivity;
    this.user = user;
    this.posts = posts;
    this.allPosts = allPosts;
    this.topPosts = topPosts;
    this.pinnedPosts = pinnedPosts;
    this.unsyncPinnedPosts = unsyncPinnedPosts;
    this.sentPosts = sentPosts;
    this.likedPosts = likedPosts;
    this.unsyncLikedPosts = unsyncLikedPosts;
    this.categoriesPosts = categoriesPosts;
    this.tagsPosts = tagsPosts;
    this.searchPosts = searchPosts;
    this.allFetchStatus = allFetchStatus;
    this.topFetchStatus = topFetchStatus;
    this.searchFetchStatus = searchFetchStatus;
    this.sentFetchStatus = sentFetchStatus;
    this.pinnedFetchStatus = pinnedFetchStatus;
    this.likedFetchStatus = likedFetchStatus;
    this.categoryFetchStatus = categoryFetchStatus;
    this.tagFetchStatus = tagFetchStatus;
    this.allRefetchStatus = allRefetchStatus;
    this.topRefetchStatus = topRefetchStatus;
    this.searchRefetchStatus = searchRefetchStatus;
    this.sentRefetchStatus = sentRefetchStatus;
    this.pinnedRefetchStatus = pinnedRefetchStatus;
    this.likedRefetchStatus = likedRefetchStatus;
    this.categoryRefetchStatus = categoryRefetchStatus;
    this.tagRefetchStatus = tagRefetchStatus;
    this.hasMoreAllPosts = hasMoreAllPosts;
    this.hasMoreTopPosts = hasMoreTopPosts;
    this.hasMoreSearchPosts = hasMoreSearchPosts;
    this.hasMoreSentPosts = hasMoreSentPosts;
    this.hasMorePinnedPosts = hasMorePinnedPosts;
    this.hasMoreLikedPosts = hasMoreLikedPosts;
    this.hasMoreCategoryPosts = hasMoreCategoryPosts;
    this.hasMoreTagPosts = hasMoreTagPosts;
    this.playingContent = playingContent;
    this.playOnHold = playOnHold;
    this.selectedRegion = selectedRegion;
    this.selectedSection = selectedSection;
    this.selectedNewsFeed = selectedNewsFeed;
    this.selectedProfileFeed = selectedProfileFeed;
    this.selectedCategory = selectedCategory;
    this.recentlyTags = recentlyTags;
    this.recentlySearches = recentlySearches;
    this.upload = upload;
    this.uploadUriString = uploadUriString;
    this.uploadStatus = uploadStatus;
    this.postPathToGallery = postPathToGallery;
    this.shareable = shareable;
    this.message = message;
    // Setting null here keeps the getters on the field branch from the start. The field
    // initializer created a shim, but this constructor never uses it.
    this.initShim = null;
  }

  /**
   * @return The value of the {@code appSessionId} attribute
   */
  @JsonIgnore
  @JsonProperty("appSessionId")
  @Override
  public 
  String getAppSessionId() {
    // Copying the volatile field into a local first ensures the null check and the dereference use
    // the same reference. If the field were read twice, it could become null in between.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAppSessionId()
        : this.appSessionId;
  }

  /**
   * @return The value of the {@code adsImpressions} attribute
   */
  @JsonProperty("adsImpressions")
  @Override
  public 
  int getAdsImpressions() {
    // Same pattern as the other getters. It returns the shim's value while construction is in
    // progress and the final field afterwards.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAdsImpressions()
        : this.adsImpressions;
  }

  @JsonIgnore
  @JsonProperty("loadedFromDB")
  @Override
  public 
  LoadedFromDB getLoadedFromDB() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLoadedFromDB()
        : this.loadedFromDB;
  }

  /**
   * Serialized under this exact name. Changing the string changes the JSON key that stored data is
   * read and written with.
   */
  @JsonProperty("wasRwPermissionAsked")
  @Override
  
  public boolean getWasRwPermissionAsked() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getWasRwPermissionAsked()
        : this.wasRwPermissionAsked;
  }

  /**
   * Serialized under the name changesIntro. The intro and rate triggers below follow the same
   * rule: renaming a property string changes the stored key.
   */
  @JsonProperty("changesIntro")
  @Override
  
  public Trigger getChangesIntro() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getChangesIntro()
        : this.changesIntro;
  }

  @JsonProperty("pinIntro")
  @Override
  
  public Trigger getPinIntro() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinIntro()
        : this.pinIntro;
  }

  @JsonProperty("likeIntro")
  @Override
  
  public Trigger getLikeIntro() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikeIntro()
        : this.likeIntro;
  }

  @JsonProperty("rateTrigger")
  @Override
  
  public Trigger getRateTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRateTrigger()
        : this.rateTrigger;
  }

  /**
   * Ignored like loadedFromDB. Unlike the other Trigger attributes above, this trigger is not
   * handled by Jackson through this getter.
   */
  @JsonIgnore
  @JsonProperty("interstitialTrigger")
  @Override
  
  public Trigger getInterstitialTrigger() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getInterstitialTrigger()
        : this.interstitialTrigger;
  }

  /**
   * Ignored for Jackson through this getter, as for appSessionId and loadedFromDB.
   */
  @JsonIgnore
  @JsonProperty("connectivity")
  @Override
  
  public Connectivity getConnectivity() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getConnectivity()
        : this.connectivity;
  }

  /**
   * Serialized under the name user. While construction is in progress, the value comes from the
   * shim, so it may be one the shim filled in rather than one the builder passed.
   */
  @JsonProperty("user")
  @Override
  
  public User getUser() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUser()
        : this.user;
  }


  @Override
  @JsonProperty("posts")
  public ImmutableMap<String, Post> getPosts() {
    // The volatile field is read once into a local. The null test and the delegated call then use
    // the same reference, even if the field changes between them. Every getter below follows this
    // pattern.
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPosts()
        : this.posts;
  }

  @Override
  @JsonProperty("allPosts")
  public ImmutableList<String> getAllPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAllPosts()
        : this.allPosts;
  }

  @Override
  @JsonProperty("topPosts")
  public ImmutableList<String> getTopPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopPosts()
        : this.topPosts;
  }

  @Override
  @JsonProperty("pinnedPosts")
  public ImmutableList<String> getPinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedPosts()
        : this.pinnedPosts;
  }

  @Override
  @JsonProperty("unsyncPinnedPosts")
  public ImmutableList<String> getUnsyncPinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUnsyncPinnedPosts()
        : this.unsyncPinnedPosts;
  }

  @Override
  @JsonProperty("sentPosts")
  public ImmutableList<String> getSentPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentPosts()
        : this.sentPosts;
  }

  @Override
  @JsonProperty("likedPosts")
  public ImmutableList<String> getLikedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikedPosts()
        : this.likedPosts;
  }

  @Override
  @JsonProperty("unsyncLikedPosts")
  public ImmutableList<String> getUnsyncLikedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUnsyncLikedPosts()
        : this.unsyncLikedPosts;
  }

  /**
   * Serialized as a map from each category key to its list of post ids under "categoriesPosts".
   * The per-category fetch status and has-more maps are not serialized.
   */
  @Override
  @JsonProperty("categoriesPosts")
  public ImmutableMap<String, ImmutableList<String>> getCategoriesPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoriesPosts()
        : this.categoriesPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("tagsPosts")
  public ImmutableMap<String, ImmutableList<String>> getTagsPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagsPosts()
        : this.tagsPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("searchPosts")
  public ImmutableList<String> getSearchPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchPosts()
        : this.searchPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("allFetchStatus")
  public FetchStatus getAllFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAllFetchStatus()
        : this.allFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("topFetchStatus")
  public FetchStatus getTopFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopFetchStatus()
        : this.topFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("searchFetchStatus")
  public FetchStatus getSearchFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchFetchStatus()
        : this.searchFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("sentFetchStatus")
  public FetchStatus getSentFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentFetchStatus()
        : this.sentFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("pinnedFetchStatus")
  public FetchStatus getPinnedFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedFetchStatus()
        : this.pinnedFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("likedFetchStatus")
  public FetchStatus getLikedFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikedFetchStatus()
        : this.likedFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("categoryFetchStatus")
  public ImmutableMap<String, FetchStatus> getCategoryFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoryFetchStatus()
        : this.categoryFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("tagFetchStatus")
  public ImmutableMap<String, FetchStatus> getTagFetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagFetchStatus()
        : this.tagFetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("allRefetchStatus")
  public FetchStatus getAllRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getAllRefetchStatus()
        : this.allRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("topRefetchStatus")
  public FetchStatus getTopRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTopRefetchStatus()
        : this.topRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("searchRefetchStatus")
  public FetchStatus getSearchRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSearchRefetchStatus()
        : this.searchRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("sentRefetchStatus")
  public FetchStatus getSentRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSentRefetchStatus()
        : this.sentRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("pinnedRefetchStatus")
  public FetchStatus getPinnedRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPinnedRefetchStatus()
        : this.pinnedRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("likedRefetchStatus")
  public FetchStatus getLikedRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getLikedRefetchStatus()
        : this.likedRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("categoryRefetchStatus")
  public ImmutableMap<String, FetchStatus> getCategoryRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getCategoryRefetchStatus()
        : this.categoryRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("tagRefetchStatus")
  public ImmutableMap<String, FetchStatus> getTagRefetchStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getTagRefetchStatus()
        : this.tagRefetchStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreAllPosts")
  public boolean getHasMoreAllPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreAllPosts()
        : this.hasMoreAllPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreTopPosts")
  public boolean getHasMoreTopPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreTopPosts()
        : this.hasMoreTopPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreSearchPosts")
  public boolean getHasMoreSearchPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreSearchPosts()
        : this.hasMoreSearchPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreSentPosts")
  public boolean getHasMoreSentPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreSentPosts()
        : this.hasMoreSentPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMorePinnedPosts")
  public boolean getHasMorePinnedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMorePinnedPosts()
        : this.hasMorePinnedPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreLikedPosts")
  public boolean getHasMoreLikedPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreLikedPosts()
        : this.hasMoreLikedPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreCategoryPosts")
  public ImmutableMap<String, Boolean> getHasMoreCategoryPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreCategoryPosts()
        : this.hasMoreCategoryPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("hasMoreTagPosts")
  public ImmutableMap<String, Boolean> getHasMoreTagPosts() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getHasMoreTagPosts()
        : this.hasMoreTagPosts;
  }

  @Override
  @JsonIgnore
  @JsonProperty("playingContent")
  public String getPlayingContent() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPlayingContent()
        : this.playingContent;
  }

  @Override
  @JsonIgnore
  @JsonProperty("playOnHold")
  public String getPlayOnHold() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPlayOnHold()
        : this.playOnHold;
  }

  @Override
  @JsonProperty("selectedRegion")
  public Region getSelectedRegion() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedRegion()
        : this.selectedRegion;
  }

  @Override
  @JsonIgnore
  @JsonProperty("selectedSection")
  public Section getSelectedSection() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedSection()
        : this.selectedSection;
  }

  @Override
  @JsonProperty("selectedNewsFeed")
  public NewsFeed getSelectedNewsFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedNewsFeed()
        : this.selectedNewsFeed;
  }

  @Override
  @JsonProperty("selectedProfileFeed")
  public ProfileFeed getSelectedProfileFeed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedProfileFeed()
        : this.selectedProfileFeed;
  }

  @Override
  @JsonIgnore
  @JsonProperty("selectedCategory")
  public String getSelectedCategory() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getSelectedCategory()
        : this.selectedCategory;
  }

  @Override
  @JsonIgnore
  @JsonProperty("recentlyTags")
  public ImmutableList<String> getRecentlyTags() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlyTags()
        : this.recentlyTags;
  }

  @Override
  @JsonProperty("recentlySearches")
  public ImmutableList<String> getRecentlySearches() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getRecentlySearches()
        : this.recentlySearches;
  }

  /**
   * The pending upload post, its URI string and its status are all serialized together under their
   * own keys.
   */
  @Override
  @JsonProperty("upload")
  public Post getUpload() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUpload()
        : this.upload;
  }

  @Override
  @JsonProperty("uploadUriString")
  public String getUploadUriString() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUploadUriString()
        : this.uploadUriString;
  }

  @Override
  @JsonProperty("uploadStatus")
  public UploadStatus getUploadStatus() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getUploadStatus()
        : this.uploadStatus;
  }

  @Override
  @JsonIgnore
  @JsonProperty("postPathToGallery")
  public String getPostPathToGallery() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getPostPathToGallery()
        : this.postPathToGallery;
  }

  @Override
  @JsonIgnore
  @JsonProperty("shareable")
  public Shareable getShareable() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getShareable()
        : this.shareable;
  }

  @Override
  @JsonIgnore
  @JsonProperty("message")
  public Message getMessage() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.getMessage()
        : this.message;
  }

  /**
   * Construct a modified copy of the {@code ImmutableAppState} object
   * @return A cloned instance with the same values as this immutable as the basis, but with the changes applied
   */
  public final ImmutableAppState withAppSessionId(String value) {
    // The null check runs before the comparison, so a null value throws a NullPointerException
    // with the message "appSessionId" rather than reaching equals. It also means the equals call
    // below is always made on the stored, non-null field.
    String newValue = Preconditions.checkNotNull(value, "appSessionId");
    // If the new id equals the current one, the same instance is returned. Callers that compare
    // states by reference therefore see no change, and no copy is allocated.
    if (this.appSessionId.equals(newValue)) return this;
    // Only the first argument differs from this instance. Every other field, including the
    // immutable collections, is handed over by reference, so the two states share those collection
    // objects.
    return new ImmutableAppState(newValue, this.adsImpressions, this.loadedFromDB, this.wasRwPermissionAsked, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

  /**
   * Construct a modified copy of the {@code ImmutableAppState} object
   * @return A cloned instance with the same values as this immutable as the basis, but with the changes applied
   */
  public final ImmutableAppState withAdsImpressions(int value) {
    // A primitive comparison is enough here. Any int is accepted, including zero and negative
    // values, because no range check is applied.
    if (this.adsImpressions == value) return this;
    // Only the second constructor argument is replaced by the new count. All other fields are
    // passed through unchanged.
    return new ImmutableAppState(this.appSessionId, value, this.loadedFromDB, this.wasRwPermissionAsked, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

  /**
   * Copy the given instance and apply the new value to the field {@code loadedFromDB}.
   * @param value A new value for loadedFromDB (must not be null)
   * @return A clone with the applied value
   */
  public final ImmutableAppState withLoadedFromDB(LoadedFromDB value) {
    // This reference-equality test runs before the null check. Passing the very instance already
    // stored returns this without calling equals.
    if (this.loadedFromDB == value) return this;
    // A null value fails here with a NullPointerException whose message is "loadedFromDB". No new
    // state is built in that case.
    LoadedFromDB newValue = Preconditions.checkNotNull(value, "loadedFromDB");
    // A value that is equal but not the same instance still returns this. Callers that compare
    // states by reference therefore see no change when nothing changed.
    if (this.loadedFromDB.equals(newValue)) return this;
    // The constructor arguments are positional and must stay in field declaration order. Swapping
    // two arguments of the same type, such as two Trigger or two FetchStatus values, compiles but
    // stores them in the wrong fields. The same applies to every with-method in this class.
    return new ImmutableAppState(this.appSessionId, this.adsImpressions, newValue, this.wasRwPermissionAsked, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }

  /**
   * Construct a modified copy of the {@code ImmutableAppState} object
   * @return A cloned instance with the same values as this immutable as the basis, but with the changes applied
   */
  public final ImmutableAppState withWasRwPermissionAsked(boolean value) {
    // Setting the flag to its current value returns this, so repeated calls with the same value
    // allocate nothing.
    if (this.wasRwPermissionAsked == value) return this;
    // The new flag occupies the fourth constructor position, matching the order of the field
    // declarations.
    return new ImmutableAppState(this.appSessionId, this.adsImpressions, this.loadedFromDB, value, this.changesIntro, this.pinIntro, this.likeIntro, this.rateTrigger, this.interstitialTrigger, this.connectivity, this.user, this.posts, this.allPosts, this.topPosts, this.pinnedPosts, this.unsyncPinnedPosts, this.sentPosts, this.likedPosts, this.unsyncLikedPosts, this.categoriesPosts, this.tagsPosts, this.searchPosts, this.allFetchStatus, this.topFetchStatus, this.searchFetchStatus, this.sentFetchStatus, this.pinnedFetchStatus, this.likedFetchStatus, this.categoryFetchStatus, this.tagFetchStatus, this.allRefetchStatus, this.topRefetchStatus, this.searchRefetchStatus, this.sentRefetchStatus, this.pinnedRefetchStatus, this.likedRefetchStatus, this.categoryRefetchStatus, this.tagRefetchStatus, this.hasMoreAllPosts, this.hasMoreTopPosts, this.hasMoreSearchPosts, this.hasMoreSentPosts, this.hasMorePinnedPosts, this.hasMoreLikedPosts, this.hasMoreCategoryPosts, this.hasMoreTagPosts, this.playingContent, this.playOnHold, this.selectedRegion, this.selectedSection, this.selectedNewsFeed, this.selectedProfileFeed, this.selectedCategory, this.recentlyTags, this.recentlySearches, this.upload, this.uploadUriString, this.uploadStatus, this.postPathToGallery, this.shareable, this.message);
  }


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

  /**
   * Builds an immutable {@code AppState} from the values Jackson collected in its delegate.
   * @param json The JSON delegate holding the deserialized values
   * @return An immutable AppState instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAppState fromJson(Json json) {
    // Only what the input set reaches the builder: references when non-null, primitives and
    // collections when their IsSet flag is true. Everything else, including every JsonIgnore
    // property, falls back to the AppState default inside the constructor. A collection that
    // arrives as an explicit null is treated as absent rather than failing the whole load.
    ImmutableAppState.Builder builder = ImmutableAppState.builder();
    if (json.appSessionId != null) {
      builder.appSessionId(json.appSessionId);
    }
    if (json.adsImpressionsIsSet) {
      builder.adsImpressions(json.adsImpressions);
    }
    if (json.loadedFromDB != null) {
      builder.loadedFromDB(json.loadedFromDB);
    }
    if (json.wasRwPermissionAskedIsSet) {
      builder.wasRwPermissionAsked(json.wasRwPermissionAsked);
    }
    if (json.changesIntro != null) {
      builder.changesIntro(json.changesIntro);
    }
    if (json.pinIntro != null) {
      builder.pinIntro(json.pinIntro);
    }
    if (json.likeIntro != null) {
      builder.likeIntro(json.likeIntro);
    }
    if (json.rateTrigger != null) {
      builder.rateTrigger(json.rateTrigger);
    }
    if (json.interstitialTrigger != null) {
      builder.interstitialTrigger(json.interstitialTrigger);
    }
    if (json.connectivity != null) {
      builder.connectivity(json.connectivity);
    }
    if (json.user != null) {
      builder.user(json.user);
    }
    if (json.postsIsSet && json.posts != null) {
      builder.putAllPosts(json.posts);
    }
    if (json.allPostsIsSet && json.allPosts != null) {
      builder.addAllAllPosts(json.allPosts);
    }
    if (json.topPostsIsSet && json.topPosts != null) {
      builder.addAllTopPosts(json.topPosts);
    }
    if (json.pinnedPostsIsSet && json.pinnedPosts != null) {
      builder.addAllPinnedPosts(json.pinnedPosts);
    }
    if (json.unsyncPinnedPostsIsSet && json.unsyncPinnedPosts != null) {
      builder.addAllUnsyncPinnedPosts(json.unsyncPinnedPosts);
    }
    if (json.sentPostsIsSet && json.sentPosts != null) {
      builder.addAllSentPosts(json.sentPosts);
    }
    if (json.likedPostsIsSet && json.likedPosts != null) {
      builder.addAllLikedPosts(json.likedPosts);
    }
    if (json.unsyncLikedPostsIsSet && json.unsyncLikedPosts != null) {
      builder.addAllUnsyncLikedPosts(json.unsyncLikedPosts);
    }
    if (json.categoriesPostsIsSet && json.categoriesPosts != null) {
      builder.putAllCategoriesPosts(json.categoriesPosts);
    }
    if (json.tagsPostsIsSet && json.tagsPosts != null) {
      builder.putAllTagsPosts(json.tagsPosts);
    }
    if (json.searchPostsIsSet && json.searchPosts != null) {
      builder.addAllSearchPosts(json.searchPosts);
    }
    if (json.allFetchStatus != null) {
      builder.allFetchStatus(json.allFetchStatus);
    }
    if (json.topFetchStatus != null) {
      builder.topFetchStatus(json.topFetchStatus);
    }
    if (json.searchFetchStatus != null) {
      builder.searchFetchStatus(json.searchFetchStatus);
    }
    if (json.sentFetchStatus != null) {
      builder.sentFetchStatus(json.sentFetchStatus);
    }
    if (json.pinnedFetchStatus != null) {
      builder.pinnedFetchStatus(json.pinnedFetchStatus);
    }
    if (json.likedFetchStatus != null) {
      builder.likedFetchStatus(json.likedFetchStatus);
    }
    if (json.categoryFetchStatusIsSet && json.categoryFetchStatus != null) {
      builder.putAllCategoryFetchStatus(json.categoryFetchStatus);
    }
    if (json.tagFetchStatusIsSet && json.tagFetchStatus != null) {
      builder.putAllTagFetchStatus(json.tagFetchStatus);
    }
    if (json.allRefetchStatus != null) {
      builder.allRefetchStatus(json.allRefetchStatus);
    }
    if (json.topRefetchStatus != null) {
      builder.topRefetchStatus(json.topRefetchStatus);
    }
    if (json.searchRefetchStatus != null) {
      builder.searchRefetchStatus(json.searchRefetchStatus);
    }
    if (json.sentRefetchStatus != null) {
      builder.sentRefetchStatus(json.sentRefetchStatus);
    }
    if (json.pinnedRefetchStatus != null) {
      builder.pinnedRefetchStatus(json.pinnedRefetchStatus);
    }
    if (json.likedRefetchStatus != null) {
      builder.likedRefetchStatus(json.likedRefetchStatus);
    }
    if (json.categoryRefetchStatusIsSet && json.categoryRefetchStatus != null) {
      builder.putAllCategoryRefetchStatus(json.categoryRefetchStatus);
    }
    if (json.tagRefetchStatusIsSet && json.tagRefetchStatus != null) {
      builder.putAllTagRefetchStatus(json.tagRefetchStatus);
    }
    if (json.hasMoreAllPostsIsSet) {
      builder.hasMoreAllPosts(json.hasMoreAllPosts);
    }
    if (json.hasMoreTopPostsIsSet) {
      builder.hasMoreTopPosts(json.hasMoreTopPosts);
    }
    if (json.hasMoreSearchPostsIsSet) {
      builder.hasMoreSearchPosts(json.hasMoreSearchPosts);
    }
    if (json.hasMoreSentPostsIsSet) {
      builder.hasMoreSentPosts(json.hasMoreSentPosts);
    }
    if (json.hasMorePinnedPostsIsSet) {
      builder.hasMorePinnedPosts(json.hasMorePinnedPosts);
    }
    if (json.hasMoreLikedPostsIsSet) {
      builder.hasMoreLikedPosts(json.hasMoreLikedPosts);
    }
    if (json.hasMoreCategoryPostsIsSet && json.hasMoreCategoryPosts != null) {
      builder.putAllHasMoreCategoryPosts(json.hasMoreCategoryPosts);
    }
    if (json.hasMoreTagPostsIsSet && json.hasMoreTagPosts != null) {
      builder.putAllHasMoreTagPosts(json.hasMoreTagPosts);
    }
    if (json.playingContent != null) {
      builder.playingContent(json.playingContent);
    }
    if (json.playOnHold != null) {
      builder.playOnHold(json.playOnHold);
    }
    if (json.selectedRegion != null) {
      builder.selectedRegion(json.selectedRegion);
    }
    if (json.selectedSection != null) {
      builder.selectedSection(json.selectedSection);
    }
    if (json.selectedNewsFeed != null) {
      builder.selectedNewsFeed(json.selectedNewsFeed);
    }
    if (json.selectedProfileFeed != null) {
      builder.selectedProfileFeed(json.selectedProfileFeed);
    }
    if (json.selectedCategory != null) {
      builder.selectedCategory(json.selectedCategory);
    }
    if (json.recentlyTagsIsSet && json.recentlyTags != null) {
      builder.addAllRecentlyTags(json.recentlyTags);
    }
    if (json.recentlySearchesIsSet && json.recentlySearches != null) {
      builder.addAllRecentlySearches(json.recentlySearches);
    }
    if (json.upload != null) {
      builder.upload(json.upload);
    }
    if (json.uploadUriString != null) {
      builder.uploadUriString(json.uploadUriString);
    }
    if (json.uploadStatus != null) {
      builder.uploadStatus(json.uploadStatus);
    }
    if (json.postPathToGallery != null) {
      builder.postPathToGallery(json.postPathToGallery);
    }
    if (json.shareable != null) {
      builder.shareable(json.shareable);
    }
    if (json.message != null) {
      builder.message(json.message);
    }
    return builder.build();
  }

  /**
   * Creates a builder for {@link ImmutableAppState ImmutableAppState}.
   * @return A new ImmutableAppState builder
   */
  public static ImmutableAppState.Builder builder() {
    return new ImmutableAppState.Builder();
  }


  /**
   * Mutable holder filled by Jackson during deserialization; its getters are not supported.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends AppState {
    int adsImpressions;
    boolean adsImpressionsIsSet;
    /**
     * Object-typed fields stay null when their property is absent from the input. Nothing in this
     * class replaces that null with a default.
     */
    @Nullable FetchStatus allFetchStatus;
    @Nullable List<String> allPosts = ImmutableList.of();
    boolean allPostsIsSet;
    @Nullable FetchStatus allRefetchStatus;
    @Nullable String appSessionId;
    /**
     * Collection fields start as empty immutable maps and lists, so an absent property yields an
     * empty collection rather than null. Each IsSet flag records whether the value came from the
     * input or from this default.
     */
    @Nullable Map<String, ImmutableList<String>> categoriesPosts = ImmutableMap.of();
    /**
     * The IsSet flags exist only for collections and primitives (the booleans and the int
     * adsImpressions), the fields whose default cannot be told apart from a real value. For
     * example, an empty map could be the default or an empty JSON object.
     */
    boolean categoriesPostsIsSet;
    @Nullable Map<String, FetchStatus> categoryFetchStatus = ImmutableMap.of();
    boolean categoryFetchStatusIsSet;
    @Nullable Map<String, FetchStatus> categoryRefetchStatus = ImmutableMap.of();
    boolean categoryRefetchStatusIsSet;
    @Nullable Trigger changesIntro;
    @Nullable Connectivity connectivity;
    /**
     * For every boolean, the field alone cannot separate "absent" from "false". Check the matching
     * IsSet flag before trusting it.
     */
    boolean hasMoreAllPosts;
    boolean hasMoreAllPostsIsSet;
    @Nullable Map<String, Boolean> hasMoreCategoryPosts = ImmutableMap.of();
    boolean hasMoreCategoryPostsIsSet;
    boolean hasMoreLikedPosts;
    boolean hasMoreLikedPostsIsSet;
    boolean hasMorePinnedPosts;
    boolean hasMorePinnedPostsIsSet;
    boolean hasMoreSearchPosts;
    boolean hasMoreSearchPostsIsSet;
    boolean hasMoreSentPosts;
    boolean hasMoreSentPostsIsSet;
    @Nullable Map<String, Boolean> hasMoreTagPosts = ImmutableMap.of();
    boolean hasMoreTagPostsIsSet;
    boolean hasMoreTopPosts;
    boolean hasMoreTopPostsIsSet;
    @Nullable Trigger interstitialTrigger;
    @Nullable Trigger likeIntro;
    @Nullable FetchStatus likedFetchStatus;
    @Nullable List<String> likedPosts = ImmutableList.of();
    boolean likedPostsIsSet;
    @Nullable FetchStatus likedRefetchStatus;
    @Nullable LoadedFromDB loadedFromDB;
    @Nullable Message message;
    @Nullable Trigger pinIntro;
    @Nullable FetchStatus pinnedFetchStatus;
    @Nullable List<String> pinnedPosts = ImmutableList.of();
    boolean pinnedPostsIsSet;
    @Nullable FetchStatus pinnedRefetchStatus;
    @Nullable String playOnHold;
    @Nullable String playingContent;
    @Nullable String postPathToGallery;
    @Nullable Map<String, Post> posts = ImmutableMap.of();
    boolean postsIsSet;
    @Nullable Trigger rateTrigger;
    @Nullable List<String> recentlySearches = ImmutableList.of();
    boolean recentlySearchesIsSet;
    @Nullable List<String> recentlyTags = ImmutableList.of();
    boolean recentlyTagsIsSet;
    @Nullable FetchStatus searchFetchStatus;
    @Nullable List<String> searchPosts = ImmutableList.of();
    boolean searchPostsIsSet;
    @Nullable FetchStatus searchRefetchStatus;
    @Nullable String selectedCategory;
    @Nullable NewsFeed selectedNewsFeed;
    @Nullable ProfileFeed selectedProfileFeed;
    @Nullable Region selectedRegion;
    @Nullable Section selectedSection;
    @Nullable FetchStatus sentFetchStatus;
    @Nullable List<String> sentPosts = ImmutableList.of();
    boolean sentPostsIsSet;
    @Nullable FetchStatus sentRefetchStatus;
    @Nullable Shareable shareable;
    @Nullable Map<String, FetchStatus> tagFetchStatus = ImmutableMap.of();
    boolean tagFetchStatusIsSet;
    @Nullable Map<String, FetchStatus> tagRefetchStatus = ImmutableMap.of();
    boolean tagRefetchStatusIsSet;
    @Nullable Map<String, ImmutableList<String>> tagsPosts = ImmutableMap.of();
    boolean tagsPostsIsSet;
    @Nullable FetchStatus topFetchStatus;
    @Nullable List<String> topPosts = ImmutableList.of();
    boolean topPostsIsSet;
    @Nullable FetchStatus topRefetchStatus;
    @Nullable List<String> unsyncLikedPosts = ImmutableList.of();
    boolean unsyncLikedPostsIsSet;
    @Nullable List<String> unsyncPinnedPosts = ImmutableList.of();
    boolean unsyncPinnedPostsIsSet;
    @Nullable Post upload;
    @Nullable UploadStatus uploadStatus;
    @Nullable String uploadUriString;
    @Nullable User user;
    boolean wasRwPermissionAsked;
    boolean wasRwPermissionAskedIsSet;
    /**
     * Every collection and primitive setter sets its IsSet flag in the same call as the value. If
     * the value is assigned without the flag, a property that was present in the input is treated
     * as missing.
     */
    @JsonIgnore
    @JsonProperty("appSessionId")
    public void setAppSessionId(String appSessionId) {
      this.appSessionId = appSessionId;
    }
    @JsonProperty("adsImpressions")
    public void setAdsImpressions(int adsImpressions) {
      this.adsImpressions = adsImpressions;
      this.adsImpressionsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("loadedFromDB")
    public void setLoadedFromDB(LoadedFromDB loadedFromDB) {
      this.loadedFromDB = loadedFromDB;
    }
    @JsonProperty("wasRwPermissionAsked")
    public void setWasRwPermissionAsked(boolean wasRwPermissionAsked) {
      this.wasRwPermissionAsked = wasRwPermissionAsked;
      this.wasRwPermissionAskedIsSet = true;
    }
    @JsonProperty("changesIntro")
    public void setChangesIntro(Trigger changesIntro) {
      this.changesIntro = changesIntro;
    }
    @JsonProperty("pinIntro")
    public void setPinIntro(Trigger pinIntro) {
      this.pinIntro = pinIntro;
    }
    @JsonProperty("likeIntro")
    public void setLikeIntro(Trigger likeIntro) {
      this.likeIntro = likeIntro;
    }
    @JsonProperty("rateTrigger")
    public void setRateTrigger(Trigger rateTrigger) {
      this.rateTrigger = rateTrigger;
    }
    @JsonIgnore
    @JsonProperty("interstitialTrigger")
    public void setInterstitialTrigger(Trigger interstitialTrigger) {
      this.interstitialTrigger = interstitialTrigger;
    }
    @JsonIgnore
    @JsonProperty("connectivity")
    public void setConnectivity(Connectivity connectivity) {
      this.connectivity = connectivity;
    }
    @JsonProperty("user")
    public void setUser(User user) {
      this.user = user;
    }
    @JsonProperty("posts")
    public void setPosts(Map<String, Post> posts) {
      this.posts = posts;
      this.postsIsSet = true;
    }
    @JsonProperty("allPosts")
    public void setAllPosts(List<String> allPosts) {
      this.allPosts = allPosts;
      this.allPostsIsSet = true;
    }
    @JsonProperty("topPosts")
    public void setTopPosts(List<String> topPosts) {
      this.topPosts = topPosts;
      this.topPostsIsSet = true;
    }
    @JsonProperty("pinnedPosts")
    public void setPinnedPosts(List<String> pinnedPosts) {
      this.pinnedPosts = pinnedPosts;
      this.pinnedPostsIsSet = true;
    }
    @JsonProperty("unsyncPinnedPosts")
    public void setUnsyncPinnedPosts(List<String> unsyncPinnedPosts) {
      this.unsyncPinnedPosts = unsyncPinnedPosts;
      this.unsyncPinnedPostsIsSet = true;
    }
    @JsonProperty("sentPosts")
    public void setSentPosts(List<String> sentPosts) {
      this.sentPosts = sentPosts;
      this.sentPostsIsSet = true;
    }
    @JsonProperty("likedPosts")
    public void setLikedPosts(List<String> likedPosts) {
      this.likedPosts = likedPosts;
      this.likedPostsIsSet = true;
    }
    @JsonProperty("unsyncLikedPosts")
    public void setUnsyncLikedPosts(List<String> unsyncLikedPosts) {
      this.unsyncLikedPosts = unsyncLikedPosts;
      this.unsyncLikedPostsIsSet = true;
    }
    @JsonProperty("categoriesPosts")
    public void setCategoriesPosts(Map<String, ImmutableList<String>> categoriesPosts) {
      // The map Jackson supplies is stored as given, with no copy or conversion. Turning it into
      // an ImmutableMap is left to whatever reads this holder.
      this.categoriesPosts = categoriesPosts;
      this.categoriesPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("tagsPosts")
    public void setTagsPosts(Map<String, ImmutableList<String>> tagsPosts) {
      this.tagsPosts = tagsPosts;
      this.tagsPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("searchPosts")
    public void setSearchPosts(List<String> searchPosts) {
      // Stored as the List Jackson built. The field is declared as List, not ImmutableList, so it
      // may be mutable here.
      this.searchPosts = searchPosts;
      this.searchPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("allFetchStatus")
    public void setAllFetchStatus(FetchStatus allFetchStatus) {
      // Enum-like and object setters keep no IsSet flag, because null already marks an absent
      // value for them.
      this.allFetchStatus = allFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("topFetchStatus")
    public void setTopFetchStatus(FetchStatus topFetchStatus) {
      this.topFetchStatus = topFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("searchFetchStatus")
    public void setSearchFetchStatus(FetchStatus searchFetchStatus) {
      this.searchFetchStatus = searchFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("sentFetchStatus")
    public void setSentFetchStatus(FetchStatus sentFetchStatus) {
      this.sentFetchStatus = sentFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("pinnedFetchStatus")
    public void setPinnedFetchStatus(FetchStatus pinnedFetchStatus) {
      this.pinnedFetchStatus = pinnedFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("likedFetchStatus")
    public void setLikedFetchStatus(FetchStatus likedFetchStatus) {
      this.likedFetchStatus = likedFetchStatus;
    }
    @JsonIgnore
    @JsonProperty("categoryFetchStatus")
    public void setCategoryFetchStatus(Map<String, FetchStatus> categoryFetchStatus) {
      this.categoryFetchStatus = categoryFetchStatus;
      this.categoryFetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("tagFetchStatus")
    public void setTagFetchStatus(Map<String, FetchStatus> tagFetchStatus) {
      this.tagFetchStatus = tagFetchStatus;
      this.tagFetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("allRefetchStatus")
    public void setAllRefetchStatus(FetchStatus allRefetchStatus) {
      this.allRefetchStatus = allRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("topRefetchStatus")
    public void setTopRefetchStatus(FetchStatus topRefetchStatus) {
      this.topRefetchStatus = topRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("searchRefetchStatus")
    public void setSearchRefetchStatus(FetchStatus searchRefetchStatus) {
      this.searchRefetchStatus = searchRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("sentRefetchStatus")
    public void setSentRefetchStatus(FetchStatus sentRefetchStatus) {
      this.sentRefetchStatus = sentRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("pinnedRefetchStatus")
    public void setPinnedRefetchStatus(FetchStatus pinnedRefetchStatus) {
      this.pinnedRefetchStatus = pinnedRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("likedRefetchStatus")
    public void setLikedRefetchStatus(FetchStatus likedRefetchStatus) {
      this.likedRefetchStatus = likedRefetchStatus;
    }
    @JsonIgnore
    @JsonProperty("categoryRefetchStatus")
    public void setCategoryRefetchStatus(Map<String, FetchStatus> categoryRefetchStatus) {
      this.categoryRefetchStatus = categoryRefetchStatus;
      this.categoryRefetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("tagRefetchStatus")
    public void setTagRefetchStatus(Map<String, FetchStatus> tagRefetchStatus) {
      this.tagRefetchStatus = tagRefetchStatus;
      this.tagRefetchStatusIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreAllPosts")
    public void setHasMoreAllPosts(boolean hasMoreAllPosts) {
      // Sets the flag so that an explicit false in the input counts as a value rather than as
      // "missing".
      this.hasMoreAllPosts = hasMoreAllPosts;
      this.hasMoreAllPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreTopPosts")
    public void setHasMoreTopPosts(boolean hasMoreTopPosts) {
      this.hasMoreTopPosts = hasMoreTopPosts;
      this.hasMoreTopPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreSearchPosts")
    public void setHasMoreSearchPosts(boolean hasMoreSearchPosts) {
      this.hasMoreSearchPosts = hasMoreSearchPosts;
      this.hasMoreSearchPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreSentPosts")
    public void setHasMoreSentPosts(boolean hasMoreSentPosts) {
      this.hasMoreSentPosts = hasMoreSentPosts;
      this.hasMoreSentPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMorePinnedPosts")
    public void setHasMorePinnedPosts(boolean hasMorePinnedPosts) {
      this.hasMorePinnedPosts = hasMorePinnedPosts;
      this.hasMorePinnedPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreLikedPosts")
    public void setHasMoreLikedPosts(boolean hasMoreLikedPosts) {
      this.hasMoreLikedPosts = hasMoreLikedPosts;
      this.hasMoreLikedPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreCategoryPosts")
    public void setHasMoreCategoryPosts(Map<String, Boolean> hasMoreCategoryPosts) {
      this.hasMoreCategoryPosts = hasMoreCategoryPosts;
      this.hasMoreCategoryPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("hasMoreTagPosts")
    public void setHasMoreTagPosts(Map<String, Boolean> hasMoreTagPosts) {
      this.hasMoreTagPosts = hasMoreTagPosts;
      this.hasMoreTagPostsIsSet = true;
    }
    @JsonIgnore
    @JsonProperty("playingContent")
    public void setPlayingContent(String playingContent) {
      this.playingContent = playingContent;
    }
    @JsonIgnore
    @JsonProperty("playOnHold")
    public void setPlayOnHold(String playOnHold) {
      this.playOnHold = playOnHold;
    }
    @JsonProperty("selectedRegion")
    public void setSelectedRegion(Region selectedRegion) {
      this.selectedRegion = selectedRegion;
    }
    @JsonIgnore
    @JsonProperty("selectedSection")
    public void setSelectedSection(Section selectedSection) {
      this.selectedSection = selectedSection;
    }
    @JsonProperty("selectedNewsFeed")
    public void setSelectedNewsFeed(NewsFeed selectedNewsFeed) {
      this.selectedNewsFeed = selectedNewsFeed;
    }
    @JsonProperty("selectedProfileFeed")
    public void setSelectedProfileFeed(ProfileFeed selectedProfileFeed) {
      this.selectedProfileFeed = selectedProfileFeed;
    }
    @JsonIgnore
    @JsonProperty("selectedCategory")
    public void setSelectedCategory(String selectedCategory) {
      // AppState marks selectedCategory JsonIgnore, so Jackson never calls this setter and
      // fromJson leaves the AppState default in place.
      this.selectedCategory = selectedCategory;
    }
    @JsonIgnore
    @JsonProperty("recentlyTags")
    public void setRecentlyTags(List<String> recentlyTags) {
      // Sets recentlyTagsIsSet for the same reason as the other list setters: an empty default
      // must be told apart from an empty list in the input.
      this.recentlyTags = recentlyTags;
      this.recentlyTagsIsSet = true;
    }
    @JsonProperty("recentlySearches")
    public void setRecentlySearches(List<String> recentlySearches) {
      this.recentlySearches = recentlySearches;
      this.recentlySearchesIsSet = true;
    }
    /**
     * Upload state is set from JSON like any other property and, like the rest, can be read back
     * only through AppState in another instance, never through this holder.
     */
    @JsonProperty("upload")
    public void setUpload(Post upload) {
      this.upload = upload;
    }
    @JsonProperty("uploadUriString")
    public void setUploadUriString(String uploadUriString) {
      this.uploadUriString = uploadUriString;
    }
    @JsonProperty("uploadStatus")
    public void setUploadStatus(UploadStatus uploadStatus) {
      this.uploadStatus = uploadStatus;
    }
    @JsonIgnore
    @JsonProperty("postPathToGallery")
    public void setPostPathToGallery(String postPathToGallery) {
      this.postPathToGallery = postPathToGallery;
    }
    @JsonIgnore
    @JsonProperty("shareable")
    public void setShareable(Shareable shareable) {
      this.shareable = shareable;
    }
    @JsonIgnore
    @JsonProperty("message")
    public void setMessage(Message message) {
      this.message = message;
    }

    /**
     * Every getter throws UnsupportedOperationException, so this holder can only be written to.
     * Any code path that passes a Json instance where an AppState is read will fail at the first
     * getter call.
     */
    @Override
    public String getAppSessionId() { throw new UnsupportedOperationException(); }
    @Override
    public int getAdsImpressions() { throw new UnsupportedOperationException(); }
    @Override
    public LoadedFromDB getLoadedFromDB() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getWasRwPermissionAsked() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getChangesIntro() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getPinIntro() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getLikeIntro() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getRateTrigger() { throw new UnsupportedOperationException(); }
    @Override
    public Trigger getInterstitialTrigger() { throw new UnsupportedOperationException(); }
    @Override
    public Connectivity getConnectivity() { throw new UnsupportedOperationException(); }
    @Override
    public User getUser() { throw new UnsupportedOperationException(); }
    /**
     * Properties such as posts, allPosts and user are filled through their setters above; fromJson
     * reads the fields directly, so these getters are never needed.
     */
    @Override
    public Map<String, Post> getPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getAllPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getTopPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getPinnedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getUnsyncPinnedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getSentPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getLikedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getUnsyncLikedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, ImmutableList<String>> getCategoriesPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, ImmutableList<String>> getTagsPosts() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getSearchPosts() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getAllFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getTopFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSearchFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSentFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getPinnedFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getLikedFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getCategoryFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getTagFetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getAllRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getTopRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSearchRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getSentRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getPinnedRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public FetchStatus getLikedRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getCategoryRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, FetchStatus> getTagRefetchStatus() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreAllPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreTopPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreSearchPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreSentPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMorePinnedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public boolean getHasMoreLikedPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Boolean> getHasMoreCategoryPosts() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, Boolean> getHasMoreTagPosts() { throw new UnsupportedOperationException(); }
    @Override
    public String getPlayingContent() { throw new UnsupportedOperationException(); }
    @Override
    public String getPlayOnHold() { throw new UnsupportedOperationException(); }
    @Override
    public Region getSelectedRegion() { throw new UnsupportedOperationException(); }
    @Override
    public Section getSelectedSection() { throw new UnsupportedOperationException(); }
    @Override
    public NewsFeed getSelectedNewsFeed() { throw new UnsupportedOperationException(); }
    @Override
    public ProfileFeed getSelectedProfileFeed() { throw new UnsupportedOperationException(); }
    @Override
    public String getSelectedCategory() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getRecentlyTags() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> getRecentlySearches() { throw new UnsupportedOperationException(); }
    @Override
    public Post getUpload() { throw new UnsupportedOperationException(); }
    @Override
    public String getUploadUriString() { throw new UnsupportedOperationException(); }
    @Override
    public UploadStatus getUploadStatus() { throw new UnsupportedOperationException(); }
    @Override
    public String getPostPathToGallery() { throw new UnsupportedOperationException(); }
    @Override
    public Shareable getShareable() { throw new UnsupportedOperationException(); }
    @Override
    public Message getMessage() { throw new UnsupportedOperationException(); }
  }

  /**
   * Holds values while an instance is being initialised. Being a non-static inner class, every
   * instance is tied to the ImmutableAppState that creates it.
   */
  // Resolves attribute values lazily during construction; a build stage of 0 means not yet
  // computed, -1 means being computed (reentry is an initialization cycle), 1 means set.
    // Build stages: 0 = not yet set, -1 = being computed from the defaults, 1 = set.
  /**
   * Lazily initializes and null-checks attributes from the defaults in {@link AppState}.
   * Build stages: 0 = not initialized, -1 = initializing, 1 = initialized. Reaching an
   * attribute that is still initializing means the initializers form a cycle.
   */
  private final class InitShim {
    /**
     * Keeps a value field and a build stage for every attribute of ImmutableAppState, likeIntro,
     * allPosts, adsImpressions and appSessionId included.
     */
    private Trigger likeIntro;
    private ImmutableList<String> allPosts;
    /**
     * An int and the booleans default to 0 and false until assigned, so reading them before they
     * are set gives those values rather than an error.
     */
    private int adsImpressions;
    private FetchStatus allFetchStatus;
    private ImmutableMap<String, ImmutableList<String>> categoriesPosts;
    private ImmutableMap<String, FetchStatus> categoryRefetchStatus;
    /**
     * These hold values resolved or set during construction. The outer class reads them into its
     * final fields.
     */
    private ImmutableMap<String, Boolean> hasMoreTagPosts;
    private String appSessionId;
    private FetchStatus allRefetchStatus;
    private boolean hasMoreLikedPosts;
    private ImmutableMap<String, Boolean> hasMoreCategoryPosts;
    private Trigger interstitialTrigger;
    private Connectivity connectivity;
    private boolean hasMoreTopPosts;
    private Trigger changesIntro;
    private ImmutableMap<String, FetchStatus> categoryFetchStatus;
    private boolean hasMorePinnedPosts;
    private boolean hasMoreAllPosts;
    private boolean hasMoreSentPosts;
    private boolean hasMoreSearchPosts;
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

        /**
         * Supplying a value marks the stage as 1, so AppState's default for this attribute is
         * never asked for. The value is stored as given, with no null check here.
         */
        void allFetchStatus(AppState.FetchStatus allFetchStatus) {
            this.allFetchStatus = allFetchStatus;
            allFetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getTopFetchStatus() {
            if (topFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            // First call computes the default from AppState. Stage is set to -1 before the call,
            // so if that default reads another attribute whose default leads back here, the
            // re-entry hits the -1 check above instead of recursing without end.
            if (topFetchStatusBuildStage == 0) {
                topFetchStatusBuildStage = -1;
                // The call uses ImmutableAppState.super so AppState's default runs, not this
                // class's accessor, which would read a final field not yet assigned. A null
                // default fails here with NullPointerException naming "topFetchStatus", so the
                // built state never holds a null status.
                topFetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getTopFetchStatus(), "topFetchStatus");
                // Stage 1 caches the value, so later calls return it without running the default
                // again and later defaults see the same instance.
                topFetchStatusBuildStage = 1;
            }
            return topFetchStatus;
        }

        /**
         * An explicit value wins over the default. It also replaces a value cached by an earlier
         * getter call, so a default that already read the old value keeps what it saw.
         */
        void topFetchStatus(AppState.FetchStatus topFetchStatus) {
            this.topFetchStatus = topFetchStatus;
            topFetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getSearchFetchStatus() {
            if (searchFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (searchFetchStatusBuildStage == 0) {
                searchFetchStatusBuildStage = -1;
                searchFetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getSearchFetchStatus(), "searchFetchStatus");
                searchFetchStatusBuildStage = 1;
            }
            return searchFetchStatus;
        }

        void searchFetchStatus(AppState.FetchStatus searchFetchStatus) {
            this.searchFetchStatus = searchFetchStatus;
            searchFetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getSentFetchStatus() {
            if (sentFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (sentFetchStatusBuildStage == 0) {
                sentFetchStatusBuildStage = -1;
                sentFetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getSentFetchStatus(), "sentFetchStatus");
                sentFetchStatusBuildStage = 1;
            }
            return sentFetchStatus;
        }

        void sentFetchStatus(AppState.FetchStatus sentFetchStatus) {
            this.sentFetchStatus = sentFetchStatus;
            sentFetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getPinnedFetchStatus() {
            if (pinnedFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (pinnedFetchStatusBuildStage == 0) {
                pinnedFetchStatusBuildStage = -1;
                pinnedFetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getPinnedFetchStatus(), "pinnedFetchStatus");
                pinnedFetchStatusBuildStage = 1;
            }
            return pinnedFetchStatus;
        }

        void pinnedFetchStatus(AppState.FetchStatus pinnedFetchStatus) {
            this.pinnedFetchStatus = pinnedFetchStatus;
            pinnedFetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getLikedFetchStatus() {
            if (likedFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (likedFetchStatusBuildStage == 0) {
                likedFetchStatusBuildStage = -1;
                likedFetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getLikedFetchStatus(), "likedFetchStatus");
                likedFetchStatusBuildStage = 1;
            }
            return likedFetchStatus;
        }

        void likedFetchStatus(AppState.FetchStatus likedFetchStatus) {
            this.likedFetchStatus = likedFetchStatus;
            likedFetchStatusBuildStage = 1;
        }


        ImmutableMap<String, AppState.FetchStatus> getCategoryFetchStatus() {
            if (categoryFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (categoryFetchStatusBuildStage == 0) {
                categoryFetchStatusBuildStage = -1;
                // ImmutableMap.copyOf throws NullPointerException if the default map, any key or
                // any value is null, so the stored map never holds nulls. An empty default gives
                // an empty map. Copying also keeps later changes to a mutable default map out of
                // the built state.
                categoryFetchStatus = ImmutableMap.copyOf(ImmutableAppState.super.getCategoryFetchStatus());
                categoryFetchStatusBuildStage = 1;
            }
            return categoryFetchStatus;
        }

        /**
         * The map is taken as given, with no copy. It is already an ImmutableMap, so no caller can
         * change it afterwards.
         */
        void categoryFetchStatus(ImmutableMap<String, AppState.FetchStatus> categoryFetchStatus) {
            this.categoryFetchStatus = categoryFetchStatus;
            categoryFetchStatusBuildStage = 1;
        }


        ImmutableMap<String, AppState.FetchStatus> getTagFetchStatus() {
            if (tagFetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (tagFetchStatusBuildStage == 0) {
                tagFetchStatusBuildStage = -1;
                // Same null and copy rules as categoryFetchStatus: a null map, key or value in the
                // default fails here.
                tagFetchStatus = ImmutableMap.copyOf(ImmutableAppState.super.getTagFetchStatus());
                tagFetchStatusBuildStage = 1;
            }
            return tagFetchStatus;
        }

        void tagFetchStatus(ImmutableMap<String, AppState.FetchStatus> tagFetchStatus) {
            this.tagFetchStatus = tagFetchStatus;
            tagFetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getAllRefetchStatus() {
            if (allRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (allRefetchStatusBuildStage == 0) {
                allRefetchStatusBuildStage = -1;
                // Refetch statuses follow the same rule as fetch statuses: the default must not be
                // null, and the message names the attribute.
                allRefetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getAllRefetchStatus(), "allRefetchStatus");
                allRefetchStatusBuildStage = 1;
            }
            return allRefetchStatus;
        }

        void allRefetchStatus(AppState.FetchStatus allRefetchStatus) {
            this.allRefetchStatus = allRefetchStatus;
            allRefetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getTopRefetchStatus() {
            if (topRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (topRefetchStatusBuildStage == 0) {
                topRefetchStatusBuildStage = -1;
                topRefetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getTopRefetchStatus(), "topRefetchStatus");
                topRefetchStatusBuildStage = 1;
            }
            return topRefetchStatus;
        }

        void topRefetchStatus(AppState.FetchStatus topRefetchStatus) {
            this.topRefetchStatus = topRefetchStatus;
            topRefetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getSearchRefetchStatus() {
            if (searchRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (searchRefetchStatusBuildStage == 0) {
                searchRefetchStatusBuildStage = -1;
                searchRefetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getSearchRefetchStatus(), "searchRefetchStatus");
                searchRefetchStatusBuildStage = 1;
            }
            return searchRefetchStatus;
        }

        void searchRefetchStatus(AppState.FetchStatus searchRefetchStatus) {
            this.searchRefetchStatus = searchRefetchStatus;
            searchRefetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getSentRefetchStatus() {
            if (sentRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (sentRefetchStatusBuildStage == 0) {
                sentRefetchStatusBuildStage = -1;
                sentRefetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getSentRefetchStatus(), "sentRefetchStatus");
                sentRefetchStatusBuildStage = 1;
            }
            return sentRefetchStatus;
        }

        void sentRefetchStatus(AppState.FetchStatus sentRefetchStatus) {
            this.sentRefetchStatus = sentRefetchStatus;
            sentRefetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getPinnedRefetchStatus() {
            if (pinnedRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (pinnedRefetchStatusBuildStage == 0) {
                pinnedRefetchStatusBuildStage = -1;
                pinnedRefetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getPinnedRefetchStatus(), "pinnedRefetchStatus");
                pinnedRefetchStatusBuildStage = 1;
            }
            return pinnedRefetchStatus;
        }

        void pinnedRefetchStatus(AppState.FetchStatus pinnedRefetchStatus) {
            this.pinnedRefetchStatus = pinnedRefetchStatus;
            pinnedRefetchStatusBuildStage = 1;
        }


        AppState.FetchStatus getLikedRefetchStatus() {
            if (likedRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (likedRefetchStatusBuildStage == 0) {
                likedRefetchStatusBuildStage = -1;
                likedRefetchStatus = Preconditions.checkNotNull(ImmutableAppState.super.getLikedRefetchStatus(), "likedRefetchStatus");
                likedRefetchStatusBuildStage = 1;
            }
            return likedRefetchStatus;
        }

        void likedRefetchStatus(AppState.FetchStatus likedRefetchStatus) {
            this.likedRefetchStatus = likedRefetchStatus;
            likedRefetchStatusBuildStage = 1;
        }


        ImmutableMap<String, AppState.FetchStatus> getCategoryRefetchStatus() {
            if (categoryRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (categoryRefetchStatusBuildStage == 0) {
                categoryRefetchStatusBuildStage = -1;
                // A null map, key or value in the default refetch map fails here with
                // NullPointerException.
                categoryRefetchStatus = ImmutableMap.copyOf(ImmutableAppState.super.getCategoryRefetchStatus());
                categoryRefetchStatusBuildStage = 1;
            }
            return categoryRefetchStatus;
        }

        void categoryRefetchStatus(ImmutableMap<String, AppState.FetchStatus> categoryRefetchStatus) {
            this.categoryRefetchStatus = categoryRefetchStatus;
            categoryRefetchStatusBuildStage = 1;
        }


        ImmutableMap<String, AppState.FetchStatus> getTagRefetchStatus() {
            if (tagRefetchStatusBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (tagRefetchStatusBuildStage == 0) {
                tagRefetchStatusBuildStage = -1;
                // Same copy and null rules as the other status maps.
                tagRefetchStatus = ImmutableMap.copyOf(ImmutableAppState.super.getTagRefetchStatus());
                tagRefetchStatusBuildStage = 1;
            }
            return tagRefetchStatus;
        }

        void tagRefetchStatus(ImmutableMap<String, AppState.FetchStatus> tagRefetchStatus) {
            this.tagRefetchStatus = tagRefetchStatus;
            tagRefetchStatusBuildStage = 1;
        }


        boolean getHasMoreAllPosts() {
            if (hasMoreAllPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMoreAllPostsBuildStage == 0) {
                hasMoreAllPostsBuildStage = -1;
                // No null check is needed, because the value is a primitive boolean. An unset flag
                // takes whatever AppState returns by default.
                hasMoreAllPosts = ImmutableAppState.super.getHasMoreAllPosts();
                hasMoreAllPostsBuildStage = 1;
            }
            return hasMoreAllPosts;
        }

        /**
         * Setting the flag marks stage 1, so the default from AppState is never called for it.
         */
        void hasMoreAllPosts(boolean hasMoreAllPosts) {
            this.hasMoreAllPosts = hasMoreAllPosts;
            hasMoreAllPostsBuildStage = 1;
        }


        boolean getHasMoreTopPosts() {
            if (hasMoreTopPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMoreTopPostsBuildStage == 0) {
                hasMoreTopPostsBuildStage = -1;
                hasMoreTopPosts = ImmutableAppState.super.getHasMoreTopPosts();
                hasMoreTopPostsBuildStage = 1;
            }
            return hasMoreTopPosts;
        }

        void hasMoreTopPosts(boolean hasMoreTopPosts) {
            this.hasMoreTopPosts = hasMoreTopPosts;
            hasMoreTopPostsBuildStage = 1;
        }


        boolean getHasMoreSearchPosts() {
            if (hasMoreSearchPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMoreSearchPostsBuildStage == 0) {
                hasMoreSearchPostsBuildStage = -1;
                hasMoreSearchPosts = ImmutableAppState.super.getHasMoreSearchPosts();
                hasMoreSearchPostsBuildStage = 1;
            }
            return hasMoreSearchPosts;
        }

        void hasMoreSearchPosts(boolean hasMoreSearchPosts) {
            this.hasMoreSearchPosts = hasMoreSearchPosts;
            hasMoreSearchPostsBuildStage = 1;
        }


        boolean getHasMoreSentPosts() {
            if (hasMoreSentPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMoreSentPostsBuildStage == 0) {
                hasMoreSentPostsBuildStage = -1;
                hasMoreSentPosts = ImmutableAppState.super.getHasMoreSentPosts();
                hasMoreSentPostsBuildStage = 1;
            }
            return hasMoreSentPosts;
        }

        void hasMoreSentPosts(boolean hasMoreSentPosts) {
            this.hasMoreSentPosts = hasMoreSentPosts;
            hasMoreSentPostsBuildStage = 1;
        }


        boolean getHasMorePinnedPosts() {
            if (hasMorePinnedPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMorePinnedPostsBuildStage == 0) {
                hasMorePinnedPostsBuildStage = -1;
                hasMorePinnedPosts = ImmutableAppState.super.getHasMorePinnedPosts();
                hasMorePinnedPostsBuildStage = 1;
            }
            return hasMorePinnedPosts;
        }

        void hasMorePinnedPosts(boolean hasMorePinnedPosts) {
            this.hasMorePinnedPosts = hasMorePinnedPosts;
            hasMorePinnedPostsBuildStage = 1;
        }


        boolean getHasMoreLikedPosts() {
            if (hasMoreLikedPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMoreLikedPostsBuildStage == 0) {
                hasMoreLikedPostsBuildStage = -1;
                hasMoreLikedPosts = ImmutableAppState.super.getHasMoreLikedPosts();
                hasMoreLikedPostsBuildStage = 1;
            }
            return hasMoreLikedPosts;
        }

        void hasMoreLikedPosts(boolean hasMoreLikedPosts) {
            this.hasMoreLikedPosts = hasMoreLikedPosts;
            hasMoreLikedPostsBuildStage = 1;
        }


        ImmutableMap<String, Boolean> getHasMoreCategoryPosts() {
            if (hasMoreCategoryPostsBuildStage == -1)
                throw new IllegalStateException(formatInitCycleMessage());
            if (hasMoreCategoryPostsBuildStage == 0) {
                hasMoreCategoryPostsBuildStage = -1;
                // A null key or a null Boolean value in the default fails here. Absent keys stay
                // absent rather than being stored as false.
                hasMoreCategoryPosts = ImmutableMap.copyOf(ImmutableAppState.super.getHasMoreCategoryPosts());
                hasMoreCategoryPostsBuildStage = 1;
            }
            return hasMoreCategoryPosts;
        }

        /**
         * The given map is stored as is. The setter itself does not check it for null.
         */
        void hasMoreCategoryPosts(ImmutableMap<String, Boolean> hasMoreCategoryPosts) {
            this.hasMoreCategoryPosts = hasMoreCategoryPosts;
            hasMoreCategoryPostsBuildStage = 1;
        }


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
      // Every attribute's flag is checked, not only the one whose getter detected the cycle, so
      // a cycle message covers the whole AppState attribute set.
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
  /**
   * Builder for {@link ImmutableAppState ImmutableAppState}.
   */
  /**
   * Collects the values of each property, checking non-null ones, before the
   * immutable state is built. optBits records which optional properties were set.
   */
  public static final class Builder {
    /**
     * Each OPT_BIT constant is a single distinct bit in a long, so several can be OR-ed into one
     * mask and tested with AND without overlap. For example, 0x1 is bit 0 and 0x8 is bit 3, so
     * OR-ing them gives 0x9.
     */
    /**
     * Each optional property owns one distinct power of two, so a mask tests exactly one property.
     * Bits 0x1 through 0x4000000 use 27 of the 64 bits in the long. A new property needs the next
     * unused bit, and reusing one would make two properties read as set together.
     */
    private static final long OPT_BIT_ADS_IMPRESSIONS = 0x1L;
    /**
     * This is bit 3. Bits 1 and 2 are OPT_BIT_WAS_RW_PERMISSION_ASKED and OPT_BIT_POSTS, declared
     * further down.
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
     * 0x400 is bit 10. The constants up to OPT_BIT_HAS_MORE_SEARCH_POSTS are ordered by name, not
     * by bit position; the ones after them follow bit order.
     */
    private static final long OPT_BIT_CATEGORIES_POSTS = 0x400L;
    /**
     * 0x20000 is bit 17.
     */
    private static final long OPT_BIT_HAS_MORE_ALL_POSTS = 0x20000L;
    /**
     * 0x800000 is bit 23. The highest bit used is 0x4000000 (bit 26, OPT_BIT_RECENTLY_SEARCHES).
     * A long leaves room for up to 64 flags.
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
    /**
     * Each OPT_BIT is a distinct power of two, so one long records up to 64 attributes with
     * defaults that were set explicitly. Bits 0x1, 0x2, 0x8 and 0x400 are also written as literals
     * in setters below, so those constants must keep their values and a new bit must avoid them.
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
    /**
     * Starts at zero, meaning no optional property is set. Bits are only ever ORed in, so nothing
     * here clears one once it is set, not even replacing a map or list.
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
     * Distinguishes an explicit false from the default false of the hasMoreAllPosts field.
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
  }
}
