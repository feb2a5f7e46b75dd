/*
 * Failure listener for the assistant call. When the exception's cause is a
 * FirebaseNetworkException, it resumes with ResultOf.NetworkError and writes no log. Any other
 * failure is logged together with the model uid, the model type and the messages that were sent,
 * and then the original exception is passed on in ResultOf.Failure.
 */
package uk.co.tordalor.cybelor.data;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseNetworkException;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.tordalor.cybelor.model.ModelType;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

final class FirebaseFunctions$askAssistant$2$2 implements OnFailureListener {
    public final Continuation continuation;
    public final FirebaseFunctions functions;
    /**
     * The uid, type and data fields are read only to build the log entry.
     */
    public final String uid;
    public final ModelType type;
    public final List data;

    public FirebaseFunctions$askAssistant$2$2(SafeContinuation continuation, FirebaseFunctions functions, String uid, ModelType type, ArrayList data) {
        this.continuation = continuation;
        this.functions = functions;
        this.uid = uid;
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onFailure(Exception it) {
        // Only the cause is tested, so an exception that is itself a FirebaseNetworkException but
        // has no such cause takes the logged failure path.
        boolean networkError = it.getCause() instanceof FirebaseNetworkException;
        Continuation continuation = this.continuation;
        if (networkError) {
            // NetworkError carries no exception, so the caller cannot tell which network problem
            // happened.
            continuation.resumeWith(new ResultOf.NetworkError());
        } else {
            Logger logger = this.functions.logger;
            if (logger != null) {
                String tag = FirebaseFunctions.getTag();
                EventLevel level = EventLevel.error;
                kotlin.Pair[] pairs = new kotlin.Pair[3];
                pairs[0] = new kotlin.Pair(CrashlyticsKey.uid, this.uid);
                pairs[1] = new kotlin.Pair(CrashlyticsKey.type, this.type.name());
                // data.toString() writes the whole message list, and with it the conversation
                // text, into the log values.
                pairs[2] = new kotlin.Pair(CrashlyticsKey.dataValues, this.data.toString());
                Map values = MapsKt.mapOf(pairs);
                ((CrashlyticsLogger) logger).logEvent(tag, it, "Assistant failed", level, values);
            }

            continuation.resumeWith(new ResultOf.Failure(it));
        }
    }
}
