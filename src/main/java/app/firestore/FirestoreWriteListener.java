/*
 * Handles Firestore snapshot callbacks and forwards only server-confirmed data to the database.
 * Each branch first drops the event when the snapshot's metadata says it came from the local
 * cache. It then drops it when the snapshot has pending local writes; a null snapshot or null
 * metadata passes both checks. Kind 0 treats the value as a single document: an error is logged as
 * a firestoreListenerError warning, and otherwise the document updates the User model. Every other
 * kind treats the value as a query snapshot and passes it, with any error, to onDocumentChanges.
 */
package app.firestore;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.FirebaseFirestoreException;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SnapshotMetadata;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.EventListener;

import uk.co.tordalor.cybelor.data.FirestoreDatabase;
import uk.co.tordalor.cybelor.model.User;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class FirestoreWriteListener implements EventListener {
    /**
     * 0 selects the single-document User path; kinds 1, 2, 3 and every other value run the same
     * query-snapshot code.
     */
    public final int kind;
    public final FirestoreDatabase database;

    public FirestoreWriteListener(FirestoreDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        switch (this.kind) {
            case 0: {
                DocumentSnapshot document = (DocumentSnapshot) value;
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                SnapshotMetadata metadata;
                boolean ignored;
                // Example: a snapshot served from cache sets ignored to true here, so even an
                // error that comes with it is neither logged nor forwarded.
                if (document != null && (metadata = document.getMetadata()) != null && metadata.isFromCache()) {
                    ignored = true;
                } else {
                    ignored = false;
                }

                if (!ignored) {
                    // Reached only for snapshots not from cache; hasPendingWrites true means the
                    // data includes local writes the server has not yet acknowledged, and such
                    // snapshots are skipped.
                    if (document == null || (metadata = document.getMetadata()) == null || !metadata.hasPendingWrites()) {
                        ignored = false;
                    } else {
                        ignored = true;
                    }

                    if (!ignored) {
                        // When an error arrives without a snapshot, value is null, so both filters
                        // above let the event through and it is logged here.
                        if (error != null) {
                            Logger logger = this.database.logger;
                            // With no logger the error is dropped, and a logger that is not a
                            // CrashlyticsLogger fails the cast below.
                            if (logger != null) {
                                String tag = FirestoreDatabase.getTag();
                                CrashlyticsLogger.companion.getClass();
                                String event = CrashlyticsLogger.firestoreListenerError;
                                EventLevel level = EventLevel.warn;
                                CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
                                crashlyticsLogger.logEvent(tag, error, event, level, null);
                            }
                        } else {
                            FirestoreDatabase db = this.database;
                            Class modelClass = User.class;
                            // Passes User.class so that the database maps this document onto the
                            // user model.
                            db.updateModelFromDocument(modelClass, document);
                        }

                    }
                }

                return;
            }
            case 1: {
                // Query kinds cast value to QuerySnapshot, so a single document arriving here
                // would throw ClassCastException.
                QuerySnapshot query = (QuerySnapshot) value;
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                SnapshotMetadata metadata;
                boolean ignored;
                if (query != null && (metadata = query.getMetadata()) != null && metadata.isFromCache()) {
                    ignored = true;
                } else {
                    ignored = false;
                }

                if (!ignored) {
                    if (query == null || (metadata = query.getMetadata()) == null || !metadata.hasPendingWrites()) {
                        ignored = false;
                    } else {
                        ignored = true;
                    }

                    if (!ignored) {
                        // This branch does not examine the error; onDocumentChanges receives both
                        // the snapshot and the error and decides what to do with them.
                        this.database.onDocumentChanges(query, error);
                    }
                }

                return;
            }
            case 2: {
                QuerySnapshot query = (QuerySnapshot) value;
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                SnapshotMetadata metadata;
                boolean ignored;
                if (query != null && (metadata = query.getMetadata()) != null && metadata.isFromCache()) {
                    ignored = true;
                } else {
                    ignored = false;
                }

                if (!ignored) {
                    if (query == null || (metadata = query.getMetadata()) == null || !metadata.hasPendingWrites()) {
                        ignored = false;
                    } else {
                        ignored = true;
                    }

                    if (!ignored) {
                        this.database.onDocumentChanges(query, error);
                    }
                }

                return;
            }
            case 3: {
                QuerySnapshot query = (QuerySnapshot) value;
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                SnapshotMetadata metadata;
                boolean ignored;
                if (query != null && (metadata = query.getMetadata()) != null && metadata.isFromCache()) {
                    ignored = true;
                } else {
                    ignored = false;
                }

                if (!ignored) {
                    if (query == null || (metadata = query.getMetadata()) == null || !metadata.hasPendingWrites()) {
                        ignored = false;
                    } else {
                        ignored = true;
                    }

                    if (!ignored) {
                        this.database.onDocumentChanges(query, error);
                    }
                }

                return;
            }
            // Covers any kind above 3 or below 0 with the same query handling as kinds 1 to 3.
            default: {
                QuerySnapshot query = (QuerySnapshot) value;
                Intrinsics.checkNotNullParameter(this.database, "this$0");
                SnapshotMetadata metadata;
                boolean ignored;
                if (query != null && (metadata = query.getMetadata()) != null && metadata.isFromCache()) {
                    ignored = true;
                } else {
                    ignored = false;
                }

                if (!ignored) {
                    if (query == null || (metadata = query.getMetadata()) == null || !metadata.hasPendingWrites()) {
                        ignored = false;
                    } else {
                        ignored = true;
                    }

                    if (!ignored) {
                        this.database.onDocumentChanges(query, error);
                    }
                }

            }
        }
    }
}
