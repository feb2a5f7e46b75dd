package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j.d_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import n2.g_2;

/**
 * Deletes every area of one garden that has the given status. Areas with any other status stay.
 */
class AreaDao_Impl$12 implements Callable {
    public final AreaDao_Impl this$0;
    public final String val$gardenUid;
    public final int val$status;

    public AreaDao_Impl$12(AreaDao_Impl dao, String gardenUid, int status) {
        this.this$0 = dao;
        this.val$gardenUid = gardenUid;
        this.val$status = status;
    }

    @Override
    public final Object call() throws Exception {
        d_2 statement = this.this$0.__preparedStmtOfDeleteByGarden;
        g_2 stmt = statement.c();
        String gardenUid = this.val$gardenUid;
        if (gardenUid == null) {
            stmt.G(1);
        } else {
            stmt.v(1, gardenUid);
        }

        // Bound as a raw int, as in deleteByUid, with no Status conversion.
        stmt.e0(2, this.val$status);
        b0_2 database = this.this$0.__db;
        database.c();

        // m() and t(stmt) run on every path. p() runs only after C() returns.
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
