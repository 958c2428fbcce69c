/*
 * Maps one item of a user's likes or pins list: the time of that action and the post it points to.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public final class ApiUserPost {

	@JsonProperty("created_at")
	private Date mCreatedAt;

	/**
	 * The post arrives as a full resource entry, so its fields are reached through
	 * getPost().getAttributes().
	 */
	@JsonProperty("post")
	private ApiObject<ApiPost> mPost;

	public Date getCreatedAt() {
		return mCreatedAt;
	}

	public ApiObject<ApiPost> getPost() {
		return mPost;
	}
}
