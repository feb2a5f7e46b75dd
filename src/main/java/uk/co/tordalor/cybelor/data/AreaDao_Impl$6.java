package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

/**
 * Same columns as the updateStatus statement, but clientTimestamp comes first, so the bind order
 * differs.
 */
class AreaDao_Impl$6 extends d_2 {
    protected AreaDao_Impl$6(b0_2 database) {
        super(database);
    }

    @Override
    public final String o() {
        return "UPDATE area SET clientTimestamp=?, status=?, pushStatus=? WHERE uid = ?";
    }
}
