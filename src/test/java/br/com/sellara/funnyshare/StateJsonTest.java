/*
 * Builds one AppState in which every property differs from the builder defaults, sends it through
 * Database.toJson and Database.fromJson, and then walks AppState's getters by reflection. A getter
 * marked JsonIgnore must come back with its default value. Every other getter must come back
 * equal, and its property name goes into a sorted set. That set must equal the JSON's top-level
 * field names exactly, so the test fails both when a property is written without a matching getter
 * and when a getter's property is missing from the JSON.
 */
package br.com.sellara.funnyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import br.com.sellara.funnyshare.asyncs.data.storage.Database;
import br.com.sellara.funnyshare.models.AppState;
import br.com.sellara.funnyshare.models.ImmutableAppState;
import br.com.sellara.funnyshare.models.ImmutableConnectivity;
import br.com.sellara.funnyshare.models.ImmutableMessage;
import br.com.sellara.funnyshare.models.ImmutablePost;
import br.com.sellara.funnyshare.models.ImmutableShareable;
import br.com.sellara.funnyshare.models.ImmutableTrigger;
import br.com.sellara.funnyshare.models.ImmutableUser;
import br.com.sellara.funnyshare.models.Message;
import br.com.sellara.funnyshare.models.Post;
import br.com.sellara.funnyshare.models.Shareable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The saved state (J0) as Database writes and reads it: every property AppState does not mark
 * JsonIgnore is written and comes back equal; the JsonIgnore'd ones are not written and come back
 * as their defaults.
 */
public class StateJsonTest {

    @Test
    public void savedPropertiesRoundTripAndIgnoredOnesAreNotSaved() throws Exception {
        // Every Post field gets a non-default value, including the tags array, the date and the
        // enum, so any field the JSON drops makes getPosts differ after the round trip.
        final Post post = ImmutablePost.builder().id("7").userId("1").userName("Ana").description("cat")
                .category("animals").tags(new String[]{"cat", "fun"}).likes(4).pins(2).liked(true).pinned(true)
                .createdAt(new Date(1_600_000_000_000L)).fileHash("a.mp4").width(480).height(640).score(8.0)
                .downloadStatus(Post.DownloadStatus.DOWNLOADED).build();
        // Each property must differ from its default, because the loop asserts that for every
        // getter; a new AppState property left at its default here fails with "(fixture)" in the
        // message.
        final AppState state = ImmutableAppState.builder()
                // saved
                .changesIntro(ImmutableTrigger.builder().muted(false).value(0).build())
                .pinIntro(ImmutableTrigger.builder().muted(true).build())
                .likeIntro(ImmutableTrigger.builder().muted(true).value(2).build())
                .rateTrigger(ImmutableTrigger.builder().value(5).showCount(1).build())
                .user(ImmutableUser.builder().id("1").name("Ana").email("ana@example.com").token("tok").build())
                .putPosts("7", post)
                .allPosts(List.of("7")).topPosts(List.of("7")).pinnedPosts(List.of("7"))
                .unsyncPinnedPosts(List.of("7")).sentPosts(List.of("7")).likedPosts(List.of("7"))
                .unsyncLikedPosts(List.of("7"))
                .putCategoriesPosts("animals", ImmutableList.of("7"))
                .selectedRegion(AppState.Region.PT).selectedNewsFeed(AppState.NewsFeed.TOP)
                .selectedProfileFeed(AppState.ProfileFeed.LIKED).recentlySearches(List.of("cats"))
                .upload(ImmutablePost.builder().description("my clip").category("fun").build())
                .uploadStatus(AppState.UploadStatus.CREATING).uploadUriString("file:///clip.mp4")
                .adsImpressions(12).wasRwPermissionAsked(true)
                // not saved
                .loadedFromDB(AppState.LoadedFromDB.LOADED)
                .interstitialTrigger(ImmutableTrigger.builder().build())
                .connectivity(ImmutableConnectivity.builder().connected(true).build())
                .putTagsPosts("fun", ImmutableList.of("7")).searchPosts(List.of("7"))
                .allFetchStatus(AppState.FetchStatus.PROCESSING).topFetchStatus(AppState.FetchStatus.FAILED)
                .searchFetchStatus(AppState.FetchStatus.PROCESSING).sentFetchStatus(AppState.FetchStatus.PROCESSING)
                .pinnedFetchStatus(AppState.FetchStatus.PROCESSING).likedFetchStatus(AppState.FetchStatus.PROCESSING)
                .allRefetchStatus(AppState.FetchStatus.FAILED).topRefetchStatus(AppState.FetchStatus.FAILED)
                .searchRefetchStatus(AppState.FetchStatus.FAILED).sentRefetchStatus(AppState.FetchStatus.FAILED)
                .pinnedRefetchStatus(AppState.FetchStatus.FAILED).likedRefetchStatus(AppState.FetchStatus.FAILED)
                .categoryFetchStatus(ImmutableMap.of("animals", AppState.FetchStatus.FAILED))
                .tagFetchStatus(ImmutableMap.of("fun", AppState.FetchStatus.FAILED))
                .categoryRefetchStatus(ImmutableMap.of("animals", AppState.FetchStatus.FAILED))
                .tagRefetchStatus(ImmutableMap.of("fun", AppState.FetchStatus.FAILED))
                .hasMoreAllPosts(false).hasMoreTopPosts(false).hasMoreSearchPosts(false)
                .hasMoreSentPosts(false).hasMorePinnedPosts(false).hasMoreLikedPosts(false)
                .hasMoreCategoryPosts(ImmutableMap.of("animals", false)).hasMoreTagPosts(ImmutableMap.of("fun", false))
                .selectedSection(AppState.Section.PROFILE).selectedCategory("animals").recentlyTags(List.of("fun"))
                .shareable(ImmutableShareable.builder().postId("7").status(Shareable.Status.PREPARED).build())
                .message(ImmutableMessage.builder().text("Pinned").type(Message.MessageType.SUCCESS).build())
                .playingContent("7").playOnHold("7").postPathToGallery("/movies/7.mp4")
                .build();
        // Built with no setters, so each getter gives its default. It serves both as the expected
        // restored value of ignored properties and as the proof that the fixture changed every
        // property.
        final AppState defaults = ImmutableAppState.builder().build();

        final String json = Database.toJson(state);
        final AppState back = Database.fromJson(json);

        final Set<String> saved = new TreeSet<>();
        // getDeclaredMethods returns only the methods declared on AppState itself, in no
        // guaranteed order, which is why each getter is checked on its own and the names are
        // gathered into a set.
        for (Method getter : AppState.class.getDeclaredMethods()) {
            final String name = getter.getName();
            // Skips methods that are not getters and getters that take parameters; getAppSessionId
            // is excluded by name, so it is neither required to differ from its default nor to
            // round-trip.
            if (!name.startsWith("get") || getter.getParameterCount() != 0 || name.equals("getAppSessionId")) {
                continue;
            }
            if (getter.isAnnotationPresent(JsonIgnore.class)) {
                assertNotEquals(name + " (fixture)", getter.invoke(defaults), getter.invoke(state));
                assertEquals(name + " must not be restored", getter.invoke(defaults), getter.invoke(back));
            } else {
                // The expected JSON field name is the bean property name of the getter:
                // getAllPosts gives allPosts, while a name that starts with two capitals, such as
                // getURL, stays URL under Introspector.decapitalize.
                saved.add(Introspector.decapitalize(name.substring(3)));
                assertNotEquals(name + " (fixture)", getter.invoke(defaults), getter.invoke(state));
                assertEquals(name + " must be restored", getter.invoke(state), getter.invoke(back));
            }
        }
        final Set<String> written = new TreeSet<>();
        // Only top-level field names are compared; nested objects such as the user or the posts
        // are covered by the equality checks in the loop.
        Database.getMapper().readTree(json).fieldNames().forEachRemaining(written::add);
        // Both sides are TreeSets, so a failure message lists the saved and the written names in
        // the same sorted order.
        assertEquals(saved, written);
    }
}
