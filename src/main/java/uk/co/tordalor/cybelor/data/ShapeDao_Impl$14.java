/*
 * Runs a prepared shape query once and maps its first row to a Shape, returning null when nothing
 * matches; the DAO uses it for both the draft lookup and the lookup by uid. Unlike the Flow
 * readers, it releases the query in finally right after the single run, so an instance must never
 * be called twice. Columns are found by name and decoded through the DAO's Converters. Push status
 * is set after the Shape is built because its constructor does not take one.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;

class ShapeDao_Impl$14 implements Callable {
    public final ShapeDao_Impl dao;
    /**
     * Owned by this callable and released after call, so the caller must not reuse it.
     */
    public final RoomSQLiteQuery statement;

    public ShapeDao_Impl$14(ShapeDao_Impl daoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = daoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ShapeDao_Impl dao = this.dao;
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.statement;
        Cursor cursor = DBUtil.query(database, query, false, null);
        Object result;
        try {
            // Name lookup makes decoding independent of the column order of SELECT *; a missing
            // column throws IllegalArgumentException before any row is read.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int imageUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUid");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "points");
            int parentUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentUid");
            int gardenUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gardenUid");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int clientTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientTimestamp");
            int serverTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverTimestamp");
            int originalTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalTimestamp");
            int pushStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushStatus");
            boolean moveToFirst = cursor.moveToFirst();
            Long pushStatusValue = null;
            result = null;
            // For the draft query several rows may match, yet only the first one in cursor order
            // is returned.
            if (moveToFirst) {
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String imageUid = cursor.isNull(imageUidIndex) ? null : cursor.getString(imageUidIndex);
                Long typeValue = cursor.isNull(typeIndex) ? null : Long.valueOf(cursor.getLong(typeIndex));
                dao.getConverters().getClass();
                ShapeType type = Converters.toShapeType(typeValue);
                String pointsValue = cursor.isNull(pointsIndex) ? null : cursor.getString(pointsIndex);
                // Points need the Converters instance because stringToPointList is not static.
                List points = dao.getConverters().stringToPointList(pointsValue);
                String parentUid = cursor.isNull(parentUidIndex) ? null : cursor.getString(parentUidIndex);
                String gardenUid = cursor.isNull(gardenUidIndex) ? null : cursor.getString(gardenUidIndex);
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                Long statusValue = cursor.isNull(statusIndex) ? null : Long.valueOf(cursor.getLong(statusIndex));
                dao.getConverters().getClass();
                Status status = Converters.toStatus(statusValue);
                Long clientTimestampValue = cursor.isNull(clientTimestampIndex) ? null : Long.valueOf(cursor.getLong(clientTimestampIndex));
                dao.getConverters().getClass();
                Date clientTimestamp = Converters.longToDate(clientTimestampValue);
                Long serverTimestampValue = cursor.isNull(serverTimestampIndex) ? null : Long.valueOf(cursor.getLong(serverTimestampIndex));
                dao.getConverters().getClass();
                Date serverTimestamp = Converters.longToDate(serverTimestampValue);
                Long originalTimestampValue = cursor.isNull(originalTimestampIndex) ? null : Long.valueOf(cursor.getLong(originalTimestampIndex));
                dao.getConverters().getClass();
                Date originalTimestamp = Converters.longToDate(originalTimestampValue);
                // The constructor order (uid, status, the three timestamps, parent, garden, name,
                // image, type, points) is not the column order, so new fields must be placed with
                // care.
                Document document = new Shape(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, parentUid, gardenUid, name, imageUid, type, points);
                if (!cursor.isNull(pushStatusIndex)) {
                    // Left null when the column is NULL, and that null is what toPushStatus
                    // receives.
                    pushStatusValue = cursor.getLong(pushStatusIndex);
                }
                dao.getConverters().getClass();
                document.setPushStatus(Converters.toPushStatus(pushStatusValue));
                result = document;
            }
        } finally {
            cursor.close();
            // The query goes back to Room's pool after the cursor closes, even when decoding
            // throws.
            query.release();
        }
        return result;
    }
}
