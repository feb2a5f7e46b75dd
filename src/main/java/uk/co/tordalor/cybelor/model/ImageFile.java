/*
 * Pairs an image uid with its upload status. Both must be non-null when constructed, and the class
 * offers getters but no setters for them.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.jvm.internal.Intrinsics;

public final class ImageFile {
    public static final Companion Companion = new Companion(0);
    private String uid;
    private UploadStatus uploadStatus;

    public ImageFile(String uid, UploadStatus uploadStatus) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(uploadStatus, "uploadStatus");
        this.uid = uid;
        this.uploadStatus = uploadStatus;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }

    public final String getUid() {
        return this.uid;
    }

    public final UploadStatus getUploadStatus() {
        return this.uploadStatus;
    }
}
