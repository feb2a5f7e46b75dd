/*
 * Shared statement deleting rows that match both a parentUid and a status, bound as placeholders 1
 * and 2.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ImageDao_Impl$6 extends SharedSQLiteStatement {
  protected ImageDao_Impl$6(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM image WHERE parentUid = ? AND status = ?";
  }
}
