package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

/**
 * Placeholder order is status, clientTimestamp, pushStatus, then uid.
 */
class AreaDao_Impl$4 extends d_2 {
    protected AreaDao_Impl$4(b0_2 database) {
        super(database);
    }

    @Override
    public final String o() {
        return "UPDATE area SET status=?, clientTimestamp=?, pushStatus =? WHERE uid = ?";
    }
}
