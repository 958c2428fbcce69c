/*
 * Fetches the video list from the server for a given threshold and language, turns each element of
 * the returned JSON array into a Video and passes the whole vector to a listener. The call blocks
 * and retries every ten seconds until a response both arrives and parses, so it must run off the
 * main thread. Field reads go through helpers that swallow JSON errors and yield null.
 */
package com.sellara.whatsappvideosdownload.models.bos.videosSync;

import br.com.sellara.standardlibrary.util.HttpUtil;

import com.sellara.whatsappvideosdownload.models.beans.Video;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosSyncBO {

    private static final String DEBUG_DOMAIN = "http://localhost";
    private static final String PRODUCT_DOMAIN = "https://www.videos-api.example";
    /**
     * Selects which of the two domains above every request goes to.
     */
    private static final String SERVER_DOMAIN = PRODUCT_DOMAIN;
    private static final String API = "/api/v1";
    private static final String DATE_THRESHOLD_PARAM = "date_threshold=";
    private static final String LANGUAGE_PARAM = "lang=";

    /* Commands Methods */

    private static String getJSONString(JSONObject json, String label) {
        // Returns null when the key is missing or not convertible, so an absent field becomes a
        // null argument to Video rather than an error.
        String result = null;
        try {
            result = json.getString(label);
        } catch (JSONException e) {}
        return result;
    }

    private static Long getJSONLong(JSONObject json, String label) {
        // A boxed Long, so a missing size can be null instead of 0.
        Long result = null;
        try {
            result = json.getLong(label);
        } catch (JSONException e) {}
        return result;
    }

    private static Boolean getJSONBoolean(JSONObject json, String label) {
        Boolean result = null;
        try {
            result = json.getBoolean(label);
        } catch (JSONException e) {}
        return result;
    }

    private static String getVideosSyncUrl() {
        return SERVER_DOMAIN + API + "/videos.json?";
    }

    public static void syncronize(SimpleVideosSyncListener videosSyncListener, String lastUpdateDateInMilliseconds, String language) {
        String requestResponse;
        while (true) { //infinite loop cause i will try to sync while i have no response
            try {
                //montando o caminho da url
                String dateSinceLastUpdateString = DATE_THRESHOLD_PARAM + lastUpdateDateInMilliseconds;
                String languageString = LANGUAGE_PARAM + language;
                // With threshold X and language en, the path ends in
                // videos.json?date_threshold=X&lang=en.
                String requestPath = getVideosSyncUrl() + dateSinceLastUpdateString + "&" + languageString;
                //fazendo a requisição ao servidor
                requestResponse = HttpUtil.get(requestPath);
                //convertendo a String para JSONArray e depois pra lista de vídeos
                JSONArray jsonVideosArr = new JSONArray(requestResponse);
                //lista de vídeos sincronizados
                Vector<Video> syncronizedVideos = new Vector<Video>();
                //iterar pelos vídeos baixados, adicionando-os na lista
                for (int i = 0; i < jsonVideosArr.length(); i++) {
                    //formato JSON do vídeo
                    JSONObject jsonVideo = jsonVideosArr.getJSONObject(i);
                    //vídeo convertido de JSON pra Video
                    Video syncVideo = new Video(
                            getJSONString(jsonVideo, "id"),
                            getJSONString(jsonVideo, "label"),
                            getJSONString(jsonVideo, "thumb"),
                            getJSONString(jsonVideo, "file_high"),
                            getJSONLong(jsonVideo, "size"),
                            getJSONString(jsonVideo, "created_at"),
                            getJSONString(jsonVideo, "updated_at"),
                            getJSONBoolean(jsonVideo, "removed")
                    );
                    syncronizedVideos.add(syncVideo);
                }
                // A null listener is allowed: the videos are parsed and then dropped. An exception
                // thrown by the listener also leads to a retry, because break comes after this
                // call.
                if (videosSyncListener != null)
                    videosSyncListener.onSyncronized(syncronizedVideos);
                //sync succeeded, stop retrying
                break;
            } catch (Exception e) {
                // Network, parsing and listener failures all land here; an interrupt during the
                // wait is only printed, and the loop goes on.
                try {
                    e.printStackTrace();
                    Thread.sleep(10 * 1000); //tenta de novo em 10 segundos
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
