/*
 * Shows an editable form for the plant held by a PlantViewModel that is shared with the parent
 * fragment. The form is a data-bound layout whose plant variable is the ViewModel's plant
 * LiveData, so the layout follows the plant as it changes. onCreate must run before onCreateView,
 * because onCreateView reads the ViewModel. The binding exists only from onCreateView until
 * onDestroyView. onViewCreated attaches a date picker to the date-planted field, and onResume logs
 * a screen view when analytics is available.
 */
package uk.co.tordalor.cybelor.ui.plant.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.EditPlantDetailFragmentBinding;
import uk.co.tordalor.cybelor.databinding.EditPlantDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.extension.EditTextKt;
import uk.co.tordalor.cybelor.ui.plant.PlantViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

/**
 * Fragment for editing a plant
 */
public final class EditPlantDetailFragment extends Fragment {

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {}
    }

    static {
        new Companion(0);
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; any code run outside that window would fail its null checks.
     */
    public EditPlantDetailFragmentBinding binding;
    /**
     * Assigned in onCreate; every later callback throws an uninitialized-property exception if it
     * is read before then.
     */
    public PlantViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // Using the parent fragment as the ViewModelStoreOwner means every fragment under the same
        // parent that asks for PlantViewModel gets the same instance, built by the application's
        // factory on first request.
        this.viewModel = (PlantViewModel) new ViewModelProvider(parentFragment, ContextKt.getCybeLor(this).getViewModelFactory()).get(PlantViewModel.class);
    }

    @Override
    // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = DataBindingUtil.inflate(inflater, R.layout.edit_plant_detail_fragment, container, false);
        EditPlantDetailFragmentBinding editPlantDetailFragmentBinding = this.binding;
        Intrinsics.checkNotNull(editPlantDetailFragmentBinding);
        // The view lifecycle owner lets the binding observe LiveData only while the view is alive;
        // without an owner, LiveData-bound expressions would not refresh.
        editPlantDetailFragmentBinding.setLifecycleOwner(getViewLifecycleOwner());
        ViewDataBinding dataBinding = this.binding;
        Intrinsics.checkNotNull(dataBinding);
        PlantViewModel plantViewModel = this.viewModel;
        if (plantViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        MutableLiveData plantLiveData = plantViewModel.getPlantLiveData();
        // Bind the plant LiveData to the layout and schedule a rebind
        EditPlantDetailFragmentBindingImpl bindingImpl = (EditPlantDetailFragmentBindingImpl) dataBinding;
        // Registers the binding as an observer of the plant LiveData, so each new value marks the
        // binding dirty and re-evaluates its expressions.
        bindingImpl.updateLiveDataRegistration(0, plantLiveData);
        bindingImpl.mPlant = plantLiveData;
        synchronized (bindingImpl) {
            // dirtyFlags is changed only while holding the binding's own monitor. Keep the same
            // lock if more writers are added.
            bindingImpl.dirtyFlags |= 1L;
        }
        // Notifying and requesting a rebind right away lets the layout show the current plant on
        // the next frame, instead of waiting for the LiveData to change.
        bindingImpl.notifyPropertyChanged(6);
        bindingImpl.requestRebind();
        ViewDataBinding rootBinding = this.binding;
        Intrinsics.checkNotNull(rootBinding);
        View view2 = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
        return view2;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the destroyed view hierarchy from being held for the rest
        // of the fragment's lifetime.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlantViewModel plantViewModel = this.viewModel;
        if (plantViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Analytics may be null; in that case the screen view is simply not logged.
        Analytics analytics = plantViewModel.analytics;
        if (analytics != null) {
            AnalyticsScreen plantEditDetailScreen = AnalyticsScreen.plantEditDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(plantEditDetailScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditPlantDetailFragmentBinding editPlantDetailFragmentBinding = this.binding;
        Intrinsics.checkNotNull(editPlantDetailFragmentBinding);
        EditText editText = editPlantDetailFragmentBinding.textEditDatePlanted;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.textEditDatePlanted");
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // This runs in onViewCreated because the binding, and so the EditText, only exists after
        // onCreateView.
        EditTextKt.attachDatePicker(editText, requireContext);
    }
}
