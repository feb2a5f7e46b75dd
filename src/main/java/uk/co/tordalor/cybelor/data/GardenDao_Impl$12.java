package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import j2.j0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wd.a0_2;

/**
 * Collects column 0 of every row in cursor order. For getAllDocuments this is each uid, ordered by
 * clientTimestamp.
 */
class GardenDao_Impl$12 implements Callable {
    public final GardenDao_Impl dao;
    public final j0_2 statement;

    public GardenDao_Impl$12(GardenDao_Impl dao, j0_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        j0_2 statement = this.statement;
        Cursor cursor = a0_2.w(dao.__db, statement);
        try {
            // An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL uid is added to the list as null, not skipped.
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            // k() runs in the same finally as close(), so it happens after every call().
            statement.k();
        }
    }
}
