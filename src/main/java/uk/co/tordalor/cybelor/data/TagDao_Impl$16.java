/*
 * Maps every row of the observeTagsByParent query to a Tag and returns them as a list, which
 * CoroutinesRoom.createFlow emits again each time the tag table changes. The per-row decoding
 * matches TagDao_Impl$12: names are looked up once, converters are applied per column, and push
 * status is set after construction. Here, though, all rows are kept, and no rows gives an empty
 * list rather than null. The pooled query lives as long as this callable and is released in
 * finalize.
 */
package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.Tag;

import androidx.room.util.DBUtil;

class TagDao_Impl$16 implements Callable {

    public final TagDao_Impl dao;

    public final RoomSQLiteQuery query;

    public TagDao_Impl$16(TagDao_Impl tagDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = tagDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        Cursor cursor = DBUtil.query(tagDao_Impl.database, this.query, false, null);
        try {
            // Indexes are resolved once before the loop and reused for every row.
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
            // Initial capacity is the row count, so for example 3 child tags give a list of
            // capacity 3 that never grows.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL pages column is passed to the converter as null.
                String tagPagesJson = cursor.isNull(tagPagesIndex) ? null : cursor.getString(tagPagesIndex);
                List tagPages = tagDao_Impl.getConverters().stringToListTagPage(tagPagesJson);
                String imageUid = cursor.isNull(imageUidIndex) ? null : cursor.getString(imageUidIndex);
                String parentUid = cursor.isNull(parentUidIndex) ? null : cursor.getString(parentUidIndex);
                String gardenUid = cursor.isNull(gardenUidIndex) ? null : cursor.getString(gardenUidIndex);
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                // isNull comes before getLong because getLong cannot represent NULL; a missing
                // status reaches toStatus as null.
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
                // Constructor arguments do not follow column order, so each position must be
                // checked when the Tag constructor changes.
                Document document = new Tag(uid, status, clientTimestamp, serverTimestamp, originalTimestamp, parentUid, gardenUid, imageUid, tagPages);
                Long pushStatusValue = cursor.isNull(pushStatusIndex) ? null : Long.valueOf(cursor.getLong(pushStatusIndex));
                tagDao_Impl.getConverters().getClass();
                document.setPushStatus(Converters.toPushStatus(pushStatusValue));
                // Rows keep whatever order SQLite returns, since the query has no ORDER BY.
                arrayList.add(document);
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here; the query stays bound for the next emission of the
            // flow.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
