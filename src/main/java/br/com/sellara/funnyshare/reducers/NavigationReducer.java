/*
 * Changes what the user is browsing: region, section, news and profile feeds, category, the stack
 * of opened tags and the search history. Most handlers return the incoming state when the value is
 * already selected, so repeated actions leave the state object untouched. Tags act as a stack in
 * recentlyTags, with the last entry as the open tag. CHANGE_TAG_FEED pushes a tag, CLEAR_TAG_FEED
 * pops one and drops its cached posts unless it still appears lower down, and CLOSE_TAGS empties
 * both the stack and the cached posts.
 */
package br.com.sellara.funnyshare.reducers;

import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;

import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.annotation.BindAction;
import com.umaplay.fluxxan.impl.BaseAnnotatedReducer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NavigationReducer extends BaseAnnotatedReducer<AppState> {

    //region REGION
    @BindAction("CHANGE_REGION")
    public AppState changeRegion(AppState state, AppState.Region region) {
        // A region is set only once: the change goes through only while the current region is NONE
        // and differs from the new one, so any later CHANGE_REGION is ignored.
        if (state.getSelectedRegion().equals(region) || !state.getSelectedRegion().equals(AppState.Region.NONE)) {
            return state;
        }

        return AppReducer.appStateFrom(state).selectedRegion(region).build();
    }
    //endregion

    //region SECTION
    @BindAction("CHANGE_SECTION")
    public AppState changeSection(AppState state, AppState.Section section) {
        if (state.getSelectedSection().equals(section)) {
            return state;
        }

        return AppReducer.appStateFrom(state).selectedSection(section).build();
    }
    //endregion

    //region NEWS FEED
    @BindAction("CHANGE_NEWS_FEED")
    public AppState changeNewsFeed(AppState state, AppState.NewsFeed newsFeedType) {
        if (state.getSelectedNewsFeed().equals(newsFeedType)) {
            return state;
        }

        return AppReducer.appStateFrom(state).selectedNewsFeed(newsFeedType).build();
    }
    //endregion

    //region PROFILE FEED
    @BindAction("CHANGE_PROFILE_FEED")
    public AppState changeProfileFeed(AppState state, AppState.ProfileFeed profileFeed) {
        if (state.getSelectedProfileFeed().equals(profileFeed)) {
            return state;
        }

        return AppReducer.appStateFrom(state).selectedProfileFeed(profileFeed).build();
    }
    //endregion

    //region CATEGORY
    @BindAction("CHANGE_CATEGORY_FEED")
    public AppState changeCategoryFeed(AppState state, String category) {
        if (state.getSelectedCategory().equals(category)) {
            return state;
        }

        return AppReducer.appStateFrom(state).selectedCategory(category).build();
    }
    //endregion

    //region TAG
    @BindAction("CHANGE_TAG_FEED")
    public AppState changeTagFeed(AppState state, String tag) {
        // Pushing is skipped only when the tag feed is already open on this same tag; opening tag
        // a on top of b gives [..., b, a], and one tag may appear more than once in the stack.
        if (NavigationInterpreter.isTagFeedSelected(state) && Iterables.getLast(state.getRecentlyTags()).equals(tag)) {
            return state;
        }

        return AppReducer.appStateFrom(state).addRecentlyTags(tag).build();
    }
    //endregion

    //region SEARCH
    @BindAction("CHANGE_SEARCH_FEED")
    public AppState changeSearchFeed(AppState state, String searchQuery) {
        if (searchQuery.isEmpty()) {
            return state;
        }

        // Any non-empty query wipes the previous results and marks more pages as available before
        // the query is appended to recent searches, so searchPosts starts empty for the new query.
        return AppReducer.appStateFrom(clearSearch(state)).addRecentlySearches(searchQuery).build();
    }
    //endregion

    //region Clear CATEGORY Feed
    @BindAction("CLEAR_CATEGORY_FEED")
    public AppState clearCategoryFeed(AppState state, Object data) {
        // The empty string means no category is selected.
        if (state.getSelectedCategory().isEmpty()) {
            return state;
        }

        return AppReducer.appStateFrom(state).selectedCategory("").build();
    }
    //endregion

    //region Clear SEARCH Feed
    @BindAction("CLEAR_SEARCH_FEED")
    public AppState clearSearchFeed(AppState state, Object data) {
        return clearSearch(state);
    }
    //endregion

    //region CLEAR TAG
    @BindAction("CLEAR_TAG_FEED")
    public AppState clearTagFeed(AppState state, Object data) {
        if (!NavigationInterpreter.isTagFeedSelected(state)) {
            return state;
        }

        // Example: with [a, b, a] the closing tag is a and the stack becomes [a, b]; a is still
        // present, so its posts stay cached.
        String currentClosingTag = Iterables.getLast(state.getRecentlyTags());

        List<String> recentlyTags = new ArrayList<>(state.getRecentlyTags());
        recentlyTags.remove(recentlyTags.size() - 1);

        // Posts of the closed tag are only dropped if the tag isn't still open further back
        Map tagsPosts = new LinkedHashMap<>(state.getTagsPosts());
        if (!recentlyTags.contains(currentClosingTag)) {
            tagsPosts.remove(currentClosingTag);
        }

        return AppReducer.appStateFrom(state)
                .tagsPosts(tagsPosts)
                .recentlyTags(recentlyTags)
                .build();
    }
    //endregion

    //region CLEAR TAGS
    @BindAction("CLOSE_TAGS")
    public AppState closeTags(AppState state, Object data) {
        if (!NavigationInterpreter.isTagFeedSelected(state)) {
            return state;
        }

        return AppReducer.appStateFrom(state)
                .tagsPosts(new LinkedHashMap<>())
                .recentlyTags(new ArrayList<>())
                .build();
    }
    //endregion

    //region Helpers
    private ImmutableAppState clearSearch(AppState state) {
        // Used by both search handlers; recentlySearches is left as it is, so clearing the search
        // feed keeps the history.
        return AppReducer.appStateFrom(state)
                .searchPosts(new ArrayList<>())
                .hasMoreSearchPosts(true)
                .build();
    }
    //endregion
}
