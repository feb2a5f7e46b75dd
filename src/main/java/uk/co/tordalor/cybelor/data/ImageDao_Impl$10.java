/*
 * Clears the push status of one uid's rows whose clientTimestamp is no later than a given time. It
 * binds both values into the owner's shared reset statement and runs it in a transaction. The
 * owner's getDocumentsSince hands it to Room's coroutine executor.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class ImageDao_Impl$10 implements Callable {
  public final ImageDao_Impl owner;
  public final String uid;
  public final Date timestamp;

  public ImageDao_Impl$10(ImageDao_Impl owner, String uid, Date timestamp) {
    this.owner = owner;
    this.uid = uid;
    this.timestamp = timestamp;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.owner.resetPushStatusStatement.acquire();
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    // A null uid or timestamp binds NULL. A comparison with NULL is never true in SQL, so no row
    // changes.
    final Long _tmp = this.owner.getConverters().dateToLong(timestamp);
    if (_tmp == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, _tmp);
    }
    // setTransactionSuccessful() follows executeUpdateDelete() only when the update succeeds. endTransaction() and the hand-back via release run in finally on
    // every path, even when executeUpdateDelete() throws.
    this.owner.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
      this.owner.resetPushStatusStatement.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
