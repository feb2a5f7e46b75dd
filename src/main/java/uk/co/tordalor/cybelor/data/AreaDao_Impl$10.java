package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Runs the deleteByUid statement and returns the Integer that C() yields.
 */
class AreaDao_Impl$10 implements Callable {
    public final AreaDao_Impl this$0;
    public final String val$uid;
    public final int val$status;

    public AreaDao_Impl$10(AreaDao_Impl dao, String uid, int status) {
        this.this$0 = dao;
        this.val$uid = uid;
        this.val$status = status;
    }

    @Override
    public final Object call() throws Exception {
        d_2 statement = this.this$0.__preparedStmtOfDeleteByUid;
        g_2 stmt = statement.c();
        String uid = this.val$uid;
        if (uid == null) {
            stmt.G(1);
        } else {
            stmt.v(1, uid);
        }

        // Bound directly as a long, so callers must pass the stored integer form of the status.
        stmt.e0(2, this.val$status);
        b0_2 database = this.this$0.__db;
        database.c();

        Integer result;
        // If C() throws, p() is skipped, but m() and t(stmt) still run.
        try {
            result = stmt.C();
            database.p();
        } finally {
            database.m();
            statement.t(stmt);
        }

        return result;
    }
}
