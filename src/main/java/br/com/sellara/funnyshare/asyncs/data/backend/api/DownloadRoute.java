/*
 * Declares a Retrofit call that streams a file from a URL chosen per call, tagging the request
 * with a download id header and sending a token as a query parameter.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadRoute {

	String DOWNLOAD_ID_HEADER = "DOWNLOAD_ID_HEADER";
	String DOWNLOAD_UNTRACEABLE_ID = "DOWNLOAD_UNTRACEABLE_ID";

	@Streaming
	@GET
	Call<ResponseBody> downloadFile(
			@Url final String topic,
			@Header(DOWNLOAD_ID_HEADER) final String downloadId,
			@Query(QueryParams.TOKEN) final String token);
}
