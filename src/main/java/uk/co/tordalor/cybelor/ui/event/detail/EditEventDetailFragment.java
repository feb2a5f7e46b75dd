/*
 * Shows an event's editable detail form inside a parent fragment's pager. onCreate fetches the
 * EventViewModel scoped to the parent, so any sibling page asking the same parent gets the same
 * instance and event. onCreateView inflates a data-bound layout and hands it that view model's
 * event LiveData; onViewCreated hooks a date picker onto the date field, and onResume logs the
 * screen. onCreateView and onResume throw if onCreate has not set viewModel yet, and binding is
 * usable only between onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.event.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.EditEventDetailFragmentBinding;
import uk.co.tordalor.cybelor.databinding.EditEventDetailFragmentBindingImpl;
import uk.co.tordalor.cybelor.extension.EditTextKt;
import uk.co.tordalor.cybelor.ui.event.EventViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

public final class EditEventDetailFragment extends Fragment {

    public EditEventDetailFragmentBinding binding;
    public EventViewModel viewModel;

    static {
        new Companion(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws IllegalStateException when this fragment is not hosted inside another fragment.
        Fragment parentFragment = this.requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // Scoping the view model to the parent rather than this page keeps one instance for as
        // long as the parent lives.
        this.viewModel = (EventViewModel) new ViewModelProvider(parentFragment,
                ContextKt.getCybeLor(this).getViewModelFactory()).get(EventViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        EditEventDetailFragmentBinding newBinding = DataBindingUtil.inflate(inflater, R.layout.edit_event_detail_fragment, container, false);
        this.binding = newBinding;
        Intrinsics.checkNotNull(newBinding);
        // Uses the view's lifecycle, so LiveData bound in the layout stops updating once the view
        // is destroyed, even while the fragment itself lives on in the pager.
        newBinding.setLifecycleOwner(getViewLifecycleOwner());
        EditEventDetailFragmentBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        EventViewModel eventViewModel = this.viewModel;
        if(eventViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Hand the event LiveData to the layout's variable and request a rebind
        LiveData eventLiveData = eventViewModel.getEventLiveData();
        EditEventDetailFragmentBindingImpl bindingImpl = (EditEventDetailFragmentBindingImpl) currentBinding;
        // Registers the LiveData under local id 0 so that its changes trigger rebinding.
        bindingImpl.updateLiveDataRegistration(0, eventLiveData);
        bindingImpl.event = eventLiveData;
        synchronized(bindingImpl) {
            // ORs bit 1 into the dirty flags under the binding's monitor, leaving any other
            // pending bits set.
            bindingImpl.dirtyFlags |= 1L;
        }

        bindingImpl.notifyPropertyChanged(3);
        // Schedules the bind instead of evaluating the layout expressions immediately.
        bindingImpl.requestRebind();
        ViewDataBinding rootBinding = this.binding;
        Intrinsics.checkNotNull(rootBinding);
        View view = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view tree reference because the fragment can outlive its view inside the
        // pager; any later access before the next onCreateView fails the null check.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventViewModel eventViewModel = this.viewModel;
        if(eventViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        Analytics analytics = eventViewModel.analytics;
        // Without analytics set, the screen view is not logged and nothing else happens.
        if(analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.eventEditDetailScreen, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        EditEventDetailFragmentBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        EditText dateText = currentBinding.dateEditText;
        Intrinsics.checkNotNullExpressionValue(dateText, "binding.textEditDate");
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Hooks a date picker onto the date field; requireContext throws if the fragment is not
        // attached.
        EditTextKt.attachDatePicker(dateText, context);
    }

    public static final class Companion {

        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
