/*
 * Shared statement writing status, clientTimestamp and pushStatus, bound in that order, onto the
 * row with a given uid.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ImageDao_Impl$4 extends SharedSQLiteStatement {
  protected ImageDao_Impl$4(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE image SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
  }
}
