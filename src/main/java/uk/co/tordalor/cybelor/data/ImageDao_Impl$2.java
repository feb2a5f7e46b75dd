/*
 * Shared statement that sets pushStatus to 0 for one uid's rows whose clientTimestamp is at most a
 * bound value.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ImageDao_Impl$2 extends SharedSQLiteStatement {
  protected ImageDao_Impl$2(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE image SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
  }
}
