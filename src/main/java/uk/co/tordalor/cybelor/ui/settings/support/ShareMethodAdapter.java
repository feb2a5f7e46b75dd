/*
 * Lists contact methods in a RecyclerView, one row per SharePresenter, showing its label and icon,
 * with clicks on a row going to an ActionClickListener built with that presenter and its holder.
 * onCreateViewHolder inflates a row and wraps its views in an ItemShareMethodBinding kept by the
 * ViewHolder, and onBindViewHolder fills that binding from the presenter at the row's position.
 */
package uk.co.tordalor.cybelor.ui.settings.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import app.assistant.clipboard.ActionClickListener;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemShareMethodBinding;
import uk.co.tordalor.cybelor.utils.share.presenter.SharePresenter;

public final class ShareMethodAdapter
    extends RecyclerView.Adapter
{

//#region Fields
    public final List items;
//#endregion Fields

//#region Overrides
    @Override
    public final int getItemCount() {
        // The adapter holds the list reference it was constructed with, so later changes made to
        // that list change this count.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(
        final RecyclerView.ViewHolder viewHolder,
        final int position
    )
    {
        final var holder = (ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final var presenter = (SharePresenter) items.get(position);
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        final var binding = holder.binding;
        binding.itemName.setText(presenter.label);
        final ImageView icon = binding.itemIcon;
        icon.setImageResource(presenter.iconRes);
        // When the presenter's tinted flag is false, the tint list on the drawable just loaded is
        // cleared so the icon keeps its own colours; with tinted true the drawable is left as set.
        if (!presenter.tinted) {
            icon.getDrawable().setTintList(null);
        }
        holder.itemView.setOnClickListener(new ActionClickListener(3, presenter, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        final ViewGroup parent,
        final int viewType
    )
    {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_method, parent, false);
        // id follows the lookup in progress, so a missing child ends at the throw with that
        // child's id; for example, a row without view_divider reports view_divider's resource
        // name.
        int id = R.id.itemIcon;
        final var itemIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.itemIcon);
        if (itemIcon != null) {
            id = R.id.itemName;
            final var itemName = (TextView) ViewBindings.findChildViewById(view, R.id.itemName);
            if (itemName != null) {
                id = R.id.view_divider;
                final View viewDivider = ViewBindings.findChildViewById(view, R.id.view_divider);
                if (viewDivider != null) {
                    // The inflated root is cast to ConstraintLayout, so the row layout's top
                    // element has to be one.
                    final var binding = new ItemShareMethodBinding((ConstraintLayout) view, itemIcon, itemName,
                        viewDivider);
                    return new ViewHolder(binding);
                }
            }
        }
        final var resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
//#endregion Overrides

//#region Impl
    public ShareMethodAdapter(final ArrayList items) {
        super();
        this.items = items;
    }

//#endregion Impl

    public static final class ViewHolder
        extends RecyclerView.ViewHolder
    {

    //#region Fields
        public final ItemShareMethodBinding binding;

        public static final ViewHolder.Companion Companion = new ViewHolder.Companion(0);
    //#endregion Fields

    //#region InnerClasses
        public static final class Companion {
            private Companion() {}

            /**
             * The int argument is ignored; it only calls the private constructor, and Companion is
             * created once.
             */
            public Companion(final int marker) {
                this();
            }
        }
    //#endregion InnerClasses

    //#region Impl
        public ViewHolder(
            final ItemShareMethodBinding binding
        ) {
            super(binding.root);
            this.binding = binding;
        }
    //#endregion Impl
    }
}
