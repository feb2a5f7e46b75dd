package uk.co.tordalor.cybelor.data;

import j.d_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

import room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

/**
 * Deletes every shape of one garden that has the given status. The uid field holds the garden uid,
 * not a shape uid.
 */
class ShapeDao_Impl$12 implements Callable {
    public final ShapeDao_Impl dao;
    public final int status;
    public final String uid;

    public ShapeDao_Impl$12(ShapeDao_Impl daoImpl, String str, int i) {
        this.dao = daoImpl;
        this.uid = str;
        this.status = i;
    }

    @Override
    public final Object call() {
        d_2 sharedSQLiteStatement = this.dao.deleteByGardenStatement;
        SupportSQLiteStatement supportSQLiteStatement = sharedSQLiteStatement.c();
        String str = this.uid;
        if (str == null) {
            supportSQLiteStatement.G(1);
        } else {
            supportSQLiteStatement.v(1, str);
        }
        // Status is bound as the raw int, with no converter.
        supportSQLiteStatement.e0(2, this.status);
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.c();
        try {
            supportSQLiteStatement.C();
            roomDatabase.p();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.m();
            sharedSQLiteStatement.t(supportSQLiteStatement);
        }
    }
}
