package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j.d_2;

import j2.b0_2;

import java.util.Date;
import java.util.concurrent.Callable;

import n2.g_2;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

/**
 * Fills the updateStatus statement, whose placeholders are status, clientTimestamp, pushStatus and
 * uid, in that order. modDate becomes the new clientTimestamp.
 */
class AreaDao_Impl$11 implements Callable {
    public final AreaDao_Impl this$0;
    public final Status val$status;
    public final Date val$modDate;
    public final PushStatus val$pushStatus;
    public final String val$uid;

    public AreaDao_Impl$11(AreaDao_Impl dao, Status status, Date modDate, PushStatus pushStatus, String uid) {
        this.this$0 = dao;
        this.val$status = status;
        this.val$modDate = modDate;
        this.val$pushStatus = pushStatus;
        this.val$uid = uid;
    }

    @Override
    public final Object call() throws Exception {
        d_2 statement = this.this$0.__preparedStmtOfUpdateStatus;
        g_2 stmt = statement.c();
        Long _tmp = this.this$0.getConverters().statusToLong(this.val$status);
        if (_tmp == null) {
            stmt.G(1);
        } else {
            stmt.e0(1, _tmp);
        }

        // A null modDate stores NULL as the clientTimestamp.
        Long _tmp_1 = this.this$0.getConverters().dateToLong(this.val$modDate);
        if (_tmp_1 == null) {
            stmt.G(2);
        } else {
            stmt.e0(2, _tmp_1);
        }

        Long _tmp_2 = this.this$0.getConverters().pushStatusToLong(this.val$pushStatus);
        if (_tmp_2 == null) {
            stmt.G(3);
        } else {
            stmt.e0(3, _tmp_2);
        }

        // A null uid binds NULL, so no row is updated.
        String uid = this.val$uid;
        if (uid == null) {
            stmt.G(4);
        } else {
            stmt.v(4, uid);
        }

        b0_2 database = this.this$0.__db;
        database.c();

        // m() and t(stmt) run even when C() throws. p() runs only after C() returns.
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
