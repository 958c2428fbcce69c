/*
 * Maps one resource entry with an id, a type string and a typed attributes object. ApiData,
 * ApiPage and ApiUserPost all wrap their payload in this class, so the real fields are reached
 * through getAttributes().
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class ApiObject<T> {

	@JsonProperty("id")
	private String mId;

	@JsonProperty("type")
	private String mType;

	@JsonProperty("attributes")
	private T mAttributes;

	public ApiObject() { }

	/**
	 * Sets only the type, so the id and attributes stay null when this constructor is used.
	 */
	@JsonCreator
	public ApiObject(final String type) {
		mType = type;
	}

	public String getId() {
		return mId;
	}

	public String getType() {
		return mType;
	}

	public T getAttributes() {
		return mAttributes;
	}
}
