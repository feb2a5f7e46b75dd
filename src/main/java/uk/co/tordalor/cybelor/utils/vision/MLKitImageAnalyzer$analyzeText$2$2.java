/*
 * Failure callback for the same recognition task: it wraps the exception as a Kotlin failure
 * result and resumes the waiting continuation, so the suspended analyzeText call throws it.
 */
package uk.co.tordalor.cybelor.utils.vision;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.ResultKt;

final class MLKitImageAnalyzer$analyzeText$2$2 implements OnFailureListener {

    public final Continuation continuation;

    public MLKitImageAnalyzer$analyzeText$2$2(SafeContinuation safeContinuation) {
        continuation = safeContinuation;
    }

    @Override
    public final void onFailure(Exception error) {
        Object failure = ResultKt.createFailure(error);
        continuation.resumeWith(failure);
    }
}
