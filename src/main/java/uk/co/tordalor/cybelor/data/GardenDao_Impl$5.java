package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class GardenDao_Impl$5 implements Callable {
    public final GardenDao_Impl dao;
    public final List gardens;

    public GardenDao_Impl$5(GardenDao_Impl dao, ArrayList gardens) {
        this.dao = dao;
        this.gardens = gardens;
    }

    /**
     * Writes the whole list inside one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. setTransactionSuccessful() runs only when insert() returns
     * normally; endTransaction() runs in every case.
     */
    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.__db;
        roomDatabase.beginTransaction();
        try {
            this.dao.__insertionAdapterOfGarden.insert(this.gardens);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
