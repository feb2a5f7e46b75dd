/*
 * Deletes every row whose gardenUid and raw integer status both match, through the owner's shared
 * statement inside a transaction. It discards the deleted count by returning Unit. A null
 * gardenUid binds NULL, so the equality test fails for every row and nothing is removed.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

class ImageDao_Impl$13 implements Callable {
  public final ImageDao_Impl owner;
  public final String gardenUid;
  public final int status;

  public ImageDao_Impl$13(ImageDao_Impl owner, String gardenUid, int status) {
    this.owner = owner;
    this.gardenUid = gardenUid;
    this.status = status;
  }

  @Override
  public final Object call() {
    final SupportSQLiteStatement _stmt = this.owner.deleteByGardenUidStatement.acquire();
    if (gardenUid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, gardenUid);
    }
    _stmt.bindLong(2, status);
    this.owner.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
    } finally {
      this.owner.database.endTransaction();
      this.owner.deleteByGardenUidStatement.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
