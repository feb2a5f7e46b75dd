package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;
import j2.k_2;

/**
 * One insert adapter and three statements share the same database; converters starts null and is
 * filled lazily under this DAO's lock.
 */
public final class ImageFileDao_Impl implements ImageFileDao {

    public final k_2 insertAdapter;

    public final d_2 markQueuedStatement;

    public final d_2 markUploadedStatement;

    public final b0_2 database;

    public final d_2 deleteStatement;

    public Converters converters;

    public ImageFileDao_Impl(AppDatabase_Impl database) {
        super();
        this.database = database;
        this.insertAdapter = new ImageFileDao_Impl$1(this, database);

        this.markUploadedStatement = new ImageFileDao_Impl$2(database);
        this.markQueuedStatement = new ImageFileDao_Impl$3(database);
        this.deleteStatement = new ImageFileDao_Impl$4(database);
    }

}
