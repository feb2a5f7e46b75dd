/*
 * Lets the user add, replace or delete the feature image of the garden being created. It shares a
 * GardenViewModel with its parent fragment, fetched in onCreate, so onCreateView and onViewCreated
 * depend on onCreate having run first. A picked image comes back through onActivityResult under a
 * request code derived lazily from the class name. The returned URI replaces the current
 * non-deleted feature image in the view model's ImageHandler, or is saved as a new image when
 * there is no such image or the replacement returns null. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.cybelor.listeners.ImageFragmentClickListener;
import kotlin.LazyKt;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Iterator;

import observers.FragmentObserver;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.CreateGardenPageImageFragmentBinding;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.ui.garden.ImageHandler;
import uk.co.tordalor.cybelor.utils.ContextKt;

public final class CreateGardenPageImageFragment extends Fragment {
    public static final int TAG;

    /**
     * Scoped to the parent fragment, so sibling pages of the flow get the same instance.
     */
    public GardenViewModel viewModel;

    /**
     * Computed on first use and then reused, so the code sent with a request and the code checked
     * in onActivityResult always match.
     */
    public final Lazy imageRequestCode;

    public CreateGardenPageImageFragmentBinding binding;

    static {
        TAG = 0;
    }

    public CreateGardenPageImageFragment() {
        // request code derived from the class name, kept within 16 bits
        this.imageRequestCode = LazyKt.lazy(() -> {
            String simpleName = Reflection.getOrCreateKotlinClass(CreateGardenPageImageFragment.class).getSimpleName();
            Intrinsics.checkNotNull(simpleName);
            // By operator precedence this is (abs(hash) + 1) & 0xFFFF. The mask also handles a
            // negative abs result, which keeps the code between 0 and 65535.
            return Math.abs(simpleName.hashCode()) + 1 & 0xFFFF;
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with a different request code, or with no Intent, are ignored.
        if (requestCode == ((Number) this.imageRequestCode.getValue()).intValue() && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                GardenViewModel gardenViewModel = this.viewModel;
                if (gardenViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                ImageHandler handler = gardenViewModel.getImageHandler();

                Iterable images = (ArrayList) handler.getImages().getValue();
                Object featureImage = null;
                // When there is no image list, the search is skipped and the URI is saved as a new
                // image.
                if (images != null) {
                    Iterator iterator = images.iterator();
                    Object candidate;

                    // Finds the first image flagged as the feature whose status is not deleted.
                    // candidate becomes null if the iterator runs out first.
                    while(true) {
                        if (iterator.hasNext()) {
                            candidate = iterator.next();
                            Image image = (Image) candidate;
                            boolean isFeature = false;
                            if (image.isFeature() && image.getStatus() != Status.deleted) {
                                isFeature = true;
                            }

                            if (!isFeature) {
                                continue;
                            }
                        } else {
                            candidate = null;
                        }

                        featureImage = candidate;
                        break;
                    }
                }

                Image image = (Image) featureImage;
                if (image != null) {
                    // Replacing the image keeps the feature slot. A null result from replaceImage
                    // leads to the URI being saved as a new image instead.
                    String savedImage = handler.replaceImage(image.getUid(), uri);// savedImage = replacement

                    if(savedImage == null) {
                        handler.saveImage(uri);
                    }
                } else {
                    handler.saveImage(uri);
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parentFragment = this.requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");

        // Using the parent fragment as the ViewModelStoreOwner is what makes every create-garden
        // page share the same state.
        this.viewModel = (GardenViewModel)(new ViewModelProvider((Fragment)parentFragment, ContextKt.getCybeLor(((Fragment)this)).getViewModelFactory())).get(GardenViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.binding = (CreateGardenPageImageFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.create_garden_page_image_fragment,
                viewGroup, false);
        ViewDataBinding _binding=this.binding;
        Intrinsics.checkNotNull(_binding);
        // Lets the binding observe LiveData for as long as the view exists.
        _binding.setLifecycleOwner(this.getViewLifecycleOwner());

        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not kept alive. binding is null outside the
        // view's lifetime.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        GardenViewModel gardenViewModel = this.viewModel;

        if (gardenViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        ImageHandler imageHandler = gardenViewModel.getImageHandler();

        FragmentObserver imagesObserver = new FragmentObserver(this, 3);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not add a second one.
        imageHandler.getImages().observe(this.getViewLifecycleOwner(), imagesObserver);
        CreateGardenPageImageFragmentBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        ImageFragmentClickListener imageFragmentClickListener = new ImageFragmentClickListener(this, 0);

        // The add and delete buttons use the same listener class, told apart by the second
        // constructor argument.
        currentBinding.addImageButton.setOnClickListener(imageFragmentClickListener);
        currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        ImageFragmentClickListener imageFragmentClickListener2 = new ImageFragmentClickListener(this, 1);

        currentBinding.deleteImageButton.setOnClickListener(imageFragmentClickListener2);
    }
}
