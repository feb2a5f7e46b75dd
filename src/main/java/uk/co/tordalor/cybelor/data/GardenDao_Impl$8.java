package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import n2.g_2;

class GardenDao_Impl$8 implements Callable {
    public final GardenDao_Impl dao;
    public final String uid;
    public final int status;

    public GardenDao_Impl$8(GardenDao_Impl dao, String uid, int status) {
        this.dao = dao;
        this.uid = uid;
        this.status = status;
    }

    /**
     * Deletes this uid's rows whose status equals the given int, and returns the value C() gives.
     */
    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        d_2 sharedStatement = dao.__preparedStmtOfDeleteDocumentsInStatuses;
        g_2 statement = sharedStatement.c();
        String uid = this.uid;
        // A null uid binds NULL, which matches no row.
        if (uid == null) {
            statement.G(1);
        } else {
            statement.v(1, uid);
        }
        statement.e0(2, status);
        b0_2 roomDatabase = dao.__db;
        roomDatabase.c();
        Integer deleted;
        try {
            deleted = statement.C();
            roomDatabase.p();
        } finally {
            roomDatabase.m();
            // Placed in finally so t() gets the statement back even when C() throws.
            sharedStatement.t(statement);
        }
        return deleted;
    }
}
