/*
 * Turns the payload of a successful assistant call into the map that the suspended askAssistant
 * caller receives. A map payload passes through unchanged, a string payload is logged and wrapped
 * in a one-entry map, and null data or any other type is logged and ends in a failure. Each
 * invocation resumes the shared continuation once, with ResultOf.Success or ResultOf.Failure.
 * Every logging step is skipped when the owning FirebaseFunctions has no logger.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.coroutines.Continuation;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Collections;

import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

import com.google.firebase.functions.HttpsCallableResult;

final class FirebaseFunctions$askAssistant$2$1 extends Lambda implements Function1 {
    /**
     * Supplies only the logger here, which may be null.
     */
    public final FirebaseFunctions functions;
    /**
     * The suspended askAssistant call; invoke resumes it exactly once per call.
     */
    public final Continuation continuation;

    public FirebaseFunctions$askAssistant$2$1(FirebaseFunctions functions, kotlin.coroutines.SafeContinuation continuation) {
        super(1);
        this.functions = functions;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        HttpsCallableResult result = (HttpsCallableResult) o;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        FirebaseFunctions functions = this.functions;
        kotlin.Unit resumed = null;
        Object data;
        // Covers both a missing result and a result whose data is null; either way the map and
        // string checks below cannot match.
        if (result == null || (data = result.getData()) == null) {
            Logger logger = functions.logger;
            if (logger != null) {
                String tag = FirebaseFunctions.getTag();
                Exception error = new Exception("Unexpected Assistant Response");
                EventLevel level = EventLevel.error;
                Map values = Collections.singletonMap(CrashlyticsKey.dataValues, result.toString());
                ((CrashlyticsLogger) logger).logEvent(tag, error, "Data was null", level, values);
                // Neither a map nor a string, so this ends up reported as an unexpected format
                data = unit;
            } else {
                // Without a logger, data stays null, so it also falls through to the "Unexpected
                // format" failure, only without the "Data was null" entry.
                data = null;
            }
        }

        Map value;
        // A map payload is taken as the assistant's reply with no further checks on its keys or
        // values.
        if (data instanceof Map) {
            value = (Map) data;
        } else {
            value = null;
        }

        if (value == null) {
            String text;
            if (data instanceof String) {
                text = (String) data;
            } else {
                text = null;
            }

            // A plain string is still accepted as a reply, but it is logged as an error first.
            if (text != null) {
                Logger logger = functions.logger;
                if (logger != null) {
                    String tag = FirebaseFunctions.getTag();
                    Exception error = new Exception("Unexpected Assistant Response");
                    EventLevel level = EventLevel.error;
                    Map values = Collections.singletonMap(CrashlyticsKey.dataValues, text);
                    ((CrashlyticsLogger) logger).logEvent(tag, error, "Unexpected String format", level, values);
                }

                // Wraps the text under the key "response", so "Hello" becomes {"response":
                // "Hello"} and callers always get a map.
                value = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("response", text));
            } else {
                value = null;
            }
        }

        Continuation continuation = this.continuation;
        if (value != null) {
            continuation.resumeWith(new ResultOf.Success<>(value));
            resumed = unit;
        }

        // Only payloads that are neither a map nor a string reach here, for example a list, a
        // number or the Unit placed after "Data was null", so null data with a logger is logged
        // twice.
        if (resumed == null) {
            Logger logger = functions.logger;
            if (logger != null) {
                String tag = FirebaseFunctions.getTag();
                Exception error = new Exception("Unexpected Assistant Response");
                EventLevel level = EventLevel.error;
                Map values = Collections.singletonMap(CrashlyticsKey.dataValues, String.valueOf(data));
                ((CrashlyticsLogger) logger).logEvent(tag, error, "Unexpected format", level, values);
            }

            // The failure carries a generic exception; the offending payload appears only in the
            // log entry.
            continuation.resumeWith(new ResultOf.Failure(new RuntimeException("Processing failed")));
        }

        return unit;
    }
}
