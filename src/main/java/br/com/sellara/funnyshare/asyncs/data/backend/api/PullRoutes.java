/*
 * Declares Retrofit GET calls that read paged post lists: category, tag, top, all, search, and a
 * user's uploads, likes and pins. Each path is built at compile time from QueryParams constants,
 * so page size and version are fixed literals. Only the page number and filters are added per
 * call. The user likes and pins calls return ApiUserPost items, which wrap the post, while the
 * other calls return ApiPost items directly.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api;

import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiPage;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiPost;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiUserPost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PullRoutes {

	/**
	 * The path joins to "api/v5/posts?o=score+desc&page[size]=24", and Retrofit adds c and
	 * page[number] after it with &. Having no leading slash, the path resolves against the
	 * Retrofit base URL.
	 */
	@GET(QueryParams.API_VERSION + QueryParams.SCORE_DESC_INDEX + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiPost>> getCategory(
			@Query("c") final String category,
			@Query(QueryParams.PAGE_NUMBER) final int nextPage);

	@GET(QueryParams.API_VERSION + QueryParams.SCORE_DESC_INDEX + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiPost>> getTag(
			@Query("t") final String tag,
			@Query(QueryParams.PAGE_NUMBER) final int nextPage);

	/**
	 * This call takes no filter, so each page differs only by page[number].
	 */
	@GET(QueryParams.API_VERSION + "/posts/top?" + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiPost>> getTop(@Query(QueryParams.PAGE_NUMBER) final int nextPage);

	@GET(QueryParams.API_VERSION + "/posts?" + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiPost>> getAll(@Query(QueryParams.PAGE_NUMBER) final int nextPage);

	/**
	 * This is the same literal path as getAll, so the only difference is the added q parameter.
	 */
	@GET(QueryParams.API_VERSION + "/posts?" + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiPost>> search(
			@Query("q") final String query,
			@Query(QueryParams.PAGE_NUMBER) final int nextPage);

	/**
	 * This is the only pull call that sends a token, and like the likes and pins calls it also
	 * sends a caller-supplied time value as the time query parameter.
	 */
	@GET(QueryParams.API_VERSION + "/users/{id}/uploads?" + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiPost>> getUserUploads(
			@Path(QueryParams.ID) final String userId,
			@Query(QueryParams.PAGE_NUMBER) final int nextPage,
			@Query(QueryParams.TOKEN) final String token,
            @Query("time") final long now);

	/**
	 * The result items are ApiUserPost, so the post attributes sit one level deeper, under
	 * getPost().getAttributes().
	 */
	@GET(QueryParams.API_VERSION + "/users/{id}/likes?" + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiUserPost>> getUserLikes(
			@Path(QueryParams.ID) final String userId,
			@Query(QueryParams.PAGE_NUMBER) final int nextPage,
            @Query("time") final long now);

	@GET(QueryParams.API_VERSION + "/users/{id}/pins?" + QueryParams.PAGE_SIZE + QueryParams.DEFAULT_PAGE_SIZE)
	Call<ApiPage<ApiUserPost>> getUserPins(
			@Path(QueryParams.ID) final String userId,
			@Query(QueryParams.PAGE_NUMBER) final int nextPage,
            @Query("time") final long now);
}
