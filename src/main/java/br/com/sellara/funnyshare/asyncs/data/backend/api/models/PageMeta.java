/*
 * Maps the paging details of a list response. Every field is an Integer, so a key the server
 * leaves out, such as next_page on the last page, reads as null instead of 0.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class PageMeta {

	@JsonProperty("total_count")
	private Integer mTotalCount;

	@JsonProperty("total_pages")
	private Integer mTotalPages;

	@JsonProperty("prev_page")
	private Integer mPrevPage;

	/**
	 * Callers unboxing these values must check for null before doing arithmetic.
	 */
	@JsonProperty("next_page")
	private Integer mNextPage;

	@JsonProperty("current_page")
	private Integer mCurrentPage;

	public Integer getTotalCount() {
		return mTotalCount;
	}

	public Integer getTotalPages() {
		return mTotalPages;
	}

	public Integer getPrevPage() {
		return mPrevPage;
	}

	public Integer getNextPage() {
		return mNextPage;
	}

	public Integer getCurrentPage() {
		return mCurrentPage;
	}
}
