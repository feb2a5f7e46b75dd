/*
 * Lets the user edit the aspect and soil lists of the area shown by a parent fragment. onCreate
 * fetches the AreaViewModel from the parent fragment's ViewModel store, so sibling fragments under
 * that parent work on the same area. onCreateView inflates the data binding and hands it the area
 * LiveData, then onViewCreated fills two chip groups whose toggles rewrite lists on the current
 * Area and post it back. onCreate must run before the view callbacks, because each of them reads
 * viewModel. binding only holds a value between onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.area.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.EditAreaDetailFragmentBinding;
import uk.co.tordalor.cybelor.databinding.EditAreaDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.ui.area.AreaViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.ui.UiUtils;

/**
 * The detail of the area being edited. This is where the aspect, soil etc are edited
 */
public final class EditAreaDetailFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; each later read goes through checkNotNull,
     * so it only works while the view exists.
     */
    public EditAreaDetailFragmentBinding binding;

    /**
     * Assigned once in onCreate; every read checks for null and throws an uninitialized-property
     * exception rather than carrying on.
     */
    public AreaViewModel viewModel;

    static {
        new Companion(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireParentFragment throws IllegalStateException when this fragment has no parent
        // fragment, so it only works nested inside another fragment.
        Fragment parentFragment = requireParentFragment();

        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // Scoping the provider to the parent rather than to this fragment keeps the same
        // AreaViewModel when this fragment's own instance is recreated or swapped for a sibling.
        ViewModelProvider vmProvider = new ViewModelProvider(parentFragment, ContextKt.getCybeLor((Fragment)this).getViewModelFactory());
        this.viewModel = (AreaViewModel)vmProvider.get(AreaViewModel.class);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the FragmentManager adds the returned view to the
        // container itself.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.edit_area_detail_fragment, container, false);
        EditAreaDetailFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // With a lifecycle owner set, the binding observes LiveData only while the view lifecycle
        // is active and stops when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        EditAreaDetailFragmentBinding b = this.binding;
        Intrinsics.checkNotNull(b);
        AreaViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Hand the area to the binding the way its generated setter does
        MutableLiveData area = viewModel.getArea();
        // The cast relies on inflate returning the generated implementation class, whose fields
        // and methods are used directly below.
        EditAreaDetailFragmentBindingImpl impl = (EditAreaDetailFragmentBindingImpl) b;
        // Registering the LiveData under local id 0 makes later emissions of the area mark the
        // binding dirty and rebind it.
        impl.updateLiveDataRegistration(0, area);
        impl.area = area;
        // The dirty flags are updated inside a lock on the binding object, matching how the
        // binding itself guards them.
        synchronized (impl) {
            impl.dirtyFlags |= 1L;
        }
        // Property id 1 is notified so listeners on the binding learn that the area property
        // changed.
        impl.notifyPropertyChanged(1);
        // Queues re-evaluation of the layout expressions instead of running it at once.
        impl.requestRebind();
        ViewDataBinding rootBinding = this.binding;
        Intrinsics.checkNotNull(rootBinding);
        View root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // itself stays alive on the back stack.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AreaViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // When analytics is null, nothing is logged; otherwise the cast assumes the Firebase
        // implementation.
        Analytics analytics = viewModel.analytics;
        if (analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.areaEditDetailScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Labels come from string resources, so they follow the device locale, and the chips use
        // the order north, east, south, west.
        List aspectOptions = CollectionsKt.listOf(new String[]{this.getString(R.string.option_north), this.getString(R.string.option_east), this.getString(R.string.option_south), this.getString(R.string.option_west)});
        EditAreaDetailFragmentBinding aspectBinding = this.binding;
        Intrinsics.checkNotNull(aspectBinding);

        ChipGroup aspectChipGroup = aspectBinding.primaryChipGroup;
        Intrinsics.checkNotNullExpressionValue(aspectChipGroup, "binding.chipGroupAspect");
        AreaViewModel aspectViewModel = this.viewModel;
        if (aspectViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // The toggle handler reads the current Area and asks the view model to add or remove the
        // toggled label in its aspect list. If the area or the returned list is null, nothing
        // changes. setValue re-emits the same Area object so that observers, the binding among
        // them, refresh. setValue has to run on the main thread.
        Function2<String, Boolean, Unit> updateAspect = (aspect, selected) -> {
            Intrinsics.checkNotNullParameter(aspect, "p0");
            Area area = (Area) aspectViewModel.getArea().getValue();
            if (area != null) {
                List aspects = aspectViewModel.addOrRemoveItem(area.getAspect(), aspect, selected);
                if (aspects != null) {
                    area.setAspect(aspects);
                    aspectViewModel.getArea().setValue(area);
                }
            }
            return Unit.INSTANCE;
        };
        // Builds one filter chip per option in the group and calls updateAspect with the chip's
        // label and its new selected state.
        UiUtils.populateFilterChips(this, aspectOptions, aspectChipGroup, updateAspect);

        // The soil group offers three options: clay, sandy and loam.
        List soilOptions = CollectionsKt.listOf(new String[]{this.getString(R.string.option_soil_clay), this.getString(R.string.option_soil_sandy), this.getString(R.string.option_soil_loam)});
        EditAreaDetailFragmentBinding soilBinding = this.binding;
        Intrinsics.checkNotNull(soilBinding);

        ChipGroup soilChipGroup = soilBinding.secondaryChipGroup;
        Intrinsics.checkNotNullExpressionValue(soilChipGroup, "binding.chipGroupSoil");
        AreaViewModel soilViewModel = this.viewModel;
        if (soilViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Same flow as updateAspect, applied to the area's soil type list.
        Function2<String, Boolean, Unit> updateSoil = (soil, selected) -> {
            Intrinsics.checkNotNullParameter(soil, "p0");
            Area area = (Area) soilViewModel.getArea().getValue();
            if (area != null) {
                List soils = soilViewModel.addOrRemoveItem(area.getSoilType(), soil, selected);
                if (soils != null) {
                    area.setSoilType(soils);
                    soilViewModel.getArea().setValue(area);
                }
            }
            return Unit.INSTANCE;
        };
        UiUtils.populateFilterChips(this, soilOptions, soilChipGroup, updateSoil);
    }

    public static final class Companion {

        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
