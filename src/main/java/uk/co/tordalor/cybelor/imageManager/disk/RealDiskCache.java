/*
 * Stores cache entries in a DiskLruCache with one value per entry, keyed by StringKt.md5 of each
 * StringKey's value. get wraps an entry's snapshot stream as a buffered okio source, and put
 * streams an okio source into an editor and commits only when bytes arrived. Both methods lock the
 * instance. IOExceptions are rethrown unchecked, except inside put, where they abort the edit
 * without being reported.
 */
package uk.co.tordalor.cybelor.imageManager.disk;

import com.jakewharton.disklrucache.DiskLruCache;

import kotlin.jvm.internal.Intrinsics;

import okio.Okio;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

import okio.Buffer;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;

import uk.co.tordalor.cybelor.extension.StringKt;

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

    public final DiskLruCache journal;

    /**
     * create only calls this with a positive size, but a direct caller passing zero or less gets
     * IllegalArgumentException.
     */
    public RealDiskCache(long diskCacheSize, File file) {
        if (diskCacheSize <= 0L) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        // Reuse an existing journal if it can be read, otherwise start a fresh cache.
        try {
            this.journal = DiskLruCache.open(file, 1, 1, diskCacheSize);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final synchronized BufferedSource get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        DiskLruCache.Snapshot snapshot;
        try {
            // The key must be a StringKey and must be hashed the same way put hashes it, or the
            // entry is never found.
            snapshot = this.journal.get(StringKt.md5(((Key.StringKey) key).value));
        } catch (IOException e) {
            throw rethrow(e);
        }
        BufferedSource result;
        if (snapshot != null) {
            InputStream inputStream = snapshot.getInputStream(0);
            Intrinsics.checkNotNullExpressionValue(inputStream, "snapshot.getInputStream(0)");
            // The caller gets the snapshot's open stream and is responsible for closing the
            // returned source.
            result = Okio.buffer(Okio.source(new BufferedInputStream(inputStream, 8192)));
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public final synchronized void put(Key key, Source source) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            DiskLruCache.Editor editor = null;
            Throwable error = null;
            Sink sink = null;
            try {
                // DiskLruCache's edit returns null while another edit of the same entry is open;
                // the new data is then dropped.
                editor = this.journal.edit(StringKt.md5(((Key.StringKey) key).value));
                if (editor == null) {
                    return;
                }
                OutputStream outputStream = editor.newOutputStream(0);
                Intrinsics.checkNotNullExpressionValue(outputStream, "editor.newOutputStream(0)");
                sink = Okio.sink(outputStream);
                Buffer buffer = new Buffer();
                long totalBytes = 0L;
                while (true) {
                    long readCount = source.read(buffer, 8192);
                    if (readCount == -1L) {
                        try {
                            // At end of input, the partial segment still in the buffer is written
                            // and the sink is closed; the first failure of the two is kept and
                            // thrown after both steps have run.
                            long remaining = buffer.size();
                            if (remaining > 0L) {
                                sink.write(buffer, remaining);
                            }
                        } catch (Throwable writeError) {
                            error = writeError;
                        }
                        try {
                            sink.close();
                        } catch (Throwable closeError) {
                            if (error == null) {
                                error = closeError;
                            }
                        }
                        if (error != null) {
                            throw error;
                        }
                        // An empty source leaves no entry: a source that returns -1 at once has
                        // totalBytes 0, so the edit is aborted.
                        if (totalBytes > 0L) {
                            this.journal.flush();
                            editor.commit();
                        } else {
                            editor.abort();
                        }
                        return;
                    }
                    totalBytes += readCount;
                    if ((0 ^ 1) == 0) {
                        throw new IllegalStateException("closed".toString());
                    }
                    // Each pass writes only whole segments, leaving a partly filled segment in the
                    // buffer for the next read to top up.
                    long completeBytes = buffer.completeSegmentByteCount();
                    if (completeBytes > 0L) {
                        sink.write(buffer, completeBytes);
                    }
                }
            } catch (IOException e) {
                // An IOException from the copy ends put without being reported: the sink is closed
                // and the edit aborted, and failures of either step are ignored.
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException ignoredClose) {
                    }
                }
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
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast is unchecked, so the original throwable is thrown unchanged; the
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
