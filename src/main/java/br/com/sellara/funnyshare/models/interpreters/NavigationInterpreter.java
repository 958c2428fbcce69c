/*
 * Works out which feed the screen is showing from AppState and returns that feed's post-id list.
 * The small predicates each test the selected section, the selected feed and sometimes list
 * emptiness. getCurrentFeed chains them in a fixed priority order, and getCurrentPosts switches on
 * that result to pick the matching AppState list. A search or tag feed is detected only by
 * non-empty search results or recent tags, so either one overrides whatever section is selected.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

public final class NavigationInterpreter {

    /**
     * The EMPTY_* values separate an empty profile feed from a filled one. UNKNOWN is returned
     * when no predicate matches.
     */
    public enum NavigationFeed {
        ALL, TOP, PINNED, LIKED, SENT, CATEGORY, TAG, SEARCH,
        EMPTY_PINNED, EMPTY_LIKED, EMPTY_SENT,
        UNKNOWN
    }

    private NavigationInterpreter() {}

    public static boolean isNewsSectionSelected(AppState state) {
        return state.getSelectedSection().equals(AppState.Section.NEWS);
    }

    /**
     * Requires both the EXPLORE section and a non-empty category name.
     */
    public static boolean isCategoryFeedSelected(AppState state) {
        return state.getSelectedSection().equals(AppState.Section.EXPLORE) && !state.getSelectedCategory().isEmpty();
    }

    /**
     * Selection here depends only on whether the lists have content. It does not depend on the
     * selected section.
     */
    public static boolean isSearchFeedSelected(AppState state) {
        return !state.getSearchPosts().isEmpty();
    }

    public static boolean isTagFeedSelected(AppState state) {
        return !state.getRecentlyTags().isEmpty();
    }

    public static boolean isProfileSectionSelected(AppState state) {
        return state.getSelectedSection().equals(AppState.Section.PROFILE);
    }

    public static boolean isTopNewsFeedSelected(AppState state) {
        return isNewsSectionSelected(state) && state.getSelectedNewsFeed().equals(AppState.NewsFeed.TOP);
    }

    public static boolean isAllNewsFeedSelected(AppState state) {
        return isNewsSectionSelected(state) && state.getSelectedNewsFeed().equals(AppState.NewsFeed.ALL);
    }

    /**
     * Each profile feed has a pair of predicates that differ only in the emptiness test, so for
     * any profile state at most one of each pair is true.
     */
    public static boolean isPinnedProfileFeedSelected(AppState state) {
        return isProfileSectionSelected(state)
                && state.getSelectedProfileFeed().equals(AppState.ProfileFeed.PINNED)
                && !state.getPinnedPosts().isEmpty();
    }

    public static boolean isEmptyPinnedProfileFeedSelected(AppState state) {
        return isProfileSectionSelected(state)
                && state.getSelectedProfileFeed().equals(AppState.ProfileFeed.PINNED)
                && state.getPinnedPosts().isEmpty();
    }

    public static boolean isLikedProfileFeedSelected(AppState state) {
        return isProfileSectionSelected(state)
                && state.getSelectedProfileFeed().equals(AppState.ProfileFeed.LIKED)
                && !state.getLikedPosts().isEmpty();
    }

    public static boolean isEmptyLikedProfileFeedSelected(AppState state) {
        return isProfileSectionSelected(state)
                && state.getSelectedProfileFeed().equals(AppState.ProfileFeed.LIKED)
                && state.getLikedPosts().isEmpty();
    }

    public static boolean isSentProfileFeedSelected(AppState state) {
        return isProfileSectionSelected(state)
                && state.getSelectedProfileFeed().equals(AppState.ProfileFeed.SENT)
                && !state.getSentPosts().isEmpty();
    }

    public static boolean isEmptySentProfileFeedSelected(AppState state) {
        return isProfileSectionSelected(state)
                && state.getSelectedProfileFeed().equals(AppState.ProfileFeed.SENT)
                && state.getSentPosts().isEmpty();
    }

    /**
     * The order of the checks sets the priority: search, then tag, then news, then profile, then
     * category. For example, in the PROFILE section with LIKED selected, no liked posts, no search
     * results and no recent tags, the first six checks fail and EMPTY_LIKED is returned.
     */
    public static NavigationFeed getCurrentFeed(AppState state) {
        if (isSearchFeedSelected(state)) {
            return NavigationFeed.SEARCH;
        } else if (isTagFeedSelected(state)) {
            return NavigationFeed.TAG;
        } else if (isTopNewsFeedSelected(state)) {
            return NavigationFeed.TOP;
        } else if (isAllNewsFeedSelected(state)) {
            return NavigationFeed.ALL;
        } else if (isPinnedProfileFeedSelected(state)) {
            return NavigationFeed.PINNED;
        } else if (isEmptyPinnedProfileFeedSelected(state)) {
            return NavigationFeed.EMPTY_PINNED;
        } else if (isLikedProfileFeedSelected(state)) {
            return NavigationFeed.LIKED;
        } else if (isEmptyLikedProfileFeedSelected(state)) {
            return NavigationFeed.EMPTY_LIKED;
        } else if (isSentProfileFeedSelected(state)) {
            return NavigationFeed.SENT;
        } else if (isEmptySentProfileFeedSelected(state)) {
            return NavigationFeed.EMPTY_SENT;
        } else if (isCategoryFeedSelected(state)) {
            return NavigationFeed.CATEGORY;
        } else {
            return NavigationFeed.UNKNOWN;
        }
    }

    /**
     * The EMPTY_* feeds fall to default and yield a new empty list.
     */
    public static List<String> getCurrentPosts(AppState state) {
        // For TAG, the list is looked up under the last recent tag. getCurrentFeed has already
        // confirmed that list is non-empty, so getLast does not throw.
        switch (getCurrentFeed(state)) {
            case TOP:
                return state.getTopPosts();
            case ALL:
                return state.getAllPosts();
            case PINNED:
                return state.getPinnedPosts();
            case LIKED:
                return state.getLikedPosts();
            case SENT:
                return state.getSentPosts();
            case CATEGORY:
                return state.getCategoriesPosts().get(state.getSelectedCategory());
            case TAG:
                return state.getTagsPosts().get(Iterables.getLast(state.getRecentlyTags()));
            case SEARCH:
                return state.getSearchPosts();
            default:
                return new ArrayList<>();
        }
    }
}
