package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

/**
 * Deletes a row only when both uid and status match.
 */
class AreaDao_Impl$3 extends d_2 {
    protected AreaDao_Impl$3(b0_2 database) {
        super(database);
    }

    @Override
    public final String o() {
        return "DELETE FROM area WHERE uid = ? AND status=?";
    }
}
