/*
 * Shows the subscription settings screen: a list of subscription products whose rows can start a
 * purchase, open the store's subscription page, or open the terms and privacy pages. The view
 * model is shared with the parent fragment, and the later callbacks read it without checks, so
 * onCreate must run first. onCreateView builds the binding. onViewCreated wires the layout
 * manager, formatter and four callback objects into the adapter, then observes the view model's
 * products. onDestroyView drops the binding again.
 */
package uk.co.tordalor.cybelor.ui.settings.subscription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import observers.FragmentObserver;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.SettingsSubscriptionFragmentBinding;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.billing.BillingFormatter;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.time.TimeSource;

public final class SettingsSubscriptionFragment extends Fragment {
    public static final int defaultValue = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    public SettingsSubscriptionFragmentBinding binding;
    /**
     * Set in onCreate; later callbacks dereference it directly, so they rely on onCreate having
     * run.
     */
    public SettingsViewModel viewModel;

    /**
     * Initialise the fragment.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireParentFragment throws if this fragment is not nested, so the screen must be
        // hosted inside another fragment. Scoping the provider to that parent makes both share one
        // SettingsViewModel instance.
        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        this.viewModel = (SettingsViewModel) new ViewModelProvider(parentFragment,
                ContextKt.getCybeLor(this).getViewModelFactory()).get(SettingsViewModel.class);
    }

    /**
     * Create the view of the fragment.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                            final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings_subscription_fragment, container,
                false);

        int recyclerViewId = R.id.recycler_view_subscription;
        // The layout must contain the recycler view; if that child is absent, creation fails with
        // a NullPointerException naming the resource.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, recyclerViewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(recyclerViewId));
        } else {
            this.binding = new SettingsSubscriptionFragmentBinding((ConstraintLayout) view, recyclerView);
            Intrinsics.checkNotNullExpressionValue(this.binding.getRoot(), "binding.root");
            return this.binding.getRoot();
        }
    }

    /**
     * Called when the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment, which can outlive its view, holds no reference to destroyed
        // views.
        this.binding = null;
    }

    /**
     * Called when the fragment is shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Analytics analytics = this.viewModel.analytics;
        // The screen view is logged on every resume, so coming back to this screen counts again;
        // with no analytics nothing is logged.
        if (analytics != null) {
            AnalyticsScreen settingsSubscriptionScreen = AnalyticsScreen.settingsSubscriptionScreen;
            ((AnalyticsFirebaseImpl) analytics).logScreenView(settingsSubscriptionScreen, null);
        }

    }

    /**
     * Called when the view has been created.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        SettingsSubscriptionFragmentBinding binding = this.binding;
        // onCreateView has just set the binding, so this check throws only if that step did not
        // produce one.
        Intrinsics.checkNotNull(binding);

        // Orientation 1 is vertical for LinearLayoutManager, and false keeps items in normal
        // rather than reversed order.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), 1, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        Context formatterContext = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(formatterContext, "requireContext()");
        Logger logger = this.viewModel.logger;
        TimeSource timeSource = this.viewModel.timeSource;
        BillingFormatter formatter = new BillingFormatter(formatterContext, logger, timeSource);

        // The purchase and store-page callbacks are bound to this fragment, while terms and
        // privacy are bound to the view model and go through its coordinator.
        BuySubscriptionFunction buySubscription = new BuySubscriptionFunction(this);
        ViewSubscriptionFunction viewAction = new ViewSubscriptionFunction(this);
        ShowTermsAction showTerms = new ShowTermsAction(this.viewModel);
        ShowPrivacyAction showPrivacy = new ShowPrivacyAction(this.viewModel);
        binding.recyclerView.setAdapter(new SubscriptionListAdapter(context, formatter,
                buySubscription, viewAction, showTerms, showPrivacy));
        // 5 selects the observer's behaviour for this fragment.
        FragmentObserver fragmentObserver = new FragmentObserver(this, 5);
        ((LiveData) this.viewModel.getProducts()).observe(this.getViewLifecycleOwner(), fragmentObserver);
    }
}
