/*
 * Replaces the subscriptions JSON on the user row with a given uid, inside its own transaction,
 * and returns Unit. UserDao_Impl.updateSubscriptions builds it from a map and a uid.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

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
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateSubscriptions.acquire();
        int _argIndex = 1;
        // This is serialized the same way as in the insert adapter, so stringToStringSubscriptionMap can
        // read it back.
        final String _tmp = new Gson().toJson(subscriptions);
        // Gson writes an empty map as {}, so an empty map is stored as that text and not as NULL.
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        dao.__db.beginTransaction();
        try {
            // The row count is discarded, so an unknown uid changes nothing and raises no error.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ends the transaction and hands the statement back even if the update throws.
            dao.__db.endTransaction();
            dao.__preparedStmtOfUpdateSubscriptions.release(_stmt);
        }
    }
}
