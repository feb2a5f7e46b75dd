package uk.co.tordalor.cybelor.ui.plant.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.o0_2;

import checks.ParamChecks;

import wrapper.GoogleMapWrapper;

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
     * Non-null only between onCreateView and onDestroyView. It is cleared there so the fragment
     * does not keep the old view hierarchy after its view is destroyed.
     */
    public EditPlantDetailFragmentBinding binding;
    public PlantViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireParentFragment throws if this fragment is not nested in another fragment, so it
        // can only be shown as a child. The parent, not this fragment, is passed as the owner for
        // the view-model lookup.
        Fragment parentFragment = requireParentFragment();
        ParamChecks.checkNotNullResult(parentFragment, "requireParentFragment()");
        this.viewModel = (PlantViewModel) new GoogleMapWrapper(parentFragment, ContextKt.getCybeLor(this).getViewModelFactory()).get(PlantViewModel.class);
    }

    @Override
    // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ParamChecks.checkNotNullParameter(inflater, "inflater");
        DataBinderMapperImpl mapper = DataBindingUtil.a;
        this.binding = (EditPlantDetailFragmentBinding) DataBindingUtil.a(inflater.inflate(R.layout.edit_plant_detail_fragment, container, false), R.layout.edit_plant_detail_fragment);
        EditPlantDetailFragmentBinding editPlantDetailFragmentBinding = this.binding;
        ParamChecks.checkNotNull(editPlantDetailFragmentBinding);
        editPlantDetailFragmentBinding.k(this);
        ViewDataBinding dataBinding = this.binding;
        ParamChecks.checkNotNull(dataBinding);
        PlantViewModel plantViewModel = this.viewModel;
        // viewModel is set in onCreate, which always runs before onCreateView, so null here means
        // the lifecycle order was broken.
        if (plantViewModel == null) {
            ParamChecks.throwUninitialized("viewModel");
            throw null;
        }
        o0_2 plantLiveData = plantViewModel.getPlantLiveData();
        // Bind the plant LiveData to the layout and schedule a rebind
        EditPlantDetailFragmentBindingImpl bindingImpl = (EditPlantDetailFragmentBindingImpl) dataBinding;
        bindingImpl.l(0, plantLiveData);
        bindingImpl.mPlant = plantLiveData;
        synchronized (bindingImpl) {
            // mDirtyFlags is changed only while holding the binding's own monitor. Keep the same
            // lock if more writers are added.
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.a(6);
        bindingImpl.j();
        ViewDataBinding rootBinding = this.binding;
        ParamChecks.checkNotNull(rootBinding);
        View view2 = rootBinding.e;
        ParamChecks.checkNotNullResult(view2, "binding.root");
        return view2;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        PlantViewModel plantViewModel = this.viewModel;
        if (plantViewModel == null) {
            ParamChecks.throwUninitialized("viewModel");
            throw null;
        }
        // Nothing is logged when analytics is null. A non-null instance must be an
        // AnalyticsFirebaseImpl or the cast throws. This runs on every resume, so each return to
        // this screen logs another view.
        Analytics analytics = plantViewModel.analytics;
        if (analytics != null) {
            AnalyticsScreen plantEditDetailScreen = AnalyticsScreen.plantEditDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(plantEditDetailScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ParamChecks.checkNotNullParameter(view, "view");
        // onViewCreated follows onCreateView, so the binding is set here.
        EditPlantDetailFragmentBinding editPlantDetailFragmentBinding = this.binding;
        ParamChecks.checkNotNull(editPlantDetailFragmentBinding);
        EditText editText = editPlantDetailFragmentBinding.textEditDatePlanted;
        ParamChecks.checkNotNullResult(editText, "binding.textEditDatePlanted");
        Context requireContext = requireContext();
        ParamChecks.checkNotNullResult(requireContext, "requireContext()");
        EditTextKt.attachDatePicker(editText, requireContext);
    }
}
