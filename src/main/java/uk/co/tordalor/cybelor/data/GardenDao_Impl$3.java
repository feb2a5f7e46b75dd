package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class GardenDao_Impl$3 extends d_2 {
    @Override
    public final String o() {
        // A row is deleted only when its status also equals the bound value.
        return "DELETE FROM garden WHERE uid = ? AND status=?";
    }

    protected GardenDao_Impl$3(b0_2 database) {
        super(database);
    }
}
