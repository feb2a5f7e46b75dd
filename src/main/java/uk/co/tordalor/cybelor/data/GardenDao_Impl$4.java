package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class GardenDao_Impl$4 extends d_2 {
    @Override
    public final String o() {
        // Bind order is status, clientTimestamp, pushStatus, then uid. Every row with that uid
        // changes.
        return "UPDATE garden SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
    }

    protected GardenDao_Impl$4(b0_2 database) {
        super(database);
    }
}
