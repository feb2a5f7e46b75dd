/*
 * Room DAO implementation for ImageFile rows. It holds the database, an insert adapter, three
 * shared statements (queue 0 to 1, uploaded 1 to 2, delete) and a Converters instance that the
 * adapter and the single-row reader fetch lazily under this object's monitor. Writes go through
 * CoroutinesRoom.execute with the transaction flag set and open their own transaction in the
 * callable. Reads pass a CancellationSignal and a query callable that closes its cursor and
 * releases its query. Each method returns either its result or the coroutine suspension marker.
 */
package uk.co.tordalor.cybelor.data;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import uk.co.tordalor.cybelor.model.ImageFile;

public final class ImageFileDao_Impl implements ImageFileDao {

    public final EntityInsertionAdapter insertAdapter;

    /**
     * Backed by the statement class that moves status 0 to 1.
     */
    public final SharedSQLiteStatement markQueuedStatement;

    /**
     * Backed by the statement class that moves status 1 to 2.
     */
    public final SharedSQLiteStatement markUploadedStatement;

    public final RoomDatabase database;

    public final SharedSQLiteStatement deleteStatement;

    /**
     * Null until the first insert bind or single-row read; it is only set inside synchronized
     * (this) blocks in those classes.
     */
    public Converters converters;

    public ImageFileDao_Impl(AppDatabase_Impl database) {
        super();
        this.database = database;
        this.insertAdapter = new ImageFileDao_Impl$1(this, database);

        this.markUploadedStatement = new ImageFileDao_Impl$2(database);
        this.markQueuedStatement = new ImageFileDao_Impl$3(database);
        this.deleteStatement = new ImageFileDao_Impl$4(database);
    }

    @Override
    public final Object insert(final ImageFile imageFile, final Continuation continuation) {
        final ImageFileDao_Impl$5 _callable = new ImageFileDao_Impl$5(this, imageFile);
        // True runs the callable on Room's transaction dispatcher; the callable begins and ends
        // the transaction itself.
        return CoroutinesRoom.execute(database, true, _callable, continuation);
    }

    @Override
    public final Object delete(final String uid, final Continuation continuation) {
        final ImageFileDao_Impl$6 _callable = new ImageFileDao_Impl$6(this, uid);
        return CoroutinesRoom.execute(database, true, _callable, continuation);
    }

    @Override
    public final Object markUploaded(final String uid, final Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Object>() {
            @Override
            public Object call() {
                return runStatusUpdate(markUploadedStatement, uid);
            }
        }, continuation);
    }

    @Override
    public final Object markQueued(final String uid, final Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Object>() {
            @Override
            public Object call() {
                return runStatusUpdate(markQueuedStatement, uid);
            }
        }, continuation);
    }

    /**
     * Binds the uid to one of the two status statements and runs it in its own transaction. The
     * statement goes back to its holder even when the update throws.
     */
    private Object runStatusUpdate(final SharedSQLiteStatement statement, final String uid) {
        // The shared statement hands out one compiled statement that is reused across calls, so it
        // must be released after use.
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (uid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uid);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.release(_stmt);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object getImageFile(final String uid, final Continuation continuation) {
        // Query acquired from Room's pool with one argument slot; the read callable releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM imagefile WHERE uid = ?", 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // Handed to CoroutinesRoom so the running query can be cancelled along with the coroutine.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final ImageFileDao_Impl$7 _callable = new ImageFileDao_Impl$7(this, _statement);
        // False means no transaction: a single SELECT needs none.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public final Object getWaitingUploadUids(final Continuation continuation) {
        // uploadStatus 1 is UploadStatus.waiting.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT uid FROM imagefile WHERE uploadStatus = 1", 0);
        // No argument is bound because the status is written directly into the SQL.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        final ImageFileDao_Impl$9 _callable = new ImageFileDao_Impl$9(this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, continuation);
    }
}
