/*
 * Deletes every row whose parentUid and raw integer status both match, through the owner's shared
 * statement inside a transaction. It returns Unit and drops the deleted count. A null parentUid
 * binds NULL, so the equality test fails for every row and nothing is removed.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class ImageDao_Impl$14 implements Callable {
  public final ImageDao_Impl owner;
  public final String parentUid;
  public final int status;

  public ImageDao_Impl$14(ImageDao_Impl owner, String parentUid, int status) {
    this.owner = owner;
    this.parentUid = parentUid;
    this.status = status;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.owner.deleteByParentUidStatement.acquire();
    if (parentUid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, parentUid);
    }
    _stmt.bindLong(2, status);
    this.owner.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
      this.owner.deleteByParentUidStatement.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
