package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.User;

class UserDao_Impl$8 implements Callable {
    public final UserDao_Impl dao;
    public final User user;

    public UserDao_Impl$8(UserDao_Impl dao, User user) {
        this.dao = dao;
        this.user = user;
    }

    @Override
    public final Object call() {
        // The adapter's INSERT OR REPLACE runs here; p() is skipped if x() throws, and m() always
        // runs.
        dao.__db.c();
        try {
            dao.__insertionAdapterOfUser.x(user);
            dao.__db.p();
            return k_2.a;
        } finally {
            dao.__db.m();
        }
    }
}
