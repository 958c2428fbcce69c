/*
 * Keeps an in-memory Vector of videos, newest created first, loaded from an ORMLite video table,
 * and writes single rows back to that table. The constructor gets the database helper, then starts
 * a background task that fills the vector and hands it to a VideosLoadListener on the main thread.
 * Lookups by id or server id scan only the vector, while save, delete and update touch only the
 * database, so the two change separately.
 */
package com.sellara.whatsappvideosdownload.models.bos.storage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import br.com.sellara.standardlibrary.models.analytics.Analytics;

import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class StorageBO {

    /* Properties */

    private DatabaseHelper databaseHelper = null;

    /**
     * Handed out by reference to the listener and to getVideos callers; Vector synchronizes each
     * single call while the background task fills it.
     */
    private Vector<Video> videos = new Vector<Video>();

    /* Constructors */

    public StorageBO(Context context, VideosLoadListener videosLoadListener) {
        // The helper must exist before the background load queries it.
        openDatabase(context);
        initializeVideos(videosLoadListener);
    }

    /* Commands Methods */

    private void openDatabase(Context context) {
        if (databaseHelper == null)
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    private void initializeVideos(VideosLoadListener videosLoadListener) {
        // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets this
        // load run alongside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new InitializeVideosTask(videosLoadListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new InitializeVideosTask(videosLoadListener).execute();
    }

    public void loadVideos() {
        // Only fills an empty vector, so a repeated call adds no duplicates; a failed query
        // returns an empty list, so nothing is added.
        if (videos.isEmpty())
            videos.addAll(getAllVideosOrderedByCreatedAtDescend());
    }

    public Vector<Video> getVideos() {
        return videos;
    }

    public void addVideos(List<Video> videos) {
        // Inserted at index 0 in their given order, ahead of every video already held.
        this.videos.addAll(0, videos);
    }

    public Video getVideo(Video video) {
        // The video must be in the vector, matched by equals; otherwise indexOf gives -1 and get
        // throws.
        return videos.get(videos.indexOf(video));
    }

    public void removeVideo(Video video) {
        // Deletes the database row only; the vector still holds the video.
        databaseHelper.getVideoDao().delete(video);
    }

    public void saveVideo(Video video) {
        databaseHelper.getVideoDao().create(video);
    }

    public void updateVideo(final Video updatedVideo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                databaseHelper.getVideoDao().update(updatedVideo);
            }
        }).start();
    }

    /**
     * Same fire-and-forget update, but a failure is caught, its stack frames are joined one per
     * line, and the result is sent through analytics as well as printed.
     */
    public void updateVideo(final Video updatedVideo, final Analytics analytics) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    databaseHelper.getVideoDao().update(updatedVideo);
                } catch (Exception e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                        stringBuilder.append(stackTraceElement.toString());
                        stringBuilder.append("\n");
                    }
                    String stckTrace = stringBuilder.toString();
                    analytics.sendException(stckTrace, new Throwable(stckTrace));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public List<Video> getAllVideosOrderedByCreatedAtDescend() {
        List<Video> allVideos;
        try {
            QueryBuilder<Video, Integer> videosQueryBuilder = databaseHelper.getVideoDao().queryBuilder();
            videosQueryBuilder.selectColumns(Video.selectableColumns);
            videosQueryBuilder.orderBy("createdAt", false);
            allVideos = videosQueryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            allVideos = new ArrayList<Video>();
        }
        return allVideos;
    }

    public byte[] getVideoThumb(Video video) {
        try {
            QueryBuilder<Video, Integer> videosQueryBuilder = databaseHelper.getVideoDao().queryBuilder();
            videosQueryBuilder.selectColumns("thumbnail"); // isso é feito para não ficar carregando as thumbs na memória à toa
            videosQueryBuilder.where().eq("id", video.getId());
            List<Video> foundThumb = videosQueryBuilder.query(); //vai vir uma lista com a thumbnail dentro
            if (!foundThumb.isEmpty()) // se foi encontrado algo, já retorna
                return foundThumb.get(0).getThumbnail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null both when no row has this id and when the query fails.
        return null;
    }

    public Video getVideoById(int videoId) {
        for (Video video : videos) {
            if (video.getId() == videoId)
                return video;
        }
        return null;
    }

    public Video getVideoByServerId(String serverID) {
        for (Video video : videos) {
            // Exact, case-sensitive match via equals on each video's server id; null when none
            // matches.
            if (video.getServerVideoId().equals(serverID))
                return video;
        }
        return null;
    }

    /* Background Tasks */

    private class InitializeVideosTask extends AsyncTask<Void, Void, Void> {

        private VideosLoadListener videosLoadListener;

        public InitializeVideosTask(VideosLoadListener videosLoadListener) {
            this.videosLoadListener = videosLoadListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground and passes the same vector object that
            // StorageBO keeps.
            videosLoadListener.onLoaded(videos);
        }
    }
}
