/*
 * Reads at most one garden row for the Flow returned by GardenDao_Impl.observeGarden. Room's
 * createFlow runs call() once when the Flow is collected and again after each change to the garden
 * table, each time on the same RoomSQLiteQuery. That is why the query is released only in
 * finalize(). call() looks up every column index by name and reads the first row if there is one.
 * It turns each stored text or number back into its model type through Converters, builds a Garden
 * and sets its push status; with no row it returns null.
 */
package uk.co.tordalor.cybelor.data;

import com.google.firebase.firestore.GeoPoint;
import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Status;

import androidx.room.util.DBUtil;

class GardenDao_Impl$10 implements Callable {
    /**
     * Supplies the database handle and the Converters used for the row.
     */
    public final GardenDao_Impl dao;
    /**
     * observeGarden binds the uid parameter of this query once, before this object is created;
     * every call() runs the query with that same binding.
     */
    public final RoomSQLiteQuery statement;

    public GardenDao_Impl$10(GardenDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * All column positions are fetched from CursorUtil.getColumnIndexOrThrow by column name before any row is read.
     */
    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        // No CancellationSignal is given, so the query cannot be cancelled once it has started.
        Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException; the
            // finally below still closes the cursor.
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int ownersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "owners");
            int editorsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "editors");
            int readersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "readers");
            int isOpenGardenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isOpenGarden");
            int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int locationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int dateCreatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
            int accessTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accessType");
            int settingTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "settingType");
            int imageUidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "imageUid");
            int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int clientTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "clientTimestamp");
            int serverTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "serverTimestamp");
            int originalTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originalTimestamp");
            int pushStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pushStatus");
            Garden garden = null;
            // Only the first row is read, even if more rows match the uid. An empty result leaves
            // garden null, and the Flow emits that null.
            if (cursor.moveToFirst()) {
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                Map owners = dao.getConverters().stringToStringLongMap(cursor.isNull(ownersColumn) ? null : cursor.getString(ownersColumn));
                Map editors = dao.getConverters().stringToStringLongMap(cursor.isNull(editorsColumn) ? null : cursor.getString(editorsColumn));
                Map readers = dao.getConverters().stringToStringLongMap(cursor.isNull(readersColumn) ? null : cursor.getString(readersColumn));
                // Any non-zero integer counts as true, matching the 1 or 0 the insert adapter
                // writes.
                boolean isOpenGarden = cursor.getInt(isOpenGardenColumn) != 0;
                String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                Address location = dao.getConverters().stringToAddress(cursor.isNull(locationColumn) ? null : cursor.getString(locationColumn));
                // stringToCoordinates receives the "a:b" text that the insert adapter writes.
                GeoPoint position = dao.getConverters().stringToCoordinates(cursor.isNull(positionColumn) ? null : cursor.getString(positionColumn));
                // Each date column is first read as a nullable Long, so a NULL cell reaches
                // longToDate as null rather than 0.
                Long dateCreatedValue = cursor.isNull(dateCreatedColumn) ? null : Long.valueOf(cursor.getLong(dateCreatedColumn));
                dao.getConverters().getClass();
                Date dateCreated = Converters.longToDate(dateCreatedValue);
                ArrayList accessType = dao.getConverters().stringToStringList(cursor.isNull(accessTypeColumn) ? null : cursor.getString(accessTypeColumn));
                ArrayList settingType = dao.getConverters().stringToStringList(cursor.isNull(settingTypeColumn) ? null : cursor.getString(settingTypeColumn));
                String imageUid = cursor.isNull(imageUidColumn) ? null : cursor.getString(imageUidColumn);
                String uid = cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn);
                Long statusValue = cursor.isNull(statusColumn) ? null : Long.valueOf(cursor.getLong(statusColumn));
                dao.getConverters().getClass();
                // toStatus is static; the converter instance is only null-checked here.
                Status status = Converters.toStatus(statusValue);
                Long clientTimestampValue = cursor.isNull(clientTimestampColumn) ? null : Long.valueOf(cursor.getLong(clientTimestampColumn));
                dao.getConverters().getClass();
                Date clientTimestamp = Converters.longToDate(clientTimestampValue);
                Long serverTimestampValue = cursor.isNull(serverTimestampColumn) ? null : Long.valueOf(cursor.getLong(serverTimestampColumn));
                dao.getConverters().getClass();
                Date serverTimestamp = Converters.longToDate(serverTimestampValue);
                Long originalTimestampValue = cursor.isNull(originalTimestampColumn) ? null : Long.valueOf(cursor.getLong(originalTimestampColumn));
                dao.getConverters().getClass();
                Date originalTimestamp = Converters.longToDate(originalTimestampValue);
                // The constructor takes uid, status and the three timestamps first, then the
                // fields in table order from name to imageUid. pushStatus is not a constructor
                // argument, so it is set afterwards.
                garden = new Garden(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, name, owners, editors, readers, isOpenGarden, description, location, position, dateCreated, accessType, settingType, imageUid);
                Long pushStatusValue = null;
                if (!cursor.isNull(pushStatusColumn)) {
                    pushStatusValue = cursor.getLong(pushStatusColumn);
                }
                dao.getConverters().getClass();
                // The push status comes from the last column; a NULL cell reaches toPushStatus as
                // null.
                garden.setPushStatus(Converters.toPushStatus(pushStatusValue));
            }
            return garden;
        } finally {
            cursor.close();
        }
    }

    /**
     * call() never calls release(). release() runs only when this object is finalized, so every call() reuses
     * the same statement.
     */
    @Override
    public final void finalize() {
        statement.release();
    }
}
