package uk.co.tordalor.cybelor.utils.vision;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_vision_common.zzms;
import com.google.android.gms.internal.mlkit_vision_common.zzmu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzrd;
import com.google.android.gms.internal.mlkit_vision_text_common.zzro;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import fd.f_2;
import fd.l_2;

import java.util.concurrent.Executor;

import rb.d_2;
import rb.h_2;

import xb.a_2;
import xb.g_2;

import yb.b_2;

/**
 * Runs ML Kit text recognition on a bitmap and resumes the given continuation with the recognised
 * text, or with a failure.
 */
public final class MLKitImageAnalyzer implements ImageAnalyzer {

    public final TextRecognizerImpl recognizer;

    public MLKitImageAnalyzer() {
        // Builds the text recognizer with the default options
        b_2 options = b_2.c;
        g_2 factory = (g_2) h_2.c().a(g_2.class);
        factory.getClass();
        a_2 task = (a_2) factory.a.get(options);
        Executor executor = options.b;
        d_2 executorSelector = factory.b;
        // An executor set in the options is used as it is; otherwise one is fetched from the
        // selector.
        if (executor != null) {
            executorSelector.getClass();
        } else {
            executor = (Executor) executorSelector.a.get();
        }
        zzrd logger = zzro.zzb(options.b());
        recognizer = new TextRecognizerImpl(task, executor, logger, options);
    }

    public final Object analyzeText(Bitmap bitmap, f_2 continuation) {
        l_2 safeContinuation = new l_2(wc.b_2.p(continuation));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        tb.a_2 image = new tb.a_2(bitmap);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int allocationByteCount = bitmap.getAllocationByteCount();
        // Records the input image metrics for ML Kit logging
        zzmu.zza(zzms.zzb("vision-common"), -1, 1, elapsedRealtime, height, width, allocationByteCount, 0);
        TextRecognizerImpl recognizer = this.recognizer;
        Task task;
        // The closed check and the submission both happen under the recognizer's monitor, so code
        // locking the same object sees them as one step.
        synchronized (recognizer) {
            // A closed recognizer gives a failed task with code 14 instead of throwing.
            if (recognizer.a.get()) {
                task = Tasks.forException(new MlKitException("This detector is already closed!", 14));
            } else if (image.b >= 32 && image.c >= 32) {
                task = recognizer.b.d(recognizer.d, new a0.b_2(recognizer, image), recognizer.c.getToken());
            } else {
                task = Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", 3));
            }
        }
        // Every branch above yields a task, so one of these two listeners always resumes the
        // continuation.
        task.addOnSuccessListener((new MLKitImageAnalyzer$analyzeText$2$1(safeContinuation))::invoke)
                .addOnFailureListener(new MLKitImageAnalyzer$analyzeText$2$2(safeContinuation));
        return safeContinuation.a();
    }
}
