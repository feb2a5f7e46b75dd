/*
 * Failure listener for revoking Sign in with Apple: it logs the exception at error level under the
 * class tag with no extra values when a logger exists, then resumes the caller with
 * TaskResult.Failure wrapping the same exception. Network failures get no separate result here.
 */
package uk.co.tordalor.cybelor.data;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

final class FirebaseFunctions$revokeSiginWithApple$2$2 implements OnFailureListener {
    public final FirebaseFunctions functions;
    public final Continuation continuation;

    public FirebaseFunctions$revokeSiginWithApple$2$2(FirebaseFunctions functions, SafeContinuation continuation) {
        this.functions = functions;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception it) {
        Logger logger = this.functions.logger;
        if (logger != null) {
            String tag = FirebaseFunctions.getTag();
            EventLevel level = EventLevel.error;
            ((CrashlyticsLogger) logger).logEvent(tag, it, "Revoke sign in with apple failed", level, null);
        }

        TaskResult.Failure failure = new TaskResult.Failure(it);
        // Resuming after logging means the log entry is written before the caller continues.
        this.continuation.resumeWith(failure);
    }
}
