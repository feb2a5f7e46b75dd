/*
 * Shows one onboarding step inside a pager. onCreate resolves the step from the ordinal in its
 * arguments and gets an OnboardingViewModel scoped to the parent fragment. onCreateView inflates
 * the layout and builds the binding. onViewCreated then fills in the image, title and bullet-point
 * description, and sets up the get-started button. onCreate must run before onViewCreated, because
 * onViewCreated throws if onboardingPage is unset. The binding is only non-null between
 * onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.onboarding;

import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.OnboardingPageFragmentBinding;
import uk.co.tordalor.cybelor.extension.StringKt;
import uk.co.tordalor.cybelor.utils.ContextKt;

import androidx.core.content.ContextCompat;

public final class OnboardingPageFragment extends Fragment {
    // Held per instance; set from the arguments in onCreate.
    public OnboardingPage onboardingPage;
    /**
     * Holds no state or members beyond its constructors.
     */
    public static final Companion Companion = new Companion(0);
    /**
     * Bundle key under which the pager adapter stores the page's enum ordinal.
     */
    public static final String pageArgKey = "onboarding_page";
    /**
     * Non-null only while the view exists; cleared in onDestroyView.
     */
    public OnboardingPageFragmentBinding binding;
    /**
     * Set by the pager adapter when it creates the fragment; true only for the final position.
     */
    public boolean isLastPage;
    public OnboardingViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        OnboardingPage page = null;
        Integer pageOrdinal;
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without the key resolve
            // to the first enum constant.
            pageOrdinal = arguments.getInt(pageArgKey);
        } else {
            pageOrdinal = null;
        }
        // Linear match on ordinal; for example, ordinal 2 selects the third constant. With no
        // arguments, or an ordinal outside the enum's range, page stays null.
        for (OnboardingPage candidate : OnboardingPage.values()) {
            if (pageOrdinal != null && candidate.ordinal() == pageOrdinal.intValue()) {
                page = candidate;
                break;
            }
        }
        // Fails fast here rather than later in onViewCreated when the page cannot be resolved.
        Intrinsics.checkNotNull(page);
        onboardingPage = page;
        // requireParentFragment throws if this fragment is not nested in another fragment. Scoping
        // the view model to the parent lets every page share one instance.
        Fragment parent = requireParentFragment();
        this.viewModel = (OnboardingViewModel) new ViewModelProvider(parent, ContextKt.getCybeLor(this).getViewModelFactory()).get(OnboardingViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.onboarding_page_fragment, container, false);
        // id always names the view currently being looked up, so the exception below reports the
        // first missing child.
        int id = R.id.btn_get_started;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_get_started);
        if (button != null) {
            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
            if (image != null) {
                ConstraintLayout layout = (ConstraintLayout) view;
                id = R.id.textView_description;
                TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.textView_description);
                if (description != null) {
                    id = R.id.textView_title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.textView_title);
                    if (title != null) {
                        // The root ConstraintLayout is passed twice, as the binding root and as a
                        // child reference.
                        binding = new OnboardingPageFragmentBinding(layout, button, image, layout, description, title);
                        return layout;
                    }
                }
            }
        }
        // For example, if the title view is missing, id is R.id.textView_title and the message
        // carries that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so they are not held after the view is destroyed.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each section below re-reads the binding and asserts it is non-null.
        OnboardingPageFragmentBinding imageBinding = this.binding;
        Intrinsics.checkNotNull(imageBinding);
        OnboardingPage page = onboardingPage;
        if (page == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onboardingPage");
            throw null;
        }
        int imageRes = page.getImage();
        imageBinding.image.setImageResource(imageRes);
        OnboardingPageFragmentBinding tintBinding = this.binding;
        Intrinsics.checkNotNull(tintBinding);
        int color = ContextCompat.getColor(requireContext(), R.color.white);
        // SRC_IN tints the image white while keeping its alpha shape.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        tintBinding.image.setColorFilter(color, mode);
        OnboardingPageFragmentBinding titleBinding = this.binding;
        Intrinsics.checkNotNull(titleBinding);
        OnboardingPage titlePage = onboardingPage;
        if (titlePage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onboardingPage");
            throw null;
        }
        String title = getString(titlePage.getTitle());
        titleBinding.textViewTitle.setText(title);
        OnboardingPage descriptionPage = onboardingPage;
        if (descriptionPage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onboardingPage");
            throw null;
        }
        // Each entry is a string resource id; these are resolved into one text line per id.
        Iterable<Integer> description = (Iterable<Integer>) descriptionPage.getDescription();
        // The initial capacity is the collection's size, or 10 when the iterable is not a
        // collection.
        ArrayList<String> lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(description, 10));
        for (Integer stringRes : description) {
            lines.add(getString(stringRes.intValue()));
        }
        // Formats the lines as a bullet list, passing white as the colour argument.
        SpannableStringBuilder builder = StringKt.toBulletList(lines, ContextCompat.getColor(requireContext(), R.color.white));
        OnboardingPageFragmentBinding descriptionBinding = this.binding;
        Intrinsics.checkNotNull(descriptionBinding);
        // The SPANNABLE buffer type keeps the builder's spans in the text view.
        descriptionBinding.textViewDescription.setText(builder, TextView.BufferType.SPANNABLE);
        OnboardingPageFragmentBinding buttonBinding = this.binding;
        Intrinsics.checkNotNull(buttonBinding);
        // Only the last page shows the get-started button.
        int visibility = this.isLastPage ? View.VISIBLE : View.GONE;
        View getStarted = buttonBinding.btnGetStarted;
        getStarted.setVisibility(visibility);
        // The listener gets this fragment so it can act on the click.
        getStarted.setOnClickListener(new OnboardingGetStartedClickListener(this));
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {}
    }
}
