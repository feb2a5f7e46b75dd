/*
 * Stores, updates and reads Plant rows in a Room database, serving suspending callers, flows and a
 * few blocking calls. The constructor builds one insertion adapter and six reusable SQL
 * statements. The statement-based writes acquire a statement, bind its arguments by index, run it
 * inside a transaction and release it in a finally block. One-shot reads build a RoomSQLiteQuery
 * per call and release it after reading. Flow reads hand their query to a callable that Room
 * re-runs whenever the plant table changes, so that callable releases it instead. Every Date,
 * Status and PushStatus value is turned into or out of a stored long through getConverters.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.firestore.DaoInvoker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabaseKt;

public final class PlantDao_Impl implements PlantDao {
    /**
     * Supplies connections and transactions to every method here; the callable classes in this
     * package reach it through this field.
     */
    public final RoomDatabase database;

    /**
     * Writes a whole Plant with INSERT OR REPLACE; updateDocument uses it directly and
     * insertIfNewer reaches it through updateDocument.
     */
    public final EntityInsertionAdapter insertionAdapterOfPlant;

    /**
     * Shared statements are reused between calls: acquire hands one out, the caller binds every
     * placeholder again, and release in a finally block lets the next call reuse it. This one
     * backs getDocumentsSince.
     */
    public final SharedSQLiteStatement resetPushStatusStatement;

    /**
     * Backs deleteByUid.
     */
    public final SharedSQLiteStatement deleteByUidStatement;

    /**
     * Backs updatePushStatus.
     */
    public final SharedSQLiteStatement updateStatusStatement;

    /**
     * Backs deleteByGardenUid.
     */
    public final SharedSQLiteStatement deleteByGardenUidStatement;

    /**
     * Backs updateFromShape, whose shape argument is written to the width column.
     */
    public final SharedSQLiteStatement updateWidthStatement;

    /**
     * Backs updateAreaName.
     */
    public final SharedSQLiteStatement updateParentNameStatement;

    /**
     * Stays null until getConverters first fetches the instance from the database and caches it
     * here.
     */
    public Converters converters;

    /**
     * Builds the adapter and the shared statements but runs no SQL itself.
     */
    public PlantDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfPlant = new EntityInsertionAdapter<Plant>(database) {
            @Override
            public String createQuery() {
                // The fifteen columns fix the placeholder order: bind writes column n at index n,
                // so adding or reordering a column means renumbering every bind call. With OR
                // REPLACE, a row that clashes on a unique key is replaced rather than raising an
                // error.
                return "INSERT OR REPLACE INTO `Plant` (`width`,`note`,`datePlanted`,`hasPosition`,`parentName`,`imageUid`,`name`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Plant value) {
                // Width is a primitive int, so it is always bound as a value and never as NULL.
                statement.bindLong(1, value.getWidth());
                // Nullable strings are bound as NULL explicitly rather than passed to bindString.
                if (value.getNote() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getNote());
                }
                final Long _tmp;
                // When the converter returns null for a date, the column is stored as NULL.
                _tmp = PlantDao_Impl.this.getConverters().dateToLong(value.getDatePlanted());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                final int _tmp_1;
                // The boolean is stored as 1 or 0; the readers treat any nonzero value as true.
                _tmp_1 = value.getHasPosition() ? 1 : 0;
                statement.bindLong(4, _tmp_1);
                if (value.getParentName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getParentName());
                }
                if (value.getImageUid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getImageUid());
                }
                if (value.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getName());
                }
                if (value.getParentUid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getParentUid());
                }
                if (value.getGardenUid() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getGardenUid());
                }
                if (value.getUid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUid());
                }
                final Long _tmp_2;
                // Status is stored in the converter's long form, and the numeric status filters in
                // the queries below compare against that long.
                _tmp_2 = PlantDao_Impl.this.getConverters().statusToLong(value.getStatus());
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_2);
                }
                final Long _tmp_3;
                _tmp_3 = PlantDao_Impl.this.getConverters().dateToLong(value.getClientTimestamp());
                if (_tmp_3 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_3);
                }
                final Long _tmp_4;
                _tmp_4 = PlantDao_Impl.this.getConverters().dateToLong(value.getServerTimestamp());
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_4);
                }
                final Long _tmp_5;
                _tmp_5 = PlantDao_Impl.this.getConverters().dateToLong(value.getOriginalTimestamp());
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_5);
                }
                final Long _tmp_6;
                // PushStatus takes the last placeholder; the pushStatus != 0 filters in the read
                // queries test the long produced here.
                _tmp_6 = PlantDao_Impl.this.getConverters().pushStatusToLong(value.getPushStatus());
                if (_tmp_6 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_6);
                }
            }
        };
        this.resetPushStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Example: with a bound time of 1500, a row for the uid at clientTimestamp 1200 is
                // reset to 0. A row at 2000, changed after that time, keeps its pushStatus.
                final String _query = "UPDATE plant SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
                return _query;
            }
        };
        this.deleteByUidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The row is deleted only while its status equals the bound value, so a row whose
                // status has changed survives.
                final String _query = "DELETE FROM plant WHERE uid = ? AND status=?";
                return _query;
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // One UPDATE writes status, clientTimestamp and pushStatus together. Placeholders
                // 1 to 3 are those columns and 4 is the uid.
                final String _query = "UPDATE plant SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
                return _query;
            }
        };
        this.deleteByGardenUidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row of one garden that has exactly the bound status and leaves its
                // other rows.
                final String _query = "DELETE FROM plant WHERE gardenUid = ? AND status=?";
                return _query;
            }
        };
        this.updateWidthStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 are width, clientTimestamp, status and pushStatus; the uid
                // is placeholder 5.
                final String _query = "UPDATE plant SET width=?, clientTimestamp=?, status=?, pushStatus=? WHERE uid = ?";
                return _query;
            }
        };
        this.updateParentNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // IS NOT treats NULL as a value. Rows already holding the new name, including both
                // NULL, are left untouched and keep their clientTimestamp and pushStatus; only
                // rows whose name differs are rewritten.
                final String _query = "UPDATE plant SET parentName=?, clientTimestamp=?, pushStatus=? WHERE parentUid = ? AND (parentName IS NOT ?)";
                return _query;
            }
        };
    }

    @Override
    public final Object updateDocument(final Plant retrievedPlant,
            final Continuation<? super Unit> $completion) {
        final Plant plant = (Plant) retrievedPlant;
        // Passing true runs the block on Room's transaction executor. The insert is wrapped in its
        // own transaction, and endTransaction in the finally rolls it back if the insert throws
        // before setTransactionSuccessful.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // A row clashing on a unique key is replaced whole, so any field this Plant leaves
                // null overwrites the stored value with NULL.
                insertionAdapterOfPlant.insert(plant);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public final Object getDocumentsSince(final String uid, final Date updateTimestamp,
            final Continuation<? super Unit> $completion) {
        // Reads no rows: it only runs the pushStatus reset for one uid up to the given time.
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement _stmt = resetPushStatusStatement.acquire();
            // A null uid binds NULL, and uid = NULL matches no row, so nothing is reset.
            if (uid == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, uid);
            }
            final Long _tmp;
            // A null converted time binds NULL, and clientTimestamp <= NULL is never true, so
            // again no row changes.
            _tmp = getConverters().dateToLong(updateTimestamp);
            if (_tmp == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindLong(2, _tmp);
            }
            // Binding happens before the transaction opens. The finally block ends the transaction
            // first and then releases the statement, whether the update succeeded or threw.
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                resetPushStatusStatement.release(_stmt);
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public final Object deleteByGardenUid(final String gardenUid, final int status,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement _stmt = deleteByGardenUidStatement.acquire();
            // A null garden uid binds NULL, which matches no row, so nothing is deleted.
            if (gardenUid == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, gardenUid);
            }
            // The int status is bound directly, without the converter, so the caller's value must
            // already be the stored numeric form.
            _stmt.bindLong(2, status);
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                deleteByGardenUidStatement.release(_stmt);
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public final Object deleteByUid(final String uid, final int status,
            final Continuation<? super Integer> $completion) {
        // Unlike the other shared-statement writes, this one hands back the affected-row count
        // instead of Unit.
        return CoroutinesRoom.execute(database, true, () -> {
            final SupportSQLiteStatement _stmt = deleteByUidStatement.acquire();
            if (uid == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, uid);
            }
            _stmt.bindLong(2, status);
            database.beginTransaction();
            try {
                // Example: 0 when the uid exists but its status differs from the argument, because
                // both conditions must hold.
                final Integer _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                // The value is returned from inside try, so the finally still ends the transaction
                // and releases the statement before it leaves.
                return _result;
            } finally {
                database.endTransaction();
                deleteByUidStatement.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public final Object updatePushStatus(final String uid, final Date updateTimestamp,
            final PushStatus pushStatus, final Status status,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, () -> {
            // Bind order follows the SQL: status, clientTimestamp, pushStatus, then the uid in the
            // WHERE clause.
            final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
            final Long _tmp;
            _tmp = getConverters().statusToLong(status);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, _tmp);
            }
            final Long _tmp_1;
            _tmp_1 = getConverters().dateToLong(updateTimestamp);
            if (_tmp_1 == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindLong(2, _tmp_1);
            }
            final Long _tmp_2;
            // When the converter returns null, pushStatus is set to NULL, and such a row then
            // fails the pushStatus != 0 filters in the read queries.
            _tmp_2 = getConverters().pushStatusToLong(pushStatus);
            if (_tmp_2 == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindLong(3, _tmp_2);
            }
            if (uid == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindString(4, uid);
            }
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                // Releasing after endTransaction keeps the statement out of reuse until the
                // transaction is fully closed.
                updateStatusStatement.release(_stmt);
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public final Object getAllDocuments(final Continuation<? super List<String>> $completion) {
        // Selects the uids of rows whose pushStatus is not 0 and whose status is not 5, ordered by
        // ascending clientTimestamp, so the oldest change comes first.
        final String _sql = "SELECT uid FROM plant WHERE pushStatus != 0 AND status != 5 ORDER BY clientTimestamp";
        // There are no placeholders, so the argument count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Sized from the cursor's row count so the list does not grow while it fills;
                    // no rows gives an empty list.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // A NULL uid becomes a null element rather than being skipped, so the list
                        // length equals the row count.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query runs only once, so it is released as soon as the cursor closes.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object insertDocuments(final ArrayList uidList,
            final Continuation $completion) {
        // The block is built from this DAO, the given list and the number 3. withTransaction runs
        // it inside one database transaction and resumes $completion with its result.
        final DaoInvoker _block = new DaoInvoker(this, uidList, 3);
        return RoomDatabaseKt.withTransaction(database, _block, $completion);
    }

    public final Flow<Plant> plantsByUid(final String uid) {
        // Rows with status 2 are hidden from this flow.
        final String _sql = "SELECT * FROM plant WHERE uid = ? AND status != 2";
        // This query is not released after a read, because the flow runs it again on every change;
        // the callable's finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // Any write to the plant table makes Room re-run the callable and emit a fresh value.
        final String[] _tables = new String[] {"plant"};
        return CoroutinesRoom.createFlow(database, false, _tables, new Callable<Plant>() {
            @Override
            public Plant call() {
                // Each run opens a new cursor over the same bound query.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name, so their order in SELECT * does not matter; a
                    // missing column throws instead of reading the wrong one.
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfDatePlanted = CursorUtil.getColumnIndexOrThrow(_cursor, "datePlanted");
                    final int _cursorIndexOfHasPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPosition");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
                    final int _cursorIndexOfImageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
                    final int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
                    final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
                    final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
                    final Plant _result;
                    // Only the first matching row is mapped; with no match the flow emits null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        final Date _tmpDatePlanted;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDatePlanted)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDatePlanted);
                        }
                        // Nullable numeric columns are checked for NULL first, so an SQL NULL
                        // reaches the converter as null rather than as a number.
                        _tmpDatePlanted = getConverters().longToDate(_tmp);
                        final boolean _tmpHasPosition;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPosition);
                        // Any nonzero stored value counts as true, matching the 1 or 0 written by
                        // the adapter.
                        _tmpHasPosition = _tmp_1 != 0;
                        final String _tmpParentName;
                        if (_cursor.isNull(_cursorIndexOfParentName)) {
                            _tmpParentName = null;
                        } else {
                            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        }
                        final String _tmpImageUid;
                        if (_cursor.isNull(_cursorIndexOfImageUid)) {
                            _tmpImageUid = null;
                        } else {
                            _tmpImageUid = _cursor.getString(_cursorIndexOfImageUid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpParentUid;
                        if (_cursor.isNull(_cursorIndexOfParentUid)) {
                            _tmpParentUid = null;
                        } else {
                            _tmpParentUid = _cursor.getString(_cursorIndexOfParentUid);
                        }
                        final String _tmpGardenUid;
                        if (_cursor.isNull(_cursorIndexOfGardenUid)) {
                            _tmpGardenUid = null;
                        } else {
                            _tmpGardenUid = _cursor.getString(_cursorIndexOfGardenUid);
                        }
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final Status _tmpStatus;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfStatus);
                        }
                        // Status is rebuilt from its stored long by the same converter that wrote
                        // it.
                        _tmpStatus = getConverters().toStatus(_tmp_2);
                        final Date _tmpClientTimestamp;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfClientTimestamp);
                        }
                        _tmpClientTimestamp = getConverters().longToDate(_tmp_3);
                        final Date _tmpServerTimestamp;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfServerTimestamp);
                        }
                        _tmpServerTimestamp = getConverters().longToDate(_tmp_4);
                        final Date _tmpOriginalTimestamp;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                        }
                        _tmpOriginalTimestamp = getConverters().longToDate(_tmp_5);
                        final PushStatus _tmpPushStatus;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfPushStatus)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfPushStatus);
                        }
                        // The constructor takes no pushStatus, so that field is converted and set
                        // on the new Plant afterwards.
                        _result = new Plant(_tmpUid,_tmpStatus,_tmpClientTimestamp,_tmpServerTimestamp,_tmpOriginalTimestamp,_tmpParentUid,_tmpParentName,_tmpGardenUid,_tmpName,_tmpNote,_tmpDatePlanted,_tmpImageUid,_tmpHasPosition,_tmpWidth);
                        _tmpPushStatus = getConverters().toPushStatus(_tmp_6);
                        _result.setPushStatus(_tmpPushStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // Released only when the callable is collected, since call may run many times over
                // the flow's life.
                _statement.release();
            }
        });
    }

    @Override
    public final Object getDrafts(final String uid, final Continuation<? super Plant> $completion) {
        // Returns the row for a uid only while its pushStatus is not 0 and its status is not 5;
        // otherwise the result is null.
        final String _sql = "SELECT * FROM plant WHERE uid = ? AND pushStatus != 0 AND status != 5";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Plant>() {
            @Override
            public Plant call() {
                // Runs once on Room's query executor; the column mapping below matches plantsByUid
                // field for field.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    final int _cursorIndexOfDatePlanted = CursorUtil.getColumnIndexOrThrow(_cursor, "datePlanted");
                    final int _cursorIndexOfHasPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPosition");
                    final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parentName");
                    final int _cursorIndexOfImageUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUid");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfParentUid = CursorUtil.getColumnIndexOrThrow(_cursor, "parentUid");
                    final int _cursorIndexOfGardenUid = CursorUtil.getColumnIndexOrThrow(_cursor, "gardenUid");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientTimestamp");
                    final int _cursorIndexOfServerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "serverTimestamp");
                    final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "originalTimestamp");
                    final int _cursorIndexOfPushStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushStatus");
                    final Plant _result;
                    // As in plantsByUid, only the first row becomes a Plant and no row gives null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpWidth;
                        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                        final String _tmpNote;
                        if (_cursor.isNull(_cursorIndexOfNote)) {
                            _tmpNote = null;
                        } else {
                            _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        }
                        final Date _tmpDatePlanted;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDatePlanted)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDatePlanted);
                        }
                        _tmpDatePlanted = getConverters().longToDate(_tmp);
                        final boolean _tmpHasPosition;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasPosition);
                        _tmpHasPosition = _tmp_1 != 0;
                        final String _tmpParentName;
                        if (_cursor.isNull(_cursorIndexOfParentName)) {
                            _tmpParentName = null;
                        } else {
                            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
                        }
                        final String _tmpImageUid;
                        if (_cursor.isNull(_cursorIndexOfImageUid)) {
                            _tmpImageUid = null;
                        } else {
                            _tmpImageUid = _cursor.getString(_cursorIndexOfImageUid);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpParentUid;
                        if (_cursor.isNull(_cursorIndexOfParentUid)) {
                            _tmpParentUid = null;
                        } else {
                            _tmpParentUid = _cursor.getString(_cursorIndexOfParentUid);
                        }
                        final String _tmpGardenUid;
                        if (_cursor.isNull(_cursorIndexOfGardenUid)) {
                            _tmpGardenUid = null;
                        } else {
                            _tmpGardenUid = _cursor.getString(_cursorIndexOfGardenUid);
                        }
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final Status _tmpStatus;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfStatus);
                        }
                        _tmpStatus = getConverters().toStatus(_tmp_2);
                        final Date _tmpClientTimestamp;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfClientTimestamp)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfClientTimestamp);
                        }
                        _tmpClientTimestamp = getConverters().longToDate(_tmp_3);
                        final Date _tmpServerTimestamp;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfServerTimestamp)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfServerTimestamp);
                        }
                        _tmpServerTimestamp = getConverters().longToDate(_tmp_4);
                        final Date _tmpOriginalTimestamp;
                        final Long _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                        }
                        _tmpOriginalTimestamp = getConverters().longToDate(_tmp_5);
                        final PushStatus _tmpPushStatus;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfPushStatus)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfPushStatus);
                        }
                        _result = new Plant(_tmpUid,_tmpStatus,_tmpClientTimestamp,_tmpServerTimestamp,_tmpOriginalTimestamp,_tmpParentUid,_tmpParentName,_tmpGardenUid,_tmpName,_tmpNote,_tmpDatePlanted,_tmpImageUid,_tmpHasPosition,_tmpWidth);
                        // PushStatus is applied after construction for the same reason as in
                        // plantsByUid.
                        _tmpPushStatus = getConverters().toPushStatus(_tmp_6);
                        _result.setPushStatus(_tmpPushStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // This is a one-shot read, so the query is released right after it.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object insertIfNewer(final Plant plant, final Continuation<? super Unit> $completion) {
        // The count query is bound from the plant's own uid and clientTimestamp before the
        // transaction starts.
        final String uid = plant.getUid();
        final Date clientTimestamp = plant.getClientTimestamp();
        // Counts stored rows for this uid that are at least as new. With a stored clientTimestamp
        // of 1000, an incoming 900 or 1000 gives 1 and is dropped, while 1100 gives 0 and is
        // written.
        final String _sql = "SELECT COUNT(uid) FROM plant WHERE uid = ? AND clientTimestamp >= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        final Long _tmp;
        _tmp = getConverters().dateToLong(clientTimestamp);
        // When the converter returns null, NULL is bound, and clientTimestamp >= NULL is never
        // true, so the count is 0 and the plant is written.
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp);
        }
        // The check and the insert share one transaction, so no other write can land between them.
        return RoomDatabaseKt.withTransaction(database, (__cont) -> {
            database.assertNotSuspendingTransaction();
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            int _count;
            try {
                // COUNT yields one row, but a missing row would still read as 0, which lets the
                // insert go ahead.
                _count = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
            } finally {
                _cursor.close();
                // Released here because nothing below reads the query again.
                _statement.release();
            }
            Object _result = Unit.INSTANCE;
            // Only insert when no stored row for this uid is as recent as the given plant
            if (_count <= 0) {
                // If updateDocument suspends, it returns COROUTINE_SUSPENDED, which must be passed back
                // so the transaction waits on __cont. Any other return means the insert has finished,
                // and Unit is returned.
                final Object _inserted = updateDocument(plant, __cont);
                if (_inserted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    _result = _inserted;
                }
            }
            return _result;
        }, $completion);
    }

    @Override
    public final Object updateAreaName(final String parentName, final Date timestamp,
            final PushStatus pushStatus, final String parentUid,
            final Continuation<? super Unit> $completion) {
        // Renames the parent on every row under parentUid and stamps each rewritten row with the
        // given timestamp and pushStatus.
        return CoroutinesRoom.execute(database, true, () -> {
            // Bind order follows the SQL: parentName, clientTimestamp, pushStatus, parentUid, and
            // parentName again for the IS NOT check.
            final SupportSQLiteStatement _stmt = updateParentNameStatement.acquire();
            if (parentName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, parentName);
            }
            final Long _tmp = getConverters().dateToLong(timestamp);
            if (_tmp == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindLong(2, _tmp);
            }
            final Long _tmp_1 = getConverters().pushStatusToLong(pushStatus);
            if (_tmp_1 == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindLong(3, _tmp_1);
            }
            // A null parentUid binds NULL, which matches no row, so nothing is renamed.
            if (parentUid == null) {
                _stmt.bindNull(4);
            } else {
                _stmt.bindString(4, parentUid);
            }
            // If this value differed from placeholder 1, rows that already hold the new name would
            // be rewritten with a fresh timestamp.
            if (parentName == null) {
                _stmt.bindNull(5);
            } else {
                _stmt.bindString(5, parentName);
            }
            // The transaction makes every rename under this parent land together or not at all.
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                updateParentNameStatement.release(_stmt);
            }
            return Unit.INSTANCE;
        }, $completion);
    }

    @Override
    public final int recordCount(final String uid) {
        // Blocking count of rows for a uid that leaves out status 2, the same rows plantsByUid can
        // emit.
        final String _sql = "SELECT COUNT(uid) FROM plant WHERE uid = ? AND status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // Room's guard against running this blocking query from a coroutine context that belongs
        // to a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Returns 0 when the cursor is empty; otherwise it returns the COUNT value.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final int updateFromShape(final String uid, final int shape, final Date updated,
            final Status status, final PushStatus pushStatus) {
        // Runs on the caller's thread, unlike the suspending writes, with the same guard as
        // recordCount.
        database.assertNotSuspendingTransaction();
        // Bind order follows the SQL: width, clientTimestamp, status, pushStatus, then uid.
        final SupportSQLiteStatement _stmt = updateWidthStatement.acquire();
        _stmt.bindLong(1, shape);
        // When the converter returns null, clientTimestamp is set to NULL.
        final Long _tmp = getConverters().dateToLong(updated);
        if (_tmp == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1 = getConverters().statusToLong(status);
        if (_tmp_1 == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = getConverters().pushStatusToLong(pushStatus);
        if (_tmp_2 == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindLong(4, _tmp_2);
        }
        if (uid == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, uid);
        }
        database.beginTransaction();
        try {
            // Returns the number of updated rows, so 0 tells the caller that no row has this uid.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // The statement is released after the transaction ends, even when the update throws.
            database.endTransaction();
            updateWidthStatement.release(_stmt);
        }
    }

    /**
     * Synchronized so query threads calling at the same time fetch and share one instance. After a
     * non-null fetch, later calls return the cached field without asking the database.
     */
    public final synchronized Converters getConverters() {
        if (converters == null) {
            converters = (Converters) database.getTypeConverter(Converters.class);
        }
        return converters;
    }

    public final Flow<List<Plant>> observePlantsByGarden(final String gardenUid) {
        // Emits the full list of a garden's plants other than status 2, re-queried on every change
        // to the plant table.
        final String _sql = "SELECT * FROM plant WHERE gardenUid = ? AND status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (gardenUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, gardenUid);
        }
        final String[] _tables = new String[] {"plant"};
        // PlantListCallable maps the rows and releases the query in its finalize, so nothing here
        // releases it.
        return CoroutinesRoom.createFlow(database, false, _tables, new PlantListCallable(this, _statement));
    }

    public final Flow<List<Plant>> observePlantsByParent(final String parentUid) {
        // Same filter as the garden flow, keyed on parentUid instead.
        final String _sql = "SELECT * FROM plant WHERE parentUid = ? AND status != 2";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (parentUid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, parentUid);
        }
        final String[] _tables = new String[] {"plant"};
        // PlantListCallable2 maps rows exactly as PlantListCallable does and likewise releases the
        // query itself.
        return CoroutinesRoom.createFlow(database, false, _tables, new PlantListCallable2(this, _statement));
    }

    /**
     * One placeholder is written for each garden uid, then the status follows them.
     */
    public final Flow<Integer> getNamedPlantCount(final List<String> gardenUids, final int status) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Example: two uids build IN (?,?) followed by status = ?, so the query has three
        // arguments and status is bound at index 3.
        _stringBuilder.append("SELECT COUNT(uid) FROM plant WHERE gardenUid IN (");
        final int _inputSize = gardenUids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Rows whose name is NULL or an empty string are not counted.
        _stringBuilder.append(") AND name IS NOT NULL AND name != '' AND status = ?");
        final String _sql = _stringBuilder.toString();
        // The argument count is one per garden uid plus one for status.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
        int _argIndex = 1;
        for (String _item : gardenUids) {
            // A null uid is bound as NULL, which IN never matches.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the loop, _argIndex is size + 1, which is exactly the last placeholder.
        _statement.bindLong(_argIndex, status);
        final String[] _tables = new String[] {"plant"};
        // FirstIntCallable reads the count from the first column and keeps the query for each
        // re-run.
        return CoroutinesRoom.createFlow(database, false, _tables, new FirstIntCallable(this, _statement));
    }
}
