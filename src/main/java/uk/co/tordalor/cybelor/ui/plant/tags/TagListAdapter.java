/*
 * Shows a list of tags as image thumbnails in a RecyclerView and reports which tag was tapped. The
 * list starts empty and is replaced by assigning the public tags field. Each bind copies the tag's
 * uid into its holder and loads the tag's image. A tap on a row's root view passes that stored uid
 * to the callback that all holders share.
 */
package uk.co.tordalor.cybelor.ui.plant.tags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemTagBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.Tag;
import uk.co.tordalor.cybelor.ui.tag.TagView;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {

    public final Function1<String, Unit> onTagClick;
    @NonNull
    public List<Tag> tags;

    public TagListAdapter(Function1<String, Unit> onTagClick) {
        this.onTagClick = onTagClick;
        this.tags = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return tags.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        Tag tag = tags.get(position);
        // Stored on the holder because rows are recycled: a tap must report the tag bound last,
        // not the tag the view was first created for.
        holder.tagId = tag.getUid();
        RealImageManager.loadImage(tag.getImageUid(), holder.binding.imageViewTag, ImageHelper.ImageType.tag,
                ImageHelper.ImageSize.thumb, ImageView.ScaleType.MATRIX);
    }

    @NonNull
    @Override
    public final TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_tag, parent, false);
        // The layout is bound by hand; if item_tag lacks imageView_tag, creation fails at once
        // with the resource name rather than with a null view later.
        TagView imageViewTag = (TagView) ViewBindings.findChildViewById(v, R.id.imageView_tag);
        if (imageViewTag == null) {
            String resourceName = v.getResources().getResourceName(R.id.imageView_tag);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ItemTagBinding binding = new ItemTagBinding((ConstraintLayout) v, imageViewTag);
        return new TagViewHolder(binding, onTagClick);
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public String tagId;
        public final ItemTagBinding binding;
        public final Function1<String, Unit> onTagClick;

        public TagViewHolder(ItemTagBinding binding, Function1 onTagClick) {
            super(binding.getRoot());
            this.binding = binding;
            this.onTagClick = onTagClick;

            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public final void onClick(@NonNull View view) {
            // A holder that has not been bound yet has no id, so taps on it do nothing.
            if (tagId != null && onTagClick != null) {
                onTagClick.invoke(tagId);
            }
        }

    }
}
