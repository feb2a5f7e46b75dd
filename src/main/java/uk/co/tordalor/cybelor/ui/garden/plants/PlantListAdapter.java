/*
 * Fills a RecyclerView with one row per plant. Each row shows the plant's name, or a default name
 * when it has none, along with the parent area name and a centre-cropped thumbnail. Rows are
 * inflated from the item layout, and each required child view is looked up by hand. Each holder
 * remembers the uid of the plant it currently shows, so tapping a row passes that uid to the click
 * callback. The list starts empty and is replaced by assigning the public plants field.
 */
package uk.co.tordalor.cybelor.ui.garden.plants;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemPlantBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class PlantListAdapter extends RecyclerView.Adapter<PlantListAdapter.PlantViewHolder> {

    /**
     * Called with the tapped plant's uid. It may be null, in which case taps do nothing.
     */
    public final Function1 onItemClick;
    public List<Plant> plants;

    public PlantListAdapter(Function1 onItemClick) {
        this.onItemClick = onItemClick;
        // Starting with an empty list makes getItemCount return zero until plants are assigned.
        this.plants = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return plants.size();
    }

    @Override
    public void onBindViewHolder(PlantViewHolder holder, int position) {
        Plant plant = this.plants.get(position);
        ItemPlantBinding binding = holder.binding;
        var context = binding.getRoot().getContext();
        var name = (plant.getName() != null) ? plant.getName(): context.getString(R.string.default_plant_name);
        binding.textViewTitle.setText(name);
        binding.textViewAreaName.setText(plant.getParentName());
        // Holders are reused for other positions, so the uid is overwritten on every bind. A later
        // tap then reports the plant now shown.
        holder.plantId = plant.getUid();
        var gardenImageLoader = RealImageManager.instance;
        RealImageManager.loadImageCenterCrop(gardenImageLoader, plant.getImageUid(), binding.imageViewPlant, ImageHelper.ImageType.plant, ImageHelper.ImageSize.thumb);
    }

    @Override
    public PlantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant, parent, false);
        // Look up each required child view, remembering which one is being looked for
        int missingId = R.id.divider2;
        View divider = ViewBindings.findChildViewById(itemView, R.id.divider2);
        if (divider != null) {
            missingId = R.id.imageView_plant;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.imageView_plant);
            if (imageView != null) {
                missingId = R.id.textView_area_name;
                TextView areaNameView = (TextView) ViewBindings.findChildViewById(itemView, R.id.textView_area_name);
                if (areaNameView != null) {
                    missingId = R.id.textView_title;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(itemView, R.id.textView_title);
                    if (titleView != null) {
                        ItemPlantBinding binding = new ItemPlantBinding((ConstraintLayout) itemView, divider, imageView,
                                areaNameView, titleView);
                        return new PlantViewHolder(binding, onItemClick);
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. The message carries that view's
        // resource name.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The holder is its own click listener on the row root, so every row tap goes through onClick.
     */
    public static final class PlantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ItemPlantBinding binding;
        public String plantId;
        public final Function1 clickHandler;

        public PlantViewHolder(ItemPlantBinding binding, Function1 clickHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickHandler = clickHandler;
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // plantId stays null until the holder is first bound.
            if (clickHandler != null)
                clickHandler.invoke(plantId);
        }
    }
}
