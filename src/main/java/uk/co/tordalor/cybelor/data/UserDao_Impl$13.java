package uk.co.tordalor.cybelor.data;

import cd.k_2;

import gb.n_2;

import java.util.Map;
import java.util.concurrent.Callable;

import n2.g_2;

class UserDao_Impl$13 implements Callable {
    public final UserDao_Impl dao;
    public final Map subscriptions;
    public final String uid;

    public UserDao_Impl$13(UserDao_Impl dao, Map subscriptions, String uid) {
        this.dao = dao;
        this.subscriptions = subscriptions;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        // Only subscriptions change; pushStatus and clientTimestamp keep their values.
        final g_2 _stmt = dao.__preparedStmtOfUpdateSubscriptions.c();
        int _argIndex = 1;
        // This is serialized the same way as in the insert adapter, so toStringSubscriptionMap can
        // read it back.
        final String _tmp = new n_2().f(subscriptions);
        if (_tmp == null) {
            _stmt.G(_argIndex);
        } else {
            _stmt.v(_argIndex, _tmp);
        }
        _argIndex = 2;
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
            dao.__db.m();
            dao.__preparedStmtOfUpdateSubscriptions.t(_stmt);
        }
    }
}
