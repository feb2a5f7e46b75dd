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

    /**
     * The item at index wrapped round into the list's range, so -1 is the last item and size the
     * first; the size is passed once for each step of the wrap.
     */
    public static final Object getWrapped(int index, int size, int sizeToAdd, int sizeToWrap, List list) {
        return list.get(((index % size) + sizeToAdd) % sizeToWrap);
    }
}
