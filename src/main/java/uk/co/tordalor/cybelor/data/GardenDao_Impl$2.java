package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class GardenDao_Impl$2 extends d_2 {
    @Override
    public final String o() {
        // Rows whose clientTimestamp is later than the bound one keep their pushStatus.
        return "UPDATE garden SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
    }

    protected GardenDao_Impl$2(b0_2 database) {
        super(database);
    }
}
