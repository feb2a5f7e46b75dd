/*
 * Maps every row of a prepared shape query to a Shape and returns them as a list, serving as the
 * callable behind the DAO's per-garden Flow. The Flow re-runs call whenever the shape table
 * changes, so each run closes its own cursor while the bound query lives on until finalize
 * releases it. Columns are found once per run by name, and then each row is decoded through the
 * DAO's Converters, with push status set after construction.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;

class ShapeDao_Impl$16 implements Callable {
    public final ShapeDao_Impl dao;
    /**
     * Reused by every Flow re-run, so releasing it inside call would break the next emission.
     */
    public final RoomSQLiteQuery statement;

    public ShapeDao_Impl$16(ShapeDao_Impl daoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = daoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ShapeDao_Impl dao = this.dao;
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        ArrayList list;
        try {
            // Indexes are resolved once per run before the loop; a missing column throws
            // IllegalArgumentException and nothing is emitted.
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
            // Sized from the row count; no rows give an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Reset for each row so that a NULL push status does not inherit the previous
                // row's value.
                Long pushStatusValue = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String imageUid = cursor.isNull(imageUidIndex) ? null : cursor.getString(imageUidIndex);
                Long typeValue = cursor.isNull(typeIndex) ? null : Long.valueOf(cursor.getLong(typeIndex));
                dao.getConverters().getClass();
                ShapeType type = Converters.toShapeType(typeValue);
                String pointsValue = cursor.isNull(pointsIndex) ? null : cursor.getString(pointsIndex);
                // Points use the instance method stringToPointList, so the Converters object
                // itself must exist.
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
                // Constructor arguments follow the Shape constructor's order, not the column order
                // read above.
                Document document = new Shape(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, parentUid, gardenUid, name, imageUid, type, points);
                if (!cursor.isNull(pushStatusIndex)) {
                    pushStatusValue = cursor.getLong(pushStatusIndex);
                }
                dao.getConverters().getClass();
                document.setPushStatus(Converters.toPushStatus(pushStatusValue));
                // Rows are appended in cursor order, so the list keeps whatever ordering the query
                // applies.
                list.add(document);
            }
        } finally {
            // Only the cursor is closed here; the query is still needed for later runs.
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        // Hands the query back to Room's pool once the Flow drops this callable and it is
        // collected.
        this.statement.release();
    }
}
