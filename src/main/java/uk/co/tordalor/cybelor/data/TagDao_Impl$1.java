/*
 * Maps a Tag onto the ten placeholders of an insert-or-replace statement for the tag table, so
 * TagDao_Impl can store a whole Tag in one row. The DAO's insertionAdapterOfTag holds this
 * adapter, and its insert asks createQuery for the SQL and bind for the values. bind reads the
 * Tag's fields in the same order as the column list. It turns the page list into JSON and turns
 * status, push status and the three dates into longs through the DAO's shared Converters, and any
 * null value becomes SQL NULL.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.Tag;

class TagDao_Impl$1 extends EntityInsertionAdapter {

    /**
     * Owning DAO; bind reaches the shared Converters through it on every call.
     */
    public final TagDao_Impl dao;

    public TagDao_Impl$1(TagDao_Impl tagDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = tagDao_Impl;
    }

    @Override
    public final String createQuery() {
        // Placeholder i takes the i-th column in this list, so bind must write values in exactly
        // this order. With OR REPLACE, a row that clashes on a key is replaced instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `Tag` (`tagPages`,`imageUid`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Tag tag = (Tag) obj;
        TagDao_Impl tagDao_Impl = this.dao;
        Converters converters = tagDao_Impl.getConverters();
        List tagPages = tag.getTagPages();
        // getClass() throws NullPointerException when getConverters yields null, before any value
        // is bound.
        converters.getClass();
        // A null page list stops the bind here with an exception instead of being stored as NULL.
        Intrinsics.checkNotNullParameter(tagPages, "value");
        // The page list is stored as JSON text, so an empty list becomes []; the read side decodes
        // it with stringToListTagPage.
        String json = new Gson().toJson(tagPages);
        if (json == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, json);
        }
        if (tag.getImageUid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tag.getImageUid());
        }
        if (tag.getParentUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, tag.getParentUid());
        }
        if (tag.getGardenUid() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, tag.getGardenUid());
        }
        if (tag.getUid() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, tag.getUid());
        }
        Converters converters2 = tagDao_Impl.getConverters();
        converters2.getClass();
        // Status and push status are stored as the longs the converters return; a null result is
        // stored as NULL, not 0.
        Long statusValue = Converters.statusToLong(tag.getStatus());
        if (statusValue == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, statusValue.longValue());
        }
        Converters converters3 = tagDao_Impl.getConverters();
        converters3.getClass();
        // Each of the three dates goes into its own column, after status, as the long from
        // dateToLong.
        Long clientTimestamp = Converters.dateToLong(tag.getClientTimestamp());
        if (clientTimestamp == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, clientTimestamp.longValue());
        }
        Converters converters4 = tagDao_Impl.getConverters();
        converters4.getClass();
        Long serverTimestamp = Converters.dateToLong(tag.getServerTimestamp());
        if (serverTimestamp == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, serverTimestamp.longValue());
        }
        Converters converters5 = tagDao_Impl.getConverters();
        converters5.getClass();
        Long originalTimestamp = Converters.dateToLong(tag.getOriginalTimestamp());
        if (originalTimestamp == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, originalTimestamp.longValue());
        }
        Converters converters6 = tagDao_Impl.getConverters();
        converters6.getClass();
        Long pushStatusValue = Converters.pushStatusToLong(tag.getPushStatus());
        if (pushStatusValue == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, pushStatusValue.longValue());
        }
    }
}
