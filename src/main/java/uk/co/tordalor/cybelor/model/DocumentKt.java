package uk.co.tordalor.cybelor.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

/**
 * Status checks on documents and images: isImageAvailable accepts normal and draft, while
 * isDocumentNormal accepts only normal.
 */
public final class DocumentKt {
    public static final boolean isImageAvailable(Image image) {
        // A null receiver fails here, before the switch reads its status.
        Intrinsics.checkNotNullParameter(image, "<this>");
        switch (image.getStatus()) {
            case deleted:
                return false;
            case normal:
            case draft:
                return true;
            // Reached only by a status constant with no case above. It throws instead of guessing
            // an answer.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean isDocumentNormal(Document document) {
        Intrinsics.checkNotNullParameter(document, "<this>");
        switch (document.getStatus()) {
            case normal:
                return true;
            case deleted:
            case draft:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
