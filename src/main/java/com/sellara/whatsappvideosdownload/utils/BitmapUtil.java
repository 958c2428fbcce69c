package com.sellara.whatsappvideosdownload.utils;

import com.google.common.io.ByteStreams;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    /**
     * Blocks the calling thread. Returns the image's bytes, or null when the URL is empty, the
     * server answers with an error or the read fails.
     */
    static public byte[] getImageBytesFromURL(String url) {
        if (url == null || url.isEmpty()) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects across protocols are not followed, so they also give null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream input = connection.getInputStream();
            byte[] bytes = ByteStreams.toByteArray(input);
            input.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs for every return, also the early null on an error status.
            if (connection != null) connection.disconnect();
        }
    }
}
