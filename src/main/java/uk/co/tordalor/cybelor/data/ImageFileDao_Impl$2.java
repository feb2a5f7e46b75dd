package uk.co.tordalor.cybelor.data;

import j.d_2;

class ImageFileDao_Impl$2 extends d_2 {
    public ImageFileDao_Impl$2(AppDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String o() {
        // Moves only rows with status 1 to status 2; rows with any other status stay unchanged.
        return "UPDATE imagefile SET uploadStatus=2 WHERE uid = ? AND uploadStatus = 1";
    }
}
