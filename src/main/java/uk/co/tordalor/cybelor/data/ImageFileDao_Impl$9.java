package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import j2.b0_2;
import j2.j0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import wd.a0_2;

/**
 * Collects column 0 of every row as a string, keeping nulls.
 */
class ImageFileDao_Impl$9 implements Callable {
    public final ImageFileDao_Impl dao;
    public final j0_2 query;

    public ImageFileDao_Impl$9(ImageFileDao_Impl dao, j0_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        b0_2 database = this.dao.database;
        j0_2 query = this.query;
        Cursor cursor = a0_2.w(database, query);

        ArrayList list;
        try {
            // Sized to the row count; nulls are kept, so the list length always equals the number
            // of rows, and no rows gives an empty list.
            list = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String value;
                if (cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }

                list.add(value);
            }
        } finally {
            cursor.close();
            query.k();
        }

        return list;
    }
}
