/*
 * Shared statement deleting rows whose uid and status both equal the bound values. NULL binds
 * match nothing.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ImageDao_Impl$3 extends SharedSQLiteStatement {
  protected ImageDao_Impl$3(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM image WHERE uid = ? AND status=?";
  }
}
