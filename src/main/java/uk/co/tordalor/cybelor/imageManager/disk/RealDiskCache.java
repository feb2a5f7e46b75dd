package uk.co.tordalor.cybelor.imageManager.disk;

import cacheedit.CacheEditor;

import checks.ParamChecks;

import disklru.CacheSnapshot;
import disklru.CacheUtil;
import disklru.LruFileCache;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

import streams.Buffer;
import streams.BufferedSource;
import streams.Sink;
import streams.Source;

import uk.co.tordalor.cybelor.extension.StringKt;

/**
 * Disk cache backed by LruFileCache. get and put are synchronized on the instance.
 */
final class RealDiskCache implements DiskCache {

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }

    static {
        new Companion(0);
    }

    public final LruFileCache journal;

    public RealDiskCache(long diskCacheSize, File file) {
        Pattern pattern = LruFileCache.KEY_PATTERN;
        if (diskCacheSize <= 0L) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        // If a journal exists, the backup is stale and is deleted. Otherwise the backup is renamed
        // to become the journal.
        File backupFile = new File(file, "journal.bkp");
        if (backupFile.exists()) {
            File journalFile = new File(file, "journal");
            if (journalFile.exists()) {
                backupFile.delete();
            } else {
                LruFileCache.renameTo(backupFile, journalFile, false);
            }
        }
        LruFileCache cache = new LruFileCache(file, diskCacheSize);
        File cacheJournal = cache.journalFile;
        // Reuse an existing journal if it can be read, otherwise start a fresh cache.
        opened:
        {
            if (cacheJournal.exists()) {
                try {
                    cache.readJournal();
                    cache.processJournal();
                    // Opened in append mode so new records extend the journal that was just read.
                    cache.journalWriter = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(cacheJournal, true), CacheUtil.charset));
                    break opened;
                } catch (IOException e) {
                    System.out.println("DiskLruCache " + file + " is corrupt: " + e.getMessage() + ", removing");
                    // On a corrupt journal the cache is closed and its directory emptied, and a
                    // fresh cache is then built below.
                    cache.close();
                    CacheUtil.deleteContents(cache.directory);
                }
            }
            // Reached both when no journal exists and after a corrupt one was removed.
            file.mkdirs();
            cache = new LruFileCache(file, diskCacheSize);
            cache.rebuildJournal();
        }
        this.journal = cache;
    }

    @Override
    public final synchronized BufferedSource get(Key key) {
        ParamChecks.requireParameter(key, "key");
        // A key that is not a StringKey throws ClassCastException.
        CacheSnapshot snapshot = this.journal.get(StringKt.toCacheKey(((Key.StringKey) key).value));
        BufferedSource result;
        if (snapshot != null) {
            // Only entry index 0 is read. The returned source is left open for the caller.
            InputStream inputStream = ((InputStream[]) snapshot.inputStreams)[0];
            ParamChecks.requireValue(inputStream, "snapshot.getInputStream(0)");
            result = ParamChecks.buffer(ParamChecks.source(new BufferedInputStream(inputStream, 8192)));
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public final synchronized void put(Key key, Source source) {
        try {
            ParamChecks.requireParameter(key, "key");
            CacheEditor editor = null;
            Throwable error = null;
            try {
                editor = this.journal.edit(StringKt.toCacheKey(((Key.StringKey) key).value));
                // A null editor means the entry cannot be written now, so the data is dropped.
                if (editor == null) {
                    return;
                }
                OutputStream outputStream = editor.newOutputStream();
                ParamChecks.requireValue(outputStream, "editor.newOutputStream(0)");
                Sink sink = ParamChecks.sink(outputStream);
                Buffer buffer = new Buffer();
                long totalBytes = 0L;
                while (true) {
                    // Reads at most 8192 bytes per pass. -1 marks the end of the source.
                    long readCount = source.read(buffer, 8192);
                    if (readCount == -1L) {
                        // An empty source aborts the edit, so zero-byte entries are never stored.
                        if (totalBytes > 0L) {
                            this.journal.flush();
                            editor.commit();
                        } else {
                            editor.abort();
                        }
                        try {
                            long remaining = buffer.size;
                            if (remaining > 0L) {
                                sink.write(buffer, remaining);
                            }
                        } catch (Throwable writeError) {
                            error = writeError;
                        }
                        try {
                            sink.close();
                        } catch (Throwable closeError) {
                            // The first error wins. A close error is only reported if the write
                            // succeeded.
                            if (error == null) {
                                error = closeError;
                            }
                        }
                        if (error != null) {
                            throw error;
                        }
                        return;
                    }
                    totalBytes += readCount;
                    if ((0 ^ 1) == 0) {
                        throw new IllegalStateException("closed".toString());
                    }
                    // Only complete segments are written inside the loop. The partial tail stays
                    // buffered until the end.
                    long completeBytes = buffer.completeSegmentByteCount();
                    if (completeBytes > 0L) {
                        sink.write(buffer, completeBytes);
                    }
                }
            } catch (IOException e) {
                // An IOException aborts the edit and any abort failure is swallowed, so put never
                // reports I/O failures.
                if (editor != null) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        editor.abort();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Other throwables are rethrown unchanged, without wrapping.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
