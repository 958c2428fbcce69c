package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.models.Post;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Action Creator for all posts feed related events.
 *
 */
public final class FeedsActions extends BaseActionCreator {

    //user requested news feed with all feeds
    public static final String ALL_FETCH = "ALL_FETCH";
    //user requested news feed with top feeds only
    public static final String TOP_FETCH = "TOP_FETCH";
    //user requested posts of a given category
    public static final String CATEGORY_FETCH = "CATEGORY_FETCH";
    //user requested posts of a given tag
    public static final String TAG_FETCH = "TAG_FETCH";
    //user requested posts for a search query
    public static final String SEARCH_FETCH = "SEARCH_FETCH";
    //user requested profile sent items
    public static final String SENT_FETCH = "SENT_FETCH";
    //user requested profile pinned items
    public static final String PINNED_FETCH = "PINNED_FETCH";
    //user requested profile liked items
    public static final String LIKED_FETCH = "LIKED_FETCH";

    //posts were just successfully fetched regarding a News Feed request
    public static final String ALL_FETCHED = "ALL_FETCHED";
    /**
     * Counterpart of TOP_FETCH; its payload is the map from buildFetchParams, holding PARAM_POSTS
     * and PARAM_HAS_MORE.
     */
    public static final String TOP_FETCHED = "TOP_FETCHED";
    //posts were just successfully fetched for the given category
    public static final String CATEGORY_FETCHED = "CATEGORY_FETCHED";
    //posts were just successfully fetched for the given tag
    public static final String TAG_FETCHED = "TAG_FETCHED";
    //posts were just successfully fetched according to the search query
    public static final String SEARCH_FETCHED = "SEARCH_FETCHED";
    //sent post of current user were just successfully fetched
    public static final String SENT_FETCHED = "SENT_FETCHED";
    //pinned post of current user were just successfully fetched
    public static final String PINNED_FETCHED = "PINNED_FETCHED";
    //liked post of current user were just successfully fetched
    public static final String LIKED_FETCHED = "LIKED_FETCHED";

    //an error occurred to retrieve News Feed posts
    public static final String ALL_FETCH_FAILED = "ALL_FETCH_FAILED";
    /**
     * Counterpart of TOP_FETCH; its payload is the map from buildFetchErrorParams, holding only
     * PARAM_HTTP_ERROR_CODE.
     */
    public static final String TOP_FETCH_FAILED = "TOP_FETCH_FAILED";
    //an error occurred to retrieve posts of the given category
    public static final String CATEGORY_FETCH_FAILED = "CATEGORY_FETCH_FAILED";
    //an error occurred to retrieve posts of the given tag
    public static final String TAG_FETCH_FAILED = "TAG_FETCH_FAILED";
    //an error occurred to retrieve posts for the search query
    public static final String SEARCH_FETCH_FAILED = "SEARCH_FETCH_FAILED";
    //an error occurred to retrieve current user's sent posts
    public static final String SENT_FETCH_FAILED = "SENT_FETCH_FAILED";
    //an error occurred to retrieve current user's pinned posts
    public static final String PINNED_FETCH_FAILED = "PINNED_FETCH_FAILED";
    //an error occurred to retrieve current user's liked posts
    public static final String LIKED_FETCH_FAILED = "LIKED_FETCH_FAILED";

    //user requested re-fetch of a news feed with all feeds
    public static final String ALL_REFETCH = "ALL_REFETCH";

    //user requested re-fetch of a news feed with top feeds only
    public static final String TOP_REFETCH = "TOP_REFETCH";

    //user requested re-fetch of category feed
    public static final String CATEGORY_REFETCH = "CATEGORY_REFETCH";

    //user requested re-fetch of tag posts
    public static final String TAG_REFETCH = "TAG_REFETCH";

    //user requested re-fetch of search query
    public static final String SEARCH_REFETCH = "SEARCH_REFETCH";

    //user requested re-fetch of sent items (profile)
    public static final String SENT_REFETCH = "SENT_REFETCH";

    //user requested re-fetch of pinned items (profile)
    public static final String PINNED_REFETCH = "PINNED_REFETCH";

    //user requested re-fetch of liked items (profile)
    public static final String LIKED_REFETCH = "LIKED_REFETCH";

    /**
     * Re-fetch success actions carry PARAM_POSTS, PARAM_HAS_MORE and PARAM_ACTION_TYPE, so a store
     * can tell which fetch type produced the posts.
     */
    public static final String ALL_REFETCHED = "ALL_REFETCHED";

    public static final String TOP_REFETCHED = "TOP_REFETCHED";

    public static final String CATEGORY_REFETCHED = "CATEGORY_REFETCHED";

    public static final String TAG_REFETCHED = "TAG_REFETCHED";

    public static final String SEARCH_REFETCHED = "SEARCH_REFETCHED";

    public static final String SENT_REFETCHED = "SENT_REFETCHED";

    public static final String PINNED_REFETCHED = "PINNED_REFETCHED";

    public static final String LIKED_REFETCHED = "LIKED_REFETCHED";

    /**
     * Re-fetch failure actions carry PARAM_HTTP_ERROR_CODE plus PARAM_ACTION_TYPE, so the same
     * fetch type can be retried later.
     */
    public static final String ALL_REFETCH_FAILED = "ALL_REFETCH_FAILED";

    public static final String TOP_REFETCH_FAILED = "TOP_REFETCH_FAILED";

    public static final String CATEGORY_REFETCH_FAILED = "CATEGORY_REFETCH_FAILED";

    public static final String TAG_REFETCH_FAILED = "TAG_REFETCH_FAILED";

    public static final String SEARCH_REFETCH_FAILED = "SEARCH_REFETCH_FAILED";

    public static final String SENT_REFETCH_FAILED = "SENT_REFETCH_FAILED";

    public static final String PINNED_REFETCH_FAILED = "PINNED_REFETCH_FAILED";

    public static final String LIKED_REFETCH_FAILED = "LIKED_REFETCH_FAILED";

    private static FeedsActions sInstance;

    /**
     * Binds this creator to the app-wide Fluxxan instance so that dispatch() has somewhere to send
     * actions. MyApp.getFluxxan() must already return that instance before the first getInstance()
     * call, because the constructor runs only once.
     */
    private FeedsActions() {
        MyApp.getFluxxan().inject(this);
    }

    /**
     * Gets the default singleton instance of FeedActions (non-threaded).
     *
     * @return the one and only instance of FeedsActions
     */
    public static FeedsActions getInstance() {
        // Created lazily on first use. The null check and the assignment are not synchronized,
        // which is why the Javadoc calls it non-threaded: two threads racing here could each build
        // an instance and inject it.
        if(sInstance == null) {
            sInstance = new FeedsActions();
        }
        // Every later call returns the same instance, so the Fluxxan injection above happens once
        // per process.
        return sInstance;
    }

    /**
     * Retrieves posts for the "All" News Feed
     */
    public void fetchAll() {
        // No payload: the "All" feed needs no argument, and any paging state is left to whoever
        // handles ALL_FETCH.
        dispatch(new Action<Void>(ALL_FETCH));
    }

    /**
     * Retrieves posts for the "Top" News Feed
     */
    public void fetchTop() {
        dispatch(new Action<Void>(TOP_FETCH));
    }

    /**
     * Loads posts for the given category
     *
     * @param category the category ID
     */
    public void fetchCategory(String category) {
        // The payload is the bare category String, not a map. A handler reads it as String data,
        // unlike the map payload of CATEGORY_FETCHED.
        dispatch(new Action<String>(CATEGORY_FETCH, category));
    }

    /**
     * Loads posts for the given tag
     *
     * @param tag the tag ID
     */
    public void fetchTag(String tag) {
        // Same shape as fetchCategory: the bare tag String is the payload.
        dispatch(new Action<String>(TAG_FETCH, tag));
    }

    /**
     * Retrieves posts for a search query
     */
    public void fetchSearch() {
        // Takes no query argument. The search text travels separately, through
        // NavigationActions.changeSearchFeed.
        dispatch(new Action<Void>(SEARCH_FETCH));
    }

    /**
     * Requests loading sent posts
     *
     * @param fetchType the fetch type
     */
    public void fetchSent(ActionSources.FetchType fetchType) {
        // Profile fetches carry the bare FetchType, while their FETCHED results echo it back under
        // PARAM_ACTION_TYPE.
        dispatch(new Action<FetchType>(SENT_FETCH, fetchType));
    }

    /**
     * Requests loading pinned posts
     *
     * @param fetchType the fetch type
     */
    public void fetchPinned(ActionSources.FetchType fetchType) {
        dispatch(new Action<FetchType>(PINNED_FETCH, fetchType));
    }

    /**
     * Requests loading liked posts
     *
     * @param fetchType the fetch type
     */
    public void fetchLiked(ActionSources.FetchType fetchType) {
        dispatch(new Action<FetchType>(LIKED_FETCH, fetchType));
    }

    /**
     * Signals that posts were successfully fetched for "All" News Feed.
     *
     * @param posts loaded posts
     * @param hasMore whether there are more pages for that News Feed
     */
    public void allFetched(ArrayList<Post> posts, boolean hasMore) {
        // Listeners get a fresh HashMap built for each dispatch. The posts list itself goes in by
        // reference, not copied.
        dispatch(new Action<Map<String, Object>>(ALL_FETCHED,
                buildFetchParams(posts, hasMore)));
    }

    /**
     * Signals that posts were successfully fetched for "Top" News Feed.
     *
     * @param posts loaded posts
     * @param hasMore whether there are more pages for that News Feed
     */
    public void topFetched(ArrayList<Post> posts, boolean hasMore) {
        dispatch(new Action<Map<String, Object>>(TOP_FETCHED,
                buildFetchParams(posts, hasMore)));
    }

    /**
     * Signals that posts were successfully fetched for the given category.
     *
     * @param posts loaded posts
     * @param hasMore whether there are more pages for that Category Feed
     */
    public void categoryFetched(ArrayList<Post> posts, boolean hasMore, String category) {
        // Built first so the shared keys (PARAM_POSTS, PARAM_HAS_MORE) exist; the category is then
        // added to tell listeners which category these posts belong to.
        Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_CATEGORY", category);
        dispatch(new Action<Map<String, Object>>(CATEGORY_FETCHED, params));
    }

    /**
     * Signals that posts were successfully fetched for the given tag.
     *
     * @param posts loaded posts
     * @param hasMore whether there are more pages for that Tag Feed
     */
    public void tagFetched(ArrayList<Post> posts, boolean hasMore, String tag) {
        // Same pattern as categoryFetched, with the tag stored under PARAM_TAG.
        Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_TAG", tag);
        dispatch(new Action<Map<String, Object>>(TAG_FETCHED, params));
    }

    /**
     * Signals that posts were successfully fetched according to a search query.
     *
     * @param posts loaded posts
     * @param hasMore whether there's are more search results available
     */
    public void searchFetched(ArrayList<Post> posts, boolean hasMore) {
        dispatch(new Action<Map<String, Object>>(SEARCH_FETCHED,
                buildFetchParams(posts, hasMore)));
    }

    /**
     * Signals that user's sent posts were fetched successfully.
     *
     * @param posts sent posts
     * @param hasMore to load
     * @param fetchType was requested
     */
    public void sentFetched(ArrayList<Post> posts, boolean hasMore, ActionSources.FetchType fetchType) {
        // The fetch type from fetchSent is echoed back under PARAM_ACTION_TYPE so the result can
        // be matched to its request.
        Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_ACTION_TYPE", fetchType);
        dispatch(new Action<Map<String, Object>>(SENT_FETCHED, params));
    }

    /**
     * Signals that user's pinned posts were fetched successfully.
     *
     * @param posts pinned posts
     * @param hasMore to load
     * @param fetchType was requested
     */
    public void pinnedFetched(ArrayList<Post> posts, boolean hasMore, ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_ACTION_TYPE", fetchType);
        dispatch(new Action<Map<String, Object>>(PINNED_FETCHED, params));
    }

    /**
     * Signals that user's liked posts were fetched successfully.
     *
     * @param posts liked posts
     * @param hasMore to load
     * @param fetchType was requested
     */
    public void likedFetched(ArrayList<Post> posts, boolean hasMore, ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_ACTION_TYPE", fetchType);
        dispatch(new Action<Map<String, Object>>(LIKED_FETCHED, params));
    }

    /**
     * Signals that an error occurred and posts could not be fetched for "All" News Feed.
     *
     * @param errorCode the HTTP status code error
     */
    public void allFetchFailed(int errorCode) {
        // The error map holds only the code. "All" failures carry no fetch type, unlike the
        // re-fetch failures.
        dispatch(new Action<Map<String, Object>>(ALL_FETCH_FAILED,
                buildFetchErrorParams(errorCode)));
    }

    /**
     * Signals that an error occurred and posts could not be fetched for "Top" News Feed.
     *
     * @param errorCode the HTTP status code error
     */
    public void topFetchFailed(int errorCode) {
        dispatch(new Action<Map<String, Object>>(TOP_FETCH_FAILED,
                buildFetchErrorParams(errorCode)));
    }

    /**
     * Signals that an error occurred and posts could not be fetched for the given category.
     *
     * @param errorCode the HTTP status code error
     */
    public void categoryFetchFailed(int errorCode, String category) {
        // The category is added so a listener can tell which category failed; without it, failures
        // from different categories would look alike.
        Map<String, Object> params = buildFetchErrorParams(errorCode);
        params.put("PARAM_CATEGORY", category);
        dispatch(new Action<Map<String, Object>>(CATEGORY_FETCH_FAILED, params));
    }

    /**
     * Signals that an error occurred and posts could not be fetched for the given tag.
     *
     * @param errorCode the HTTP status code error
     */
    public void tagFetchFailed(int errorCode, String tag) {
        // The tag is stored under PARAM_TAG, the same key the tag success and re-fetch actions
        // use.
        Map<String, Object> params = buildFetchErrorParams(errorCode);
        params.put("PARAM_TAG", tag);
        dispatch(new Action<Map<String, Object>>(TAG_FETCH_FAILED, params));
    }

    /**
     * Signals that an error occurred and posts could not be fetched for a search query.
     *
     * @param errorCode the HTTP status code error
     */
    public void searchFetchFailed(int errorCode) {
        dispatch(new Action<Map<String, Object>>(SEARCH_FETCH_FAILED,
                buildFetchErrorParams(errorCode)));
    }

    /**
     * Signals that an error occurred and user's sent posts could not be fetched.
     *
     * @param errorCode the HTTP status code error
     */
    public void sentFetchFailed(int errorCode) {
        // Profile fetch failures do not echo the FetchType, even though the matching request
        // carried one.
        dispatch(new Action<Map<String, Object>>(SENT_FETCH_FAILED,
                buildFetchErrorParams(errorCode)));
    }

    /**
     * Signals that an error occurred and user's pinned posts could not be fetched.
     *
     * @param errorCode the HTTP status code error
     */
    public void pinnedFetchFailed(int errorCode) {
        dispatch(new Action<Map<String, Object>>(PINNED_FETCH_FAILED,
                buildFetchErrorParams(errorCode)));
    }

    /**
     * Signals that an error occurred and user's liked posts could not be fetched.
     *
     * @param errorCode the HTTP status code error
     */
    public void likedFetchFailed(int errorCode) {
        dispatch(new Action<Map<String, Object>>(LIKED_FETCH_FAILED,
                buildFetchErrorParams(errorCode)));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchAll(ActionSources.FetchType fetchType) {
        // The retry variants dispatch the same ALL_REFETCH type as refetchAll, but with a map
        // payload instead of a bare FetchType. Handlers of a REFETCH type must accept both shapes;
        // PARAM_RETRY is present only on the retry path.
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_RETRY", true);
        // PARAM_RETRY is always true when present. Its absence, rather than a false value, marks a
        // non-retry request.
        dispatch(new Action<Map<String, Object>>(ALL_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchTop(ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(TOP_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchCategory(String category, ActionSources.FetchType fetchType) {
        // The map starts with PARAM_ACTION_TYPE; the category and retry flag are added on top of
        // it.
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_CATEGORY", category);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(CATEGORY_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchTag(String tag, ActionSources.FetchType fetchType) {
        // Keys match refetchTag, plus PARAM_RETRY, so both paths share PARAM_TAG and
        // PARAM_ACTION_TYPE.
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_TAG", tag);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(TAG_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchSearch(ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(SEARCH_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchSent(ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(SENT_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchPinned(ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(PINNED_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again (for re-try).
     *
     * @param fetchType for a re-fetch
     */
    public void retryRefetchLiked(ActionSources.FetchType fetchType) {
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_RETRY", true);
        dispatch(new Action<Map<String, Object>>(LIKED_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchAll(FetchType fetchType) {
        // Unlike retryRefetchAll, the payload here is the bare FetchType, not a map.
        dispatch(new Action<FetchType>(ALL_REFETCH, fetchType));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchTop(FetchType fetchType) {
        dispatch(new Action<FetchType>(TOP_REFETCH, fetchType));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchCategory(String category, FetchType fetchType) {
        // Category and tag re-fetches always send a map, even on the non-retry path, because they
        // need room for the category or tag alongside the fetch type.
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_CATEGORY", category);
        dispatch(new Action<Map<String, Object>>(CATEGORY_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchTag(String tag, FetchType fetchType) {
        Map<String, Object> params = buildFetchTypeParam(fetchType);
        params.put("PARAM_TAG", tag);
        dispatch(new Action<Map<String, Object>>(TAG_REFETCH, params));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchSearch(FetchType fetchType) {
        // Bare FetchType payload, the same as refetchAll.
        dispatch(new Action<FetchType>(SEARCH_REFETCH, fetchType));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchSent(FetchType fetchType) {
        dispatch(new Action<FetchType>(SENT_REFETCH, fetchType));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchPinned(FetchType fetchType) {
        dispatch(new Action<FetchType>(PINNED_REFETCH, fetchType));
    }

    /**
     * Signals requesting the fetch again
     *
     * @param fetchType for a re-fetch
     */
    public void refetchLiked(FetchType fetchType) {
        dispatch(new Action<FetchType>(LIKED_REFETCH, fetchType));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void allRefetched(ArrayList<Post> posts, boolean hasMore, FetchType fetchType) {
        // Success payload: PARAM_POSTS, PARAM_HAS_MORE and PARAM_ACTION_TYPE.
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        dispatch(new Action<Map<String, Object>>(ALL_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void topRefetched(ArrayList<Post> posts, boolean hasMore, FetchType fetchType) {
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        dispatch(new Action<Map<String, Object>>(TOP_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void categoryRefetched(ArrayList<Post> posts, boolean hasMore, String category,
                                  FetchType fetchType) {
        // buildRefetchedParams has already set PARAM_ACTION_TYPE, so the second put below stores
        // the same value again. Only PARAM_CATEGORY is new.
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        params.put("PARAM_CATEGORY", category);
        params.put("PARAM_ACTION_TYPE", fetchType);
        dispatch(new Action<Map<String, Object>>(CATEGORY_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void tagRefetched(ArrayList<Post> posts, boolean hasMore, String tag, FetchType fetchType) {
        // Tag success adds PARAM_TAG to the common re-fetch keys.
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        params.put("PARAM_TAG", tag);
        dispatch(new Action<Map<String, Object>>(TAG_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void searchRefetched(ArrayList<Post> posts, boolean hasMore, FetchType fetchType) {
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        dispatch(new Action<Map<String, Object>>(SEARCH_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void sentRefetched(ArrayList<Post> posts, boolean hasMore, FetchType fetchType) {
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        dispatch(new Action<Map<String, Object>>(SENT_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void pinnedRefetched(ArrayList<Post> posts, boolean hasMore, FetchType fetchType) {
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        dispatch(new Action<Map<String, Object>>(PINNED_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched successfully
     *
     * @param posts in the case fetching a page with posts
     * @param hasMore if there are more pages to get
     * @param fetchType used
     */
    public void likedRefetched(ArrayList<Post> posts, boolean hasMore, FetchType fetchType) {
        Map<String, Object> params = buildRefetchedParams(posts, hasMore, fetchType);
        dispatch(new Action<Map<String, Object>>(LIKED_REFETCHED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void allRefetchFailed(int errorCode, FetchType fetchType) {
        // Failure payload: PARAM_HTTP_ERROR_CODE and PARAM_ACTION_TYPE.
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        dispatch(new Action<Map<String, Object>>(ALL_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void topRefetchFailed(int errorCode, FetchType fetchType) {
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        dispatch(new Action<Map<String, Object>>(TOP_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void categoryRefetchFailed(int errorCode, String category, FetchType fetchType) {
        // Category failure also adds PARAM_CATEGORY, so a retry can rebuild the request through
        // retryRefetchCategory.
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        params.put("PARAM_CATEGORY", category);
        dispatch(new Action<Map<String, Object>>(CATEGORY_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void tagRefetchFailed(int errorCode, String tag, FetchType fetchType) {
        // Tag failure adds PARAM_TAG for the same reason, feeding retryRefetchTag.
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        params.put("PARAM_TAG", tag);
        dispatch(new Action<Map<String, Object>>(TAG_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void searchRefetchFailed(int errorCode, FetchType fetchType) {
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        dispatch(new Action<Map<String, Object>>(SEARCH_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void sentRefetchFailed(int errorCode, FetchType fetchType) {
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        dispatch(new Action<Map<String, Object>>(SENT_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void pinnedRefetchFailed(int errorCode, FetchType fetchType) {
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        dispatch(new Action<Map<String, Object>>(PINNED_REFETCH_FAILED, params));
    }

    /**
     * Signals posts were re-fetched unsuccessfully
     *
     * @param errorCode error code for failed re-fetch
     * @param fetchType to keep tracking
     */
    public void likedRefetchFailed(int errorCode, FetchType fetchType) {
        Map<String, Object> params = buildRefetchFailParams(errorCode, fetchType);
        dispatch(new Action<Map<String, Object>>(LIKED_REFETCH_FAILED, params));
    }

    /**
     * Builds a params map to hold the posts fetched.
     *
     * @param posts loaded posts
     * @param hasMore whether there are more pages for a News Feed
     * @return a params map to be sent as an action data
     */
    private Map<String, Object> buildFetchParams(ArrayList<Post> posts, boolean hasMore) {
        // A new map is built on each call. Callers then add their own keys, so maps are never
        // shared between actions.
        Map<String, Object> params = new HashMap<>();
        params.put("PARAM_POSTS", posts);
        // Autoboxed to Boolean, so handlers must cast this value to Boolean, not read a primitive.
        params.put("PARAM_HAS_MORE", hasMore);
        return params;
    }

    /**
     * Builds an initial params map to be sent as action data
     *
     * @param fetchType to keep tracking
     * @return a params map to be sent as an action data
     */
    private Map<String, Object> buildFetchTypeParam(FetchType fetchType) {
        // The base map for every re-fetch request. Even a null fetchType is stored under the key,
        // because HashMap allows null values.
        Map<String, Object> params = new HashMap<>();
        params.put("PARAM_ACTION_TYPE", fetchType);
        return params;
    }

    /**
     * Builds a params map to hold the posts re-fetched.
     *
     * @param posts re-fetched posts
     * @param hasMore whether there are more pages for a News Feed
     * @param fetchType to keep tracking
     * @return a params map to be sent as an action data
     */
    private Map<String, Object> buildRefetchedParams(ArrayList<Post> posts, boolean hasMore,
                                                     FetchType fetchType) {
        // Builds on buildFetchParams, so success and re-fetch success share the key names and
        // stores can read both the same way.
        Map<String, Object> params = buildFetchParams(posts, hasMore);
        params.put("PARAM_ACTION_TYPE", fetchType);
        return params;
    }

    /**
     * Builds a params map to hold an eventual errorCode (when posts fetching fails)
     *
     * @param errorCode the HTTP status code error
     * @return a params map to be sent as an action data
     */
    private Map<String, Object> buildFetchErrorParams(int errorCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Autoboxed to Integer. The key name assumes an HTTP status code, but any int is accepted
        // unchanged.
        params.put("PARAM_HTTP_ERROR_CODE", errorCode);
        return params;
    }

    /**
     * Builds a params map to hold an eventual errorCode (when posts fetching fails)
     *
     * @param errorCode the HTTP status code error
     * @param fetchType fetchType to map for re-tryal
     * @return a params map to be sent as an action data
     */
    private Map<String, Object> buildRefetchFailParams(int errorCode, FetchType fetchType) {
        // Extends the plain error map, so a re-fetch failure is an ordinary fetch failure plus the
        // fetch type.
        Map<String, Object> params = buildFetchErrorParams(errorCode);
        params.put("PARAM_ACTION_TYPE", fetchType);
        return params;
    }

}
