/*
 * Room insertion adapter for ImageFile rows. It uses INSERT OR REPLACE, so a row that clashes on a
 * unique key is replaced instead of raising an error. It binds the uid to the first parameter and
 * the upload status, converted to its integer value, to the second, and binds SQL NULL for either
 * one when it is missing. It fetches the shared Converters from the DAO on first use.
 */
package uk.co.tordalor.cybelor.data;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import uk.co.tordalor.cybelor.model.ImageFile;
import uk.co.tordalor.cybelor.model.UploadStatus;

class ImageFileDao_Impl$1 extends EntityInsertionAdapter {
    public final ImageFileDao_Impl dao;

    public ImageFileDao_Impl$1(ImageFileDao_Impl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ImageFile` (`uid`,`uploadStatus`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        ImageFile file = (ImageFile) o;
        // A null uid is bound as SQL NULL, because bindString() is not given null.
        if (file.getUid() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, file.getUid());
        }

        ImageFileDao_Impl dao = this.dao;
        Converters converters;
        // Type converters are created lazily and shared by the DAO
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = (Converters) dao.database.getTypeConverter(Converters.class);
            }
            converters = dao.converters;
        }

        UploadStatus status = file.getUploadStatus();
        // Throws if the converter lookup returned null; the stored number comes straight from
        // status.getValue().
        converters.getClass();
        Long value;
        if (status != null) {
            // A status whose getValue() is 1 is stored as 1, which the status update statements
            // and the waiting-upload query compare against.
            value = (long) status.getValue();
        } else {
            value = null;
        }

        if (value == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, value);
        }
    }
}
