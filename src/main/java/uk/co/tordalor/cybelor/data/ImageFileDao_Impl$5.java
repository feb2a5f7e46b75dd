/*
 * Work item that the DAO's insert hands to CoroutinesRoom: it writes one ImageFile through the
 * DAO's INSERT OR REPLACE adapter inside a transaction and returns Unit.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.RoomDatabase;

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
        RoomDatabase database = dao.database;
        // Same database object as above, held in a second variable.
        RoomDatabase transactionDatabase = dao.database;
        // The insert runs between beginTransaction() and setTransactionSuccessful(); endTransaction() always runs in finally, even when the insert
        // throws.
        database.beginTransaction();

        try {
            // Through the adapter, a row whose uid already exists is replaced, and with it its
            // upload status.
            dao.insertAdapter.insert(this.file);
            transactionDatabase.setTransactionSuccessful();
        } finally {
            transactionDatabase.endTransaction();
        }

        // Returns Unit because the suspend insert has no result value.
        return Unit.INSTANCE;
    }
}
