package uk.co.tordalor.cybelor.extension;

import java.util.ArrayList;
import java.util.List;

public abstract class ListKt {

    /**
     * Always returns a new ArrayList, so changing it leaves the input list unchanged.
     */
    public static final ArrayList toArrayList(List list) {
        return new ArrayList<>(list);
    }
}
