/*
 * Holds the string and number constants that the route interfaces join into their annotation paths
 * and query names.
 */
package br.com.sellara.funnyshare.asyncs.data.backend.api;

public final class QueryParams {

	public static final String API_VERSION = "api/v5";
	public static final String PAGE_NUMBER = "page[number]";
	/**
	 * The value ends with "=", so DEFAULT_PAGE_SIZE is appended directly as the value, giving
	 * "page[size]=24".
	 */
	public static final String PAGE_SIZE = "page[size]=";
	public static final int DEFAULT_PAGE_SIZE = 24;
	/**
	 * The value ends with "&", so the page[size] literal joined after it forms a second query
	 * parameter.
	 */
	public static final String SCORE_DESC_INDEX = "/posts?o=score+desc&";
	public static final String TOKEN = "token";
	public static final String ID = "id";
	public static final String ID_TOKEN = "id_token";
	public static final String SIGNUP_VERSION = "signup_version";

	private QueryParams() { }
}
