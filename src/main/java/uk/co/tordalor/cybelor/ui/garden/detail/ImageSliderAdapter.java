/*
 * Displays a list of image ids in a RecyclerView, one ImageView per item, each loaded
 * center-cropped at the device image size using the adapter's single image type.
 * onCreateViewHolder inflates and binds each row by hand, and onBindViewHolder hands the id at
 * that position to the image manager. The id list starts empty and is replaced by assigning the
 * public field; that assignment triggers no refresh here.
 */
package uk.co.tordalor.cybelor.ui.garden.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.Collections;
import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemImageSliderBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.ImageViewHolder> {
    public final ImageHelper.ImageType imageType;
    /**
     * Starts as an empty list, so getItemCount reports 0 until callers assign real ids.
     */
    public List<String> imageUids;

    public ImageSliderAdapter(ImageHelper.ImageType imageType) {
        this.imageType = imageType;
        imageUids = Collections.emptyList();
    }

    @Override
    public final int getItemCount() {
        return imageUids.size();
    }

    @Override
    public final void onBindViewHolder(ImageViewHolder holder, int position) {
        // The position is supplied by RecyclerView and stays below getItemCount, so it indexes
        // imageUids directly.
        String imageUid = this.imageUids.get(position);
        ImageHelper.ImageType type = this.imageType;
        // Loading is delegated to the shared image manager instance, which sizes the request to
        // the device rather than to the view.
        RealImageManager.loadImageCenterCrop(RealImageManager.instance, imageUid, holder.binding.imageView, type,
                ImageHelper.getDeviceImageSize());
    }

    @Override
    public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slider, parent, false);
        // The binding is built by hand: if the inflated layout lacks image_view, this fails at
        // once with a NullPointerException naming that resource.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view);
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.image_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ItemImageSliderBinding binding = new ItemImageSliderBinding((ConstraintLayout) view, imageView);
        return new ImageViewHolder(binding);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemImageSliderBinding binding;

        public ImageViewHolder(ItemImageSliderBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            // The root view, not just the image, receives taps, and this holder is the listener.
            binding.rootView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
        }
    }
}
