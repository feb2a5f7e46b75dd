/*
 * A do-nothing cache returned by DiskCache.Companion.create when the size is not positive: get
 * always misses with null, and put discards its source without reading it.
 */
package uk.co.tordalor.cybelor.imageManager.disk;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSource;
import okio.Source;

final class EmptyDiskCache implements DiskCache {

    public static final EmptyDiskCache instance = new EmptyDiskCache();


    private EmptyDiskCache() {
    }

    @Override
    public BufferedSource get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public void put(Key key, Source source) {
        Intrinsics.checkNotNullParameter(key, "key");
    }
}
