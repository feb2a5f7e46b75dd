/*
 * Writes one Shape through the DAO's INSERT OR REPLACE adapter inside a transaction and returns
 * Unit, so a new uid is inserted and an existing row is overwritten. The transaction ends in
 * finally, which rolls it back if the insert throws.
 */
package uk.co.tordalor.cybelor.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import uk.co.tordalor.cybelor.model.Shape;

class ShapeDao_Impl$8 implements Callable {
    public final ShapeDao_Impl dao;
    public final Shape shape;

    public ShapeDao_Impl$8(ShapeDao_Impl daoImpl, Shape shape) {
        this.dao = daoImpl;
        this.shape = shape;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.shape);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
