package uk.co.tordalor.cybelor.data;

import j.d_2;

class ImageFileDao_Impl$3 extends d_2 {
    public ImageFileDao_Impl$3(AppDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String o() {
        // Moves only rows with status 0 to status 1, so a row already at 2 is not sent back.
        return "UPDATE imagefile SET uploadStatus=1 WHERE uid = ? AND uploadStatus = 0";
    }
}
