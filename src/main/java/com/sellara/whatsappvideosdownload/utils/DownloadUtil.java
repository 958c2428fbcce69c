/*
 * Streams a URL into a local file in 1 KB chunks and reports to a DownloadFileListener as it goes.
 * The listener gets onStart once both streams are open and onProgress for each chunk. At the end
 * it gets exactly one of onFinished, onError or onInterrupted, and on interruption or error the
 * partial file is deleted. The call blocks the calling thread, and interrupting that thread
 * cancels the download.
 */
package com.sellara.whatsappvideosdownload.utils;

import com.sellara.whatsappvideosdownload.models.bos.download.DownloadFileListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadUtil {
    static public void download(String url, String filename, long fileSize, DownloadFileListener listener) {
        boolean isAbortedDownload = false;
        OutputStream output = null;
        InputStream input = null;
        byte[] dataDownload = new byte[1024];

        try {
            URL videoURL = new URL(url);
            // The file output is opened first, which creates or truncates the target before any
            // network access, so a failed connection still leaves a file for the error path to
            // delete.
            output = new FileOutputStream(filename);

            input = new BufferedInputStream(videoURL.openStream());

            listener.onStart();

            long totalCount = 0;
            int count;
            while ((count = input.read(dataDownload)) != -1) {
                // Checked once per chunk; isInterrupted leaves the thread's flag set for the
                // caller.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }

                totalCount += count;
                // Reports a fraction of fileSize before the chunk is written: 512 of 2048 bytes
                // gives 0.25. With fileSize 0 the float division gives Infinity.
                listener.onProgress(((float) totalCount) / fileSize);

                output.write(dataDownload, 0, count);
            }

        } catch (InterruptedException e) {
            listener.onInterrupted();
            e.printStackTrace();
            deleteFile(filename);
            clearOutputStream(output);
            closeInput(input);
            return;
        } catch (Exception e) {
            // Any other failure, including one thrown by a listener callback inside the loop,
            // marks the download aborted; the streams are still closed below before onError.
            isAbortedDownload = true;
            e.printStackTrace();
            deleteFile(filename);
        }

        clearOutputStream(output);
        closeInput(input);

        if (!isAbortedDownload) {
            listener.onFinished();
        } else {
            listener.onError();
        }

    }

    private static void closeInput(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void clearOutputStream(OutputStream output) {
        // Out and clean stream
        if (output != null) {
            try {
                output.flush();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void deleteFile(String filename) {
        if (filename != null) {
            File file = new File(filename);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
