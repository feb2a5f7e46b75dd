package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class UserDao_Impl$2 extends d_2 {
    protected UserDao_Impl$2(b0_2 __db) {
        super(__db);
    }

    @Override
    public final String o() {
        // Rows with clientTimestamp newer than the bound value keep their pushStatus.
        final String _query = "UPDATE user SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
        return _query;
    }
}
