/*
 * Maps the sign-in response, which is a token plus an id, with both read straight from top-level
 * JSON keys.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class ApiAuth {

	@JsonProperty("token")
	private String mToken;

	@JsonProperty("id")
	private String mId;

	public String getToken() {
		return mToken;
	}

	public String getId() {
		return mId;
	}
}
