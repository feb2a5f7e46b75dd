/*
 * Shared statement setting status, clientTimestamp and pushStatus on every row whose parentUid
 * equals placeholder 4.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;

class ImageDao_Impl$7 extends SharedSQLiteStatement {
  protected ImageDao_Impl$7(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE image SET status=?, clientTimestamp=?, pushStatus=? WHERE parentUid = ?";
  }
}
