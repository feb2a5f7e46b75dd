/*
 * Maps an Area object onto one INSERT OR REPLACE statement for the Area table. The owning DAO is
 * kept in this$0 so that bind() uses the same Converters instance as the DAO's queries. bind()
 * fills the sixteen placeholders in the same order as the column list in createQuery(). Because
 * the statement is OR REPLACE, SQLite replaces a row that conflicts on a unique or primary key
 * rather than rejecting the insert.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.Area;

class AreaDao_Impl$1 extends EntityInsertionAdapter {
    /**
     * Owning DAO. bind() reaches getConverters() through it, so list, status, date and pushStatus
     * values are encoded the same way the DAO's reads decode them.
     */
    public final AreaDao_Impl this$0;

    public AreaDao_Impl$1(AreaDao_Impl dao, RoomDatabase database) {
        super(database);
        this.this$0 = dao;
    }

    @Override
    public final String createQuery() {
        // The column order here sets the placeholder numbering. Adding, removing or reordering a
        // column means renumbering every bind call below to match, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `Area` (`description`,`note`,`soilType`,`aspect`,`exposure`,`shade`,`imageUid`,`name`,`parentUid`,`gardenUid`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds all 16 placeholders. Each index must stay aligned with the column list in createQuery(): uid is
     * the 11th column, so it binds at index 11. A null field or a null converter result binds
     * NULL.
     */
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        Area value = (Area) entity;
        if (value.getDescription() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getDescription());
        }

        if (value.getNote() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getNote());
        }

        // soilType and aspect are lists and are stored as single text values through listToString.
        // The query callables turn them back into lists with stringToStringList.
        String _tmp = this.this$0.getConverters().listToString(value.getSoilType());
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp);
        }

        String _tmp_1 = this.this$0.getConverters().listToString(value.getAspect());
        if (_tmp_1 == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmp_1);
        }

        if (value.getExposure() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getExposure());
        }

        if (value.getShade() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getShade());
        }

        if (value.getImageUid() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getImageUid());
        }

        if (value.getName() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getName());
        }

        if (value.getParentUid() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getParentUid());
        }

        if (value.getGardenUid() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getGardenUid());
        }

        if (value.getUid() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getUid());
        }

        // status and pushStatus are stored as integers through their converters. The null check
        // must come first because bindLong takes a primitive, and unboxing a null Long would
        // throw.
        Long _tmp_2 = this.this$0.getConverters().statusToLong(value.getStatus());
        if (_tmp_2 == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindLong(12, _tmp_2);
        }

        // All three timestamps go through dateToLong, so they are stored as integers. The area
        // statements compare them numerically, for example clientTimestamp <= ? in the clear-push
        // update.
        Long _tmp_3 = this.this$0.getConverters().dateToLong(value.getClientTimestamp());
        if (_tmp_3 == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindLong(13, _tmp_3);
        }

        Long _tmp_4 = this.this$0.getConverters().dateToLong(value.getServerTimestamp());
        if (_tmp_4 == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindLong(14, _tmp_4);
        }

        Long _tmp_5 = this.this$0.getConverters().dateToLong(value.getOriginalTimestamp());
        if (_tmp_5 == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindLong(15, _tmp_5);
        }

        Long _tmp_6 = this.this$0.getConverters().pushStatusToLong(value.getPushStatus());
        if (_tmp_6 == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindLong(16, _tmp_6);
        }
    }
}
