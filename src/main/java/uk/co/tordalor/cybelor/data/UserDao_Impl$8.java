package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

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
        // The adapter's INSERT OR REPLACE runs here; setTransactionSuccessful() is skipped if insert() throws, and endTransaction() always
        // runs.
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfUser.insert(user);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
