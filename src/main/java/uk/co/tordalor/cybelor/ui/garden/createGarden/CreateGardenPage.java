/*
 * Lists the pages of the garden-creation flow in display order and maps each page to the Fragment
 * class that shows it. Navigation goes by ordinal: getNext and getPrevious wrap around the ends,
 * and isFirstPage and isLastPage compare the ordinal with the bounds. The boundary and
 * boundaryEdit pages share one map fragment, so getDistinctValuesByFragmentOrdinal numbers pages
 * by distinct fragment type. getRequired marks which pages must be completed.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

public enum CreateGardenPage {
    /**
     * Declaration order is the page order. Reordering these constants changes navigation, the
     * first and last page checks, and the distinct-fragment index.
     */
    intro,gardenName,image,location,boundary,boundaryEdit;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public final Class<? extends Fragment> getFragmentType() {
        switch (this) {
            case intro:
                return CreateGardenPageIntroFragment.class;
            case gardenName:
                return CreateGardenPageNameFragment.class;
            case image:
                return CreateGardenPageImageFragment.class;
            case location:
                return CreateGardenPageLocationFragment.class;
            case boundary:
            case boundaryEdit:
                // Both boundary pages are shown by the same map fragment class.
                return CreateGardenPageMapFragment.class;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final CreateGardenPage getNext() {
        // Wraps forward past the last page. For boundaryEdit (ordinal 5) this gives (5+1)%6 = 0,
        // which is intro.
        return values()[(this.ordinal() + 1) % CreateGardenPage.values().length];
    }

    public final CreateGardenPage getPrevious() {
        // floorMod keeps the index non-negative. For intro it gives floorMod(-1, 6) = 5, which is
        // boundaryEdit, where plain % would give -1.
        return values()[Math.floorMod(this.ordinal() - 1, CreateGardenPage.values().length)];
    }

    public final boolean isFirstPage() {
        return this.ordinal() == 0;
    }

    public final boolean isLastPage() {
        return this.ordinal() == CreateGardenPage.values().length - 1;
    }

    /**
     * Returns this page's position when each fragment class is counted once. The distinct list is
     * intro, gardenName, image, location, boundary, so boundary and boundaryEdit both give 4.
     */
    public final int getDistinctValuesByFragmentOrdinal() {
        HashSet temp1 = new HashSet();
        ArrayList list = new ArrayList();
        int ind = 0;

        // one page per distinct fragment type, in declaration order
        for(CreateGardenPage lv: values()) {
            if(temp1.add(lv.getFragmentType())) {
                list.add(lv);
            }
        }

        Iterator mit = ((Iterable)list).iterator();

        while(true) {
            if(!mit.hasNext()) {
                ind = -1;
                break;
            }

            Object item=mit.next();

            if(Intrinsics.areEqual(((CreateGardenPage)item).getFragmentType(), getFragmentType())){
                break;
            }

            ind += 1;
        }

        return ind;
    }

    public final Fragment getFragment() throws IllegalAccessException, InstantiationException {
        Object obj;
        // newInstance needs a public no-argument constructor on the fragment class. If
        // instantiation fails, the declared checked exceptions are thrown.
        obj = getFragmentType().newInstance();
        Intrinsics.checkNotNullExpressionValue(obj, "this.fragmentType.newInstance()");

        return ((Fragment)obj);
    }

    public final boolean getRequired() {
        switch (this) {
            case intro:
            case image:
            case boundary:
            case boundaryEdit:
                return false;
            case gardenName:
            case location:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
