/*
 * Maps a list response: a list of resource entries under "data" and paging details under "meta".
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class ApiPage<T> {

	@JsonProperty("data")
	private List<ApiObject<T>> mData;

	/**
	 * The PageMeta values, such as next_page, are what a caller can use to pick the page number
	 * for the next request.
	 */
	@JsonProperty("meta")
	private PageMeta mMeta;

	public List<ApiObject<T>> getData() {
		return mData;
	}

	public PageMeta getMeta() {
		return mMeta;
	}
}
