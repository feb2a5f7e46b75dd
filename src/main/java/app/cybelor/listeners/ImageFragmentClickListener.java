/*
 * Handles clicks on the garden-creation image page, with the mode fixed at construction choosing
 * the action. Mode 0 asks the view model's image handler to show the image fragment for the
 * fragment's current request code. Any other mode finds the first image flagged as feature that is
 * not already deleted and asks the handler to mark it deleted by uid.
 */
package app.cybelor.listeners;

import android.view.View;

import java.util.ArrayList;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageImageFragment;

public final class ImageFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final CreateGardenPageImageFragment fragment;

    public ImageFragmentClickListener(CreateGardenPageImageFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreateGardenPageImageFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                GardenViewModel viewModel = fragment.viewModel;
                // The request code is read from an observable holder and unboxed through Number,
                // so a null value fails here with a NullPointerException.
                viewModel.getImageHandler().showImageFragment(((Number) fragment.imageRequestCode.getValue()).intValue());
                break;
            }
            default: {
                GardenViewModel viewModel = fragment.viewModel;
                ArrayList images = (ArrayList) viewModel.getImageHandler().getImages().getValue();
                // With no list set, the click does nothing; an empty list or one with no matching
                // image also leaves every image unchanged.
                if (images != null) {
                    // First active image that has not been deleted
                    Image selected = null;
                    for (Object item : images) {
                        Image image = (Image) item;
                        if (image.isFeature() && image.getStatus() != Status.deleted) {
                            selected = image;
                            break;
                        }
                    }
                    if (selected != null) {
                        GardenViewModel currentViewModel = fragment.viewModel;
                        currentViewModel.getImageHandler().markImageDeleted(selected.getUid());
                    }
                }
                break;
            }
        }
    }
}
