// Stand-in for IgDiskCache (com.instagram.igdiskcache.IgDiskCache), written from the app's callers; no server.
// A small LRU disk cache: each entry is one file in the directory, named after its key (characters
// outside [A-Za-z0-9_.-] and a leading '.' are %-encoded). Edits go to ".<name>.tmp<n>" files that
// commit renames into place. When the committed total exceeds maxSize, the least recently used
// entries (by get or commit; file modification times carry the order across restarts) are deleted.
package com.instagram.igdiskcache;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class IgDiskCache {

    private static final String TEMP_PREFIX = ".";
    private static final int MAX_NAME_LENGTH = 200;

    private final File directory;
    private final long maxSize;
    // file name -> size in bytes, least recently used first
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    private long size;
    private int tempCounter;

    /**
     * Creates the directory if needed and takes the files already in it as entries (leftover temp
     * files are deleted). If the directory can't be used, getDirectory() returns null and the cache
     * holds nothing: edit() and get() return absent.
     */
    public IgDiskCache(File directory, long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0: " + maxSize);
        }
        this.maxSize = maxSize;
        directory.mkdirs();
        File[] files = directory.isDirectory() ? directory.listFiles() : null;
        this.directory = files != null ? directory : null;
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            for (File file : files) {
                if (file.getName().startsWith(TEMP_PREFIX)) {
                    file.delete();
                } else if (file.isFile()) {
                    entries.put(file.getName(), file.length());
                    size += file.length();
                }
            }
            synchronized (this) {
                trimToSize();
            }
        }
    }

    public File getDirectory() {
        return directory;
    }

    /** Absent if the cache has no directory or the key is already being edited. */
    public synchronized OptionalStream<EditorOutputStream> edit(String key) {
        String name = fileName(key);
        if (directory == null || editing.contains(name)) {
            return OptionalStream.absent();
        }
        File temp = new File(directory, TEMP_PREFIX + name + ".tmp" + (++tempCounter));
        try {
            EditorOutputStream stream = new EditorOutputStream(this, name, temp);
            editing.add(name);
            return OptionalStream.of(stream);
        } catch (IOException e) {
            temp.delete();
            throw new UncheckedIOException(e);
        }
    }

    /** The committed entry for the key, or absent if there is none (or its file has gone). */
    public synchronized OptionalStream<SnapshotInputStream> get(String key) {
        String name = fileName(key);
        if (directory == null || !entries.containsKey(name)) {
            return OptionalStream.absent();
        }
        File file = new File(directory, name);
        try {
            SnapshotInputStream stream = new SnapshotInputStream(file);
            entries.get(name); // marks it most recently used
            file.setLastModified(System.currentTimeMillis());
            return OptionalStream.of(stream);
        } catch (IOException e) {
            removeEntry(name);
            return OptionalStream.absent();
        }
    }

    synchronized void completeEdit(String name, File temp) throws IOException {
        try {
            File target = new File(directory, name);
            long length = temp.length();
            if (!temp.renameTo(target) && !(target.delete() && temp.renameTo(target))) {
                throw new IOException("Can't move " + temp + " to " + target);
            }
            removeEntry(name);
            entries.put(name, length);
            size += length;
            trimToSize();
        } finally {
            editing.remove(name);
        }
    }

    synchronized void releaseEdit(String name) {
        editing.remove(name);
    }

    private void removeEntry(String name) {
        Long old = entries.remove(name);
        if (old != null) {
            size -= old;
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            new File(directory, eldest.getKey()).delete();
            size -= eldest.getValue();
            it.remove();
        }
    }

    private static String fileName(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Empty cache key");
        }
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            boolean safe = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || (c == '.' && name.length() > 0);
            if (safe) {
                name.append(c);
            } else {
                name.append('%').append(Character.toUpperCase(Character.forDigit((c >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        if (name.length() > MAX_NAME_LENGTH) {
            throw new IllegalArgumentException("Cache key too long: " + key);
        }
        return name.toString();
    }
}
