package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class UserDao_Impl$4 extends d_2 {
    protected UserDao_Impl$4(b0_2 __db) {
        super(__db);
    }

    @Override
    public final String o() {
        // Also overwrites clientTimestamp, shifting later ClearPushStatus and insertIfMissing
        // comparisons.
        final String _query = "UPDATE user SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
        return _query;
    }
}
