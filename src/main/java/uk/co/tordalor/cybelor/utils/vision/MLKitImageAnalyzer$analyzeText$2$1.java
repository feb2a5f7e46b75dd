/*
 * Success callback for the text recognition task: it takes the recognised Text, reads its plain
 * string and resumes the suspended analyzeText caller with it.
 */
package uk.co.tordalor.cybelor.utils.vision;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import com.google.mlkit.vision.text.Text;

final class MLKitImageAnalyzer$analyzeText$2$1 extends Lambda implements Function1 {

    public final Continuation continuation;

    public MLKitImageAnalyzer$analyzeText$2$1(kotlin.coroutines.SafeContinuation safeContinuation) {
        super(1);
        continuation = safeContinuation;
    }

    /**
     * Resumes the caller with the recognised text.
     */
    @Override
    public final Object invoke(Object o) {
        Text result = (Text) o;
        String text = result.getText();
        // A plain value passed to resumeWith counts as a successful result, so the caller gets
        // this string back.
        this.continuation.resumeWith(text);
        return Unit.INSTANCE;
    }
}
