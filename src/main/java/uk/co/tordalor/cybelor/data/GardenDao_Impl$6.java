package uk.co.tordalor.cybelor.data;

import cd.k_2;

import j2.b0_2;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Garden;

class GardenDao_Impl$6 implements Callable {
    public final GardenDao_Impl dao;
    public final Garden garden;

    public GardenDao_Impl$6(GardenDao_Impl dao, Garden garden) {
        this.dao = dao;
        this.garden = garden;
    }

    /**
     * Uses the same bracket as GardenDao_Impl$5 for a single garden. An exception from x() skips
     * p(), but m() still runs.
     */
    @Override
    public final Object call() {
        b0_2 roomDatabase = this.dao.__db;
        roomDatabase.c();
        try {
            this.dao.__insertionAdapterOfGarden.x(this.garden);
            roomDatabase.p();
        } finally {
            roomDatabase.m();
        }
        return k_2.a;
    }
}
