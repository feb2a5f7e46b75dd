package uk.co.tordalor.cybelor.data;

import cd.h_2;

import fd.f_2;

import md.l_2;

import app.util.j_2;

import x9.k_2;

/**
 * The result contents are ignored, so any successful completion resumes with TaskResult.Success.
 */
final class FirebaseFunctions$revokeSiginWithApple$2$1 extends j_2 implements l_2 {
    public final f_2 continuation;

    public FirebaseFunctions$revokeSiginWithApple$2$1(fd.l_2 continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        k_2 result = (k_2) o;
        int marker = h_2.b;
        TaskResult.Success success = TaskResult.Success.INSTANCE;
        this.continuation.resumeWith(success);
        return cd.k_2.a;
    }
}
