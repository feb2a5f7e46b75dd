/*
 * Shared statement deleting rows that match both a gardenUid and a status, bound as placeholders 1
 * and 2.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ImageDao_Impl$5 extends SharedSQLiteStatement {
  protected ImageDao_Impl$5(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM image WHERE gardenUid = ? AND status=?";
  }
}
