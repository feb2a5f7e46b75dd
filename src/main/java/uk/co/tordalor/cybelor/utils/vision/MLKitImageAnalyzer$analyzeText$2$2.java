package uk.co.tordalor.cybelor.utils.vision;

import cd.g_2;

import com.google.android.gms.tasks.OnFailureListener;

import fd.f_2;
import fd.l_2;

import y8.d1_2;

final class MLKitImageAnalyzer$analyzeText$2$2 implements OnFailureListener {

    public final f_2 continuation;

    public MLKitImageAnalyzer$analyzeText$2$2(l_2 safeContinuation) {
        continuation = safeContinuation;
    }

    /**
     * A failed recognition resumes the caller with the failure built from the exception, never
     * with text.
     */
    @Override
    public final void onFailure(Exception error) {
        g_2 failure = d1_2.j(error);
        continuation.resumeWith(failure);
    }
}
