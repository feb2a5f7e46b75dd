package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Area;

/**
 * Writes the area through the insertion adapter between c() and m(). If x() throws, p() is
 * skipped, but m() always runs.
 */
class AreaDao_Impl$8 implements Callable {
    public final AreaDao_Impl this$0;
    public final Area val$area;

    public AreaDao_Impl$8(AreaDao_Impl dao, Area area) {
        this.this$0 = dao;
        this.val$area = area;
    }

    @Override
    public final Object call() throws Exception {
        b0_2 database = this.this$0.__db;
        database.c();

        try {
            this.this$0.__insertionAdapterOfArea.x(this.val$area);
            database.p();
        } finally {
            database.m();
        }

        return k_2.a;
    }
}
