package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j2.b0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class GardenDao_Impl$5 implements Callable {
    public final GardenDao_Impl dao;
    public final List gardens;

    public GardenDao_Impl$5(GardenDao_Impl dao, ArrayList gardens) {
        this.dao = dao;
        this.gardens = gardens;
    }

    /**
     * Writes the whole list inside one c()/p()/m() bracket. p() runs only when y() returns
     * normally; m() runs in every case.
     */
    @Override
    public final Object call() {
        b0_2 roomDatabase = this.dao.__db;
        roomDatabase.c();
        try {
            this.dao.__insertionAdapterOfGarden.y(this.gardens);
            roomDatabase.p();
        } finally {
            roomDatabase.m();
        }
        return k_2.a;
    }
}
