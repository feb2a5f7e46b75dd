/*
 * A two-argument function object bound to a GardenViewModel, which EditGardenDetailFragment passes
 * to UiUtils.populateFilterChips for the access chips. invoke takes a chip's option text and
 * checked state, and rebuilds the current garden's access list through updateStringList. It then
 * republishes the same garden object through the view model's garden LiveData, so observers such
 * as showGarden run again.
 */
package uk.co.tordalor.cybelor.ui.garden.detail;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;

// Bound reference to GardenViewModel.updateAccess
final class UpdateAccessReference extends FunctionReferenceImpl implements Function2 {
    /**
     * Records the view model as the receiver, together with the name and signature that describe
     * this reference. invoke reads that receiver back.
     */
    public UpdateAccessReference(GardenViewModel gardenViewModel) {
        super(2, gardenViewModel, GardenViewModel.class,
                "updateAccess", "updateAccess(Ljava/lang/String;Z)V", 0);
    }

    @Override
    public final Object invoke(Object option, Object checked) {
        String optionName = (String) option;
        boolean isChecked = ((Boolean) checked).booleanValue();
        // A null option text throws here, before the garden is touched.
        Intrinsics.checkNotNullParameter(optionName, "p0");
        GardenViewModel gardenViewModel = (GardenViewModel) this.receiver;
        Garden garden = (Garden) gardenViewModel.getGarden().getValue();
        // Nothing changes when no garden is loaded or when updateStringList returns null.
        if (garden != null) {
            List list = gardenViewModel.updateStringList(garden.getAccessType(), optionName, isChecked);
            if (list != null) {
                garden.setAccessType(list);
                // The garden is changed in place, so calling setValue with the same object is what
                // notifies observers. LiveData's setValue must run on the main thread.
                gardenViewModel.getGarden().setValue(garden);
            }
        }

        return Unit.INSTANCE;
    }
}
