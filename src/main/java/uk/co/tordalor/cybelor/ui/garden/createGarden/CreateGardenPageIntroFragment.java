/*
 * Shows the introductory page of the create-garden flow; its one wired control calls the parent
 * fragment's leaveGuide. onCreate obtains the GardenViewModel that is shared through the parent
 * fragment. onCreateView inflates the layout and checks that each expected child view exists
 * before building the binding from the root and the advanced button. The binding is cleared in
 * onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;



import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageIntroFragmentBinding;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.view.tooltip.TooltipListener;

public final class CreateGardenPageIntroFragment extends Fragment implements TooltipListener {
    public static final int TAG;
    public GardenViewModel viewModel;
    public CreateGardenPageIntroFragmentBinding binding;

    static{
        TAG = 0;
    }

    @Override  // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fragment parentFragment = this.requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
        // The parent fragment owns the view model, so this page gets the same instance as the
        // other create-garden pages.
        this.viewModel = (GardenViewModel)(new ViewModelProvider(((Fragment)parentFragment), ContextKt.getCybeLor(this).getViewModelFactory())).get(GardenViewModel.class);
    }

    @Override  // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.create_garden_page_intro_fragment, container, false);
        int id = R.id.barrier_advanced;
        // Checks run in this order: barrier, advanced button, advanced description, description,
        // title. id always holds the last one tried, so the exception names the first view that is
        // missing.
        View findView= (View) ViewBindings.findChildViewById(view, id);
        if(findView!=null) {
            id = R.id.btn_advanced;
            Button findView2= (Button) ViewBindings.findChildViewById(view, id);
            if(findView2!=null) {
                id = R.id.text_advanced_description;
                findView= (View) ViewBindings.findChildViewById(view, id);
                if(findView!=null) {
                    id = R.id.textView_description;
                    findView= (View) ViewBindings.findChildViewById(view, id);
                    if(findView!=null) {
                        id = R.id.textView_title;
                        findView = (View) ViewBindings.findChildViewById(view, id);
                        if(findView!=null) {
                            // Only the root and the advanced button go into the binding; the other
                            // lookups just confirm that those views are present.
                            this.binding = new CreateGardenPageIntroFragmentBinding(((ConstraintLayout)view), findView2);
                            Intrinsics.checkNotNullExpressionValue(((ConstraintLayout)view), "binding.root");
                            return ((ConstraintLayout)view);
                        }
                    }
                }
            }
        }

        Resources res = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(res.getResourceName(id)));
    }

    @Override  // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Released so no reference to the destroyed views remains after the view goes away.
        this.binding = null;
    }

    @Override  // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        final CreateGardenPageIntroFragmentBinding _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        // The parent fragment is looked up at click time and cast to CreateGardenFragment, so this
        // page must be hosted inside one or the click throws.
        final View.OnClickListener clickListener = v -> ((CreateGardenFragment) requireParentFragment()).leaveGuide();
        _binding.button.setOnClickListener(clickListener);
    }
}
