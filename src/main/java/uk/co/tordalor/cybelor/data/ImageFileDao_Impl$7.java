package uk.co.tordalor.cybelor.data;

import android.database.Cursor;

import fb.u_2;

import j2.b0_2;
import j2.j0_2;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.ImageFile;
import uk.co.tordalor.cybelor.model.UploadStatus;

import wd.a0_2;

/**
 * Reads at most the first row: returns null when there is none, otherwise one ImageFile.
 */
class ImageFileDao_Impl$7 implements Callable {
    public final ImageFileDao_Impl dao;
    public final j0_2 query;

    public ImageFileDao_Impl$7(ImageFileDao_Impl dao, j0_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        ImageFileDao_Impl dao = this.dao;
        b0_2 database = dao.database;
        j0_2 query = this.query;
        Cursor cursor = a0_2.w(database, query);
        Object found;
        try {
            int uidIndex = u_2.h(cursor, "uid");
            int statusIndex = u_2.h(cursor, "uploadStatus");
            boolean moveToFirst = cursor.moveToFirst();
            UploadStatus status = null;
            found = null;
            if (moveToFirst) {
                String uid = cursor.isNull(uidIndex) ? null : cursor.getString(uidIndex);
                Number number;
                // A null status column leaves the status null without consulting the converters.
                if (cursor.isNull(statusIndex)) {
                    number = null;
                } else {
                    number = cursor.getLong(statusIndex);
                }

                Converters converters;
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = (Converters) dao.database.k();
                    }
                    converters = dao.converters;
                }

                converters.getClass();
                if (number != null) {
                    long longValue = number.longValue();
                    UploadStatus.Companion companion = UploadStatus.Companion;
                    Long value = longValue;
                    companion.getClass();
                    // The stored value is compared as an int, so a value matching no constant
                    // gives ImageFile(uid, null) instead of failing.
                    for (UploadStatus candidate : UploadStatus.values()) {
                        if (value != null && candidate.getValue() == (int) value.longValue()) {
                            status = candidate;
                            found = status;
                            break;
                        }
                    }
                }

                found = new ImageFile(uid, status);
            }
        } finally {
            // The cursor is closed and query.k() runs even when reading throws.
            cursor.close();
            query.k();
        }

        return found;
    }
}
