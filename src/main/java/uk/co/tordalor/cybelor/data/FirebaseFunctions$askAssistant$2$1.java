package uk.co.tordalor.cybelor.data;

import fd.f_2;

import java.util.Map;

import md.l_2;

import app.util.j_2;

import observers.v_2;

import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

import x9.k_2;

/**
 * Success callback for the assistant call: a map result is passed on, a plain string is wrapped in
 * a map, and anything else is logged and resumed as a failure.
 */
final class FirebaseFunctions$askAssistant$2$1 extends j_2 implements l_2 {
    public final FirebaseFunctions functions;
    public final f_2 continuation;

    public FirebaseFunctions$askAssistant$2$1(FirebaseFunctions functions, fd.l_2 continuation) {
        super(1);
        this.functions = functions;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        k_2 result = (k_2) o;
        cd.k_2 unit = cd.k_2.a;
        FirebaseFunctions functions = this.functions;
        cd.k_2 resumed = null;
        Object data;
        // A null result or null data is logged as "Data was null"; with no logger, data stays null
        // and the code still ends on the failure path.
        if (result == null || (data = result.a) == null) {
            Logger logger = functions.logger;
            if (logger != null) {
                String tag = FirebaseFunctions.getTag();
                Exception error = new Exception("Unexpected Assistant Response");
                EventLevel level = EventLevel.error;
                Map values = v_2.d(CrashlyticsKey.dataValues, result.toString());
                ((CrashlyticsLogger) logger).logEvent(tag, error, "Data was null", level, values);
                // Neither a map nor a string, so this ends up reported as an unexpected format
                data = unit;
            } else {
                data = null;
            }
        }

        Map value;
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

            if (text != null) {
                Logger logger = functions.logger;
                if (logger != null) {
                    String tag = FirebaseFunctions.getTag();
                    Exception error = new Exception("Unexpected Assistant Response");
                    EventLevel level = EventLevel.error;
                    Map values = v_2.d(CrashlyticsKey.dataValues, text);
                    ((CrashlyticsLogger) logger).logEvent(tag, error, "Unexpected String format", level, values);
                }

                // A string answer becomes a one-entry map under "response", so "Water daily"
                // becomes {response=Water daily} and callers only ever receive a map on success.
                value = sc.k_2.r(new cd.f_2("response", text));
            } else {
                value = null;
            }
        }

        f_2 continuation = this.continuation;
        // The continuation is resumed exactly once: Success here, or Failure below only when this
        // branch did not run.
        if (value != null) {
            continuation.resumeWith(new ResultOf.Success<>(value));
            resumed = unit;
        }

        // Covers null data, the unit marker, and any type other than map or string, such as a list
        // or a number.
        if (resumed == null) {
            Logger logger = functions.logger;
            if (logger != null) {
                String tag = FirebaseFunctions.getTag();
                Exception error = new Exception("Unexpected Assistant Response");
                EventLevel level = EventLevel.error;
                Map values = v_2.d(CrashlyticsKey.dataValues, String.valueOf(data));
                ((CrashlyticsLogger) logger).logEvent(tag, error, "Unexpected format", level, values);
            }

            continuation.resumeWith(new ResultOf.Failure(new RuntimeException("Processing failed")));
        }

        return unit;
    }
}
