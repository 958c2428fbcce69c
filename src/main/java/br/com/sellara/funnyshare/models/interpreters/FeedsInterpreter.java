/*
 * Offers static, side-effect-free queries over AppState's feed lists and per-key maps. The maps
 * are keyed by category name or tag, and hold post-id lists, has-more flags and fetch statuses.
 * Map lookups are guarded with containsKey, so a key that was never fetched gets a default answer
 * instead of a map miss. The tag queries use the last entry of getRecentlyTags as the current tag,
 * but only after NavigationInterpreter.isTagFeedSelected confirms that list is non-empty.
 */
package br.com.sellara.funnyshare.models.interpreters;

import br.com.sellara.funnyshare.models.AppState;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

public final class FeedsInterpreter {

    private FeedsInterpreter() {}

    /**
     * Any news feed other than TOP is treated as ALL.
     */
    public static boolean isSelectedNewsFeedEmpty(AppState state) {
        if (state.getSelectedNewsFeed().equals(AppState.NewsFeed.TOP)) {
            return state.getTopPosts().isEmpty();
        } else {
            return state.getAllPosts().isEmpty();
        }
    }

    /**
     * PINNED and LIKED are checked explicitly; any other profile feed falls back to the sent
     * posts.
     */
    public static boolean isSelectedProfileFeedEmpty(AppState state) {
        if (state.getSelectedProfileFeed().equals(AppState.ProfileFeed.PINNED)) {
            return state.getPinnedPosts().isEmpty();
        } else if (state.getSelectedProfileFeed().equals(AppState.ProfileFeed.LIKED)) {
            return state.getLikedPosts().isEmpty();
        } else {
            return state.getSentPosts().isEmpty();
        }
    }

    /**
     * A category with no entry in the map counts as empty.
     */
    public static boolean isSelectedCategoryFeedEmpty(AppState state) {
        if (state.getCategoriesPosts().containsKey(state.getSelectedCategory())) {
            return state.getCategoriesPosts().get(state.getSelectedCategory()).isEmpty();
        } else {
            return true;
        }
    }

    /**
     * The && short-circuit means Iterables.getLast only runs on a non-empty recent-tags list, so
     * no exception is thrown when no tag is open. No open tag, or no stored list for it, both
     * count as empty.
     */
    public static boolean isRecentlyTagFeedEmpty(AppState state) {
        if (NavigationInterpreter.isTagFeedSelected(state) && state.getTagsPosts().containsKey(Iterables.getLast(state.getRecentlyTags()))) {
            return state.getTagsPosts().get(Iterables.getLast(state.getRecentlyTags())).isEmpty();
        } else {
            return true;
        }
    }

    /**
     * The category only counts as empty when it is the selected one. For example, with "cats"
     * selected: asking about "dogs" gives false, asking about "cats" with no map entry gives true,
     * and asking about "cats" with a stored list gives that list's isEmpty().
     */
    public static boolean isSelectedCategoryFeedEmpty(AppState state, String category) {
        boolean isSelected = state.getSelectedCategory().equals(category);
        if (isSelected && state.getCategoriesPosts().containsKey(category)) {
            return state.getCategoriesPosts().get(category).isEmpty();
        } else {
            return isSelected;
        }
    }

    /**
     * Follows the same rule as the category overload, using the most recent tag as the selected
     * one.
     */
    public static boolean isRecentlyTagFeedEmpty(AppState state, String tag) {
        boolean isSelected = NavigationInterpreter.isTagFeedSelected(state) && Iterables.getLast(state.getRecentlyTags()).equals(tag);
        if (isSelected && state.getTagsPosts().containsKey(tag)) {
            return state.getTagsPosts().get(tag).isEmpty();
        } else {
            return isSelected;
        }
    }

    /**
     * Returns a new empty ImmutableList for unknown categories, so callers never get a missing
     * value.
     */
    public static ImmutableList<String> getCategoryPosts(AppState state, String category) {
        if (state.getCategoriesPosts().containsKey(category)) {
            return state.getCategoriesPosts().get(category);
        } else {
            return ImmutableList.<String>builder().build();
        }
    }

    /**
     * A null tag also yields an empty list.
     */
    public static ImmutableList<String> getTagPosts(AppState state, String tag) {
        if (tag != null && state.getTagsPosts().containsKey(tag)) {
            return state.getTagsPosts().get(tag);
        } else {
            return ImmutableList.<String>builder().build();
        }
    }

    /**
     * Absent keys default to true, so a category that has never been fetched is assumed to have
     * more posts. For example, with no entry the result is true, and with an entry of false it is
     * false.
     */
    public static boolean hasMoreCategoryPosts(AppState state, String category) {
        return !state.getHasMoreCategoryPosts().containsKey(category) || state.getHasMoreCategoryPosts().get(category);
    }

    /**
     * True only when a status is stored and it is PROCESSING. The three fetch-status checks here
     * and their tag counterparts below all follow this pattern.
     */
    public static boolean isCategoryFetching(AppState state, String category) {
        return state.getCategoryFetchStatus().containsKey(category) && state.getCategoryFetchStatus().get(category).equals(AppState.FetchStatus.PROCESSING);
    }

    public static boolean isCategoryRefetching(AppState state, String category) {
        return state.getCategoryRefetchStatus().containsKey(category) && state.getCategoryRefetchStatus().get(category).equals(AppState.FetchStatus.PROCESSING);
    }

    public static boolean hasCategoryRefetchFailed(AppState state, String category) {
        return state.getCategoryRefetchStatus().containsKey(category) && state.getCategoryRefetchStatus().get(category).equals(AppState.FetchStatus.FAILED);
    }

    public static boolean hasMoreTagPosts(AppState state, String tag) {
        return !state.getHasMoreTagPosts().containsKey(tag) || state.getHasMoreTagPosts().get(tag);
    }

    public static boolean isTagFetching(AppState state, String tag) {
        return state.getTagFetchStatus().containsKey(tag) && state.getTagFetchStatus().get(tag).equals(AppState.FetchStatus.PROCESSING);
    }

    public static boolean isTagRefetching(AppState state, String tag) {
        return state.getTagRefetchStatus().containsKey(tag) && state.getTagRefetchStatus().get(tag).equals(AppState.FetchStatus.PROCESSING);
    }

    public static boolean hasTagRefetchFailed(AppState state, String tag) {
        return state.getTagRefetchStatus().containsKey(tag) && state.getTagRefetchStatus().get(tag).equals(AppState.FetchStatus.FAILED);
    }
}
