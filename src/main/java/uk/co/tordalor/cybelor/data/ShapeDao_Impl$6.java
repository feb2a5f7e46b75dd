package uk.co.tordalor.cybelor.data;

import j.d_2;

import s6.d3_2;

class ShapeDao_Impl$6 extends d_2 {
    protected ShapeDao_Impl$6() {
        super((d3_2) null);
    }

    @Override
    public final String o() {
        // Binding order is imageUid, name, clientTimestamp, pushStatus, then uid.
        return "UPDATE shape SET imageUid=?, name=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
    }
}
