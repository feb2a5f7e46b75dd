/*
 * Rewrites status, clientTimestamp and pushStatus on the row with a given uid, using the owner's
 * shared update statement inside a transaction. The owner's updatePushStatus builds it, and it
 * returns Unit once the update has run.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class ImageDao_Impl$12 implements Callable {
  public final ImageDao_Impl owner;
  public final Status status;
  public final Date timestamp;
  public final PushStatus pushStatus;
  public final String uid;

  /**
   * Arguments arrive in placeholder order: status 1, timestamp 2, push status 3, uid 4. This
   * differs from the parameter order of the owner's method.
   */
  public ImageDao_Impl$12(ImageDao_Impl owner, Status status, Date timestamp, PushStatus pushStatus,
      String uid) {
    this.owner = owner;
    this.status = status;
    this.timestamp = timestamp;
    this.pushStatus = pushStatus;
    this.uid = uid;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.owner.updateStatusStatement.acquire();
    // A converter result of null writes NULL into the column rather than leaving its old value.
    final Long _tmp = this.owner.getConverters().statusToLong(status);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    final Long _tmp_1 = this.owner.getConverters().dateToLong(timestamp);
    if (_tmp_1 == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, _tmp_1);
    }
    final Long _tmp_2 = this.owner.getConverters().pushStatusToLong(pushStatus);
    if (_tmp_2 == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindLong(3, _tmp_2);
    }
    // A null uid binds NULL, which matches no row, so nothing is updated.
    if (uid == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, uid);
    }
    // The statement is handed back via release in finally, whether or not executeUpdateDelete() throws.
    this.owner.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
      this.owner.updateStatusStatement.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
