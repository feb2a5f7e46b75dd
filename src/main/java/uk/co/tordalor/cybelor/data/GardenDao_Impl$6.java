package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Garden;

class GardenDao_Impl$6 implements Callable {
    public final GardenDao_Impl dao;
    public final Garden garden;

    public GardenDao_Impl$6(GardenDao_Impl dao, Garden garden) {
        this.dao = dao;
        this.garden = garden;
    }

    /**
     * Uses the same bracket as GardenDao_Impl$5 for a single garden. An exception from insert() skips
     * setTransactionSuccessful(), but endTransaction() still runs.
     */
    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.__db;
        roomDatabase.beginTransaction();
        try {
            this.dao.__insertionAdapterOfGarden.insert(this.garden);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
