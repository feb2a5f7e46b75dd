package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j.d_2;

import j2.b0_2;

import java.util.Date;
import java.util.concurrent.Callable;

import n2.g_2;

class GardenDao_Impl$7 implements Callable {
    public final GardenDao_Impl dao;
    public final String uid;
    public final Date date;

    public GardenDao_Impl$7(GardenDao_Impl dao, String uid, Date date) {
        this.dao = dao;
        this.uid = uid;
        this.date = date;
    }

    /**
     * Sets pushStatus to 0 on this uid's rows whose clientTimestamp is at or before date.
     */
    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        d_2 sharedStatement = dao.__preparedStmtOfResetAfterPush;
        g_2 statement = sharedStatement.c();
        String uid = this.uid;
        if (uid == null) {
            statement.G(1);
        } else {
            statement.v(1, uid);
        }
        dao.getConverters().getClass();
        Long timestamp = Converters.dateToLong(date);
        // A null date binds NULL. clientTimestamp <= NULL is never true, so no row changes.
        if (timestamp == null) {
            statement.G(2);
        } else {
            statement.e0(2, timestamp);
        }
        b0_2 roomDatabase = dao.__db;
        roomDatabase.c();
        try {
            statement.C();
            roomDatabase.p();
        } finally {
            roomDatabase.m();
            // Placed in finally so the statement taken with c() goes back through t() even when
            // C() throws.
            sharedStatement.t(statement);
        }
        return k_2.a;
    }
}
