package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j.d_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import n2.g_2;

class ImageFileDao_Impl$6 implements Callable {
    public final ImageFileDao_Impl dao;
    public final String uid;

    public ImageFileDao_Impl$6(ImageFileDao_Impl dao, String uid) {
        this.dao = dao;
        this.uid = uid;
    }

    @Override
    public final Object call() {
        ImageFileDao_Impl dao = this.dao;
        d_2 statement = dao.deleteStatement;
        d_2 releasedStatement = dao.deleteStatement;
        g_2 bound = statement.c();
        String uid = this.uid;
        // A null uid takes a separate bind call instead of being passed to v().
        if (uid == null) {
            bound.G(1);
        } else {
            bound.v(1, uid);
        }

        b0_2 database = dao.database;
        database.c();

        try {
            bound.C();
            database.p();
        } finally {
            // m() and then t(bound) both run in finally, so neither is skipped when C() throws.
            database.m();
            releasedStatement.t(bound);
        }

        return k_2.a;
    }
}
