/*
 * Shows the garden settings page, which holds an add-garden button, and logs a screen view each
 * time the fragment resumes. It shares the settings view model with its parent fragment, so
 * sibling settings pages see the same state. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.settings.garden;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import listeners.IndexedClickListener;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.SettingsGardenFragmentBinding;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

public final class SettingsGardenFragment extends Fragment {

	public SettingsGardenFragmentBinding binding;
	public static final int initialState = 0;
	public SettingsViewModel viewModel;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment owner = requireParentFragment();
		// Scoped to the parent fragment rather than this one, so every settings page hosted by
		// that parent gets the same instance.
		viewModel = (SettingsViewModel) new ViewModelProvider(owner, ContextKt.getCybeLor(this).getViewModelFactory())
				.get(SettingsViewModel.class);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.settings_garden_fragment,
				container, false);
		Button btnAddGarden = (Button) ViewBindings.findChildViewById(root, R.id.btn_add_garden);
		if (btnAddGarden == null) {
			String resourceName = root.getResources().getResourceName(R.id.btn_add_garden);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		ConstraintLayout layout = (ConstraintLayout) root;
		// The cast requires settings_garden_fragment to have a ConstraintLayout root; that root is
		// passed both as the binding root and as the third argument.
		binding = new SettingsGardenFragmentBinding(layout, btnAddGarden, layout);
		return binding.getRoot();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Cleared because the fragment can outlive its view; any use of binding after this point
		// throws.
		binding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		Analytics analytics = viewModel.analytics;
		// Skips logging when the view model has no analytics set.
		if (analytics != null) {
			((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.settingsGardenScreen, null);
		}
	}

	@Override
	public final void onViewCreated(@NonNull View view,
							  Bundle savedInstanceState) {
		// onCreateView has already set binding, so it is non-null here.
		IndexedClickListener clickListener = new IndexedClickListener(this, 23);

		binding.actionButton.setOnClickListener(clickListener);
	}

}
