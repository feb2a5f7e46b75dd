/*
 * Binds a uid and a raw integer status into the owner's shared delete statement for the owner's
 * deleteByUid. The status skips the converters, so callers pass the stored numeric code. A null
 * uid binds NULL, deletes nothing and returns 0.
 */
package uk.co.tordalor.cybelor.data;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes one uid's row only when its status also matches. The Integer from executeUpdateDelete() is returned after
 * setTransactionSuccessful() has run.
 */
class ImageDao_Impl$11 implements Callable {
  public final ImageDao_Impl owner;
  public final String uid;
  public final int status;

  public ImageDao_Impl$11(ImageDao_Impl owner, String uid, int status) {
    this.owner = owner;
    this.uid = uid;
    this.status = status;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.owner.deleteByUidStatement.acquire();
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    _stmt.bindLong(2, status);
    this.owner.database.beginTransaction();
    try {
      final Integer _result = _stmt.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.owner.database.endTransaction();
      this.owner.deleteByUidStatement.release(_stmt);
    }
  }
}
