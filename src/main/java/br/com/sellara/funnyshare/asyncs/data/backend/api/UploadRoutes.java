/*
 * Declares a multipart POST that uploads a post's file together with its token, description,
 * category and tags.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api;

import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiData;
import br.com.sellara.funnyshare.asyncs.data.backend.api.models.ApiPost;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadRoutes {

	/**
	 * Each tag in the list becomes its own part named post[tags][]. The file part takes no name
	 * here, because Retrofit requires a MultipartBody.Part, which carries its own name and
	 * filename.
	 */
	@Multipart
	@POST(QueryParams.API_VERSION + "/posts")
	Call<ApiData<ApiPost>> upload(
			@Part("token") RequestBody user,
			@Part("post[description]") RequestBody description,
			@Part("post[category]") RequestBody category,
			@Part("post[tags][]") List<RequestBody> tags,
			@Part MultipartBody.Part file);
}
