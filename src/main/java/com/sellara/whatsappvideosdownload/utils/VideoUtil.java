/*
 * Reads a media file's duration in milliseconds with a throwaway MediaPlayer, which is released in
 * every case. It accepts a path String or a File; any other type, a null argument or a failing
 * prepare yields 0.
 */
package com.sellara.whatsappvideosdownload.utils;

import android.media.MediaPlayer;

import java.io.File;

public class VideoUtil {

    public static long getDuration(Object videoLocalFilePath) {

        MediaPlayer mp = new MediaPlayer();
        try {
            long duration = 0;
            Class currentArgClass = videoLocalFilePath.getClass();
            if(currentArgClass == String.class){
                mp.setDataSource((String)videoLocalFilePath);
            }
            else if(currentArgClass == File.class){
                mp.setDataSource(((File) videoLocalFilePath).getAbsolutePath());

            }
            mp.prepare();
            duration = mp.getDuration();

            return duration;
        } catch (Exception e) {
            e.toString();
            return 0;
        } finally {
            mp.release();
        }

    }
}
