/*
 * Holds a user's attributes as returned by the sign-up calls. A missing photo is turned into an
 * empty string on first read.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public final class ApiUser {

	@JsonProperty("name")
	private String mName;

	@JsonProperty("photo")
	private String mPhoto;

	/**
	 * As a primitive, blocked reads false when the key is absent.
	 */
	@JsonProperty("blocked")
	private boolean mBlocked;

	@JsonProperty("created_at")
	private Date mCreatedAt;

	public String getName() {
		return mName;
	}

	/**
	 * A null photo is replaced by "" and kept, so callers never receive null here.
	 */
	public String getPhoto() {
		if (mPhoto == null) {
			mPhoto = "";
		}

		return mPhoto;
	}

	public boolean getBlocked() {
		return mBlocked;
	}

	public Date getCreatedAt() {
		return mCreatedAt;
	}
}
