/*
 * Shows the start screen with a get-started button. onCreate obtains the StartViewModel from the
 * app's view model factory, and onCreateView inflates the layout and checks its required views.
 * onViewCreated wires the button to a StartClickListener built with this fragment, and onResume
 * logs a start-screen view on each resume while the view model still has its Analytics. The
 * binding exists only between onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.StartFragmentBinding;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

public final class StartFragment extends Fragment {
    public static final int defaultValue = 0;
    public StartFragmentBinding binding;
    public StartViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = (StartViewModel) new ViewModelProvider(this, ContextKt.getCybeLor(this).getViewModelFactory()).get(StartViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.start_fragment, container, false);
        // Id of the first required view that is missing
        int missingId = R.id.btn_get_started;
        Button startButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_get_started);
        if(startButton != null) {
            // The image and text views are only checked for presence; the binding keeps just the
            // root and the start button.
            missingId = R.id.imageView;
            if((ImageView) ViewBindings.findChildViewById(view, R.id.imageView) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                if((TextView) ViewBindings.findChildViewById(view, R.id.textView) != null) {
                    this.binding = new StartFragmentBinding(root, startButton, root);
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    return root;
                }
                // Set only after the text lookup fails, so the exception still names textView
                // rather than imageView.
                missingId = R.id.textView;
            }
        }

        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, any use of binding fails its null check until onCreateView runs again.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        StartViewModel model = this.viewModel;
        if(model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        Analytics analytics = model.analytics;
        // analytics is null after onCleared, and then nothing is logged. The cast relies on the
        // field still holding the AnalyticsFirebaseImpl the constructor stored.
        if(analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.startScreen, null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        StartFragmentBinding startBinding = this.binding;
        Intrinsics.checkNotNull(startBinding);
        // The listener is handed this fragment; what a press does is up to StartClickListener.
        StartClickListener startListener = new StartClickListener(this);
        startBinding.startButton.setOnClickListener(startListener);
    }
}
