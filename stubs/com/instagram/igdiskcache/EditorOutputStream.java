// Stand-in for IgDiskCache's EditorOutputStream, written from the app's callers; no server.
package com.instagram.igdiskcache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes a cache entry into a temp file. commit() moves it into place, where get() finds it;
 * abortUnlessCommitted() deletes the temp file. Either ends the edit, and writing after it fails.
 */
public final class EditorOutputStream extends OutputStream {

    private final IgDiskCache cache;
    private final String name;
    private final File tempFile;
    private final FileOutputStream out;
    private boolean committed;
    private boolean aborted;

    EditorOutputStream(IgDiskCache cache, String name, File tempFile) throws IOException {
        this.cache = cache;
        this.name = name;
        this.tempFile = tempFile;
        this.out = new FileOutputStream(tempFile);
    }

    @Override
    public synchronized void write(int b) throws IOException {
        checkOpen();
        out.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        checkOpen();
        out.write(b, off, len);
    }

    @Override
    public synchronized void flush() throws IOException {
        checkOpen();
        out.flush();
    }

    /** Closes the file only; the entry is neither committed nor aborted. */
    @Override
    public synchronized void close() throws IOException {
        out.close();
    }

    /**
     * Makes the written bytes the entry for the key, replacing any earlier one. A second call does
     * nothing. Throws UncheckedIOException if the file can't be put in place (the edit is then
     * aborted) and IllegalStateException after an abort.
     */
    public synchronized void commit() {
        if (committed) {
            return;
        }
        if (aborted) {
            throw new IllegalStateException("Edit of " + name + " was aborted");
        }
        try {
            out.close();
            cache.completeEdit(name, tempFile);
            committed = true;
        } catch (IOException e) {
            abortUnlessCommitted();
            throw new UncheckedIOException(e);
        }
    }

    /** Deletes the temp file and ends the edit, unless commit() succeeded. */
    public synchronized void abortUnlessCommitted() {
        if (committed || aborted) {
            return;
        }
        aborted = true;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        tempFile.delete();
        cache.releaseEdit(name);
    }

    private void checkOpen() throws IOException {
        if (committed || aborted) {
            throw new IOException("Edit of " + name + " is finished");
        }
    }
}
