package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.concurrent.Callable;

import n2.g_2;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.SessionStart;

class UserDao_Impl$12 implements Callable {
    public final UserDao_Impl dao;
    public final SessionStart sessionStart;
    public final PushStatus pushStatus;
    public final String uid;

    public UserDao_Impl$12(UserDao_Impl dao, SessionStart sessionStart, PushStatus pushStatus, String uid) {
        this.dao = dao;
        this.sessionStart = sessionStart;
        this.pushStatus = pushStatus;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        // clientTimestamp is left as is, so ClearPushStatus still compares against the last value
        // written by an insert or a status update.
        final g_2 _stmt = dao.__preparedStmtOfUpdateSession.c();
        int _argIndex = 1;
        final String _tmp = dao.getConverters().sessionStartToString(sessionStart);
        if (_tmp == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.v(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = dao.getConverters().pushStatusToLong(pushStatus);
        if (_tmp_1 == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.e0(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        // A null uid matches no row.
        if (uid == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.v(_argIndex, uid);
        }
        dao.__db.c();
        try {
            _stmt.C();
            dao.__db.p();
            return k_2.a;
        } finally {
            // m() and t() run even if C() throws.
            dao.__db.m();
            dao.__preparedStmtOfUpdateSession.t(_stmt);
        }
    }
}
