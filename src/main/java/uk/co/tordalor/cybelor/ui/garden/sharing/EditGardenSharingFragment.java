/*
 * Shows a garden's sharing settings. It uses the garden view model scoped to the parent fragment,
 * so both fragments work on the same garden state. The view is inflated through data binding,
 * given the view lifecycle as its owner, and handed the view model's garden LiveData so that the
 * layout follows changes to the garden. Each resume logs a screen view when analytics is set.
 */
package uk.co.tordalor.cybelor.ui.garden.sharing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModelProvider;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.EditGardenSharingFragmentBinding;
import uk.co.tordalor.cybelor.databinding.EditGardenSharingFragmentBindingImpl;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

public final class EditGardenSharingFragment extends Fragment {

    public EditGardenSharingFragmentBinding binding;

    public GardenViewModel viewModel;

    static {
        new Companion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if this fragment has no parent fragment. The view model is shared through that
        // parent rather than through this fragment.
        Fragment parentFragment = requireParentFragment();
        this.viewModel = (GardenViewModel) new ViewModelProvider(
                    parentFragment, ContextKt.getCybeLor(this).getViewModelFactory()).get(GardenViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.binding = (EditGardenSharingFragmentBinding) DataBindingUtil.inflate(
                inflater, R.layout.edit_garden_sharing_fragment, container, false);
        // This lets the bound LiveData be observed only while this view exists.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        MutableLiveData gardenHolder = viewModel.getGardenHolder();
        // Hand the garden to the binding and schedule a rebind
        EditGardenSharingFragmentBindingImpl impl = (EditGardenSharingFragmentBindingImpl) this.binding;
        // Registers the garden LiveData with the binding so that later changes to it trigger a
        // rebind.
        impl.updateLiveDataRegistration(0, gardenHolder);
        impl.mGarden = gardenHolder;
        synchronized (impl) {
            // The dirty flag is set under the binding's lock so that the next rebind rereads the
            // garden.
            impl.mDirtyFlags |= 1L;
        }
        impl.notifyPropertyChanged(4);
        impl.requestRebind();
        View root = this.binding.getRoot();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view. The binding is null until the next
        // onCreateView.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics is optional here, and the cast requires it to be the Firebase implementation.
        if (viewModel.analytics != null)
            ((AnalyticsFirebaseImpl) viewModel.analytics).logScreenView(AnalyticsScreen.gardenEditSharingScreen, null);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
