package br.com.sellara.funnyshare.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import javax.annotation.CheckReturnValue;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Immutable implementation of {@link AppState}.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class ImmutableAppState extends AppState {
    /**
     * Fetch and refetch status fields, one pair per post list. The category and tag maps hold one
     * status per key, and each is the value the shim settled on during building.
     */
    private final AppState.FetchStatus allFetchStatus;
    private final AppState.FetchStatus topFetchStatus;
    private final AppState.FetchStatus searchFetchStatus;
    private final AppState.FetchStatus sentFetchStatus;
    private final AppState.FetchStatus pinnedFetchStatus;
    private final AppState.FetchStatus likedFetchStatus;
    private final ImmutableMap<String, AppState.FetchStatus> categoryFetchStatus;
    private final ImmutableMap<String, AppState.FetchStatus> tagFetchStatus;
    private final AppState.FetchStatus allRefetchStatus;
    private final AppState.FetchStatus topRefetchStatus;
    private final AppState.FetchStatus searchRefetchStatus;
    private final AppState.FetchStatus sentRefetchStatus;
    private final AppState.FetchStatus pinnedRefetchStatus;
    private final AppState.FetchStatus likedRefetchStatus;
    private final ImmutableMap<String, AppState.FetchStatus> categoryRefetchStatus;
    private final ImmutableMap<String, AppState.FetchStatus> tagRefetchStatus;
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
    private final ImmutableMap<String, Boolean> hasMoreCategoryPosts;

    // Build stages: 0 = not yet set, -1 = being computed from the defaults, 1 = set.
    private final class InitShim {
        private byte allFetchStatusBuildStage = 0;
        private AppState.FetchStatus allFetchStatus;

        /**
         * Supplying a value marks the stage as 1, so AppState's default for this attribute is
         * never asked for. The value is stored as given, with no null check here.
         */
        void allFetchStatus(AppState.FetchStatus allFetchStatus) {
            this.allFetchStatus = allFetchStatus;
            allFetchStatusBuildStage = 1;
        }


        private byte topFetchStatusBuildStage = 0;
        private AppState.FetchStatus topFetchStatus;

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


        private byte searchFetchStatusBuildStage = 0;
        private AppState.FetchStatus searchFetchStatus;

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


        private byte sentFetchStatusBuildStage = 0;
        private AppState.FetchStatus sentFetchStatus;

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


        private byte pinnedFetchStatusBuildStage = 0;
        private AppState.FetchStatus pinnedFetchStatus;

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


        private byte likedFetchStatusBuildStage = 0;
        private AppState.FetchStatus likedFetchStatus;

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


        private byte categoryFetchStatusBuildStage = 0;
        private ImmutableMap<String, AppState.FetchStatus> categoryFetchStatus;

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


        private byte tagFetchStatusBuildStage = 0;
        private ImmutableMap<String, AppState.FetchStatus> tagFetchStatus;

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


        private byte allRefetchStatusBuildStage = 0;
        private AppState.FetchStatus allRefetchStatus;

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


        private byte topRefetchStatusBuildStage = 0;
        private AppState.FetchStatus topRefetchStatus;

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


        private byte searchRefetchStatusBuildStage = 0;
        private AppState.FetchStatus searchRefetchStatus;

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


        private byte sentRefetchStatusBuildStage = 0;
        private AppState.FetchStatus sentRefetchStatus;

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


        private byte pinnedRefetchStatusBuildStage = 0;
        private AppState.FetchStatus pinnedRefetchStatus;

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


        private byte likedRefetchStatusBuildStage = 0;
        private AppState.FetchStatus likedRefetchStatus;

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


        private byte categoryRefetchStatusBuildStage = 0;
        private ImmutableMap<String, AppState.FetchStatus> categoryRefetchStatus;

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


        private byte tagRefetchStatusBuildStage = 0;
        private ImmutableMap<String, AppState.FetchStatus> tagRefetchStatus;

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


        private byte hasMoreAllPostsBuildStage = 0;
        private boolean hasMoreAllPosts;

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


        private byte hasMoreTopPostsBuildStage = 0;
        private boolean hasMoreTopPosts;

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


        private byte hasMoreSearchPostsBuildStage = 0;
        private boolean hasMoreSearchPosts;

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


        private byte hasMoreSentPostsBuildStage = 0;
        private boolean hasMoreSentPosts;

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


        private byte hasMorePinnedPostsBuildStage = 0;
        private boolean hasMorePinnedPosts;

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


        private byte hasMoreLikedPostsBuildStage = 0;
        private boolean hasMoreLikedPosts;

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


        private byte hasMoreCategoryPostsBuildStage = 0;
        private ImmutableMap<String, Boolean> hasMoreCategoryPosts;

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

    }
}
