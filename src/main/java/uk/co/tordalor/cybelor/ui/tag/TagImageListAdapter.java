/*
 * Binds a list of image uids to thumbnail rows. onCreateViewHolder inflates item_tag_image and
 * wraps its thumbnail ImageView in a binding. onBindViewHolder loads the thumbnail for the uid at
 * each position through RealImageManager and marks the row selected when its position equals
 * selectedPosition. The listener function given at construction is held on the adapter. Each bound
 * row gets a fresh ActionClickListener built from its holder and this adapter.
 */
package uk.co.tordalor.cybelor.ui.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import app.assistant.clipboard.ActionClickListener;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemTagImageBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

import androidx.viewbinding.ViewBindings;

public final class TagImageListAdapter extends RecyclerView.Adapter {

    public final Function1<Integer, Unit> listener;

    /**
     * Starts as an empty list, so getItemCount is 0 and nothing is bound until a caller assigns a
     * list.
     */
    public List<String> items = CollectionsKt.emptyList();

    /**
     * Starting at 0 means the first row, when there is one, is drawn selected; a value outside the
     * list's range selects no row.
     */
    public int selectedPosition = 0;

    public TagImageListAdapter(Function1<Integer, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TagImageListAdapter.TagImageViewHolder holder = (TagImageListAdapter.TagImageViewHolder) viewHolder;
        // The flag is set on every bind, true or false, so a recycled view drops the selected
        // state it had at an earlier position.
        holder.itemView.setSelected(selectedPosition == position);
        String imageUid = (String) items.get(position);
        ImageView imageView = holder.binding.imageViewTagThumb;
        ImageHelper.ImageType imageType = ImageHelper.ImageType.tag;
        ImageHelper.ImageSize imageSize = ImageHelper.ImageSize.thumb;
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        RealImageManager.loadImage(imageUid, imageView, imageType, imageSize, scaleType);
        // A new listener is set on each bind so a recycled view does not keep the one built for
        // its previous holder position.
        holder.itemView.setOnClickListener(new ActionClickListener(6, holder, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_image, parent, false);
        int id = R.id.image_view_tag_thumb;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        // findChildViewById returns null when the inflated layout lacks the id; the resource name
        // is looked up only to build the exception message.
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            ItemTagImageBinding binding = new ItemTagImageBinding((ConstraintLayout)view, imageView);
            return new TagImageListAdapter.TagImageViewHolder(binding);
        }
    }

    public static final class TagImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemTagImageBinding binding;

        @Override
        public final void onClick(View view) {
            // Item clicks are handled by the listener the adapter sets on itemView.
        }

        public TagImageViewHolder(ItemTagImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
