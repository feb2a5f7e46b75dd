package uk.co.tordalor.cybelor.data;

import gb.n_2;

import j2.b0_2;
import j2.k_2;

import java.net.URL;

import n2.g_2;

import uk.co.tordalor.cybelor.model.User;

class UserDao_Impl$1 extends k_2 {
    public final UserDao_Impl dao;

    public UserDao_Impl$1(UserDao_Impl dao, b0_2 __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public final String o() {
        // A row that clashes on a unique key is replaced, not rejected, so this both inserts and
        // updates.
        return "INSERT OR REPLACE INTO `User` (`name`,`email`,`photo`,`canEmail`,`language`,`lastSessionStart`,`subscriptions`,`uid`,`status`,`clientTimestamp`,`serverTimestamp`,`originalTimestamp`,`pushStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void w(g_2 stmt, Object entity) {
        final User value = (User) entity;
        if (value.getName() == null) {
            stmt.G(1);
        } else {
            stmt.v(1, value.getName());
        }
        if (value.getEmail() == null) {
            stmt.G(2);
        } else {
            stmt.v(2, value.getEmail());
        }
        final URL _photo = value.getPhoto();
        final String _tmp = _photo != null ? _photo.toString() : null;
        if (_tmp == null) {
            stmt.G(3);
        } else {
            stmt.v(3, _tmp);
        }
        // canEmail is never NULL: false stores 0 and true stores 1.
        final int _tmp_1 = value.getCanEmail() ? 1 : 0;
        stmt.e0(4, _tmp_1);
        if (value.getLanguage() == null) {
            stmt.G(5);
        } else {
            stmt.v(5, value.getLanguage());
        }
        final String _tmp_2 = dao.getConverters().sessionStartToString(value.getLastSessionStart());
        if (_tmp_2 == null) {
            stmt.G(6);
        } else {
            stmt.v(6, _tmp_2);
        }
        // The stored string is read back by toStringSubscriptionMap, so both must agree on the
        // format.
        final String _tmp_3 = new n_2().f(value.getSubscriptions());
        if (_tmp_3 == null) {
            stmt.G(7);
        } else {
            stmt.v(7, _tmp_3);
        }
        if (value.getUid() == null) {
            stmt.G(8);
        } else {
            stmt.v(8, value.getUid());
        }
        final Long _tmp_4 = dao.getConverters().fromStatus(value.getStatus());
        if (_tmp_4 == null) {
            stmt.G(9);
        } else {
            stmt.e0(9, _tmp_4);
        }
        // All three timestamps use fromTimestamp here and are read back with longToDate.
        final Long _tmp_5 = dao.getConverters().fromTimestamp(value.getClientTimestamp());
        if (_tmp_5 == null) {
            stmt.G(10);
        } else {
            stmt.e0(10, _tmp_5);
        }
        final Long _tmp_6 = dao.getConverters().fromTimestamp(value.getServerTimestamp());
        if (_tmp_6 == null) {
            stmt.G(11);
        } else {
            stmt.e0(11, _tmp_6);
        }
        final Long _tmp_7 = dao.getConverters().fromTimestamp(value.getOriginalTimestamp());
        if (_tmp_7 == null) {
            stmt.G(12);
        } else {
            stmt.e0(12, _tmp_7);
        }
        final Long _tmp_8 = dao.getConverters().pushStatusToLong(value.getPushStatus());
        if (_tmp_8 == null) {
            stmt.G(13);
        } else {
            stmt.e0(13, _tmp_8);
        }
    }
}
