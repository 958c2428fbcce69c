/*
 * Creates Firebase Performance HTTP metrics for GET requests, keyed by a reduced form of the
 * request URL, so requests that differ only in identifiers, tokens or paging map to the same key.
 * Download URLs keep only a fixed set of resource words. Other URLs drop the api and version
 * segments and selected query parts.
 */
package br.com.sellara.funnyshare.utils;

import static com.google.firebase.perf.FirebasePerformance.HttpMethod.GET;
import static com.google.firebase.perf.FirebasePerformance.getInstance;

import com.google.firebase.perf.metrics.HttpMetric;

import okhttp3.HttpUrl;

public final class FirebaseUtil {

	private FirebaseUtil() {
		super();
	}

	public static HttpMetric newCustomDownloadMetric(HttpUrl url) {
		return getInstance().newHttpMetric(buildDownloadMetricUrl(url), GET);
	}

	public static String buildDownloadMetricUrl(HttpUrl url) {
		StringBuilder builder = new StringBuilder(url.scheme());
		builder.append("://");
		builder.append(url.host());

		for (String pathSegment : url.encodedPathSegments()) {
			if (pathSegment.equals("users") || pathSegment.equals("posts") ||
					pathSegment.equals("user") || pathSegment.equals("post") ||
					pathSegment.equals("photo") || pathSegment.equals("thumb") ||
					pathSegment.equals("file")) {
				builder.append('/').append(pathSegment);
			} else if (pathSegment.contains("thumb_")) {
				builder.append("/thumb_");
			}
		}

		return builder.toString();
	}

	public static HttpMetric newCustomHttpMetric(HttpUrl url) {
		return getInstance().newHttpMetric(buildMetricUrl(url), GET);
	}

	@SuppressWarnings("ConstantConditions")
	public static String buildMetricUrl(HttpUrl url) {
		StringBuilder builder = new StringBuilder(url.scheme());
		builder.append("://");
		builder.append(url.host());

		if (url.encodedPath().contains("users")) {
			builder.append("/users/");
			builder.append(url.encodedPathSegments().get(url.encodedPathSegments().size() - 1));
		} else {
			for (String pathSegment : url.encodedPathSegments()) {
				// Drops api and segments such as v1 or v12, which are a v followed only by digits.
				if (!pathSegment.equals("api") && !pathSegment.matches("^v([0-9]+)$")) {
					builder.append('/').append(pathSegment);
				}
			}
		}

		for (int i = 0; i < url.querySize(); i++) {
			if (url.queryParameterName(i).equals("page[size]") ||
					url.queryParameterName(i).equals("token") ||
					url.queryParameterName(i).equals("time") ||
					url.queryParameterName(i).equals("o")) {
				continue;
			}

			if (!url.queryParameterName(i).equals("page[number]")) {
				builder.append('/').append(url.queryParameterName(i));
			}

			if (!url.queryParameterName(i).equals("t") && !url.queryParameterName(i).equals("c") &&
					!url.queryParameterName(i).equals("q")) {
				builder.append('/').append(url.queryParameterValue(i));
			}
		}

		return builder.toString();
	}
}
