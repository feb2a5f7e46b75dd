package uk.co.tordalor.cybelor.data;

import j.d_2;

import java.util.concurrent.Callable;

import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

/**
 * Runs deleteByUidStatement for one uid and status. Unlike the other write callables here, it
 * returns the boxed Integer from execution instead of Unit.
 */
class ShapeDao_Impl$10 implements Callable {
    public final ShapeDao_Impl dao;
    public final int status;
    public final String uid;

    public ShapeDao_Impl$10(ShapeDao_Impl daoImpl, String str, int i) {
        this.dao = daoImpl;
        this.uid = str;
        this.status = i;
    }

    @Override
    public final Object call() {
        d_2 sharedSQLiteStatement = this.dao.deleteByUidStatement;
        SupportSQLiteStatement supportSQLiteStatement = sharedSQLiteStatement.c();
        String str = this.uid;
        if (str == null) {
            supportSQLiteStatement.G(1);
        } else {
            supportSQLiteStatement.v(1, str);
        }
        // Status is bound as the raw int the caller passes, with no converter.
        supportSQLiteStatement.e0(2, this.status);
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.c();
        try {
            Integer valueOf = Integer.valueOf(supportSQLiteStatement.C());
            roomDatabase.p();
            return valueOf;
        } finally {
            roomDatabase.m();
            sharedSQLiteStatement.t(supportSQLiteStatement);
        }
    }
}
