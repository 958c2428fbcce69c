package br.com.sellara.funnyshare.middlewares;

import br.com.sellara.funnyshare.actions.ActionSources;
import br.com.sellara.funnyshare.actions.FeedsActions;
import br.com.sellara.funnyshare.asyncs.data.DataManager;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.interpreters.FeedsInterpreter;
import br.com.sellara.funnyshare.utils.ThreadUtils;

import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseMiddleware;

import java.util.HashMap;
import java.util.Map;

/**
 * Middleware that observe the dispatched {@link Action}s
 * and perform the api requests to fetch posts in the server
 */
public class PullMiddleware extends BaseMiddleware<AppState> {

    /**
     * Number of retries allowed after the first failed request for one retry key, so a request
     * runs at most 3 times before its failure action is dispatched.
     */
    public static final int MAX_RETRIES = 2;

    /**
     * Retry counters keyed by action type, with the category or tag appended for those feeds so
     * each one counts separately. An entry exists only while a request for that key is failing or
     * in flight.
     */
    private Map<String, Integer> mRetries = new HashMap<>();

    @Override
    public void intercept(AppState appState, Action action) {

        switch (action.Type) {

            case "ALL_FETCH":
                fetchAll(appState);
                break;

            case "TOP_FETCH":
                fetchTop(appState);
                break;

            case "CATEGORY_FETCH":
                fetchCategory(action, appState);
                break;

            case "SEARCH_FETCH":
                fetchSearch(appState);
                break;

            case "SENT_FETCH":
                fetchSent(action, appState);
                break;

            case "PINNED_FETCH":
                fetchPinned(action, appState);
                break;

            case "LIKED_FETCH":
                fetchLiked(action, appState);
                break;

            case "SENT_FETCHED":
            case "SENT_REFETCHED":
                nextPageFetchSent(action);
                break;

            case "PINNED_FETCHED":
            case "PINNED_REFETCHED":
                nextPageFetchPinned(action);
                break;

            case "LIKED_FETCHED":
            case "LIKED_REFETCHED":
                nextPageFetchLiked(action);
                break;

            case "ALL_REFETCH":
                refetchAll(action);
                break;

            case "TOP_REFETCH":
                refetchTop(action);
                break;

            case "CATEGORY_REFETCH":
                refetchCategory(action);
                break;

            case "TAG_REFETCH":
                refetchTag(action);
                break;

            case "SEARCH_REFETCH":
                refetchSearch(action, appState);
                break;

            case "SENT_REFETCH":
                refetchSent(action, appState);
                break;

            case "PINNED_REFETCH":
                refetchPinned(action, appState);
                break;

            case "LIKED_REFETCH":
                refetchLiked(action, appState);
                break;

            case "TAG_FETCH":
                fetchTag(action, appState);
                break;
        }
    }

    /**
     * Fetch all posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchAll(AppState appState) {

        if (appState.getHasMoreAllPosts()) {

            // The counter is only created when missing, so a retried fetch that comes back through
            // this path keeps its count instead of restarting at zero.
            initRetries("ALL_FETCH");

            final DataManager dataManager = DataManager.getInstance();

            dataManager.fetchAll((posts, hasMore) -> {

                clearRetries("ALL_FETCH");

                FeedsActions.getInstance().allFetched(posts, hasMore);

            }, (code, reason) -> {

                // Retrying dispatches the same fetch action again, which re-enters this middleware
                // and re-checks the has-more flag before asking the server.
                if (canRetry("ALL_FETCH")) {

                    FeedsActions.getInstance().fetchAll();

                } else {

                    FeedsActions.getInstance().allFetchFailed(code);
                }
            });
        }
    }

    /**
     * Fetch all top posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchTop(AppState appState) {

        if (appState.getHasMoreTopPosts()) {

            initRetries("TOP_FETCH");

            final DataManager dataManager = DataManager.getInstance();

            dataManager.fetchTop((posts, hasMore) -> {

                clearRetries("TOP_FETCH");

                FeedsActions.getInstance().topFetched(posts, hasMore);

            }, (code, reason) -> {
                if (canRetry("TOP_FETCH")) {

                    FeedsActions.getInstance().fetchTop();

                } else {

                    FeedsActions.getInstance().topFetchFailed(code);
                }
            });
        }
    }

    /**
     * Fetch all category posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchCategory(Action action, final AppState appState) {

        final String category = (String) action.Payload;

        // Appending the category keeps retry counts apart when two categories fail at the same
        // time, for example "CATEGORY_FETCH" plus "memes". A null category yields the key
        // "CATEGORY_FETCHnull".
        final String retryKey = "CATEGORY_FETCH" + category;

        if (FeedsInterpreter.hasMoreCategoryPosts(appState, category)) {

            initRetries(retryKey);

            final DataManager dataManager = DataManager.getInstance();

            dataManager.fetchCategory(category, (posts, hasMore) -> {

                clearRetries(retryKey);

                FeedsActions.getInstance().categoryFetched(posts, hasMore, category);

            }, (code, reason) -> {
                if (canRetry(retryKey)) {

                    FeedsActions.getInstance().fetchCategory(category);

                } else {

                    FeedsActions.getInstance().categoryFetchFailed(code, category);
                }
            });
        }
    }

    /**
     * Fetch all tag posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchTag(Action action, final AppState appState) {

        final String tag = (String) action.Payload;

        final String retryKey = "TAG_FETCH" + tag;

        if (FeedsInterpreter.hasMoreTagPosts(appState, tag)) {

            initRetries(retryKey);

            final DataManager dataManager = DataManager.getInstance();

            dataManager.fetchTag(tag, (posts, hasMore) -> {

                clearRetries(retryKey);

                FeedsActions.getInstance().tagFetched(posts, hasMore, tag);

            }, (code, reason) -> {
                if (canRetry(retryKey)) {

                    FeedsActions.getInstance().fetchTag(tag);

                } else {

                    FeedsActions.getInstance().tagFetchFailed(code, tag);
                }
            });
        }
    }

    /**
     * Fetch all search posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchSearch(AppState appState) {

        if (appState.getHasMoreSearchPosts()) {

            initRetries("SEARCH_FETCH");

            final DataManager dataManager = DataManager.getInstance();

            // Searches use the most recent term only. Iterables.getLast throws
            // NoSuchElementException when the recent searches are empty, so a search fetch needs
            // at least one stored term.
            String lastTerm = Iterables.getLast(appState.getRecentlySearches());

            dataManager.fetchSearch(lastTerm, (posts, hasMore) -> {

                clearRetries("SEARCH_FETCH");

                FeedsActions.getInstance().searchFetched(posts, hasMore);

            }, (code, reason) -> {
                if (canRetry("SEARCH_FETCH")) {

                    FeedsActions.getInstance().fetchSearch();

                } else {

                    FeedsActions.getInstance().searchFetchFailed(code);
                }
            });
        }
    }

    /**
     * Fetch signed in user related sent posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchSent(Action action, AppState appState) {

        // The fetch type is read before the has-more check so the success, retry and failure
        // actions all carry the same type that started the chain.
        final ActionSources.FetchType fetchType = extractFetchType(action);

        if (appState.getHasMoreSentPosts()) {

            initRetries("SENT_FETCH");

            final DataManager dataManager = DataManager.getInstance();

            // Needs a signed-in user in the state, since both the id and the token are read here
            // before any request is made.
            dataManager.fetchSent(appState.getUser().getId(), appState.getUser().getToken(), (posts, hasMore) -> {

                clearRetries("SENT_FETCH");

                FeedsActions.getInstance().sentFetched(posts, hasMore, fetchType);

            }, (code, reason) -> {

                if (canRetry("SENT_FETCH")) {

                    FeedsActions.getInstance().fetchSent(fetchType);

                } else {

                    FeedsActions.getInstance().sentFetchFailed(code);
                }
            });
        }
    }

    /**
     * Fetch signed in user related liked posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchLiked(Action action, AppState appState) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        if (appState.getHasMoreLikedPosts()) {

            initRetries("LIKED_FETCH");

            final DataManager dataManager = DataManager.getInstance();

            dataManager.fetchLiked(appState.getUser().getId(), (posts, hasMore) -> {

                clearRetries("LIKED_FETCH");

                FeedsActions.getInstance().likedFetched(posts, hasMore, fetchType);

            }, (code, reason) -> {

                if (canRetry("LIKED_FETCH")) {

                    FeedsActions.getInstance().fetchLiked(fetchType);

                } else {

                    FeedsActions.getInstance().likedFetchFailed(code);
                }
            });
        }
    }

    /**
     * Fetch signed in user related pinned posts declared in the {@link FeedsActions} class.
     *
     */
    private void fetchPinned(Action action, AppState appState) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        if (appState.getHasMorePinnedPosts()) {

            initRetries("PINNED_FETCH");

            final DataManager dataManager = DataManager.getInstance();

            dataManager.fetchPinned(appState.getUser().getId(), (posts, hasMore) -> {

                clearRetries("PINNED_FETCH");

                FeedsActions.getInstance().pinnedFetched(posts, hasMore, fetchType);

            }, (code, reason) -> {

                if (canRetry("PINNED_FETCH")) {

                    FeedsActions.getInstance().fetchPinned(fetchType);

                } else {

                    FeedsActions.getInstance().pinnedFetchFailed(code);
                }
            });
        }
    }

    /**
     * Fetch the sent posts of the signed in user for the next page requested.
     *
     */
    private void nextPageFetchSent(Action action) {

        // The payload of a fetched or refetched action must be a map holding "PARAM_HAS_MORE". A
        // missing key makes the Boolean unboxing throw a NullPointerException.
        Map<String, Object> data = (Map<String, Object>) action.Payload;

        boolean hasMoreContent = (Boolean) data.get("PARAM_HAS_MORE");

        final ActionSources.FetchType fetchType = extractFetchType(action);

        // Further pages are only chained during sign-in, so after sign-in all sent pages load one
        // after another until the server reports no more. Other fetch types load only the page
        // they asked for.
        if (hasMoreContent && fetchType.equals(ActionSources.FetchType.SIGN_IN)) {

            // The next fetch is dispatched from a background thread, not from inside this
            // intercept call, so the current dispatch finishes first.
            ThreadUtils.toBackground(() -> FeedsActions.getInstance().fetchSent(fetchType));
        }
    }

    /**
     * Fetch the pinned posts of the signed in user for the next page requested.
     *
     */
    private void nextPageFetchPinned(Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        boolean hasMoreContent = (Boolean) data.get("PARAM_HAS_MORE");

        final ActionSources.FetchType fetchType = extractFetchType(action);

        if (hasMoreContent && fetchType.equals(ActionSources.FetchType.SIGN_IN)) {

            ThreadUtils.toBackground(() -> FeedsActions.getInstance().fetchPinned(fetchType));
        }
    }

    /**
     * Fetch the liked posts of the signed in user for the next page requested.
     *
     */
    private void nextPageFetchLiked(Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        boolean hasMoreContent = (Boolean) data.get("PARAM_HAS_MORE");

        final ActionSources.FetchType fetchType = extractFetchType(action);

        if (hasMoreContent && fetchType.equals(ActionSources.FetchType.SIGN_IN)) {

            ThreadUtils.toBackground(() -> FeedsActions.getInstance().fetchLiked(fetchType));
        }
    }

    /**
     * Refetch all posts declared in the {@link FeedsActions} class.
     * Refetching is the process to request to the server all data
     * declares in the page that are not present in the client database.
     *
     */
    private void refetchAll(Action action) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        // Refetches skip the has-more check and always hit the server, because they reload pages
        // already held rather than load new ones.
        initRetries("ALL_REFETCH");

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchAll((posts, hasMore) -> {

            clearRetries("ALL_REFETCH");

            FeedsActions.getInstance().allRefetched(posts, hasMore, fetchType);

        }, (code, reason) -> {

            if (canRetry("ALL_REFETCH")) {

                // A refetch retry goes through its own retry action instead of re-dispatching the
                // refetch, and the original fetch type is passed along.
                FeedsActions.getInstance().retryRefetchAll(fetchType);

            } else {

                FeedsActions.getInstance().allRefetchFailed(code, fetchType);
            }
        });
    }

    /**
     * Refetch all top posts declared in the {@link FeedsActions} class.
     * Refetching is the process to request to the server all data
     * declares in the page that are not present in the client database.
     *
     */
    private void refetchTop(Action action) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        initRetries("TOP_REFETCH");

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchTop((posts, hasMore) -> {

            clearRetries("TOP_REFETCH");

            FeedsActions.getInstance().topRefetched(posts, hasMore, fetchType);

        }, (code, reason) -> {

            if (canRetry("TOP_REFETCH")) {

                FeedsActions.getInstance().retryRefetchTop(fetchType);

            } else {

                FeedsActions.getInstance().topRefetchFailed(code, fetchType);
            }
        });
    }

    /**
     * Refetch all category posts declared in the {@link FeedsActions} class.
     *
     */
    private void refetchCategory(Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        final String category = (String) data.get("PARAM_CATEGORY");

        final String retryKey = "CATEGORY_REFETCH" + category;

        // Category and tag refetch payloads are always maps, so the fetch type is read directly
        // instead of through extractFetchType.
        final ActionSources.FetchType fetchType = (ActionSources.FetchType) data.get("PARAM_ACTION_TYPE");

        initRetries(retryKey);

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchCategory(category, (posts, hasMore) -> {

            clearRetries(retryKey);

            FeedsActions.getInstance().categoryRefetched(posts, hasMore, category, fetchType);

        }, (code, reason) -> {

            if (canRetry(retryKey)) {

                FeedsActions.getInstance().retryRefetchCategory(category, fetchType);

            } else {

                FeedsActions.getInstance().categoryRefetchFailed(code, category, fetchType);
            }
        });
    }

    /**
     * Refetch all tag posts declared in the {@link FeedsActions} class.
     *
     */
    private void refetchTag(Action action) {

        Map<String, Object> data = (Map<String, Object>) action.Payload;

        final String tag = (String) data.get("PARAM_TAG");

        final String retryKey = "TAG_REFETCH" + tag;

        final ActionSources.FetchType fetchType = (ActionSources.FetchType) data.get("PARAM_ACTION_TYPE");

        initRetries(retryKey);

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchTag(tag, (posts, hasMore) -> {

            clearRetries(retryKey);

            FeedsActions.getInstance().tagRefetched(posts, hasMore, tag, fetchType);

        }, (code, reason) -> {

            if (canRetry(retryKey)) {

                FeedsActions.getInstance().retryRefetchTag(tag, fetchType);

            } else {

                FeedsActions.getInstance().tagRefetchFailed(code, tag, fetchType);
            }
        });
    }

    /**
     * Refetch all search posts declared in the {@link FeedsActions} class.
     * Refetching is the process to request to the server all data
     * declares in the page that are not present in the client database.
     *
     */
    private void refetchSearch(Action action, AppState appState) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        initRetries("SEARCH_REFETCH");

        final DataManager dataManager = DataManager.getInstance();

        String lastTerm = Iterables.getLast(appState.getRecentlySearches());

        dataManager.refetchSearch(lastTerm, (posts, hasMore) -> {

            clearRetries("SEARCH_REFETCH");

            FeedsActions.getInstance().searchRefetched(posts, hasMore, fetchType);

        }, (code, reason) -> {

            if (canRetry("SEARCH_REFETCH")) {

                FeedsActions.getInstance().retryRefetchSearch(fetchType);

            } else {

                FeedsActions.getInstance().searchRefetchFailed(code, fetchType);
            }
        });
    }

    /**
     * Refetch signed in user related sent posts declared in the {@link FeedsActions} class.
     * Refetching is the process to request to the server all data
     * declares in the page that are not present in the client database.
     *
     */
    private void refetchSent(Action action, AppState appState) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        initRetries("SENT_REFETCH");

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchSent(appState.getUser().getId(), appState.getUser().getToken(), (posts, hasMore) -> {

            clearRetries("SENT_REFETCH");

            FeedsActions.getInstance().sentRefetched(posts, hasMore, fetchType);

        }, (code, reason) -> {

            if (canRetry("SENT_REFETCH")) {

                FeedsActions.getInstance().retryRefetchSent(fetchType);

            } else {

                FeedsActions.getInstance().sentRefetchFailed(code, fetchType);
            }
        });
    }

    /**
     * Refetch signed in user related pinned posts declared in the {@link FeedsActions} class.
     * Refetching is the process to request to the server all data
     * declares in the page that are not present in the client database.
     *
     */
    private void refetchPinned(Action action, AppState appState) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        initRetries("PINNED_REFETCH");

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchPinned(appState.getUser().getId(), (posts, hasMore) -> {

            clearRetries("PINNED_REFETCH");

            FeedsActions.getInstance().pinnedRefetched(posts, hasMore, fetchType);

        }, (code, reason) -> {

            if (canRetry("PINNED_REFETCH")) {

                FeedsActions.getInstance().retryRefetchPinned(fetchType);

            } else {

                FeedsActions.getInstance().pinnedRefetchFailed(code, fetchType);
            }
        });
    }

    /**
     * Refetch signed in user related liked posts declared in the {@link FeedsActions} class.
     * Refetching is the process to request to the server all data
     * declares in the page that are not present in the client database.
     *
     */
    private void refetchLiked(Action action, AppState appState) {

        final ActionSources.FetchType fetchType = extractFetchType(action);

        initRetries("LIKED_REFETCH");

        final DataManager dataManager = DataManager.getInstance();

        dataManager.refetchLiked(appState.getUser().getId(), (posts, hasMore) -> {

            clearRetries("LIKED_REFETCH");

            FeedsActions.getInstance().likedRefetched(posts, hasMore, fetchType);

        }, (code, reason) -> {

            if (canRetry("LIKED_REFETCH")) {

                FeedsActions.getInstance().retryRefetchLiked(fetchType);

            } else {

                FeedsActions.getInstance().likedRefetchFailed(code, fetchType);
            }
        });
    }

    /**
     * @return the action type extracted from the given {@link Action}
     */
    private ActionSources.FetchType extractFetchType(Action action) {

        // Payloads come in two shapes: a HashMap holding "PARAM_ACTION_TYPE", or the FetchType
        // itself. Any other map type falls into the direct cast and throws ClassCastException.
        if (action.Payload instanceof HashMap) {

            return (ActionSources.FetchType) ((Map<String, Object>)
                    action.Payload).get("PARAM_ACTION_TYPE");

        } else {

            return (ActionSources.FetchType) action.Payload;
        }
    }

    /**
     * Initialize the retry counter for the given {@link Action} type.
     *
     */
    private void initRetries(String type) {

        if (!mRetries.containsKey(type)) {

            mRetries.put(type, 0);
        }
    }

    /**
     * @return true if the retry counter of the given {@link Action} type
     * hasn't reached the max allowed retries. false otherwise.
     */
    private boolean canRetry(String type) {

        // The counter counts retries already granted. With MAX_RETRIES at 2, the first two
        // failures return true (counter 0 to 1, then 1 to 2) and the third returns false.
        if (mRetries.containsKey(type) &&
                mRetries.get(type) < MAX_RETRIES) {

            mRetries.put(type, mRetries.get(type) + 1);

            return true;

        } else {

            // Running out of retries, or having no counter for the key, removes the entry so the
            // next fresh request starts again from zero.
            clearRetries(type);

            return false;
        }
    }

    /**
     * Delete the retry counter for the given {@link Action} type.
     *
     */
    private void clearRetries(String type) {

        mRetries.remove(type);
    }
}
