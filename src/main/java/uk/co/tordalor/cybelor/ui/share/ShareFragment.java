/*
 * Shows a dialog that lets the user share through whichever presenters can run on the device.
 * onCreate turns the share_flow argument into a ShareFlow and stores it both in a static field and
 * in the ShareViewModel. onCreateView inflates and binds the layout and styles the dialog window.
 * onViewCreated reads the view model's lazy presenter list, keeps the available presenters, and
 * fills in the title, description and close button for the flow. onStart sizes the window, and
 * onDestroyView detaches the adapter and drops the binding, so the binding is only usable between
 * onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ShareFragmentBinding;
import uk.co.tordalor.cybelor.ui.settings.support.ShareMethodAdapter;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.share.presenter.SharePresenter;

public final class ShareFragment extends DialogFragment {
    /**
     * Bundle key whose value must be a ShareFlow constant name, such as "app"; onCreate fails
     * without it.
     */
    public static final String shareFlowArgKey = "share_flow";
    public static final Companion Companion = new Companion(0);
    /**
     * Static, so it is shared by every instance; onViewCreated reads it after onCreate sets it.
     */
    public static ShareFlow shareFlow;
    public ShareFragmentBinding binding;
    public ShareViewModel viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(int value) {
            this();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ShareFlow flow;
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // With no arguments flowName stays null, which matches no constant.
        String flowName = arguments != null ? arguments.getString(ShareFragment.shareFlowArgKey) : null;
        ShareFlow[] flows = ShareFlow.values();
        int length = flows.length;
        int index = 0;
        // Find the flow whose name matches the argument
        while(true) {
            // Running past the last constant leaves flow null, while a match breaks out with flow
            // set; for example, "app" stops at index 0.
            if(index >= length) {
                flow = null;
            }
            else {
                flow = flows[index];
                if(Intrinsics.areEqual(flow.name(), flowName)) {
                    break;
                }
                ++index;
                continue;
            }

            break;
        }

        // A missing or unknown flow name fails here with a NullPointerException instead of later.
        Intrinsics.checkNotNull(flow);
        ShareFragment.shareFlow = flow;
        ShareViewModel model = this.viewModel = (ShareViewModel) new ViewModelProvider(this, ContextKt.getCybeLor(this).getViewModelFactory()).get(ShareViewModel.class);
        ShareFlow currentFlow = ShareFragment.shareFlow;
        if(currentFlow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareFlow");
            throw null;
        }

        // This must happen before the presenter list is first read, since PresentersFunction
        // builds the list from this field.
        model.shareFlow = currentFlow;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.share_fragment, container, false);
        // Id of the first required view that is missing
        int missingId = R.id.button_close;
        ImageButton buttonClose = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_close);
        if(buttonClose != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            // missingId is advanced before each lookup, so the exception below names the first
            // absent view. A layout without the recycler view reports share_recycler_view even if
            // later views are missing too.
            missingId = R.id.share_recycler_view;
            RecyclerView shareRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.share_recycler_view);
            if(shareRecyclerView != null) {
                missingId = R.id.textView_description;
                TextView textViewDescription = (TextView) ViewBindings.findChildViewById(view, R.id.textView_description);
                if(textViewDescription != null) {
                    missingId = R.id.textView_title;
                    TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, R.id.textView_title);
                    if(textViewTitle != null) {
                        missingId = R.id.view_header;
                        View viewHeader = ViewBindings.findChildViewById(view, R.id.view_header);
                        if(viewHeader != null) {
                            this.binding = new ShareFragmentBinding(root, buttonClose, root, shareRecyclerView, textViewDescription, textViewTitle, viewHeader);
                            // getDialog() can be null, in which case the window styling is skipped
                            // and the view is still returned.
                            if(this.getDialog() != null) {
                                Window window = this.getDialog().getWindow();
                                if(window != null) {
                                    // 1 is Window.FEATURE_NO_TITLE, which removes the dialog's
                                    // title bar; requestFeature has to run before the window's
                                    // content is set.
                                    window.requestFeature(1);
                                    window.setBackgroundDrawableResource(R.drawable.bg_share_view);
                                }
                            }

                            ShareFragmentBinding shareBinding = this.binding;
                            Intrinsics.checkNotNull(shareBinding);
                            ConstraintLayout rootView = shareBinding.root;
                            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
                            return rootView;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the resource name of missingId goes into the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ShareFragmentBinding shareBinding = this.binding;
        Intrinsics.checkNotNull(shareBinding);
        // Clearing the adapter lets the RecyclerView release it and its presenter list before the
        // binding is dropped. After this, any use of binding fails its null check until
        // onCreateView runs again.
        shareBinding.shareRecyclerView.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Uses the system display metrics, meaning the whole screen rather than this window's
        // size.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // 80% of the screen width; below 800px the dialog fills the width instead
        int width = (int)(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels).width() * ((float) 80 / 100));
        if(this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if(window != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. A 1080px-wide screen gives 864, which
                // is at least 800, so the dialog is 864px wide; a 720px screen gives 576, so the
                // dialog fills the width. Height follows the content.
                window.setLayout(800 > width ? -1 : width, -2);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ShareViewModel model = this.viewModel;
        if(model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // The first read here runs PresentersFunction. Later reads with the same view model, such
        // as after a configuration change, reuse the cached list.
        List presenters = (List) model.presenters$delegate.getValue();
        ArrayList available = new ArrayList();
        for(Object item : presenters) {
            SharePresenter presenter = (SharePresenter) item;
            // Each presenter decides from the context whether it can run, so the list shown
            // depends on the device.
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            if(presenter.isAvailable(context)) {
                available.add(item);
            }
        }

        // With no usable presenter the list is hidden (8 is View.GONE), and the dialog keeps only
        // its title, description and close button.
        if(available.isEmpty()) {
            ShareFragmentBinding emptyBinding = this.binding;
            Intrinsics.checkNotNull(emptyBinding);
            emptyBinding.shareRecyclerView.setVisibility(8);
        }
        else {
            ShareFragmentBinding listBinding = this.binding;
            Intrinsics.checkNotNull(listBinding);
            RecyclerView recyclerView = listBinding.shareRecyclerView;
            // 0 is View.VISIBLE. The adapter gets only the filtered presenters, in the order
            // PresentersFunction listed them.
            recyclerView.setVisibility(0);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(new ShareMethodAdapter(available));
        }

        ShareFragmentBinding titleBinding = this.binding;
        Intrinsics.checkNotNull(titleBinding);
        // Title and description are picked per flow; any flow without a branch throws
        // NoWhenBranchMatchedException.
        ShareFlow flow = ShareFragment.shareFlow;
        if(flow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareFlow");
            throw null;
        }

        switch(flow) {
            case app: {
                titleBinding.textViewTitle.setText(this.getString(R.string.title_share_app));
                ShareFragmentBinding descriptionBinding = this.binding;
                Intrinsics.checkNotNull(descriptionBinding);
                ShareFlow descriptionFlow = ShareFragment.shareFlow;
                if(descriptionFlow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shareFlow");
                    throw null;
                }

                switch(descriptionFlow) {
                    case app: {
                        descriptionBinding.textViewDescription.setText(this.getString(R.string.description_share_app));
                        ShareFragmentBinding buttonBinding = this.binding;
                        Intrinsics.checkNotNull(buttonBinding);
                        // Closing goes through dismiss(), which removes the dialog fragment.
                        View.OnClickListener closeListener = v -> dismiss();
                        buttonBinding.buttonClose.setOnClickListener(closeListener);
                        return;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
