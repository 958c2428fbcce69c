package br.com.sellara.funnyshare.actions;

import br.com.sellara.funnyshare.MyApp;
import br.com.sellara.funnyshare.models.AppState.NewsFeed;
import br.com.sellara.funnyshare.models.AppState.ProfileFeed;
import br.com.sellara.funnyshare.models.AppState.Region;
import br.com.sellara.funnyshare.models.AppState.Section;

import com.umaplay.fluxxan.Action;
import com.umaplay.fluxxan.impl.BaseActionCreator;

/**
 * Action Creator for all navigation related events.
 *
 */
public final class NavigationActions extends BaseActionCreator {

    //go to a region, data is an AppState region
    public static final String CHANGE_REGION = "CHANGE_REGION";
    //change section, data is an AppState section
    public static final String CHANGE_SECTION = "CHANGE_SECTION";
    //change the News Feed, data is an AppState newsFeed
    public static final String CHANGE_NEWS_FEED = "CHANGE_NEWS_FEED";
    //change the Profile feed, data is an AppState profileFeed
    public static final String CHANGE_PROFILE_FEED = "CHANGE_PROFILE_FEED";
    //a new category is being browsed
    public static final String CHANGE_CATEGORY_FEED = "CHANGE_CATEGORY_FEED";
    //a new tag is now being followed
    public static final String CHANGE_TAG_FEED = "CHANGE_TAG_FEED";
    //a new search query is being followed
    public static final String CHANGE_SEARCH_FEED = "CHANGE_SEARCH_FEED";
    //the category feed was closed
    public static final String CLEAR_CATEGORY_FEED = "CLEAR_CATEGORY_FEED";
    //the search feed was closed
    public static final String CLEAR_SEARCH_FEED = "CLEAR_SEARCH_FEED";
    //the tag feed was closed
    public static final String CLEAR_TAG_FEED = "CLEAR_TAG_FEED";
    //all tags must be closed
    public static final String CLOSE_TAGS = "CLOSE_TAGS";

    private static NavigationActions sInstance;

    private NavigationActions() {
        // Binds this creator to the app's Fluxxan instance, which must exist before the first
        // getInstance() call.
        MyApp.getFluxxan().inject(this);
    }

    /**
     * Gets the default singleton instance of NavigationActions (non-threaded).
     *
     * @return the one and only instance of NavigationActions
     */
    public static NavigationActions getInstance() {
        // Created lazily with no synchronization; meant for single-threaded use.
        if(sInstance == null) {
            sInstance = new NavigationActions();
        }
        return sInstance;
    }

    /**
     * Makes user navigate to a new region.
     *
     * @param eNewReg is the new region
     */
    public void changeRegion(Region eNewReg) {
        // The payload is the Region enum value itself, so a handler can switch on it directly.
        dispatch(new Action<Region>(CHANGE_REGION, eNewReg));
    }

    /**
     * Makes the active region navigate to a new Section
     *
     * @param eNewSection is the new Section
     */
    public void changeSection(Section eNewSection) {
        dispatch(new Action<Section>(CHANGE_SECTION, eNewSection));
    }

    /**
     * Makes navigate to a News Feed.
     *
     * @param eNewsFeed is the new News Feed
     */
    public void changeNewsFeed(NewsFeed eNewsFeed) {
        dispatch(new Action<NewsFeed>(CHANGE_NEWS_FEED, eNewsFeed));
    }

    /**
     * Makes navigate to a Profile feed.
     *
     * @param eProfileFeed the selected profile sub-section
     */
    public void changeProfileFeed(ProfileFeed eProfileFeed) {
        dispatch(new Action<ProfileFeed>(CHANGE_PROFILE_FEED, eProfileFeed));
    }

    /**
     * Makes navigate to the given category.
     *
     * @param strCategory the ID of the category to drill for posts
     */
    public void changeCategoryFeed(String strCategory) {
        // The payload is the category ID String. It is the same value later given to
        // FeedsActions.fetchCategory, so the two must refer to the same ID.
        dispatch(new Action<String>(CHANGE_CATEGORY_FEED, strCategory));
    }

    /**
     * Makes navigate to a #tag feed
     *
     * @param strTagName the tag to browse
     */
    public void changeTagFeed(String strTagName) {
        // The payload is the tag name, matching the String that FeedsActions.fetchTag takes.
        dispatch(new Action<String>(CHANGE_TAG_FEED, strTagName));
    }

    /**
     * Makes navigate to a search query
     *
     * @param strQuery to search
     */
    public void changeSearchFeed(String strQuery) {
        // The query text is carried only here; FeedsActions.fetchSearch takes no query argument.
        dispatch(new Action<String>(CHANGE_SEARCH_FEED, strQuery));
    }

    /**
     * Clears the current category feed
     */
    public void clearCategoryFeed() {
        // No payload: there is only one current category feed to clear.
        dispatch(new Action<Void>(CLEAR_CATEGORY_FEED));
    }

    /**
     * Clears the current search feed
     */
    public void clearSearchFeed() {
        dispatch(new Action<Void>(CLEAR_SEARCH_FEED));
    }

    /**
     * Clears the current #tag feed
     */
    public void clearTagFeed() {
        dispatch(new Action<Void>(CLEAR_TAG_FEED));
    }

    /**
     * Requests closing all tags
     */
    public void closeTags() {
        // Differs from clearTagFeed: this asks for every tag to be closed, not just the current
        // tag feed.
        dispatch(new Action<Void>(CLOSE_TAGS));
    }

}
