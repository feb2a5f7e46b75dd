/*
 * Shows the support section of the settings screen: a help button, a list of contact methods, a
 * button to join a group and a button to leave a store review. onCreate fetches the settings view
 * model from the parent fragment, onCreateView inflates the layout and builds the binding, and
 * onViewCreated wires the buttons and fills the contact list from the view model's share
 * presenters. The binding lives only between onCreateView and onDestroyView, while the view model
 * outlives the view. The click handlers and onResume read the coordinator, time source and
 * analytics from the view model and each skips its use of any of these that is null.
 */
package uk.co.tordalor.cybelor.ui.settings.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import app.assistant.clipboard.ActionClickListener;

import observers.FragmentObserver;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.SettingsSupportFragmentBinding;
import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.link.LinkHelper;
import uk.co.tordalor.cybelor.utils.share.presenter.SharePresenter;
import uk.co.tordalor.cybelor.utils.time.TimeSource;

public final class SettingsSupportFragment
    extends Fragment
{

//#region Fields
    public SettingsSupportFragmentBinding binding;
    /**
     * Set in onCreate, so it is ready before onViewCreated, onResume and the click handlers read
     * it; the same instance is returned to anything else that asks the parent fragment's provider
     * for a SettingsViewModel.
     */
    public SettingsViewModel viewModel;
//#endregion Fields

//#region Overrides
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the provider to the parent fragment makes it return the parent's existing
        // SettingsViewModel, building one with the app's factory only when none exists yet;
        // requireParentFragment throws IllegalStateException when this fragment is not nested in
        // another fragment.
        viewModel = (SettingsViewModel) new ViewModelProvider(requireParentFragment(),
            ContextKt.getCybeLor(this).getViewModelFactory()).get(SettingsViewModel.class);
    }

    @Override
    public final View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState
    )
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated without attaching to container (the false argument), because the fragment
        // manager adds the returned view itself.
        final var view = inflater.inflate(R.layout.settings_support_fragment, container, false);
        // i holds the id of the view being looked up, reported if it is missing
        int i = R.id.barrier_contact_us_bottom;
        // Each required view is looked up in turn, and the first one missing drops out of the
        // nesting to the throw below with i naming it. The barriers, the join group, and the
        // labels are only checked for presence and are not kept in the binding.
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier_contact_us_bottom) != null) {
            i = R.id.barrier_contact_us_top;
            if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier_contact_us_top) != null) {
                i = R.id.button_join_facebook_group;
                final var buttonJoinFacebookGroup = (AppCompatButton) ViewBindings.findChildViewById(view,
                    R.id.button_join_facebook_group);
                if (buttonJoinFacebookGroup != null) {
                    i = R.id.button_review_app;
                    final var buttonReviewApp = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.button_review_app);
                    if (buttonReviewApp != null) {
                        i = R.id.button_show_help;
                        final var buttonShowHelp = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.button_show_help);
                        if (buttonShowHelp != null) {
                            i = R.id.contact_us_recycler_view;
                            final var contactUsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                                R.id.contact_us_recycler_view);
                            if (contactUsRecyclerView != null) {
                                i = R.id.group_join_facebook_group;
                                if ((Group) ViewBindings.findChildViewById(view, R.id.group_join_facebook_group) != null) {
                                    i = R.id.group_review_app;
                                    final var groupReviewApp = (Group) ViewBindings.findChildViewById(view, R.id.group_review_app);
                                    if (groupReviewApp != null) {
                                        i = R.id.label_contact_us;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.label_contact_us) != null) {
                                            i = R.id.label_contact_us_description;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.label_contact_us_description) != null) {
                                                i = R.id.label_facebook_group_description;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.label_facebook_group_description) != null) {
                                                    i = R.id.label_review_app;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.label_review_app) != null) {
                                                        i = R.id.label_show_help_description;
                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.label_show_help_description) != null) {
                                                            i = R.id.label_support_header;
                                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.label_support_header) != null) {
                                                                // The root is cast to ConstraintLayout, so a layout
                                                                // whose top element is another type throws
                                                                // ClassCastException here.
                                                                final var constraintLayout = (ConstraintLayout) view;
                                                                i = R.id.text_fallback_contact_us;
                                                                final var textFallbackContactUs = (TextView) ViewBindings.findChildViewById(
                                                                    view,
                                                                    R.id.text_fallback_contact_us);
                                                                if (textFallbackContactUs != null) {
                                                                    binding = new SettingsSupportFragmentBinding(constraintLayout,
                                                                        buttonJoinFacebookGroup,
                                                                        buttonReviewApp,
                                                                        buttonShowHelp,
                                                                        contactUsRecyclerView,
                                                                        groupReviewApp,
                                                                        constraintLayout,
                                                                        textFallbackContactUs);
                                                                    final var root = constraintLayout;
                                                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; for example, if button_review_app is
        // absent, i still holds its id and the message ends with that view's full resource name.
        final var resourceName = view.getResources()
            .getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed, since the fragment instance can
        // outlive its view; binding stays null until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so coming back to this screen logs
        // another screen view; nothing is logged when the view model has no analytics.
        final Analytics analytics = viewModel.analytics;
        if (analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.settingsSupportScreen, null);
        }
    }

    @Override
    public final void onViewCreated(
        final View view,
        final Bundle savedInstanceState
    )
    {
        Intrinsics.checkNotNullParameter(view, "view");
        // Precondition: onCreateView has set binding, which holds because onViewCreated runs right
        // after it returns the view.
        Intrinsics.checkNotNull(binding);
        binding.buttonShowHelp.setOnClickListener(v -> showHelp());

        // Only presenters whose isAvailable returns true for this context are listed, in the view
        // model's order; for example, with three presenters of which one is unavailable, the list
        // shows two rows.
        final var presenters = new ArrayList<SharePresenter>();
        for (final Object item : (Iterable) viewModel.getSharePresenters()) {
            final var presenter = (SharePresenter) item;
            final Context context = requireContext();
            if (presenter.isAvailable(context)) {
                presenters.add(presenter);
            }
        }
        // With no available presenter the list is hidden and the fallback text shown instead, so
        // exactly one of the two views is visible either way.
        if (presenters.isEmpty()) {
            binding.contactUsRecyclerView.setVisibility(View.GONE);
            binding.textFallbackContactUs.setVisibility(View.VISIBLE);
        } else {
            binding.textFallbackContactUs.setVisibility(View.GONE);
            final var recyclerView = binding.contactUsRecyclerView;
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(new ShareMethodAdapter(presenters));
        }
        // The join button's click behaviour comes from an ActionClickListener that is given this
        // fragment and the button itself.
        final View buttonJoinFacebookGroup = binding.buttonJoinFacebookGroup;
        buttonJoinFacebookGroup.setOnClickListener(new ActionClickListener(2, this, buttonJoinFacebookGroup));
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and each new view gets its own.
        viewModel.getCanRequestReview().observe(getViewLifecycleOwner(), new FragmentObserver(this, 6));
        binding.buttonReviewApp.setOnClickListener(v -> reviewApp());
    }
//#endregion Overrides

//#region Impl
    /**
     * Opens the help centre in the web screen. Without a coordinator nothing opens.
     */
    private void showHelp() {
        final SettingsCoordinator coordinator = viewModel.coordinator;
        if (coordinator != null) {
            coordinator.getNavigator().openWeb(LinkHelper.helpLink.toString(), null);
        }
    }

    /**
     * Opens the app's page in the store app, or on the web when no store app is installed, and
     * remembers when the person was last sent there to review the app.
     */
    private void reviewApp() {
        final String appPackageName = requireContext().getPackageName();
        try {
            // The market scheme opens an installed store app; when no activity handles it,
            // startActivity throws ActivityNotFoundException and the same page is opened through
            // an https address instead. If that second launch also finds no activity, its
            // exception leaves this method and the review time is not saved.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        final SettingsCoordinator coordinator = viewModel.coordinator;
        final TimeSource timeSource = viewModel.timeSource;
        // The review time is saved whichever address opened the page, and only when the view model
        // has both a coordinator and a time source; otherwise the page still opens but nothing is
        // recorded.
        if (coordinator != null && timeSource != null) {
            coordinator.getPreferences().setLastReviewRequest(timeSource.now());
        }
    }
//#endregion Impl
}
