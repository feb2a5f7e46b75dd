/*
 * Lists the plants of the area being edited and offers a button that adds a new one. onCreate
 * fetches the AreaViewModel from the parent fragment's store, which shares it with sibling
 * fragments. onViewCreated sets up the RecyclerView and its adapter, then observes the view
 * model's plants LiveData against the view lifecycle. Tapping a row sends its plant id to the
 * MainFlowCoordinator, and the add button calls addPlant on the view model. onResume logs a screen
 * view each time the fragment returns to the foreground.
 */
package uk.co.tordalor.cybelor.ui.area.plants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import observers.FragmentObserver;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.databinding.ListFragmentBinding;
import uk.co.tordalor.cybelor.ui.area.AreaViewModel;
import uk.co.tordalor.cybelor.ui.garden.plants.PlantListAdapter;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

public final class EditAreaPlantsFragment extends Fragment {

    public static final int defaultIndex;

    public ListFragmentBinding binding;

    /**
     * Despite its name, this field holds the AreaViewModel itself, not a provider.
     */
    public AreaViewModel vmProvider;

    static {
        defaultIndex = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // Because the provider is scoped to the parent fragment, this fragment and the detail
        // fragment share one AreaViewModel.
        ViewModelProvider vmProovider = new ViewModelProvider(parentFragment, ContextKt.getCybeLor((Fragment)this).getViewModelFactory());
        this.vmProvider = (AreaViewModel)vmProovider.get(AreaViewModel.class);


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = ListFragmentBinding.inflate(inflater, container);
        ConstraintLayout root = this.binding.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not keep the destroyed view, and later checkNotNull reads
        // fail instead of touching stale views.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AreaViewModel viewModel = this.vmProvider;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A null analytics object skips logging; otherwise it is cast to the Firebase
        // implementation.
        Analytics analytics = viewModel.analytics;
        if (analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.areaEditPlantsScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ListFragmentBinding listBinding = this.binding;
        Intrinsics.checkNotNull(listBinding);

        getActivity();
        // Uses the default vertical orientation, so plants appear as one column.
        LinearLayoutManager gardenManager = new LinearLayoutManager(getActivity());
        RecyclerView itemsRv = listBinding.itemsRecyclerView;
        itemsRv.setLayoutManager(gardenManager);
        AreaViewModel viewModel = this.vmProvider;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Row clicks with a null id are ignored, and so are clicks when no coordinator is set.
        // Otherwise the plant id goes to editPlant together with the garden uid from the view
        // model.
        Function1<String, Unit> editPlant = plantId -> {
            if (plantId != null) {
                MainFlowCoordinator coordinator = viewModel.getMainFlowCoordinator();
                if (coordinator != null) {
                    coordinator.editPlant(plantId, viewModel.getGardenUid());
                }
            }
            return Unit.INSTANCE;
        };
        itemsRv.setAdapter(new PlantListAdapter(editPlant));

        ListFragmentBinding fabBinding = this.binding;
        Intrinsics.checkNotNull(fabBinding);
        // The value 0 is View.VISIBLE, so the shared list layout shows its add button on this
        // screen.
        fabBinding.addFab.setVisibility(0);

        FragmentObserver plantsObserver = new FragmentObserver(this, 1);
        AreaViewModel plantsViewModel = this.vmProvider;
        if (plantsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // observer never runs against a cleared binding.
        plantsViewModel.getPlants().observe(getViewLifecycleOwner(), plantsObserver);

        ListFragmentBinding clickBinding = this.binding;
        Intrinsics.checkNotNull(clickBinding);
        // The add button makes a new plant in this area and opens it for editing.
        clickBinding.addFab.setOnClickListener(button -> plantsViewModel.addPlant());
    }
}
