package br.com.sellara.standardlibrary.util;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * To help to make HTTP requests. Blocks the calling thread.
 */
public class HttpUtil {

    /**
     * Applied separately to connecting and to each read.
     */
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    /**
     * GET request.
     *
     * @return the response body as UTF-8 text.
     * @throws IOException when the request fails or the server answers with an error status.
     */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // getResponseCode sends the request, so the timeouts must be set before it.
            int status = connection.getResponseCode();
            // Any status but 200 is an error here, including other 2xx codes such as 204.
            if (status != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + status + " for " + url);
            InputStream input = connection.getInputStream();
            byte[] body = ByteStreams.toByteArray(input);
            input.close();
            return new String(body, StandardCharsets.UTF_8);
        } finally {
            // Runs after an error status too, freeing the connection.
            connection.disconnect();
        }
    }
}
