package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class UserDao_Impl$5 extends d_2 {
    protected UserDao_Impl$5(b0_2 __db) {
        super(__db);
    }

    @Override
    public final String o() {
        // clientTimestamp stays unchanged, unlike in the status update statement.
        final String _query = "UPDATE user SET lastSessionStart=?, pushStatus=? WHERE uid = ?";
        return _query;
    }
}
