package uk.co.tordalor.cybelor.utils.vision;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;

/**
 * Image analysers share this type.
 */
public interface ImageAnalyzer {
    /**
     * A suspending call, as Kotlin compiles one: resumes the continuation with the text read from
     * the bitmap, or with a failure.
     */
    Object analyzeText(Bitmap bitmap, Continuation<? super String> continuation);
}
