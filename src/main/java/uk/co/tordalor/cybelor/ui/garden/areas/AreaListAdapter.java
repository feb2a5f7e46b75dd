/*
 * Displays a list of Area records in a RecyclerView and reports taps through a callback.
 * onCreateViewHolder inflates the item layout, checks that each required child view exists, and
 * wraps the views in an ItemAreaBinding held by an AreaViewHolder. onBindViewHolder then fills
 * that holder from the Area at the given position. The click callback passed to the constructor is
 * shared by every holder, and each holder keeps the uid of the area it last bound, so a tap on a
 * row passes that uid to the callback. The list lives in the public areas field and starts empty,
 * so the item count is zero until the list is replaced.
 */
package uk.co.tordalor.cybelor.ui.garden.areas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemAreaBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class AreaListAdapter extends RecyclerView.Adapter {
    /**
     * Called with the tapped area's uid and handed unchanged to every holder this adapter creates.
     */
    public final Function1 onAreaClick;

    /**
     * Backing list read by getItemCount and onBindViewHolder. The position indexes straight into
     * it, so its elements must be Area objects or the cast in onBindViewHolder fails.
     */
    public List areas;

    public AreaListAdapter(Function1 onAreaClick) {
        this.onAreaClick = onAreaClick;
        this.areas = CollectionsKt.emptyList();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.areas.size();
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final String string2;
        // The cast holds because onCreateViewHolder only ever creates AreaViewHolder instances.
        AreaViewHolder areaViewHolder = (AreaViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(areaViewHolder, "holder");
        Area area = (Area) this.areas.get(position);
        Intrinsics.checkNotNullParameter(area, "area");
        final ItemAreaBinding _binding = areaViewHolder.binding;
        Context context = _binding.rootView.getContext();

        String string;
        // Only a null name triggers the localized default below; any non-null name is shown as it
        // is.
        string2=area.getName();
        if(string2 == null) {
            // fall back to the default name when the area has none
            string = context.getString(R.string.default_area_name);
        }else string = string2;

        _binding.textViewTitle.setText(string);
        _binding.textViewDescription.setText(area.getDescription());
        // Holders are recycled, so this uid is overwritten on every bind, and it is the value the
        // click listener later reports.
        areaViewHolder.areaId = area.getUid();
        RealImageManager instance = RealImageManager.instance;
        // Loads the area's image into the row's ImageView as a center-cropped thumbnail, looked up
        // by the area's image uid.
        RealImageManager.loadImageCenterCrop(instance, area.getImageUid(), _binding.imageView, ImageHelper.ImageType.area,
                ImageHelper.ImageSize.thumb);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only so the layout params resolve.
        View layout = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_area, viewGroup, false);
        int id = R.id.divider2;
        // Each required child is looked up in turn, and the first one that is absent ends the call
        // with a NullPointerException naming its resource.
        View divider = ViewBindings.findChildViewById(layout, id);

        if(divider == null){
            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
        }
        id=R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(layout, id);
        if(imageView == null){
            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
        }
        id=R.id.textView_description;
        TextView descView = (TextView) ViewBindings.findChildViewById(layout, id);
        if(descView == null){
            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
        }
        id=R.id.textView_title;
        TextView title = (TextView) ViewBindings.findChildViewById(layout, id);
        if(title == null){
            throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
        }

        // The root view is cast to ConstraintLayout, so the item layout's root element must be
        // one.
        return new AreaViewHolder(new ItemAreaBinding((ConstraintLayout) layout, divider, imageView, descView, title),
                this.onAreaClick);
    }

    /**
     * Holds one row's views and the uid of the area bound into them, and acts as the row's own
     * click listener.
     */
    public static final class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemAreaBinding binding;

        public String areaId;

        public final Function1 onItemClick;

        public AreaViewHolder(ItemAreaBinding itemAreaBinding, Function1 oneArgFunction) {
            super(itemAreaBinding.rootView);
            this.binding = itemAreaBinding;
            this.onItemClick = oneArgFunction;

            // The whole row is the click target, and the listener is registered once here rather
            // than on each bind.
            itemAreaBinding.rootView.setOnClickListener(this);
        }

        @Override  // android.view.View.OnClickListener
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            Function1 onItemClickVar = this.onItemClick;
            // Passes the uid saved by the most recent bind. Nothing happens when no callback was
            // supplied.
            if(onItemClickVar != null) {
                onItemClickVar.invoke(this.areaId);
            }
        }
    }
}
