/*
 * Hosts the user settings screen: it builds its view through checked view lookups, fills a list of
 * the user's sign-in providers and wires the sign-out and delete-account buttons. The
 * SettingsViewModel comes from the parent fragment in onCreate, so every later step reads that
 * shared instance. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated relies on it already being set. The user manager's provider-data LiveData is
 * observed for the lifetime of the view.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import listeners.SettingsUserButtonListener;

import observers.FragmentObserver;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.SettingsUserFragmentBinding;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;
import uk.co.tordalor.cybelor.utils.user.UserManager;

public final class SettingsUserFragment extends Fragment {
   public static final int $stable = 0;
   public SettingsUserFragmentBinding binding;
   public SettingsViewModel viewModel;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // requireParentFragment throws when this fragment is not nested, so it must run as a child
      // fragment. Scoping to the parent returns the same SettingsViewModel to any fragment that
      // requests it from that parent.
      Fragment parentFragment = requireParentFragment();
      viewModel = (SettingsViewModel)(new ViewModelProvider(parentFragment, ContextKt.getCybeLor(this).getViewModelFactory())).get(SettingsViewModel.class);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.settings_user_fragment, container, false);
      // missingId moves forward before each lookup, so the thrown message names the first required
      // view that is absent; for example, if the sign-out button is missing, the message names
      // btn_signout.
      int missingId = R.id.btn_delete_account;
      Button btnDeleteAccount = (Button)ViewBindings.findChildViewById(view, R.id.btn_delete_account);
      if (btnDeleteAccount != null) {
         missingId = R.id.btn_signout;
         Button btnSignout = (Button)ViewBindings.findChildViewById(view, R.id.btn_signout);
         if (btnSignout != null) {
            missingId = R.id.recycler_view_user_auth;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.recycler_view_user_auth);
            if (recyclerView != null) {
               ConstraintLayout root = (ConstraintLayout)view;
               // The header text view is only checked for presence and is not passed to the
               // binding.
               if ((TextView)ViewBindings.findChildViewById(view, R.id.text_user_header) != null) {
                  // The root layout is passed in two argument positions of the binding
                  // constructor.
                  binding = new SettingsUserFragmentBinding(root, btnDeleteAccount, btnSignout, recyclerView, root);
                  return root;
               }

               missingId = R.id.text_user_header;
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding lets the destroyed view hierarchy be released; it stays null until
      // the next onCreateView.
      binding = null;
   }

   @Override
   public final void onResume() {
      super.onResume();
      SettingsViewModel viewModel = this.viewModel;
      // A screen view is logged on every resume, including returns from other screens; nothing is
      // logged when analytics is null.
      Analytics analytics = viewModel.analytics;
      if (analytics != null) {
         ((AnalyticsFirebaseImpl)analytics).logScreenView(AnalyticsScreen.settingsUserScreen, null);
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      SettingsUserFragmentBinding binding = this.binding;
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      RecyclerView recyclerView = binding.recyclerViewUserAuth;
      recyclerView.setLayoutManager(layoutManager);
      Context context = this.requireContext();
      SettingsViewModel viewModel = this.viewModel;
      LinkAccountAction linkAccountAction = new LinkAccountAction(viewModel);
      UnlinkAccountAction unlinkAccountAction = new UnlinkAccountAction(viewModel);
      recyclerView.setAdapter(new UserAuthListAdapter(context, linkAccountAction, unlinkAccountAction));
      FragmentObserver observer = new FragmentObserver(this, 7);
      UserManager userManager = this.viewModel.userManager;
      if (userManager != null) {
         LiveData providerData = userManager.getProviderData();
         if (providerData != null) {
            // Observing with the view lifecycle owner ends the observation when the view is
            // destroyed, so a recreated view does not pile up observers. Nothing is observed if
            // the user manager or its LiveData is null.
            providerData.observe(this.getViewLifecycleOwner(), observer);
         }
      }

      SettingsUserFragmentBinding signOutBinding = this.binding;
      // One listener class serves both buttons, told apart by its second argument: 0 for sign-out
      // here, 1 for delete-account below.
      signOutBinding.btnSignout.setOnClickListener(new SettingsUserButtonListener(this, 0));
      SettingsUserFragmentBinding deleteAccountBinding = this.binding;
      deleteAccountBinding.btnDeleteAccount.setOnClickListener(new SettingsUserButtonListener(this, 1));
   }
}
