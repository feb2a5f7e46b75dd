package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class UserDao_Impl$6 extends d_2 {
    protected UserDao_Impl$6(b0_2 __db) {
        super(__db);
    }

    @Override
    public final String o() {
        // pushStatus stays unchanged when only subscriptions are rewritten.
        final String _query = "UPDATE user SET subscriptions=? WHERE uid = ?";
        return _query;
    }
}
