package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Area;

/**
 * Writes the area through the insertion adapter between beginTransaction() and endTransaction(). If insert() throws, setTransactionSuccessful() is
 * skipped, but endTransaction() always runs.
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
        RoomDatabase database = this.this$0.__db;
        database.beginTransaction();

        try {
            this.this$0.__insertionAdapterOfArea.insert(this.val$area);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return Unit.INSTANCE;
    }
}
