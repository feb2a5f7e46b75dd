package uk.co.tordalor.cybelor.data;

import j.d_2;

class ImageFileDao_Impl$4 extends d_2 {
    public ImageFileDao_Impl$4(AppDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String o() {
        // Removes every row with this uid; when none matches, nothing changes.
        return "DELETE FROM imagefile WHERE uid = ?";
    }
}
