package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.ImageFile;

class ImageFileDao_Impl$5 implements Callable {
    public final ImageFileDao_Impl dao;
    public final ImageFile file;

    public ImageFileDao_Impl$5(ImageFileDao_Impl dao, ImageFile file) {
        this.dao = dao;
        this.file = file;
    }

    @Override
    public final Object call() {
        ImageFileDao_Impl dao = this.dao;
        b0_2 database = dao.database;
        b0_2 transactionDatabase = dao.database;
        // The insert runs between c() and p(); m() always runs in finally, even when the insert
        // throws.
        database.c();

        try {
            dao.insertAdapter.x(this.file);
            transactionDatabase.p();
        } finally {
            transactionDatabase.m();
        }

        return k_2.a;
    }
}
