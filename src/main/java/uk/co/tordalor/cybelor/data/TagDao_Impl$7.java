/*
 * Runs updateDocument: it writes one Tag through the DAO's insert-or-replace adapter inside a
 * transaction, so an existing row that clashes on a key is overwritten. If insert throws,
 * setTransactionSuccessful is skipped and endTransaction in the finally block rolls the write
 * back.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Unit;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Tag;

class TagDao_Impl$7 implements Callable {

    public final TagDao_Impl dao;

    public final Tag tag;

    public TagDao_Impl$7(TagDao_Impl tagDao_Impl, Tag tag) {
        this.dao = tagDao_Impl;
        this.tag = tag;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagDao_Impl tagDao_Impl = this.dao;
        RoomDatabase roomDatabase = tagDao_Impl.database;
        RoomDatabase roomDatabase2 = tagDao_Impl.database;
        roomDatabase.beginTransaction();
        try {
            tagDao_Impl.insertionAdapterOfTag.insert(this.tag);
            roomDatabase2.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase2.endTransaction();
        }
    }
}
