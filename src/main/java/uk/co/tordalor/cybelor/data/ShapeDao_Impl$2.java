package uk.co.tordalor.cybelor.data;

import j.d_2;

import s6.d3_2;

class ShapeDao_Impl$2 extends d_2 {
    protected ShapeDao_Impl$2() {
        super((d3_2) null);
    }

    @Override
    public final String o() {
        // Rows edited after the given time keep their pushStatus unchanged.
        return "UPDATE shape SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
    }
}
