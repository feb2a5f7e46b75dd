package uk.co.tordalor.cybelor.utils.vision;

import cd.k_2;

import fd.f_2;

import md.l_2;

import app.util.j_2;

final class MLKitImageAnalyzer$analyzeText$2$1 extends j_2 implements l_2 {

    public final f_2 continuation;

    public MLKitImageAnalyzer$analyzeText$2$1(fd.l_2 safeContinuation) {
        super(1);
        continuation = safeContinuation;
    }

    /**
     * Resumes the caller with the string held in result.a.
     */
    @Override
    public final Object invoke(Object o) {
        vb.f_2 result = (vb.f_2) o;
        String text = result.a;
        this.continuation.resumeWith(text);
        return k_2.a;
    }
}
