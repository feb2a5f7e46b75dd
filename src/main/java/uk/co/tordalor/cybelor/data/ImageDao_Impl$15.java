/*
 * Sets status, clientTimestamp and pushStatus on every row sharing one parentUid, not on a single
 * row, through the owner's shared statement in a transaction. The owner's deleteOrphanedImages
 * builds it, and the rows it reaches are updated rather than removed. It returns Unit and drops
 * the count of changed rows.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class ImageDao_Impl$15 implements Callable {
  public final ImageDao_Impl owner;
  public final Status status;
  public final Date timestamp;
  public final PushStatus pushStatus;
  public final String parentUid;

  public ImageDao_Impl$15(ImageDao_Impl owner, Status status, Date timestamp, PushStatus pushStatus,
      String parentUid) {
    this.owner = owner;
    this.status = status;
    this.timestamp = timestamp;
    this.pushStatus = pushStatus;
    this.parentUid = parentUid;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.owner.updateStatusByParentUidStatement.acquire();
    // Null converter results bind NULL, which then overwrites that column on each matched row.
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
    // A null parentUid matches no row, so the update changes nothing.
    if (parentUid == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, parentUid);
    }
    // setTransactionSuccessful() runs only after executeUpdateDelete() returns. endTransaction() and the hand-back via release run on every path.
    this.owner.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
      this.owner.updateStatusByParentUidStatement.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
