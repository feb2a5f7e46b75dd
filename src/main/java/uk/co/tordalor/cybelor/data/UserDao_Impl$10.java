package uk.co.tordalor.cybelor.data;

import java.util.concurrent.Callable;

import n2.g_2;

class UserDao_Impl$10 implements Callable {
    public final UserDao_Impl dao;
    public final String uid;
    public final int status;

    public UserDao_Impl$10(UserDao_Impl dao, String uid, int status) {
        this.dao = dao;
        this.uid = uid;
        this.status = status;
    }

    @Override
    public final Object call() {
        final g_2 _stmt = dao.__preparedStmtOfDeleteUser.c();
        int _argIndex = 1;
        if (uid == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.v(_argIndex, uid);
        }
        _argIndex = 2;
        // status is bound as given; with a null uid no row matches and nothing is deleted.
        _stmt.e0(_argIndex, status);
        dao.__db.c();
        try {
            final Integer _result = _stmt.C();
            dao.__db.p();
            return _result;
        } finally {
            // Both run even when C() throws, so the statement is always handed back.
            dao.__db.m();
            dao.__preparedStmtOfDeleteUser.t(_stmt);
        }
    }
}
