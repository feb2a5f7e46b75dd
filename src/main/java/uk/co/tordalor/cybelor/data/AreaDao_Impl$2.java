package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

/**
 * Resets pushStatus only where the stored clientTimestamp is at most the bound date. A stored 2000
 * against 1500 stays unchanged.
 */
class AreaDao_Impl$2 extends d_2 {
    protected AreaDao_Impl$2(b0_2 database) {
        super(database);
    }

    @Override
    public final String o() {
        return "UPDATE area SET pushStatus = 0  WHERE uid = ? AND clientTimestamp <= ?";
    }
}
