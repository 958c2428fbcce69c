/*
 * Turns feed actions into new AppState values for eight feeds: all, top, category, tag, search,
 * sent, pinned and liked. Every handler starts from AppReducer.appStateFrom(currentState), sets a
 * few fields on the builder and builds the result. Any map or list taken from the current state is
 * copied before it is changed. Each feed runs the same cycle. A FETCH or REFETCH action marks its
 * status PROCESSING. The matching FETCHED or REFETCHED action is applied only while that status is
 * PROCESSING, and it appends the page's posts. A FAILED action marks the status FAILED. Feeds hold
 * only post ids, while the posts live in one shared id-to-post map that the private merge helpers
 * update, adding the local like and pin to the server counts.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;

import com.google.common.collect.ImmutableList;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fluxxan BindAction annotation routes each action name to one method, with the payload as the
 * second parameter. The payload type differs by action: an ignored Object for most starts and
 * failures, the bare key String for CATEGORY_FETCH and TAG_FETCH, and a Map keyed by PARAM_* names
 * for results, refetches and category or tag failures.
 */
public class FeedsReducer extends BaseAnnotatedReducer<AppState> {

  /**
   * The payload is unused and nothing is checked first. With two ALL_FETCH actions in flight, the
   * first ALL_FETCHED moves the status to IDLE and is applied, and the second then finds IDLE and
   * is dropped.
   */
  @BindAction("ALL_FETCH")
  public AppState allFetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .allFetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("TOP_FETCH")
  public AppState topFetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .topFetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  /**
   * This action's payload is the category string itself, not a map. The status map is copied into
   * a LinkedHashMap so the key order is kept and the current state's map is not written to. A
   * category seen for the first time gets a new entry, and other categories keep their status.
   */
  @BindAction("CATEGORY_FETCH")
  public AppState categoryFetch(AppState currentState, String category) {
    final Map<String, AppState.FetchStatus> newCategoryFetchStatus = new LinkedHashMap<>(currentState.getCategoryFetchStatus());
    newCategoryFetchStatus.put(category, AppState.FetchStatus.PROCESSING);
    return AppReducer.appStateFrom(currentState)
        .categoryFetchStatus(newCategoryFetchStatus)
        .build();
  }

  /**
   * Tag counterpart of categoryFetch: the payload is the tag string, and only that tag's entry
   * becomes PROCESSING.
   */
  @BindAction("TAG_FETCH")
  public AppState tagFetch(AppState currentState, String tag) {
    final Map<String, AppState.FetchStatus> newTagFetchStatus = new LinkedHashMap<>(currentState.getTagFetchStatus());
    newTagFetchStatus.put(tag, AppState.FetchStatus.PROCESSING);
    return AppReducer.appStateFrom(currentState)
        .tagFetchStatus(newTagFetchStatus)
        .build();
  }

  /**
   * Whatever the payload carries is not stored here; only the search status changes.
   */
  @BindAction("SEARCH_FETCH")
  public AppState searchFetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .searchFetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("SENT_FETCH")
  public AppState sentFetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .sentFetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("PINNED_FETCH")
  public AppState pinnedFetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .pinnedFetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("LIKED_FETCH")
  public AppState likedFetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .likedFetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  /**
   * A page is applied only while ALL_FETCH's PROCESSING mark is still set. Three cases return the
   * same state unchanged: a result after a failure (status FAILED), a duplicate result (status
   * already IDLE), and a result overtaken by ALL_REFETCHED, which resets this status to IDLE.
   */
  @BindAction("ALL_FETCHED")
  public AppState allFetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getAllFetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    // The status is set to IDLE before saving, so the state given to saveFetchedAll already
    // carries it and both changes come back in one state.
    final AppState newState = AppReducer.appStateFrom(currentState)
        .allFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedAll(newState, data);
  }

  @BindAction("TOP_FETCHED")
  public AppState topFetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getTopFetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .topFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedTop(newState, data);
  }

  /**
   * The category comes from the PARAM_CATEGORY entry of the result map, and only that key is
   * settled.
   */
  @BindAction("CATEGORY_FETCHED")
  public AppState categoryFetched(AppState currentState, Map<String, Object> data) {
    final String category = (String) data.get("PARAM_CATEGORY");
    // The copy is made before the guard, so on an early return it is just discarded.
    final Map<String, AppState.FetchStatus> newCategoryFetchStatus = new LinkedHashMap<>(currentState.getCategoryFetchStatus());
    // FeedsInterpreter decides whether this category is in progress. If it is not, the result is
    // dropped and the very same state object is returned.
    if (!FeedsInterpreter.isCategoryFetching(currentState, category)) return currentState;
    newCategoryFetchStatus.put(category, AppState.FetchStatus.IDLE);

    final AppState newState = AppReducer.appStateFrom(currentState)
        .categoryFetchStatus(newCategoryFetchStatus)
        .build();

    // saveFetchedCategory reads PARAM_CATEGORY again from the same map, so it works on the same
    // key settled here.
    return saveFetchedCategory(newState, data);
  }

  @BindAction("TAG_FETCHED")
  public AppState tagFetched(AppState currentState, Map<String, Object> data) {
    final String tag = (String) data.get("PARAM_TAG");
    final Map<String, AppState.FetchStatus> newTagFetchStatus = new LinkedHashMap<>(currentState.getTagFetchStatus());
    // As with categories, a tag result that FeedsInterpreter does not report as fetching leaves
    // the state untouched.
    if (!FeedsInterpreter.isTagFetching(currentState, tag)) return currentState;
    newTagFetchStatus.put(tag, AppState.FetchStatus.IDLE);

    final AppState newState = AppReducer.appStateFrom(currentState)
        .tagFetchStatus(newTagFetchStatus)
        .build();

    return saveFetchedTag(newState, data);
  }

  @BindAction("SEARCH_FETCHED")
  public AppState searchFetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getSearchFetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .searchFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedSearch(newState, data);
  }

  @BindAction("SENT_FETCHED")
  public AppState sentFetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getSentFetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .sentFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedSent(newState, data);
  }

  /**
   * Pinned pages go through saveFetchedPinned, which also reconciles the list of unsynced pinned
   * ids.
   */
  @BindAction("PINNED_FETCHED")
  public AppState pinnedFetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getPinnedFetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .pinnedFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedPinned(newState, data);
  }

  /**
   * Liked pages go through saveFetchedLiked, which reconciles the unsynced liked ids in the same
   * way.
   */
  @BindAction("LIKED_FETCHED")
  public AppState likedFetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getLikedFetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .likedFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedLiked(newState, data);
  }

  /**
   * Failure handlers set FAILED without checking the current status, and the throwable is not kept
   * in state. Any ALL_FETCHED that arrives afterwards is ignored, because the status is no longer
   * PROCESSING.
   */
  @BindAction("ALL_FETCH_FAILED")
  public AppState allFetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .allFetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("TOP_FETCH_FAILED")
  public AppState topFetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .topFetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  /**
   * The failed category is read from PARAM_CATEGORY. Its posts and its hasMore flag stay as they
   * were.
   */
  @BindAction("CATEGORY_FETCH_FAILED")
  public AppState categoryFetchFailed(AppState currentState, Map<String, Object> data) {
    final Map<String, AppState.FetchStatus> newCategoryFetchStatus = new LinkedHashMap<>(currentState.getCategoryFetchStatus());
    newCategoryFetchStatus.put((String) data.get("PARAM_CATEGORY"), AppState.FetchStatus.FAILED);
    return AppReducer.appStateFrom(currentState)
        .categoryFetchStatus(newCategoryFetchStatus)
        .build();
  }

  /**
   * Only the named tag becomes FAILED, and other tags keep their status.
   */
  @BindAction("TAG_FETCH_FAILED")
  public AppState tagFetchFailed(AppState currentState, Map<String, Object> data) {
    final Map<String, AppState.FetchStatus> newTagFetchStatus = new LinkedHashMap<>(currentState.getTagFetchStatus());
    newTagFetchStatus.put((String) data.get("PARAM_TAG"), AppState.FetchStatus.FAILED);
    return AppReducer.appStateFrom(currentState)
        .tagFetchStatus(newTagFetchStatus)
        .build();
  }

  @BindAction("SEARCH_FETCH_FAILED")
  public AppState searchFetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .searchFetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("SENT_FETCH_FAILED")
  public AppState sentFetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .sentFetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("PINNED_FETCH_FAILED")
  public AppState pinnedFetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .pinnedFetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("LIKED_FETCH_FAILED")
  public AppState likedFetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .likedFetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  /**
   * Refetch keeps its own status apart from the fetch status, so starting one leaves a running
   * plain fetch marked PROCESSING.
   */
  @BindAction("ALL_REFETCH")
  public AppState allRefetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .allRefetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("TOP_REFETCH")
  public AppState topRefetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .topRefetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  /**
   * Unlike categoryFetch, the refetch payload is a map, and the category comes from its
   * PARAM_CATEGORY entry.
   */
  @BindAction("CATEGORY_REFETCH")
  public AppState categoryRefetch(AppState currentState, Map<String, Object> data) {
    final String category = (String) data.get("PARAM_CATEGORY");
    final Map<String, AppState.FetchStatus> newCategoryRefetchStatus = new LinkedHashMap<>(currentState.getCategoryRefetchStatus());
    newCategoryRefetchStatus.put(category, AppState.FetchStatus.PROCESSING);
    return AppReducer.appStateFrom(currentState)
        .categoryRefetchStatus(newCategoryRefetchStatus)
        .build();
  }

  /**
   * The tag is read from PARAM_TAG of the map payload, unlike tagFetch, which receives the tag
   * string directly.
   */
  @BindAction("TAG_REFETCH")
  public AppState tagRefetch(AppState currentState, Map<String, Object> data) {
    final String tag = (String) data.get("PARAM_TAG");
    final Map<String, AppState.FetchStatus> newTagRefetchStatus = new LinkedHashMap<>(currentState.getTagRefetchStatus());
    newTagRefetchStatus.put(tag, AppState.FetchStatus.PROCESSING);
    return AppReducer.appStateFrom(currentState)
        .tagRefetchStatus(newTagRefetchStatus)
        .build();
  }

  @BindAction("SEARCH_REFETCH")
  public AppState searchRefetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .searchRefetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("SENT_REFETCH")
  public AppState sentRefetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .sentRefetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("PINNED_REFETCH")
  public AppState pinnedRefetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .pinnedRefetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  @BindAction("LIKED_REFETCH")
  public AppState likedRefetch(AppState currentState, Object payload) {
    return AppReducer.appStateFrom(currentState)
        .likedRefetchStatus(AppState.FetchStatus.PROCESSING)
        .build();
  }

  /**
   * Replaces the all feed instead of extending it: the id list is emptied, then saveFetchedAll
   * appends the new page. Only the id list is cleared. The shared posts map keeps every post, and
   * incoming posts are merged into the kept entries.
   */
  @BindAction("ALL_REFETCHED")
  public AppState allRefetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getAllRefetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    // Both statuses go to IDLE. Otherwise a plain fetch still in flight would append its older
    // page onto the fresh list. Example order: ALL_FETCH, ALL_REFETCH, ALL_REFETCHED, ALL_FETCHED;
    // the last action finds IDLE and is ignored.
    final AppState newState = AppReducer.appStateFrom(currentState)
        .allPosts(new ArrayList<>())
        .allRefetchStatus(AppState.FetchStatus.IDLE)
        .allFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedAll(newState, data);
  }

  /**
   * Same reset-then-append as allRefetched, applied to topPosts and the two top statuses.
   */
  @BindAction("TOP_REFETCHED")
  public AppState topRefetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getTopRefetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .topPosts(new ArrayList<>())
        .topRefetchStatus(AppState.FetchStatus.IDLE)
        .topFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedTop(newState, data);
  }

  /**
   * Clears one category's list, marks both its refetch and fetch status IDLE, then lets
   * saveFetchedCategory append the page. Other categories and their lists are untouched.
   */
  @BindAction("CATEGORY_REFETCHED")
  public AppState categoryRefetched(AppState currentState, Map<String, Object> data) {
    final String category = (String) data.get("PARAM_CATEGORY");
    final Map<String, AppState.FetchStatus> newCategoryRefetchStatus = new LinkedHashMap<>(currentState.getCategoryRefetchStatus());
    // The guard runs after the refetch map copy but before any other change, so a result that is
    // not in progress returns the current state as is.
    if (!FeedsInterpreter.isCategoryRefetching(currentState, category)) return currentState;
    newCategoryRefetchStatus.put(category, AppState.FetchStatus.IDLE);

    final Map<String, AppState.FetchStatus> newCategoryFetchStatus = new LinkedHashMap<>(currentState.getCategoryFetchStatus());
    newCategoryFetchStatus.put(category, AppState.FetchStatus.IDLE);
    // An empty list replaces this category's entry before saveFetchedCategory rebuilds it from the
    // new page; the key itself stays in the map.
    final Map<String, ImmutableList<String>> newCategoriesPostsMap = updateCategoriesMap(currentState, category, new ArrayList<String>());
    final AppState newState = AppReducer.appStateFrom(currentState)
        .categoriesPosts(newCategoriesPostsMap)
        .categoryRefetchStatus(newCategoryRefetchStatus)
        .categoryFetchStatus(newCategoryFetchStatus)
        .build();

    return saveFetchedCategory(newState, data);
  }

  /**
   * Tag version of categoryRefetched: the tag's list is emptied and both of its statuses go to
   * IDLE before the page is saved.
   */
  @BindAction("TAG_REFETCHED")
  public AppState tagRefetched(AppState currentState, Map<String, Object> data) {
    final String tag = (String) data.get("PARAM_TAG");
    final Map<String, AppState.FetchStatus> newTagRefetchStatus = new LinkedHashMap<>(currentState.getTagRefetchStatus());
    if (!FeedsInterpreter.isTagRefetching(currentState, tag)) return currentState;
    newTagRefetchStatus.put(tag, AppState.FetchStatus.IDLE);

    final Map<String, AppState.FetchStatus> newTagFetchStatus = new LinkedHashMap<>(currentState.getTagFetchStatus());
    newTagFetchStatus.put(tag, AppState.FetchStatus.IDLE);
    final Map<String, ImmutableList<String>> newTagsPostsMap = updateTagsMap(currentState, tag, new ArrayList<String>());
    final AppState newState = AppReducer.appStateFrom(currentState)
        .tagsPosts(newTagsPostsMap)
        .tagRefetchStatus(newTagRefetchStatus)
        .tagFetchStatus(newTagFetchStatus)
        .build();

    return saveFetchedTag(newState, data);
  }

  /**
   * Resets the search list and both search statuses, then appends the page, as allRefetched does
   * for its feed.
   */
  @BindAction("SEARCH_REFETCHED")
  public AppState searchRefetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getSearchRefetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .searchPosts(new ArrayList<>())
        .searchRefetchStatus(AppState.FetchStatus.IDLE)
        .searchFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedSearch(newState, data);
  }

  @BindAction("SENT_REFETCHED")
  public AppState sentRefetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getSentRefetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .sentPosts(new ArrayList<>())
        .sentRefetchStatus(AppState.FetchStatus.IDLE)
        .sentFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedSent(newState, data);
  }

  /**
   * Emptying pinnedPosts here makes saveFetchedPinned see an empty list. It then first restores
   * the unsynced posts whose stored flag is pinned, before adding the server page.
   */
  @BindAction("PINNED_REFETCHED")
  public AppState pinnedRefetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getPinnedRefetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .pinnedPosts(new ArrayList<>())
        .pinnedRefetchStatus(AppState.FetchStatus.IDLE)
        .pinnedFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedPinned(newState, data);
  }

  /**
   * Emptying likedPosts makes saveFetchedLiked restore the locally liked unsynced posts first, as
   * for pinned.
   */
  @BindAction("LIKED_REFETCHED")
  public AppState likedRefetched(AppState currentState, Map<String, Object> data) {
    if (!currentState.getLikedRefetchStatus().equals(AppState.FetchStatus.PROCESSING)) return currentState;
    final AppState newState = AppReducer.appStateFrom(currentState)
        .likedPosts(new ArrayList<>())
        .likedRefetchStatus(AppState.FetchStatus.IDLE)
        .likedFetchStatus(AppState.FetchStatus.IDLE)
        .build();

    return saveFetchedLiked(newState, data);
  }

  /**
   * The list is not touched on failure. Clearing happens only in ALL_REFETCHED, so the earlier ids
   * stay in state.
   */
  @BindAction("ALL_REFETCH_FAILED")
  public AppState allRefetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .allRefetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("TOP_REFETCH_FAILED")
  public AppState topRefetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .topRefetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  /**
   * Only the named category's refetch status becomes FAILED. Its fetch status and its list are
   * left as they were.
   */
  @BindAction("CATEGORY_REFETCH_FAILED")
  public AppState categoryRefetchFailed(AppState currentState, Map<String, Object> data) {
    final Map<String, AppState.FetchStatus> newCategoryRefetchStatus = new LinkedHashMap<>(currentState.getCategoryRefetchStatus());
    newCategoryRefetchStatus.put((String) data.get("PARAM_CATEGORY"), AppState.FetchStatus.FAILED);
    return AppReducer.appStateFrom(currentState)
        .categoryRefetchStatus(newCategoryRefetchStatus)
        .build();
  }

  @BindAction("TAG_REFETCH_FAILED")
  public AppState tagRefetchFailed(AppState currentState, Map<String, Object> data) {
    final Map<String, AppState.FetchStatus> newTagRefetchStatus = new LinkedHashMap<>(currentState.getTagRefetchStatus());
    newTagRefetchStatus.put((String) data.get("PARAM_TAG"), AppState.FetchStatus.FAILED);
    return AppReducer.appStateFrom(currentState)
        .tagRefetchStatus(newTagRefetchStatus)
        .build();
  }

  @BindAction("SEARCH_REFETCH_FAILED")
  public AppState searchRefetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .searchRefetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("SENT_REFETCH_FAILED")
  public AppState sentRefetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .sentRefetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("PINNED_REFETCH_FAILED")
  public AppState pinnedRefetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .pinnedRefetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  @BindAction("LIKED_REFETCH_FAILED")
  public AppState likedRefetchFailed(AppState currentState, Object throwable) {
    return AppReducer.appStateFrom(currentState)
        .likedRefetchStatus(AppState.FetchStatus.FAILED)
        .build();
  }

  /**
   * Appends one page of the all feed. PARAM_POSTS must hold an ArrayList of posts. PARAM_HAS_MORE
   * must be a Boolean, since a missing value throws NullPointerException when it is unboxed. Ids
   * are appended in the order received, with no check against ids already in the list, and each
   * post is merged into a copy of the shared map.
   */
  private AppState saveFetchedAll(AppState currentState, Map<String, Object> data) {
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedAllPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final List<String> newAllPostsList = new ArrayList<>(currentState.getAllPosts());
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());
    for (Post post : fetchedAllPosts) {
      newAllPostsList.add(post.getId());
      // updatePostsMap inserts unseen posts as received and merges known ones, so the stored liked
      // and pinned flags survive.
      updatePostsMap(newPostsMap, post);
    }
    // hasMore is replaced by the latest page's flag, not combined with earlier ones.
    final boolean hasMorePosts = (boolean) data.get("PARAM_HAS_MORE");

    return AppReducer.appStateFrom(currentState)
        .allPosts(newAllPostsList)
        .posts(newPostsMap)
        .hasMoreAllPosts(hasMorePosts)
        .build();
  }

  /**
   * Same steps as saveFetchedAll, applied to topPosts and hasMoreTopPosts.
   */
  private AppState saveFetchedTop(AppState currentState, Map<String, Object> data) {
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedTopPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final List<String> newTopPostsList = new ArrayList<>(currentState.getTopPosts());
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());
    for (Post post : fetchedTopPosts) {
      newTopPostsList.add(post.getId());
      updatePostsMap(newPostsMap, post);
    }
    final boolean hasMorePosts = (boolean) data.get("PARAM_HAS_MORE");

    return AppReducer.appStateFrom(currentState)
        .topPosts(newTopPostsList)
        .posts(newPostsMap)
        .hasMoreTopPosts(hasMorePosts)
        .build();
  }

  /**
   * Category lists live in a map of immutable lists keyed by category. The current list is copied
   * into a mutable list and extended. updateCategoriesMap then stores it back as a new immutable
   * list.
   */
  private AppState saveFetchedCategory(AppState currentState, Map<String, Object> data) {
    final String category = (String) data.get("PARAM_CATEGORY");
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedCategoryPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());
    final List<String> newCategoryPostsList = new ArrayList<>(FeedsInterpreter.getCategoryPosts(currentState, category));
    for (Post post : fetchedCategoryPosts) {
      newCategoryPostsList.add(post.getId());
      updatePostsMap(newPostsMap, post);
    }

    // hasMore is tracked per category, so only this key's flag is replaced.
    final Map<String, Boolean> newHasMoreCategoryPosts = new LinkedHashMap<>(currentState.getHasMoreCategoryPosts());
    newHasMoreCategoryPosts.put(category, (boolean) data.get("PARAM_HAS_MORE"));
    final Map<String, ImmutableList<String>> newCategoriesPostsMap = updateCategoriesMap(currentState, category, newCategoryPostsList);

    return AppReducer.appStateFrom(currentState)
        .categoriesPosts(newCategoriesPostsMap)
        .posts(newPostsMap)
        .hasMoreCategoryPosts(newHasMoreCategoryPosts)
        .build();
  }

  /**
   * Same as saveFetchedCategory, keyed by PARAM_TAG and writing tagsPosts and hasMoreTagPosts.
   */
  private AppState saveFetchedTag(AppState currentState, Map<String, Object> data) {
    final String tag = (String) data.get("PARAM_TAG");
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedTagPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());
    final List<String> newTagPostsList = new ArrayList<>(FeedsInterpreter.getTagPosts(currentState, tag));
    for (Post post : fetchedTagPosts) {
      newTagPostsList.add(post.getId());
      updatePostsMap(newPostsMap, post);
    }

    final Map<String, Boolean> newHasMoreTagPosts = new LinkedHashMap<>(currentState.getHasMoreTagPosts());
    newHasMoreTagPosts.put(tag, (boolean) data.get("PARAM_HAS_MORE"));
    final Map<String, ImmutableList<String>> newTagsPostsMap = updateTagsMap(currentState, tag, newTagPostsList);

    return AppReducer.appStateFrom(currentState)
        .tagsPosts(newTagsPostsMap)
        .posts(newPostsMap)
        .hasMoreTagPosts(newHasMoreTagPosts)
        .build();
  }

  /**
   * Appends the search page to the current search list and replaces hasMoreSearchPosts, as
   * saveFetchedAll does.
   */
  private AppState saveFetchedSearch(AppState currentState, Map<String, Object> data) {
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedSearchPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final List<String> newSearchPostsList = new ArrayList<>(currentState.getSearchPosts());
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());
    for (Post post : fetchedSearchPosts) {
      newSearchPostsList.add(post.getId());
      updatePostsMap(newPostsMap, post);
    }
    final boolean hasMorePosts = (boolean) data.get("PARAM_HAS_MORE");

    return AppReducer.appStateFrom(currentState)
        .searchPosts(newSearchPostsList)
        .posts(newPostsMap)
        .hasMoreSearchPosts(hasMorePosts)
        .build();
  }

  private AppState saveFetchedSent(AppState currentState, Map<String, Object> data) {
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedSentPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final List<String> newSentPostsList = new ArrayList<>(currentState.getSentPosts());
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());
    for (Post post : fetchedSentPosts) {
      newSentPostsList.add(post.getId());
      updatePostsMap(newPostsMap, post);
    }
    final boolean hasMorePosts = (boolean) data.get("PARAM_HAS_MORE");

    return AppReducer.appStateFrom(currentState)
        .sentPosts(newSentPostsList)
        .posts(newPostsMap)
        .hasMoreSentPosts(hasMorePosts)
        .build();
  }

  /**
   * Appends a page of pinned posts while respecting ids listed in unsyncPinnedPosts. For those ids
   * the stored pinned flag decides. The server can neither add them to the list nor overwrite them
   * unless they are already in it. Both the list and the unsynced ids are copied, and the copies
   * are written back together.
   */
  private AppState saveFetchedPinned(AppState currentState, Map<String, Object> data) {
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedPinnedPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final List<String> newPinnedPostsList = new ArrayList<>(currentState.getPinnedPosts());
    final List<String> newUnsyncPinnedPosts = new ArrayList<>(currentState.getUnsyncPinnedPosts());
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());

    // An empty list is seeded with the unsynced posts whose stored pinned flag is true. They are
    // walked from last to first, so the order is reversed: unsynced [a, b, c] with a and c pinned
    // yields [c, a]. Each unsynced id must have an entry in the posts map, since its flag is read
    // directly.
    if (newPinnedPostsList.isEmpty()) {
      for (int i = newUnsyncPinnedPosts.size() - 1; i >= 0; i--) {
        final Post post = newPostsMap.get(newUnsyncPinnedPosts.get(i));
        if (post.getPinned()) newPinnedPostsList.add(post.getId());
      }
    }

    // Example: unsynced [p1, p2], with p1 pinned and p2 unpinned locally, gives the seeded list
    // [p1]. Fetched [p1, p2, p3] then works out as follows. p1 is merged and leaves the unsynced
    // list. p2 is skipped and stays unsynced. p3 is appended. The result is pinned [p1, p3] and
    // unsynced [p2].
    for (Post post : fetchedPinnedPosts) {
      // Posts with unsynced local changes take the server data only while still pinned locally
      if (!newUnsyncPinnedPosts.contains(post.getId())) {
        newPinnedPostsList.add(post.getId());
        // Each accepted post is marked pinned before merging, because this page comes from the
        // pinned feed. updatePostWithPinned then takes that true flag over the stored one.
        updatePostsMapWithPinned(newPostsMap, toPinned(post, true));
      }
      else if (newPinnedPostsList.contains(post.getId())) {
        // post.getId() is a String, so this calls remove(Object) and deletes the first matching
        // id, not an index.
        newUnsyncPinnedPosts.remove(post.getId());
        updatePostsMapWithPinned(newPostsMap, toPinned(post, true));
      }
    }
    final boolean hasMorePosts = (boolean) data.get("PARAM_HAS_MORE");

    return AppReducer.appStateFrom(currentState)
        .pinnedPosts(newPinnedPostsList)
        .unsyncPinnedPosts(newUnsyncPinnedPosts)
        .posts(newPostsMap)
        .hasMorePinnedPosts(hasMorePosts)
        .build();
  }

  /**
   * Mirrors saveFetchedPinned over likedPosts, unsyncLikedPosts and the liked flag, with the same
   * seeding, skip and reconcile rules.
   */
  private AppState saveFetchedLiked(AppState currentState, Map<String, Object> data) {
    @SuppressWarnings("unchecked") final ArrayList<Post> fetchedLikedPosts = (ArrayList<Post>) data.get("PARAM_POSTS");
    final List<String> newLikedPostsList = new ArrayList<>(currentState.getLikedPosts());
    final List<String> newUnsyncLikedPosts = new ArrayList<>(currentState.getUnsyncLikedPosts());
    final Map<String, Post> newPostsMap = new LinkedHashMap<>(currentState.getPosts());

    // Seeding runs only for an empty list, such as after LIKED_REFETCHED. The reverse walk gives
    // unsynced [a, b] with both liked the order [b, a].
    if (newLikedPostsList.isEmpty()) {
      for (int i = newUnsyncLikedPosts.size() - 1; i >= 0; i--) {
        final Post post = newPostsMap.get(newUnsyncLikedPosts.get(i));
        if (post.getLiked()) newLikedPostsList.add(post.getId());
      }
    }

    for (Post post : fetchedLikedPosts) {
      // Posts with unsynced local changes take the server data only while still liked locally
      if (!newUnsyncLikedPosts.contains(post.getId())) {
        newLikedPostsList.add(post.getId());
        // toLiked forces liked to true, because the page comes from the liked feed, and the merge
        // keeps that flag.
        updatePostsMapWithLiked(newPostsMap, toLiked(post, true));
      }
      else if (newLikedPostsList.contains(post.getId())) {
        newUnsyncLikedPosts.remove(post.getId());
        updatePostsMapWithLiked(newPostsMap, toLiked(post, true));
      }
    }
    final boolean hasMorePosts = (boolean) data.get("PARAM_HAS_MORE");

    return AppReducer.appStateFrom(currentState)
        .likedPosts(newLikedPostsList)
        .unsyncLikedPosts(newUnsyncLikedPosts)
        .posts(newPostsMap)
        .hasMoreLikedPosts(hasMorePosts)
        .build();
  }

  /**
   * Returns a copy of the categories map with this category's list replaced by an immutable copy
   * of categoryPostsList. Passing an empty list clears the category and leaves its key present.
   */
  private Map<String, ImmutableList<String>> updateCategoriesMap(AppState currentState, String category, List<String> categoryPostsList) {
    final Map<String, ImmutableList<String>> newCategoriesPostsMap = new LinkedHashMap<>(currentState.getCategoriesPosts());
    newCategoriesPostsMap.put(category, ImmutableList.<String>builder().addAll(categoryPostsList).build());
    return newCategoriesPostsMap;
  }

  /**
   * Same as updateCategoriesMap for the tags map.
   */
  private Map<String, ImmutableList<String>> updateTagsMap(AppState currentState, String tag, List<String> tagPostsList) {
    final Map<String, ImmutableList<String>> newTagsPostsMap = new LinkedHashMap<>(currentState.getTagsPosts());
    newTagsPostsMap.put(tag, ImmutableList.<String>builder().addAll(tagPostsList).build());
    return newTagsPostsMap;
  }

  /**
   * Merges a server copy of a post into the stored post with the same id, which must already be
   * present; the callers check containsKey first. The fields set below come from the incoming
   * post. Everything else, including the liked and pinned flags, is kept from the stored post.
   * Counts add one for a stored like or pin: server likes 10 with the stored post liked gives 11,
   * and 10 if it is not liked.
   */
  private static Post updatePost(Map<String, Post> postsMap, Post post) {
    final Post fixedPost = postsMap.get(post.getId());
    return ImmutablePost.builder()
        .from(fixedPost)

        // Keep server updated info for description, category, tags, userName, approved,
        // file and avatar hashes and dimensions
        .description(post.getDescription())
        .category(post.getCategory())
        .tags(post.getTags())
        .userName(post.getUserName())
        .fileHash(post.getFileHash())
        .avatarHash(post.getAvatarHash())
        .width(post.getWidth())
        .height(post.getHeight())

        // Keep what's server updated for likes and pins (get server count plus local diff)
        .likes(post.getLikes() + likesCountFix(fixedPost))
        .pins(post.getPins() + pinsCountFix(fixedPost))
        .score(post.getScore())
        .approved(post.getApproved())

        .build();
  }

  /**
   * Runs the common merge, then also takes the pinned flag from the incoming post. Pins were
   * already counted from the stored flag before it is replaced: server pins 4 with the stored post
   * pinned gives 5.
   */
  private static Post updatePostWithPinned(Map<String, Post> postsMap, Post post) {
    final Post fixedPost = updatePost(postsMap, post);
    return ImmutablePost.builder()
        .from(fixedPost)

        // Keep what's server updated for pinned
        .pinned(post.getPinned())

        .build();
  }

  /**
   * Same as updatePostWithPinned, but the liked flag comes from the incoming post and likes were
   * counted from the stored flag.
   */
  private static Post updatePostWithLiked(Map<String, Post> postsMap, Post post) {
    final Post fixedPost = updatePost(postsMap, post);
    return ImmutablePost.builder()
        .from(fixedPost)

        // Keep what's server updated
        .liked(post.getLiked())

        .build();
  }

  /**
   * A post not yet stored is inserted exactly as received, with no count adjustment. An existing
   * one is replaced by the merged copy under the same id. The map is changed in place, so callers
   * pass their own copy.
   */
  private static void updatePostsMap(Map<String, Post> postsMap, Post post) {
    if (!postsMap.containsKey(post.getId())) postsMap.put(post.getId(), post);
    else {
      final Post newPost = updatePost(postsMap, post);
      postsMap.put(newPost.getId(), newPost);
    }
  }

  /**
   * Pinned variant used by saveFetchedPinned. A known post also takes the incoming pinned flag.
   */
  private static void updatePostsMapWithPinned(Map<String, Post> postsMap, Post post) {
    if (!postsMap.containsKey(post.getId())) postsMap.put(post.getId(), post);
    else {
      final Post newPost = updatePostWithPinned(postsMap, post);
      postsMap.put(newPost.getId(), newPost);
    }
  }

  /**
   * Liked variant used by saveFetchedLiked. A known post also takes the incoming liked flag.
   */
  private static void updatePostsMapWithLiked(Map<String, Post> postsMap, Post post) {
    if (!postsMap.containsKey(post.getId())) postsMap.put(post.getId(), post);
    else {
      final Post newPost = updatePostWithLiked(postsMap, post);
      postsMap.put(newPost.getId(), newPost);
    }
  }

  /**
   * Returns a copy of the post with only the pinned flag set as given.
   */
  private static Post toPinned(Post post, boolean pinned) {
    return ImmutablePost.builder()
        .from(post)
        .pinned(pinned)
        .build();
  }

  private static Post toLiked(Post post, boolean liked) {
    return ImmutablePost.builder()
        .from(post)
        .liked(liked)
        .build();
  }

  /**
   * Returns 1 when the stored post's liked flag is true and 0 otherwise. updatePost adds it to the
   * server like count.
   */
  private static int likesCountFix(Post post) {
    return post.getLiked() ? 1 : 0;
  }

  /**
   * Returns 1 for a stored post that is pinned and 0 otherwise. It is added to the server pins
   * count.
   */
  private static int pinsCountFix(Post post) {
    return post.getPinned() ? 1 : 0;
  }
}
