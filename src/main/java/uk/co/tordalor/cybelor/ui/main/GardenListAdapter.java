/*
 * Shows gardens as rows of a RecyclerView: onCreateViewHolder inflates the row layout and binds
 * its views, onBindViewHolder fills a row from the Garden at that position and records its uid in
 * the holder, and the holder passes that uid to the onGardenClick callback when the row is tapped.
 * The public gardens list is the only data source; it starts empty and is replaced from outside.
 */
package uk.co.tordalor.cybelor.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemGardenBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

import androidx.viewbinding.ViewBindings;

/**
 * Adapter for a list of gardens.
 */
public final class GardenListAdapter extends RecyclerView.Adapter {
    /* Callback on garden click. */
    public final Function1<String, Unit> onGardenClick;

    /**
     * Starting from an empty list makes getItemCount return 0 until gardens is set, so the view
     * shows no rows.
     */
    public GardenListAdapter(final Function1<String, Unit> onGardenClick) {
        this.onGardenClick = onGardenClick;
        this.gardens = CollectionsKt.emptyList();
    }

    /** The list of gardens to show. */
    public List gardens;

    public final int getItemCount() {
        return gardens.size();
    }

    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        GardenListAdapter.GardenViewHolder holder = (GardenListAdapter.GardenViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast assumes every element of gardens is a Garden; a position outside the list
        // throws from get.
        Garden garden = (Garden) gardens.get(position);
        Intrinsics.checkNotNullParameter(garden, "garden");
        ItemGardenBinding binding = holder.binding;
        Context context = binding.rootView.getContext();
        String name = garden.getName();
        // A garden without a name shows the default name string; the location likewise falls back
        // to a default string when there is no address, and otherwise is formatted with the
        // country code of the current configuration locale.
        if (name == null) {
            name = context.getString(R.string.default_garden_name);
        }

        binding.textViewTitle.setText(name);
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        Address address = garden.getLocation();
        String locationName = address != null ?
            address.formatLocal(countryCode) : context.getString(R.string.default_location);
        binding.textViewLocation.setText(locationName);
        binding.textViewDescription.setText(garden.getDescription());
        // The uid is stored on every bind because holders are recycled; without it a reused row
        // would report the garden it showed before.
        holder.gardenId = garden.getUid();
        RealImageManager instance = RealImageManager.instance;
        String imageUid = garden.getImageUid();
        ImageHelper.ImageType imageType = ImageHelper.ImageType.garden;
        ImageHelper.ImageSize imageSize = ImageHelper.ImageSize.thumb;
        // Loads the garden's thumbnail into the row's image view, center-cropped, through the
        // shared image manager instance.
        RealImageManager.loadImageCenterCrop(instance, imageUid, binding.imageViewGarden, imageType, imageSize);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_garden, parent, false);
        // missingId always holds the id currently being looked up, so when a lookup returns null
        // the exception below names that view; the six lookups run in a fixed order and stop at
        // the first missing view.
        int missingId = R.id.barrier1;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier1);
        if (barrier != null) {
            missingId = R.id.divider2;
            View divider = ViewBindings.findChildViewById(view, R.id.divider2);
            if (divider != null) {
                missingId = R.id.imageView_garden;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_garden);
                if (imageView != null) {
                    missingId = R.id.textView_description;
                    TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.textView_description);
                    if (description != null) {
                        missingId = R.id.textView_location;
                        TextView location = (TextView) ViewBindings.findChildViewById(view, R.id.textView_location);
                        if (location != null) {
                            missingId = R.id.textView_title;
                            TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.textView_title);
                            if (title != null) {
                                ItemGardenBinding binding = new ItemGardenBinding(
                                    (ConstraintLayout) view, divider, imageView, description, location, title
                                );
                                // Each holder gets the adapter's click callback so it can report
                                // its own gardenId.
                                return new GardenListAdapter.GardenViewHolder(binding, this.onGardenClick);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required child view is missing from the inflated layout; the full
        // resource name of that id goes into the message.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Row holder that is also the row's click listener; onBindViewHolder writes gardenId and
     * onClick reads it.
     */
    public static final class GardenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemGardenBinding binding;
        public final Function1<String, Unit> onItemClick;

        public String gardenId;

        public GardenViewHolder(final ItemGardenBinding binding, final Function1<String, Unit> onItemClick) {
            super(binding.rootView);
            this.binding = binding;
            this.onItemClick = onItemClick;
            // Registering once at creation is enough because the listener reads gardenId at click
            // time, not at bind time.
            this.binding.rootView.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public final void onClick(final View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            String id = this.gardenId;
            // A tap before the first bind, while gardenId is still null, is ignored.
            if (id == null) {
                return;
            }

            Function1<String, Unit> callback = this.onItemClick;
            // A null callback also makes the tap do nothing.
            if (callback != null) {
                Intrinsics.checkNotNull(id);
                callback.invoke(id);
            }

        }
    }
}
