/*
 * Unwraps a single-resource response, where the resource sits under the "data" key as an
 * ApiObject.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class ApiData<T> {

	@JsonProperty("data")
	private ApiObject<T> mData;

	public ApiObject<T> getData() {
		return mData;
	}
}
