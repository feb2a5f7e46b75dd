/*
 * Lets the user edit a garden's details on a screen that shares the parent fragment's
 * GardenViewModel. onCreate fetches that view model. onCreateView inflates a data-binding layout
 * and wires the view model's garden LiveData into it. onViewCreated attaches a date picker and
 * fills two chip groups whose toggles go through UpdateAccessReference and UpdateSettingReference
 * back into the same view model. The binding exists only between onCreateView and onDestroyView,
 * and viewModel must be set in onCreate before the view is built.
 */
package uk.co.tordalor.cybelor.ui.garden.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.ChipGroup;

import java.util.Arrays;

import java.util.List;



import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.EditGardenDetailFragmentBinding;
import uk.co.tordalor.cybelor.databinding.EditGardenDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.extension.EditTextKt;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.ui.UiUtils;

public final class EditGardenDetailFragment extends Fragment {

    /**
     * Holds the inflated layout while a view exists: it is set in onCreateView, read in
     * onViewCreated and cleared in onDestroyView, so it is null outside that span.
     */
    public EditGardenDetailFragmentBinding binding;

    public GardenViewModel viewModel;

    static {
        new Companion(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");

        // Scoping the provider to the parent fragment returns the same GardenViewModel instance to
        // every fragment under that parent that asks for it, so edits made here reach the other
        // screens of the same garden.
        ViewModelProvider provider = new ViewModelProvider(parentFragment, ContextKt.getCybeLor(this).getViewModelFactory());
        viewModel = (GardenViewModel) provider.get(GardenViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        binding = (EditGardenDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.edit_garden_detail_fragment,
                container, false);

        // Without a lifecycle owner the binding would not observe LiveData, and layout expressions
        // would not refresh when the garden changes.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Binds the garden live data to the layout
        MutableLiveData garden = viewModel.getGarden();
        EditGardenDetailFragmentBindingImpl bindingImpl = (EditGardenDetailFragmentBindingImpl) binding;
        // Registers the garden LiveData in observer slot 0 so that each new value marks the
        // binding for rebinding. The following steps store it, set dirty flag bit 1 under the
        // binding's lock, notify listeners and request a rebind, so the layout reads the current
        // garden straight away.
        bindingImpl.updateLiveDataRegistration(0, garden);
        bindingImpl.mGarden = garden;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(4);
        bindingImpl.requestRebind();

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding lets the destroyed view hierarchy be collected, since the fragment
        // can outlive its view.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The edit screen is logged on every resume, and only when the view model holds an
        // analytics instance.
        Analytics analytics = viewModel.analytics;
        if (analytics != null) {
            AnalyticsScreen gardenEditDetailScreen = AnalyticsScreen.gardenEditDetailScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(gardenEditDetailScreen, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        EditText editText = binding.dateField;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.textEditDate");

        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The date field gets a date picker from the EditText extension, built with this
        // fragment's context.
        EditTextKt.attachDatePicker(editText, context);

        List<String> accessOptions = Arrays.asList(new String[]{getString(R.string.option_access_private),
                getString(R.string.option_access_paid_entry),
                getString(R.string.option_access_free_entry),
                getString(R.string.option_access_open_days)});

        ChipGroup accessGroup = binding.accessGroup;
        Intrinsics.checkNotNullExpressionValue(accessGroup, "binding.chipGroupAccess");
        // Each toggle of an access chip calls UpdateAccessReference with the option text and its
        // checked state, which rewrites the garden's access list in the shared view model.
        UiUtils.populateFilterChips(this, accessOptions, accessGroup, new UpdateAccessReference(viewModel));

        List<String> settingOptions = Arrays.asList(new String[]{getString(R.string.option_setting_rural),
                getString(R.string.option_setting_urban),
                getString(R.string.option_setting_valley),
                getString(R.string.option_setting_hilltop),
                getString(R.string.option_setting_coastal),
                getString(R.string.option_setting_woodland),
                getString(R.string.option_setting_upland)});

        ChipGroup settingGroup = binding.settingGroup;

        Intrinsics.checkNotNullExpressionValue(settingGroup, "binding.chipGroupSetting");
        // The seven setting options follow the same pattern: their toggles reach
        // UpdateSettingReference and change the garden's setting list.
        UiUtils.populateFilterChips(this, settingOptions, settingGroup, new UpdateSettingReference(viewModel));
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }
}
