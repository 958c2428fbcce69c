// Stand-in for IgDiskCache's SnapshotInputStream, written from the app's callers; no server.
package com.instagram.igdiskcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Reads a committed cache entry. getPath() is the entry's file itself, which stays in place after
 * close() (the app hands it to the player and to FileProvider) until the entry is replaced or evicted.
 */
public final class SnapshotInputStream extends FilterInputStream {

    private final File file;

    SnapshotInputStream(File file) throws IOException {
        super(new FileInputStream(file));
        this.file = file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}
