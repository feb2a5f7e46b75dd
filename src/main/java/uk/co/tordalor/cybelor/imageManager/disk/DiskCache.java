/*
 * Declares a byte cache addressed by keys, plus a factory that picks an implementation from the
 * size limit. get returns a readable source for a stored entry (both implementations return null
 * on a miss), and put writes a source under a key.
 */
package uk.co.tordalor.cybelor.imageManager.disk;

import kotlin.jvm.internal.Intrinsics;


import java.io.File;

import okio.BufferedSource;
import okio.Source;

public interface DiskCache {
    Companion companion = Companion.instance;

    /**
     * The private no-arg constructor keeps subclasses inside this class; StringKey is the only
     * one, and RealDiskCache casts every key to it.
     */
    abstract class Key {
        public static final Companion companion = new Companion(0);

        private Key() {
        }

        public static final class StringKey extends Key {
            public final String value;

            public StringKey(String str) {
                super(0);
                this.value = str;
            }

            @Override
            public String toString() {
                return "StringKey(value=" + this.value + ")";
            }

            /**
             * equals and hashCode depend only on value, so two keys built from the same string
             * find the same entry.
             */
            @Override
            public int hashCode() {
                return this.value.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof StringKey)) {
                    return false;
                }
                StringKey other = (StringKey) obj;
                return Intrinsics.areEqual(this.value, other.value);
            }
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(int i) {
                this();
            }
        }

        public Key(int i) {
            this();
        }
    }

    final class Companion {

        public static final Companion instance = new Companion();

        private Companion() {
        }

        public static DiskCache create(long maxSize, File file) {
            // A positive size gets a disk-backed RealDiskCache; a size of zero or less gets the
            // shared EmptyDiskCache.
            if (maxSize > 0) {
                return new RealDiskCache(maxSize, file);
            }
            return EmptyDiskCache.instance;
        }
    }

    BufferedSource get(Key key);

    void put(Key key, Source source);
}
