package uk.co.tordalor.cybelor.data;

import j.d_2;

import s6.d3_2;

class ShapeDao_Impl$5 extends d_2 {
    protected ShapeDao_Impl$5() {
        super((d3_2) null);
    }

    @Override
    public final String o() {
        // Removes every shape of the garden that has the given status.
        return "DELETE FROM shape WHERE gardenUid = ? AND status=?";
    }
}
