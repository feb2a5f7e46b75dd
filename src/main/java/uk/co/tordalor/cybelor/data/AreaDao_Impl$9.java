package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j.d_2;

import j2.b0_2;

import java.util.Date;
import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Binds uid and modDate for clearPush. A null uid or null modDate binds NULL, which matches no
 * row, so nothing is cleared.
 */
class AreaDao_Impl$9 implements Callable {
    public final AreaDao_Impl this$0;
    public final String val$uid;
    public final Date val$modDate;

    public AreaDao_Impl$9(AreaDao_Impl dao, String uid, Date modDate) {
        this.this$0 = dao;
        this.val$uid = uid;
        this.val$modDate = modDate;
    }

    @Override
    public final Object call() throws Exception {
        d_2 statement = this.this$0.__preparedStmtOfClearPush;
        g_2 stmt = statement.c();
        String uid = this.val$uid;
        if (uid == null) {
            stmt.G(1);
        } else {
            stmt.v(1, uid);
        }

        // The date is compared as the same Long form that dateToLong writes for clientTimestamp.
        Long _tmp = this.this$0.getConverters().dateToLong(this.val$modDate);
        if (_tmp == null) {
            stmt.G(2);
        } else {
            stmt.e0(2, _tmp);
        }

        b0_2 database = this.this$0.__db;
        database.c();

        // m() and t(stmt) run even if C() throws. p() runs only after C() returns.
        try {
            stmt.C();
            database.p();
        } finally {
            database.m();
            statement.t(stmt);
        }

        return k_2.a;
    }
}
