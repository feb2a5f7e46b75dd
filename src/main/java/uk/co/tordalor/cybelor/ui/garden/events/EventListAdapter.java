/*
 * Lists timeline events, each row showing the month and year, title, description, an optional
 * parent label and a thumbnail whose image type follows the event's parent type.
 * onCreateViewHolder inflates and binds each row by hand, and onBindViewHolder fills it and copies
 * the parent and event ids into the holder. The holder's click handler later passes those two ids
 * to the callback given to the adapter. The event list starts empty and is replaced by assigning
 * the public field.
 */
package uk.co.tordalor.cybelor.ui.garden.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemEventBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.TimelineEvent;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
    /**
     * Invoked with the parent id first and the event id second.
     */
    public final Function2<String, String, Unit> onItemClick;
    public List<TimelineEvent> events;

    public EventListAdapter(Function2<String, String, Unit> onItemClick) {
        this.onItemClick = onItemClick;
        events = Collections.emptyList();
    }

    @Override
    public final int getItemCount() {
        return events.size();
    }

    @Override
    public final void onBindViewHolder(EventViewHolder holder, int position) {
        TimelineEvent event = this.events.get(position);
        ItemEventBinding binding = holder.binding;
        Date date = event.getDate();
        // The pattern gives an abbreviated month name and a four-digit year in the default locale.
        // A null date clears the text so a recycled row shows no stale date, and a new formatter
        // is built on every bind.
        binding.textViewDate.setText(date != null ? new SimpleDateFormat("MMM yyyy").format(date) : null);
        binding.textViewTitle.setText(event.getTitle());
        TextView textViewEventParent = binding.textViewEventParent;
        // The parent label is shown only for events whose parent is not the garden. Its text is
        // still set in every case.
        textViewEventParent.setVisibility(event.getParentType() != ParentType.garden ? View.VISIBLE : View.GONE);
        // capitalize upper-cases only the first character, so a description "bed" with title
        // "North" gives "Bed: North".
        textViewEventParent.setText(StringsKt.capitalize(event.getParentType().getDescription()) + ": " + event.getParentTitle());
        binding.textViewDescription.setText(event.getDescription());
        // Holders are recycled, and onClick reads these fields at tap time, so they must be
        // overwritten on every bind or a tap would report the previous event.
        holder.parentUid = event.getParentUid();
        holder.eventUid = event.getUid();
        // The parent type picks the image category, and rows always request thumbnail size.
        RealImageManager.loadImageCenterCrop(RealImageManager.instance, event.getImageUid(), binding.imageViewEvent,
                event.getParentType().getImageType(), ImageHelper.ImageSize.thumb);
    }

    @Override
    public final EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        // missingId always holds the id currently being checked and is advanced before each
        // lookup. A failed check falls through to the throw with the first absent view, e.g. a
        // missing divider2 reports divider2.
        int missingId = R.id.barrier1;
        // The barrier is only checked for presence; it is not passed into the binding.
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier1) != null) {
            missingId = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(view, R.id.divider2);
            if (divider2 != null) {
                missingId = R.id.imageView_event;
                ImageView imageViewEvent = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView_event);
                if (imageViewEvent != null) {
                    missingId = R.id.textView_date;
                    TextView textViewDate = (TextView) ViewBindings.findChildViewById(view, R.id.textView_date);
                    if (textViewDate != null) {
                        missingId = R.id.textView_description;
                        TextView textViewDescription =
                                (TextView) ViewBindings.findChildViewById(view, R.id.textView_description);
                        if (textViewDescription != null) {
                            missingId = R.id.textView_event_parent;
                            TextView textViewEventParent =
                                    (TextView) ViewBindings.findChildViewById(view, R.id.textView_event_parent);
                            if (textViewEventParent != null) {
                                missingId = R.id.textView_title;
                                TextView textViewTitle =
                                        (TextView) ViewBindings.findChildViewById(view, R.id.textView_title);
                                if (textViewTitle != null) {
                                    ItemEventBinding binding = new ItemEventBinding((ConstraintLayout) view, divider2,
                                            imageViewEvent, textViewDate, textViewDescription, textViewEventParent,
                                            textViewTitle);
                                    return new EventViewHolder(binding, onItemClick);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some required child view is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These stay null until the first bind, and onClick ignores taps while either is null.
         */
        public String parentUid;
        public String eventUid;
        public final ItemEventBinding binding;
        public final Function2<String, String, Unit> onItemClick;

        public EventViewHolder(ItemEventBinding binding, Function2<String, String, Unit> onItemClick) {
            super(binding.rootView);
            this.binding = binding;
            this.onItemClick = onItemClick;
            binding.rootView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            String parentUid = this.parentUid;
            // Both ids are required before the callback runs, and a null callback is also skipped,
            // so such taps do nothing.
            if (parentUid != null && this.eventUid != null) {
                Function2<String, String, Unit> onItemClick = this.onItemClick;
                if (onItemClick != null) {
                    onItemClick.invoke(parentUid, this.eventUid);
                }
            }
        }
    }
}
