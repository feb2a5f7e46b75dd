package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import fb.u_2;

import j2.j0_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Status;

import wd.a0_2;

/**
 * Turns every row of the statement's result into a Garden and returns them as a list.
 */
class GardenDao_Impl$15 implements Callable {
    public final GardenDao_Impl dao;
    public final j0_2 statement;

    public GardenDao_Impl$15(GardenDao_Impl dao, j0_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * All column positions are fetched from u_2.h by column name before the loop, so each is
     * looked up once.
     */
    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        Cursor cursor = a0_2.w(dao.__db, statement);
        try {
            int nameColumn = u_2.h(cursor, "name");
            int ownersColumn = u_2.h(cursor, "owners");
            int editorsColumn = u_2.h(cursor, "editors");
            int readersColumn = u_2.h(cursor, "readers");
            int isOpenGardenColumn = u_2.h(cursor, "isOpenGarden");
            int descriptionColumn = u_2.h(cursor, "description");
            int locationColumn = u_2.h(cursor, "location");
            int positionColumn = u_2.h(cursor, "position");
            int dateCreatedColumn = u_2.h(cursor, "dateCreated");
            int accessTypeColumn = u_2.h(cursor, "accessType");
            int settingTypeColumn = u_2.h(cursor, "settingType");
            int imageUidColumn = u_2.h(cursor, "imageUid");
            int uidColumn = u_2.h(cursor, "uid");
            int statusColumn = u_2.h(cursor, "status");
            int clientTimestampColumn = u_2.h(cursor, "clientTimestamp");
            int serverTimestampColumn = u_2.h(cursor, "serverTimestamp");
            int originalTimestampColumn = u_2.h(cursor, "originalTimestamp");
            int pushStatusColumn = u_2.h(cursor, "pushStatus");
            // The capacity comes from getCount(). An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                // Instance conversions call getConverters() each time, and each call takes its
                // lock.
                Map owners = dao.getConverters().stringToStringLongMap(cursor.isNull(ownersColumn) ? null : cursor.getString(ownersColumn));
                Map editors = dao.getConverters().stringToStringLongMap(cursor.isNull(editorsColumn) ? null : cursor.getString(editorsColumn));
                Map readers = dao.getConverters().stringToStringLongMap(cursor.isNull(readersColumn) ? null : cursor.getString(readersColumn));
                // Any non-zero value means true. A NULL reads as 0 on Android's SQLite cursor, so
                // it becomes false.
                boolean isOpenGarden = cursor.getInt(isOpenGardenColumn) != 0;
                String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                Address location = dao.getConverters().stringToAddress(cursor.isNull(locationColumn) ? null : cursor.getString(locationColumn));
                // stringToPointD receives the "a:b" text that the insert adapter writes.
                n9.u_2 position = dao.getConverters().stringToPointD(cursor.isNull(positionColumn) ? null : cursor.getString(positionColumn));
                Long dateCreatedValue = cursor.isNull(dateCreatedColumn) ? null : Long.valueOf(cursor.getLong(dateCreatedColumn));
                dao.getConverters().getClass();
                Date dateCreated = Converters.longToDate(dateCreatedValue);
                ArrayList accessType = dao.getConverters().stringToStringList(cursor.isNull(accessTypeColumn) ? null : cursor.getString(accessTypeColumn));
                ArrayList settingType = dao.getConverters().stringToStringList(cursor.isNull(settingTypeColumn) ? null : cursor.getString(settingTypeColumn));
                String imageUid = cursor.isNull(imageUidColumn) ? null : cursor.getString(imageUidColumn);
                String uid = cursor.isNull(uidColumn) ? null : cursor.getString(uidColumn);
                Long statusValue = cursor.isNull(statusColumn) ? null : Long.valueOf(cursor.getLong(statusColumn));
                dao.getConverters().getClass();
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
                // The constructor takes no pushStatus, so it is set before the garden is added to
                // the list.
                Garden garden = new Garden(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, name, owners, editors, readers, isOpenGarden, description, location, position, dateCreated, accessType, settingType, imageUid);
                Long pushStatusValue = null;
                if (!cursor.isNull(pushStatusColumn)) {
                    pushStatusValue = cursor.getLong(pushStatusColumn);
                }
                dao.getConverters().getClass();
                garden.setPushStatus(Converters.toPushStatus(pushStatusValue));
                arrayList.add(garden);
            }
            return arrayList;
        } finally {
            // Closed in finally so the cursor is released even if a converter throws partway
            // through the rows.
            cursor.close();
        }
    }

    /**
     * call() never calls k(). k() runs only when this object is finalized, so every call() reuses
     * the same statement.
     */
    @Override
    public final void finalize() {
        statement.k();
    }
}
