/*
 * Shows the garden-name input page through a data-binding layout bound to the GardenViewModel
 * shared via the parent fragment. onCreate fetches the view model. onCreateView inflates the
 * binding, calls prepareNameInput, then gives the view model to the binding and forces a rebind.
 * onViewCreated observes the view model's garden name for as long as the view exists. The binding
 * is set to null in onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import observers.FragmentObserver;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageNameFragmentBinding;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageNameFragmentBindingImpl;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;

public final class CreateGardenPageNameFragment extends Fragment {
    public static final int TAG;
    public GardenViewModel viewModel;
    public CreateGardenPageNameFragmentBinding binding;

    static {
        TAG = 0;
    }

    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Fragment fragment = this.requireParentFragment();

        // The owner is the parent fragment, so the name typed here is stored in the same view
        // model the other pages read.
        this.viewModel = (GardenViewModel)(new ViewModelProvider(
                fragment, ContextKt.getCybeLor(this).getViewModelFactory()))
                .get(GardenViewModel.class);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CreateGardenPageNameFragmentBinding _binding;
        _binding=(CreateGardenPageNameFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.create_garden_page_name_fragment,
                container,false);

        this.binding = _binding;
        CreateGardenPageNameFragmentBinding is = this.binding;
        Intrinsics.checkNotNull(is);
        // The binding uses the view's lifecycle, so its LiveData observation stops when the view
        // is destroyed.
        is.setLifecycleOwner(getViewLifecycleOwner());

        GardenViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Runs before the view model is attached below, so the first binding pass sees the
        // prepared input.
        currentViewModel.prepareNameInput();
        CreateGardenPageNameFragmentBinding nameBinding = this.binding;
        Intrinsics.checkNotNull(nameBinding);
        GardenViewModel vm = this.viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // hand the view model to the binding, mark it dirty and rebind
        CreateGardenPageNameFragmentBindingImpl impl = (CreateGardenPageNameFragmentBindingImpl) nameBinding;
        impl.viewModel = vm;
        // Holds the binding's own monitor while setting the dirty bit, so the read-modify-write of
        // dirtyFlags does not interleave with other code that locks the same object.
        synchronized(impl) {
            impl.dirtyFlags |= 4L;
        }

        impl.notifyPropertyChanged(7);
        // Schedules re-evaluation of the binding expressions instead of running them immediately.
        impl.requestRebind();
        ViewDataBinding rootBinding=this.binding;

        Intrinsics.checkNotNull(rootBinding);
        View root = rootBinding.getRoot();

        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Released so no reference to the destroyed views remains.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Registered below with the view lifecycle owner, so it is removed when the view is
        // destroyed and added again when the view is recreated.
        FragmentObserver observer = new FragmentObserver(this, 4);
        GardenViewModel gardenViewModel = this.viewModel;
        if (gardenViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ((MutableLiveData)gardenViewModel.getGardenName()).observe(
                this.getViewLifecycleOwner(), observer);
    }

}
