/*
 * Shows an onboarding flow as a full-screen dialog of swipeable pages with a tab indicator.
 * onCreate reads the flow ordinal from the arguments into the static onboardingFlow field and
 * obtains the view model, onCreateView builds the binding, onViewCreated attaches a pager adapter
 * for that flow and links the tabs, and onResume logs a screen view tagged with the flow. These
 * steps rely on the Fragment lifecycle calling onCreate first. Because onboardingFlow is static,
 * every instance reads the flow that was set last. onDestroyView releases the adapter and the
 * binding.
 */
package uk.co.tordalor.cybelor.ui.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayoutMediator;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.OnboardingFragmentBinding;
import uk.co.tordalor.cybelor.extension.StringKt;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

public final class OnboardingFragment extends DialogFragment {
    /* Flow shown by the fragment. */
    public static OnboardingFlow onboardingFlow;

    public static final Companion companion = new Companion(0);

    /* Argument key holding the ordinal of the flow to show. */
    public static final String FLOW_ARG_KEY = "onboarding_flow";

    /* Main binding for the fragment. */
    public OnboardingFragmentBinding binding;

    /* ViewModel to handle OnboardingFragment view interactions and state sharing. */
    public OnboardingViewModel viewModel;

    /* Adapter showing the pages of the onboarding flow in the view pager. */
    public OnboardingPagerAdapter pagerAdapter;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        FragmentActivity activity = this.requireActivity();
        int theme = this.getTheme();
        // Back moves to the previous page while one exists and gives the dialog its default back
        // behaviour only on page 0: from page 2 it moves to page 1, and from page 0 it closes. The
        // binding must still exist when back is pressed, otherwise checkNotNull throws.
        Dialog dialog = new Dialog(activity, theme) {
            @Override
            public void onBackPressed() {
                OnboardingFragmentBinding current = OnboardingFragment.this.binding;
                Intrinsics.checkNotNull(current);
                if (current.viewPager.getCurrentItem() == 0) {
                    super.onBackPressed();
                } else {
                    OnboardingFragmentBinding currentBinding = OnboardingFragment.this.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    currentBinding.viewPager.setCurrentItem(currentBinding.viewPager.getCurrentItem() - 1);
                }

            }
        };
        return dialog;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnboardingFlow.Companion flowCompanion = OnboardingFlow.Companion;
        Bundle arguments = this.getArguments();
        Integer flowOrdinal;
        // Bundle.getInt returns 0 when the key is absent, so arguments without the key select the
        // first flow, welcomeAnonymousUser; only a null arguments bundle leaves the ordinal null.
        if (arguments != null) {
            String key = OnboardingFragment.FLOW_ARG_KEY;
            flowOrdinal = arguments.getInt(key);
        } else {
            flowOrdinal = null;
        }

        flowCompanion.getClass();
        OnboardingFlow[] flows = OnboardingFlow.values();
        int count = flows.length;
        int index = 0;
        OnboardingFlow flow = null;
        // Linear search for the constant whose ordinal equals the argument. With a null ordinal,
        // or one outside 0 to 2, the loop ends with flow null; ordinal 2, for example, matches
        // createMap on the third pass.
        while (true) {
            if (index < count) {
                OnboardingFlow it = flows[index];
                flow = it;
                if (flowOrdinal == null || flow.ordinal() != flowOrdinal) {
                    flow = null;
                }

                if (flow != null) {
                    break;
                }
                ++index;
                continue;
            }

            flow = null;
            break;
        }

        // An unmatched ordinal fails here with a NullPointerException, before the static field is
        // overwritten.
        Intrinsics.checkNotNull(flow);
        companion.getClass();
        OnboardingFragment.onboardingFlow = flow;
        // The view model comes from the application's factory and is scoped to this fragment, so
        // it outlives configuration changes of the fragment.
        this.viewModel = (OnboardingViewModel) new ViewModelProvider(this, ContextKt.getCybeLor(this).getViewModelFactory())
                .get(OnboardingViewModel.class);
    }

    @Override
    public final View onCreateView(
        final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.onboarding_fragment, container, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // missingId tracks the view being looked up, so the exception names whichever of the tab
        // layout and the view pager the layout lacks first.
        int missingId = R.id.tab_image_indicator;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tab_image_indicator);
        if (tabLayout != null) {
            missingId = R.id.view_pager_onboarding;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager_onboarding);
            if (viewPager != null) {
                this.binding = new OnboardingFragmentBinding(root, root, tabLayout, viewPager);
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
        }

        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This requires onCreateView to have succeeded, since a null binding throws here. The
        // pager adapter is detached before the binding is cleared.
        OnboardingFragmentBinding it = this.binding;
        Intrinsics.checkNotNull(it);
        it.viewPager.setAdapter(null);
        this.pagerAdapter = null;
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        String propertyName = AnalyticsProperty.onboardingFlow.getValue();
        companion.getClass();
        OnboardingFlow flow = OnboardingFragment.onboardingFlow;
        // The flow name, converted with toSnakeCase, is sent as the onboarding flow property of
        // the screen view event. A view model whose analytics is null logs nothing, while an unset
        // view model or flow throws.
        if (flow != null) {
            params.putString(
                propertyName,
                StringKt.toSnakeCase(flow.name())
            );
            OnboardingViewModel model = this.viewModel;
            if (model != null) {
                Analytics analytics = model.analytics;
                if (analytics != null) {
                    AnalyticsScreen screen = AnalyticsScreen.onboardingScreen;
                    ((AnalyticsFirebaseImpl) analytics).logScreenView(screen, params);
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onboardingFlow");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog;
        if ((dialog = this.getDialog()) != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the
                // dialog window fills the screen; by onStart the dialog and its window exist.
                window.setLayout(-1, -1);
            }
        }

    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        companion.getClass();
        OnboardingFlow flow = OnboardingFragment.onboardingFlow;
        if (flow != null) {
            // A new adapter is created on each view creation because onDestroyView drops the
            // previous one.
            pagerAdapter = new OnboardingPagerAdapter(this, flow);
            OnboardingFragmentBinding current = this.binding;
            Intrinsics.checkNotNull(current);
            current.viewPager.setAdapter(pagerAdapter);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            TabLayout tabLayout = current.tabLayout;
            current = this.binding;
            Intrinsics.checkNotNull(current);
            // The configure callback leaves each tab empty, so the tabs act only as page
            // indicators; autoRefresh true rebuilds the tabs when the adapter's data changes.
            new TabLayoutMediator(tabLayout, current.viewPager, true, (tab, position) -> {}).attach();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onboardingFlow");
            throw null;
        }
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }
}
