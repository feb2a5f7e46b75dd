package uk.co.tordalor.cybelor.data;

import j.d_2;

import s6.d3_2;

class ShapeDao_Impl$3 extends d_2 {
    protected ShapeDao_Impl$3() {
        super((d3_2) null);
    }

    @Override
    public final String o() {
        // Deletes a uid only while its stored status equals the given one.
        return "DELETE FROM shape WHERE uid = ? AND status=?";
    }
}
