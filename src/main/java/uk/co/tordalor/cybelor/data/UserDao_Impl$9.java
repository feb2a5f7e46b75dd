package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.Date;
import java.util.concurrent.Callable;

import n2.g_2;

class UserDao_Impl$9 implements Callable {
    public final UserDao_Impl dao;
    public final String uid;
    public final Date timestamp;

    public UserDao_Impl$9(UserDao_Impl dao, String uid, Date timestamp) {
        this.dao = dao;
        this.uid = uid;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        // Clears pushStatus only for rows not newer than timestamp; a row whose clientTimestamp
        // moved past it keeps its pushStatus.
        final g_2 _stmt = dao.__preparedStmtOfClearPushStatus.c();
        int _argIndex = 1;
        // A null uid or timestamp binds NULL and matches no row.
        if (uid == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.v(_argIndex, uid);
        }
        _argIndex = 2;
        final Long _tmp = dao.getConverters().fromTimestamp(timestamp);
        if (_tmp == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.e0(_argIndex, _tmp);
        }
        dao.__db.c();
        try {
            _stmt.C();
            dao.__db.p();
            return k_2.a;
        } finally {
            dao.__db.m();
            dao.__preparedStmtOfClearPushStatus.t(_stmt);
        }
    }
}
