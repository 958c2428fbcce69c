/*
 * Turns fluxxan actions and the app state into the strings and numbers put on analytics events.
 * Payloads come in two shapes, either a bare value or a Map keyed by PARAM_* names, and the
 * extract methods read the field from either shape. Enum sources and sections map to fixed labels
 * from AnalyticsNames, with UNKNOWN when no case matches, while feeds are labelled as a group plus
 * a feed text such as "SEARCH: funny cats". getTotalNew compares a refetch with the ids already
 * held to count new posts.
 */
package br.com.sellara.funnyshare.middlewares.analytics;

import android.os.Bundle;

import br.com.sellara.funnyshare.actions.ActionSources.FetchType;
import br.com.sellara.funnyshare.actions.ActionSources.RateViewSource;
import br.com.sellara.funnyshare.actions.ActionSources.SignInMethod;
import br.com.sellara.funnyshare.actions.ActionSources.SignInViewSource;
import br.com.sellara.funnyshare.actions.ActionSources.UploadViewSource;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.interpreters.NavigationInterpreter;
import br.com.sellara.funnyshare.models.interpreters.PostInterpreter;

import com.google.common.collect.Iterables;
import com.umaplay.fluxxan.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AnalyticsHelper {

    private AnalyticsHelper() {}

    /**
     * Reads the post id from the action but the feed group and feed from the state, so the bundle
     * describes the feed current at dispatch time.
     */
    static Bundle createBasePostBundle(AppState state, Action action) {

        final Bundle bundle = new Bundle();

        bundle.putString(AnalyticsNames.POST_ID_PROPERTY_NAME, extractPostId(action));
        bundle.putString(AnalyticsNames.FEED_GROUP_PROPERTY_NAME, getFeedGroupValue(state));
        bundle.putString(AnalyticsNames.FEED_PROPERTY_NAME, getFeedValue(state));

        return bundle;
    }

    static String getDownloadStateValue(AppState state, Action action) {

        final Post post = state.getPosts().get(extractPostId(action));
        return PostInterpreter.isDownloaded(post)
                ? AnalyticsNames.DOWNLOADED_STATE_PROPERTY_VALUE
                : AnalyticsNames.NOT_DOWNLOADED_STATE_PROPERTY_VALUE;
    }

    static String getCategoryFeedValue(Action action) {

        return getCategoryFeedValue(action.Payload.toString());
    }

    static String getCategoryFeedValue(String category) {

        return "CATEGORY: " + category;
    }

    static String getSearchFeedValue(Action action) {

        return getSearchFeedValue(action.Payload.toString());
    }

    static String getSearchFeedValue(String search) {

        // Lower-cases, trims and collapses each run of whitespace to one space, so "  Funny   CATS
        // " becomes "SEARCH: funny cats" and equal searches share one value.
        final String trimmed = search.toLowerCase().trim();
        final String noMultipleSpaces = trimmed.replaceAll("\\s+", " ");

        return "SEARCH: " + noMultipleSpaces;
    }

    static String getTagFeedValue(Action action) {

        return getTagFeedValue(action.Payload.toString());
    }

    static String getTagFeedValue(String tag) {

        return "TAG: " + tag;
    }

    static String getSignInViewSourceValue(Action action) {

        final SignInViewSource source = extractSignInViewSource(action);
        // A null source, from a missing key or a null bare payload, falls through to UNKNOWN.
        if (source != null) {

            if (source.equals(SignInViewSource.UPLOAD))
                return AnalyticsNames.UPLOAD_SOURCE_PROPERTY_VALUE;

            if (source.equals(SignInViewSource.LIKE))
                return AnalyticsNames.LIKE_SOURCE_PROPERTY_VALUE;

            if (source.equals(SignInViewSource.DIRECT))
                return AnalyticsNames.DIRECT_SOURCE_PROPERTY_VALUE;
        }

        return AnalyticsNames.UNKNOWN;
    }

    static String getSignInMethodValue(Action action) {

        // The payload must be a Map holding PARAM_SIGN_IN_METHOD; a method other than GOOGLE or
        // FACEBOOK gives UNKNOWN.
        final Map payload = (Map) action.Payload;
        if (payload.get("PARAM_SIGN_IN_METHOD").equals(SignInMethod.GOOGLE))
            return AnalyticsNames.GOOGLE_METHOD_PROPERTY_VALUE;

        if (payload.get("PARAM_SIGN_IN_METHOD").equals(SignInMethod.FACEBOOK))
            return AnalyticsNames.FACEBOOK_METHOD_PROPERTY_VALUE;

        return AnalyticsNames.UNKNOWN;
    }

    static String getUploadViewSourceValue(Action action) {

        final UploadViewSource source = extractUploadViewSource(action);

        if (source.equals(UploadViewSource.TOP))
            return AnalyticsNames.TOP_FEED_PROPERTY_VALUE;

        if (source.equals(UploadViewSource.ALL))
            return AnalyticsNames.ALL_FEED_PROPERTY_VALUE;

        if (source.equals(UploadViewSource.SENT))
            return AnalyticsNames.SENT_FEED_PROPERTY_VALUE;

        if (source.equals(UploadViewSource.SENT_EMPTY))
            return AnalyticsNames.EMPTY_SENT_FEED_PROPERTY_VALUE;

        if (source.equals(UploadViewSource.SEARCH))
            return AnalyticsNames.SEARCH_EMPTY_PROPERTY_VALUE;

        return AnalyticsNames.UNKNOWN;
    }

    static String getUploadExtValue(Action action) {

        final String ext = (String) ((Map) action.Payload).get("PARAM_UPLOAD_FILE_EXT");
        // Keeps the text after the first slash and upper-cases it, so "image/gif" gives "GIF".
        // With no slash indexOf returns -1, the substring starts at 0 and "mp4" gives "MP4". A
        // null or empty value gives UNKNOWN.
        return ext == null || ext.isEmpty()
                ? AnalyticsNames.UNKNOWN
                : ext.substring(ext.indexOf('/') + 1).toUpperCase();
    }

    static String getUploadCategoryValue(AppState state) {

        // An empty category is reported as UNKNOWN instead of an empty string.
        return !state.getUpload().getCategory().isEmpty()
                ? state.getUpload().getCategory()
                : AnalyticsNames.UNKNOWN;
    }

    static int getUploadTagsCountValue(AppState state) {

        return state.getUpload().getTags().length;
    }

    static String getRateViewSourceValue(Action action) {

        // Expects the payload to be the RateViewSource itself, not a Map.
        final RateViewSource source = (RateViewSource) action.Payload;
        if (source.equals(RateViewSource.EXTRAS))
            return AnalyticsNames.EXTRAS_RATE_SOURCE_PROPERTY_VALUE;

        if (source.equals(RateViewSource.ENCOURAGE))
            return AnalyticsNames.ENCOURAGE_RATE_SOURCE_PROPERTY_VALUE;

        return AnalyticsNames.UNKNOWN;
    }

    static String getSectionValue(Action action) {

        // Expects the bare Section as payload; EXPLORE gets the CATEGORIES constant, whose text is
        // "EXPLORE".
        final AppState.Section section = (AppState.Section) action.Payload;
        if (section.equals(AppState.Section.NEWS))
            return AnalyticsNames.NEWS_SECTION_PROPERTY_VALUE;

        if (section.equals(AppState.Section.EXPLORE))
            return AnalyticsNames.CATEGORIES_SECTION_PROPERTY_VALUE;

        if (section.equals(AppState.Section.PROFILE))
            return AnalyticsNames.PROFILE_SECTION_PROPERTY_VALUE;

        return AnalyticsNames.UNKNOWN;
    }

    static FetchType extractRefetchType(Action action) {

        // Refetch payloads are either a HashMap holding PARAM_ACTION_TYPE or the FetchType itself.
        if (action.Payload instanceof HashMap)
            return (FetchType) ((Map) action.Payload).get("PARAM_ACTION_TYPE");

        return (FetchType) action.Payload;
    }

    static boolean isRetryRefetch(Action action) {

        // Only a HashMap payload with PARAM_RETRY set to true counts as a retry; a bare payload or
        // a missing key gives false.
        return (action.Payload instanceof HashMap)
                && ((Map) action.Payload).containsKey("PARAM_RETRY")
                && (boolean) ((Map) action.Payload).get("PARAM_RETRY");
    }

    /**
     * Counts refetched posts whose ids are not among the first ids already held. An empty refetch
     * gives 0, and an empty ids list counts every refetched post as new.
     */
    static int getTotalNew(Action action, List<String> ids) {

        final List<Post> refetchedPosts = (ArrayList) ((Map) action.Payload).get("PARAM_POSTS");
        if (refetchedPosts.isEmpty())
            return 0;

        if (ids.isEmpty())
            return refetchedPosts.size();

        final List<String> refetchedIds = new ArrayList<>();
        for (Post post : refetchedPosts) {
            refetchedIds.add(post.getId());
        }

        // Only the first 24 held ids are compared. With 30 held ids and a refetch of A, B and C
        // where only B is within the first 24, the result is 2, even if A sits at position 26.
        final List<String> comparable = ids.subList(0, Math.min(ids.size(), 24));

        int newCount = 0;
        for (String refetchedId : refetchedIds) {

            if (!comparable.contains(refetchedId))
                newCount++;
        }

        return newCount;
    }

    static String extractPostId(Action action) {

        return (action.Payload instanceof HashMap)
                ? (String) ((Map) action.Payload).get("PARAM_ID")
                : (String) action.Payload;
    }

    private static String getFeedGroupValue(AppState state) {

        // Order matters: search and tag feeds are checked before the news and profile sections, so
        // a selected search or tag wins over any section check below it.
        if (NavigationInterpreter.isSearchFeedSelected(state))
            return AnalyticsNames.SEARCH_FEED_GROUP_PROPERTY_VALUE;

        if (NavigationInterpreter.isTagFeedSelected(state))
            return AnalyticsNames.TAG_FEED_GROUP_PROPERTY_VALUE;

        if (NavigationInterpreter.isNewsSectionSelected(state))
            return AnalyticsNames.NEWS_FEED_GROUP_PROPERTY_VALUE;

        if (NavigationInterpreter.isProfileSectionSelected(state))
            return AnalyticsNames.PROFILE_FEED_GROUP_PROPERTY_VALUE;

        if (NavigationInterpreter.isCategoryFeedSelected(state))
            return AnalyticsNames.CATEGORY_FEED_GROUP_PROPERTY_VALUE;

        return AnalyticsNames.UNKNOWN;
    }

    private static String getFeedValue(AppState state) {

        switch (NavigationInterpreter.getCurrentFeed(state)) {

            case TAG:
                // Tag and search feeds are labelled by the last entry of the recent lists;
                // Iterables.getLast throws on an empty list, so the list must be non-empty while
                // such a feed is current.
                return getTagFeedValue(Iterables.getLast(state.getRecentlyTags()));

            case SEARCH:
                return getSearchFeedValue(Iterables.getLast(state.getRecentlySearches()));

            case SENT:
                return AnalyticsNames.SENT_FEED_PROPERTY_VALUE;

            case EMPTY_SENT:
                return AnalyticsNames.EMPTY_SENT_FEED_PROPERTY_VALUE;

            case LIKED:
                return AnalyticsNames.LIKED_FEED_PROPERTY_VALUE;

            case EMPTY_LIKED:
                return AnalyticsNames.EMPTY_LIKED_FEED_PROPERTY_VALUE;

            case PINNED:
                return AnalyticsNames.PINNED_FEED_PROPERTY_VALUE;

            case EMPTY_PINNED:
                return AnalyticsNames.EMPTY_PINNED_FEED_PROPERTY_VALUE;

            case TOP:
                return AnalyticsNames.TOP_FEED_PROPERTY_VALUE;

            case ALL:
                return AnalyticsNames.ALL_FEED_PROPERTY_VALUE;

            case CATEGORY:
                return getCategoryFeedValue(state.getSelectedCategory());

        }

        // Reached when the current feed matches none of the cases above.
        return AnalyticsNames.UNKNOWN;
    }

    private static SignInViewSource extractSignInViewSource(Action action) {

        // Same two payload shapes as extractPostId, but this test accepts any Map rather than only
        // HashMap.
        return (action.Payload instanceof Map)
                ? (SignInViewSource) ((Map) action.Payload).get("PARAM_SIGN_IN_VIEW_SOURCE")
                : (SignInViewSource) action.Payload;
    }

    private static UploadViewSource extractUploadViewSource(Action action) {

        return (action.Payload instanceof Map)
                ? (UploadViewSource) ((Map) action.Payload).get("PARAM_UPLOAD_VIEW_SOURCE")
                : (UploadViewSource) action.Payload;
    }
}
