/*
 * Shows one full page per TagPage, each with the tag text and a zoomable image. onCreateViewHolder
 * inflates item_tag_page and checks that four views exist before building a binding. It fails with
 * a NullPointerException naming the first missing id. onBindViewHolder fills the text and loads
 * the page's image through RealImageManager. Pages have no click behaviour.
 */
package uk.co.tordalor.cybelor.ui.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemTagPageBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.TagPage;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

import androidx.viewbinding.ViewBindings;

public final class TagPagePagerAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the pager shows no pages until a caller assigns a list; getItemCount always
     * reports the size of whatever list is currently assigned.
     */
    public List<TagPage> pages = CollectionsKt.emptyList();

    public TagPagePagerAdapter() {
        super();
    }

    @Override
    public final int getItemCount() {
        return pages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TagPagePagerAdapter.TagPageViewHolder holder = (TagPagePagerAdapter.TagPageViewHolder) viewHolder;
        TagPage page = (TagPage) pages.get(position);
        ItemTagPageBinding binding = holder.binding;
        // Text and image come from the same TagPage, so both views always describe the page at
        // this position.
        binding.textViewTag.setText(page.getTagText());
        String imageUid = page.getImageUid();
        ZoomImageView imageView = binding.imageViewTag;
        ImageHelper.ImageType imageType = ImageHelper.ImageType.tag;
        // Unlike the thumbnail list, the size comes from ImageHelper.getDeviceImageSize rather
        // than a fixed thumb size. MATRIX scaling makes ImageView place the image by its image
        // matrix, leaving positioning to the ZoomImageView.
        ImageHelper.ImageSize imageSize = ImageHelper.getDeviceImageSize();
        ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
        RealImageManager.loadImage(imageUid, imageView, imageType, imageSize, scaleType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_page, parent, false);
        int id = R.id.guideline2;
        // guideline2 and text_view_tag_title are only checked for presence; neither is passed to
        // the binding, which holds just the root, the image view and the tag text view.
        if ((Guideline) ViewBindings.findChildViewById(view, id) == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The id variable is reassigned before each lookup, so the exception message names exactly
        // the check that failed.
        id = R.id.imageView_tag;
        ZoomImageView imageView = (ZoomImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            id = R.id.textView_tag;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            } else {
                id = R.id.text_view_tag_title;
                if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
                    String resourceName = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // The root is cast to ConstraintLayout, so the layout's top-level view must be
                // one.
                ItemTagPageBinding binding = new ItemTagPageBinding((ConstraintLayout)view, imageView, textView);
                return new TagPagePagerAdapter.TagPageViewHolder(binding);
            }
        }
    }

    public static final class TagPageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemTagPageBinding binding;

        @Override
        public final void onClick(View view) {
            // Pages do not react to clicks.
        }

        public TagPageViewHolder(ItemTagPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
