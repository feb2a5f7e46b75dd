package uk.co.tordalor.cybelor.data;

import j2.k_2;

import n2.g_2;

import uk.co.tordalor.cybelor.model.ImageFile;
import uk.co.tordalor.cybelor.model.UploadStatus;

class ImageFileDao_Impl$1 extends k_2 {
    public final ImageFileDao_Impl dao;

    public ImageFileDao_Impl$1(ImageFileDao_Impl dao, AppDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String o() {
        // With OR REPLACE, a row clashing on a unique key is replaced instead of making the insert
        // fail.
        return "INSERT OR REPLACE INTO `ImageFile` (`uid`,`uploadStatus`) VALUES (?,?)";
    }

    @Override
    public final void w(g_2 statement, Object o) {
        ImageFile file = (ImageFile) o;
        // Bind positions start at 1 and follow the column order in the INSERT: uid at 1,
        // uploadStatus at 2.
        if (file.getUid() == null) {
            statement.G(1);
        } else {
            statement.v(1, file.getUid());
        }

        ImageFileDao_Impl dao = this.dao;
        Converters converters;
        // Type converters are created lazily and shared by the DAO
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = (Converters) dao.database.k();
            }
            converters = dao.converters;
        }

        UploadStatus status = file.getUploadStatus();
        converters.getClass();
        Long value;
        // A null status takes the null bind; otherwise its int value is widened to a long.
        if (status != null) {
            value = (long) status.getValue();
        } else {
            value = null;
        }

        if (value == null) {
            statement.G(2);
        } else {
            statement.e0(2, value);
        }
    }
}
