/*
 * Declares Retrofit calls that change server state: email or social sign-up, sign-in, and adding
 * or removing likes and pins on a post. Every field travels in the query string, and no request
 * body is declared. Sign-up calls return the created user wrapped in ApiData. Sign-in calls return
 * ApiAuth, whose token is then passed as the token parameter on the like and pin calls.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api;

import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiAuth;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiData;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiPost;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiUser;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PushRoutes {

	/**
	 * The bracketed names such as user[name] are sent as literal query keys, which Retrofit
	 * percent-encodes.
	 */
	@POST(QueryParams.API_VERSION + "/users")
	Call<ApiData<ApiUser>> signUp(
			@Query("user[name]") String name,
			@Query("user[email]") String email,
			@Query("user[password]") String password,
			@Query(QueryParams.SIGNUP_VERSION) String signupVersion);

	/**
	 * The Facebook and Google variants differ only by path and take a provider id_token instead of
	 * a name, email and password.
	 */
	@POST(QueryParams.API_VERSION + "/users/facebook")
	Call<ApiData<ApiUser>> signUpWithFacebook(
			@Query(QueryParams.ID_TOKEN) String idToken,
			@Query(QueryParams.SIGNUP_VERSION) String signupVersion);

	@POST(QueryParams.API_VERSION + "/users/google")
	Call<ApiData<ApiUser>> signUpWithGoogle(
			@Query(QueryParams.ID_TOKEN) String idToken,
			@Query(QueryParams.SIGNUP_VERSION) String signupVersion);

	/**
	 * Returns the token and id as flat fields in ApiAuth rather than inside the ApiData envelope.
	 */
	@POST(QueryParams.API_VERSION + "/auth/sign_in")
	Call<ApiAuth> signIn(
			@Query("auth[email]") String email,
			@Query("auth[password]") String password);

	@POST(QueryParams.API_VERSION + "/auth/sign_in/facebook")
	Call<ApiAuth> signInWithFacebook(@Query(QueryParams.ID_TOKEN) String idToken);

	@POST(QueryParams.API_VERSION + "/auth/sign_in/google")
	Call<ApiAuth> signInWithGoogle(@Query(QueryParams.ID_TOKEN) String idToken);

	/**
	 * Liking and unliking share the same path and differ only by HTTP method, POST versus DELETE,
	 * and both return the updated post.
	 */
	@POST(QueryParams.API_VERSION + "/posts/{id}/like")
	Call<ApiData<ApiPost>> likePost(
			@Path(QueryParams.ID) final String id,
			@Query(QueryParams.TOKEN) final String token);

	@DELETE(QueryParams.API_VERSION + "/posts/{id}/like")
	Call<ApiData<ApiPost>> deleteLikePost(
			@Path(QueryParams.ID) final String id,
			@Query(QueryParams.TOKEN) final String token);

	/**
	 * Pinning mirrors liking: POST adds a pin and the DELETE below removes it.
	 */
	@POST(QueryParams.API_VERSION + "/posts/{id}/pin")
	Call<ApiData<ApiPost>> pinPost(
			@Path(QueryParams.ID) final String id,
			@Query(QueryParams.TOKEN) final String token);

	@DELETE(QueryParams.API_VERSION + "/posts/{id}/pin")
	Call<ApiData<ApiPost>> deletePinPost(
			@Path(QueryParams.ID) final String id,
			@Query(QueryParams.TOKEN) final String token);
}
