package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j.d_2;

import j2.b0_2;

import java.util.Date;
import java.util.concurrent.Callable;

import n2.g_2;

import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

class GardenDao_Impl$9 implements Callable {
    public final GardenDao_Impl dao;
    public final Status status;
    public final Date date;
    public final PushStatus pushStatus;
    public final String uid;

    public GardenDao_Impl$9(GardenDao_Impl dao, Status status, Date date, PushStatus pushStatus, String uid) {
        this.dao = dao;
        this.status = status;
        this.date = date;
        this.pushStatus = pushStatus;
        this.uid = uid;
    }

    /**
     * Writes status, clientTimestamp and pushStatus onto every row with the given uid. The binding
     * order must follow the SET list and then the WHERE clause.
     */
    @Override
    public final Object call() {
        GardenDao_Impl dao = this.dao;
        d_2 sharedStatement = dao.__preparedStmtOfUpdatePushStatus;
        g_2 statement = sharedStatement.c();
        dao.getConverters().getClass();
        Long statusValue = Converters.statusToLong(this.status);
        // In this position a NULL is written into the column. This differs from the uid, where a
        // NULL in the WHERE clause matches nothing.
        if (statusValue == null) {
            statement.G(1);
        } else {
            statement.e0(1, statusValue);
        }
        dao.getConverters().getClass();
        Long timestamp = Converters.dateToLong(date);
        if (timestamp == null) {
            statement.G(2);
        } else {
            statement.e0(2, timestamp);
        }
        dao.getConverters().getClass();
        Long pushStatusValue = Converters.pushStatusToLong(this.pushStatus);
        if (pushStatusValue == null) {
            statement.G(3);
        } else {
            statement.e0(3, pushStatusValue);
        }
        String uid = this.uid;
        // A null uid matches no row, so nothing is updated.
        if (uid == null) {
            statement.G(4);
        } else {
            statement.v(4, uid);
        }
        b0_2 roomDatabase = dao.__db;
        roomDatabase.c();
        try {
            statement.C();
            roomDatabase.p();
        } finally {
            roomDatabase.m();
            // Placed in finally so the shared statement reaches t() even when C() throws.
            sharedStatement.t(statement);
        }
        return k_2.a;
    }
}
