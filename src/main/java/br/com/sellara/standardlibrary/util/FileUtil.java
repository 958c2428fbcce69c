package br.com.sellara.standardlibrary.util;

import android.content.Context;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * To help to handle files on the device memory.
 */
public class FileUtil {

    /**
     * The authority of the manifest's FileProvider, through which the files the program hands to
     * other apps are read (res/xml/file_paths.xml names their folders).
     */
    public static final String FILE_PROVIDER = "com.sellara.whatsappvideosdownload.fileprovider";

    /**
     * Delete a file; a null path or a missing file deletes nothing.
     *
     * @return true if the file was deleted.
     */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Copy a file from the app assets to a path, creating its folders and replacing the file there.
     *
     * @return the saved file.
     */
    public static File saveAssetFileOnPath(Context context, String pathInAssets, String path) throws IOException {
        File file = new File(path);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs())
            throw new IOException("Cannot create " + folder);
        InputStream input = context.getAssets().open(pathInAssets);
        OutputStream output = new FileOutputStream(file);
        try {
            ByteStreams.copy(input, output);
        } finally {
            input.close();
            output.close();
        }
        return file;
    }
}
