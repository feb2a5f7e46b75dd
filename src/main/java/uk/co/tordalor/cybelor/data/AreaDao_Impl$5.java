package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

/**
 * Removes all rows of one garden that carry the given status.
 */
class AreaDao_Impl$5 extends d_2 {
    protected AreaDao_Impl$5(b0_2 database) {
        super(database);
    }

    @Override
    public final String o() {
        return "DELETE FROM area WHERE gardenUid = ? AND status=?";
    }
}
