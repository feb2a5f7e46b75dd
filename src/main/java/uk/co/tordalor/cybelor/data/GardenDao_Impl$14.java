package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import j2.j0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wd.a0_2;

/**
 * Collects column 0 of every row, as text, in cursor order.
 */
class GardenDao_Impl$14 implements Callable {
    public final GardenDao_Impl dao;
    public final j0_2 statement;

    public GardenDao_Impl$14(GardenDao_Impl dao, j0_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = a0_2.w(dao.__db, statement);
        try {
            // An empty result gives an empty list, never null; a NULL value is added as null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * call() never calls k(). k() runs only at finalization, so every call() reuses the same
     * statement.
     */
    @Override
    public final void finalize() {
        statement.k();
    }
}
