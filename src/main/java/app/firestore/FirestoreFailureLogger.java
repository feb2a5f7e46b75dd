/*
 * Reports a failed Firestore task to the database's logger as a warning. Every kind value runs the
 * same steps. First it checks that the database and the exception are non-null. Then, when
 * database.logger is set, it casts the logger to CrashlyticsLogger and logs the tag from
 * FirestoreDatabase.getTag(), the exception, the firestoreGetError event and the warn level.
 */
package app.firestore;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnFailureListener;

import uk.co.tordalor.cybelor.data.FirestoreDatabase;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class FirestoreFailureLogger implements OnFailureListener {
    /**
     * Selects a switch branch, but all three branches are identical, so this value does not change
     * what is logged.
     */
    public final int kind;
    public final FirestoreDatabase database;

    public FirestoreFailureLogger(FirestoreDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final void onFailure(Exception error) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                // Throws if the task delivers a null exception, before any logging happens.
                Intrinsics.checkNotNullParameter(error, "error");
                Logger logger = this.database.logger;
                // A null logger drops the failure silently, and nothing else records it here.
                if (logger != null) {
                    String tag = FirestoreDatabase.getTag();
                    CrashlyticsLogger.companion.getClass();
                    String event = CrashlyticsLogger.firestoreGetError;
                    EventLevel level = EventLevel.warn;
                    // Any Logger that is not a CrashlyticsLogger makes this cast throw
                    // ClassCastException inside the failure callback.
                    CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
                    crashlyticsLogger.logEvent(tag, error, event, level, null);
                }

                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                Intrinsics.checkNotNullParameter(error, "error");
                Logger logger = this.database.logger;
                if (logger != null) {
                    String tag = FirestoreDatabase.getTag();
                    CrashlyticsLogger.companion.getClass();
                    String event = CrashlyticsLogger.firestoreGetError;
                    EventLevel level = EventLevel.warn;
                    CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
                    crashlyticsLogger.logEvent(tag, error, event, level, null);
                }

                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                Intrinsics.checkNotNullParameter(error, "error");
                Logger logger = this.database.logger;
                if (logger != null) {
                    String tag = FirestoreDatabase.getTag();
                    CrashlyticsLogger.companion.getClass();
                    String event = CrashlyticsLogger.firestoreGetError;
                    EventLevel level = EventLevel.warn;
                    CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
                    crashlyticsLogger.logEvent(tag, error, event, level, null);
                }

            }
        }
    }
}
