/*
 * Success callback for revokeSiginWithApple: it ignores the callable's returned data and resumes
 * the suspended call with the shared TaskResult.Success singleton.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.google.firebase.functions.HttpsCallableResult;

final class FirebaseFunctions$revokeSiginWithApple$2$1 extends Lambda implements Function1 {
    public final Continuation continuation;

    public FirebaseFunctions$revokeSiginWithApple$2$1(kotlin.coroutines.SafeContinuation continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        HttpsCallableResult result = (HttpsCallableResult) o;
        Result.Companion marker = Result.Companion;
        TaskResult.Success success = TaskResult.Success.INSTANCE;
        // The TaskResult is passed straight to resumeWith as the coroutine's value, so the caller
        // receives it as its return value.
        this.continuation.resumeWith(success);
        return kotlin.Unit.INSTANCE;
    }
}
