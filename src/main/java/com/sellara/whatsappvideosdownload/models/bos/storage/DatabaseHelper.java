/*
 * Creates the videos table from Video's ORMLite annotations on first open and, on any version
 * change, drops and recreates it, so stored rows do not survive an upgrade. The DAO is built on
 * first request and kept on the helper.
 */
package com.sellara.whatsappvideosdownload.models.bos.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sellara.whatsappvideosdownload.models.beans.Video;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The videos table (Video's ORMLite fields); OpenHelperManager hands out one instance.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "videos.db";
    /**
     * Raising this number runs onUpgrade, which here discards every stored video.
     */
    private static final int DATABASE_VERSION = 1;

    private RuntimeExceptionDao<Video, Integer> videoDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Video.class);
        } catch (SQLException e) {
            // SQLException is checked and onCreate cannot throw it, so it is wrapped and the open
            // fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors while dropping, so a missing table does not stop the
            // recreate.
            TableUtils.dropTable(connectionSource, Video.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public RuntimeExceptionDao<Video, Integer> getVideoDao() {
        // getRuntimeExceptionDao wraps ORMLite's DAO so its calls throw unchecked exceptions
        // instead of SQLException.
        if (videoDao == null) videoDao = getRuntimeExceptionDao(Video.class);
        return videoDao;
    }
}
