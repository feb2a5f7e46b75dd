/*
 * Reads text from a bitmap as a suspending call, using the ML Kit Latin text recognizer built once
 * per instance. analyzeText wraps the caller's continuation once and gives the same wrapper to
 * both listeners. It then returns getOrThrow: the result if a listener has already resumed the
 * wrapper, or the suspended marker so the caller waits for a listener.
 */
package uk.co.tordalor.cybelor.utils.vision;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class MLKitImageAnalyzer implements ImageAnalyzer {

    public final TextRecognizer recognizer;

    public MLKitImageAnalyzer() {
        // Builds the text recognizer with the default options
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
    }

    @Override
    public final Object analyzeText(Bitmap bitmap, Continuation continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        // Rotation 0 takes the bitmap as already upright.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        Task<Text> task = recognizer.process(image);
        // The recognizer's task ends in success or failure, so one of these two listeners always
        // resumes the continuation.
        task.addOnSuccessListener((new MLKitImageAnalyzer$analyzeText$2$1(safeContinuation))::invoke)
                .addOnFailureListener(new MLKitImageAnalyzer$analyzeText$2$2(safeContinuation));
        return safeContinuation.getOrThrow();
    }
}
