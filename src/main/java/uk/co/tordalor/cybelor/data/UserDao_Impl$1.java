/*
 * Binds one User into a 13-placeholder INSERT OR REPLACE on the User table, so a conflicting row
 * is replaced rather than rejected. UserDao_Impl creates this adapter once, and its insert
 * callable passes each user through bind, which fills the placeholders in the column order given
 * by createQuery. Custom types go through the dao's shared Converters and subscriptions go through
 * Gson; an absent value is bound as SQL NULL.
 */
package uk.co.tordalor.cybelor.data;

import com.google.gson.Gson;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import java.net.URL;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.User;

class UserDao_Impl$1 extends EntityInsertionAdapter {
    /**
     * Owner whose getConverters() supplies the converter instance used throughout bind.
     */
    public final UserDao_Impl dao;

    public UserDao_Impl$1(UserDao_Impl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // Placeholder n pairs with the nth column listed here, and bind depends on that order, so
        // adding or moving a column means renumbering every bind call below.
        return "INSERT OR REPLACE INTO `User` (`name`,`email`,`photo`,`canEmail`,`language`,`lastSessionStart`,`subscriptions`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // Assumes only User instances reach this adapter; any other entity throws
        // ClassCastException.
        final User value = (User) entity;
        if (value.getName() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getName());
        }
        if (value.getEmail() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getEmail());
        }
        final URL _photo = value.getPhoto();
        // The URL is stored as its toString() text, and stringToUrl rebuilds it on read.
        final String _tmp = _photo != null ? _photo.toString() : null;
        if (_tmp == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp);
        }
        // Stored as 0 or 1; the readers treat any nonzero value as true.
        final int _tmp_1 = value.getCanEmail() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getLanguage() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getLanguage());
        }
        // Converters choose the string form; a null result becomes NULL.
        final String _tmp_2 = dao.getConverters().sessionStartToString(value.getLastSessionStart());
        if (_tmp_2 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _tmp_2);
        }
        // The stored string is read back by stringToStringSubscriptionMap, so both must agree on the
        // format.
        final String _tmp_3 = new Gson().toJson(value.getSubscriptions());
        if (_tmp_3 == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, _tmp_3);
        }
        if (value.getUid() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getUid());
        }
        // Status is stored as the number statusToLong returns, which is the value the raw status
        // filters in the queries compare against.
        final Long _tmp_4 = dao.getConverters().statusToLong(value.getStatus());
        if (_tmp_4 == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, _tmp_4);
        }
        // All three timestamps use dateToLong here and are read back with longToDate.
        final Long _tmp_5 = dao.getConverters().dateToLong(value.getClientTimestamp());
        if (_tmp_5 == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, _tmp_5);
        }
        final Long _tmp_6 = dao.getConverters().dateToLong(value.getServerTimestamp());
        if (_tmp_6 == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, _tmp_6);
        }
        final Long _tmp_7 = dao.getConverters().dateToLong(value.getOriginalTimestamp());
        if (_tmp_7 == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindLong(12, _tmp_7);
        }
        // pushStatus is bound last because it is the last column in the INSERT list, not because
        // of its position in the User constructor.
        final Long _tmp_8 = dao.getConverters().pushStatusToLong(value.getPushStatus());
        if (_tmp_8 == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindLong(13, _tmp_8);
        }
    }
}
