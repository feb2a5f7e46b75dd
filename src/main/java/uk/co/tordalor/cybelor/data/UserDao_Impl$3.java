package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class UserDao_Impl$3 extends d_2 {
    protected UserDao_Impl$3(b0_2 __db) {
        super(__db);
    }

    @Override
    public final String o() {
        // Deletes only when both the uid and the given status match.
        final String _query = "DELETE FROM user WHERE uid = ? AND status=?";
        return _query;
    }
}
