/*
 * Builds at most one Tag from the rows of the observeTag query. CoroutinesRoom.createFlow runs
 * call again each time the tag table changes, so the same bound query serves every run. Columns
 * are found by name, the JSON and long columns are turned back into objects through the DAO's
 * Converters, and the first row, if any, becomes the result. The pooled query is released only in
 * finalize, not after each call, because the flow needs it for every rerun.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.Tag;

import androidx.room.util.DBUtil;

class TagDao_Impl$12 implements Callable {

    public final TagDao_Impl dao;

    public final RoomSQLiteQuery query;

    public TagDao_Impl$12(TagDao_Impl tagDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = tagDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        Cursor cursor = DBUtil.query(tagDao_Impl.database, this.query, false, null);
        Object result;
        try {
            // Lookup by name keeps the mapping independent of the column order that SELECT *
            // returns; a missing column throws before any row is read.
            int tagPagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagPages");
            int imageUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUid");
            int parentUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentUid");
            int gardenUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gardenUid");
            int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int clientTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clientTimestamp");
            int serverTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serverTimestamp");
            int originalTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalTimestamp");
            int pushStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushStatus");
            // Stays null when the cursor has no rows, so the flow emits null while no matching tag
            // exists.
            result = null;
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                String tagPagesJson = cursor.isNull(tagPagesIndex) ? null : cursor.getString(tagPagesIndex);
                // A NULL pages column is passed on to stringToListTagPage as null.
                List tagPages = tagDao_Impl.getConverters().stringToListTagPage(tagPagesJson);
                String imageUid = cursor.isNull(imageUidIndex) ? null : cursor.getString(imageUidIndex);
                String parentUid = cursor.isNull(parentUidIndex) ? null : cursor.getString(parentUidIndex);
                String gardenUid = cursor.isNull(gardenUidIndex) ? null : cursor.getString(gardenUidIndex);
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                // isNull is checked first because getLong cannot report NULL, so a missing status
                // reaches toStatus as null rather than as a number.
                Long statusValue = cursor.isNull(statusIndex) ? null : Long.valueOf(cursor.getLong(statusIndex));
                tagDao_Impl.getConverters().getClass();
                Status status = Converters.toStatus(statusValue);
                Long clientTimestampValue = cursor.isNull(clientTimestampIndex) ? null : Long.valueOf(cursor.getLong(clientTimestampIndex));
                tagDao_Impl.getConverters().getClass();
                Date clientTimestamp = Converters.longToDate(clientTimestampValue);
                Long serverTimestampValue = cursor.isNull(serverTimestampIndex) ? null : Long.valueOf(cursor.getLong(serverTimestampIndex));
                tagDao_Impl.getConverters().getClass();
                Date serverTimestamp = Converters.longToDate(serverTimestampValue);
                Long originalTimestampValue = cursor.isNull(originalTimestampIndex) ? null : Long.valueOf(cursor.getLong(originalTimestampIndex));
                tagDao_Impl.getConverters().getClass();
                Date originalTimestamp = Converters.longToDate(originalTimestampValue);
                // The Tag constructor takes its values in a different order from the columns (uid
                // first, pages last), so any change here means checking each argument position.
                Document document = new Tag(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, parentUid, gardenUid, imageUid, tagPages);
                Long pushStatusValue = cursor.isNull(pushStatusIndex) ? null : Long.valueOf(cursor.getLong(pushStatusIndex));
                tagDao_Impl.getConverters().getClass();
                // Push status is not a constructor argument, so it is set on the built object
                // afterwards.
                document.setPushStatus(Converters.toPushStatus(pushStatusValue));
                result = document;
            }
        } finally {
            // The cursor is closed on every path, including when a column lookup throws.
            cursor.close();
        }
        return result;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
