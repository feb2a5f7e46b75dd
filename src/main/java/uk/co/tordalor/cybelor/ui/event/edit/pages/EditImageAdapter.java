/*
 * Shows a list of Image items in a RecyclerView, with one data-binding row for each.
 * onCreateViewHolder inflates the row layout once per holder and wires a date picker into its date
 * field. onBindViewHolder later pushes an Image into that holder's binding and sets the select
 * button's listener for that item. ImageDiffCallback decides which rows change when a new list is
 * submitted, so rows are rebound for added or changed images.
 */
package uk.co.tordalor.cybelor.ui.event.edit.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.clipboard.ActionClickListener;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ItemEditImageSliderBinding;
import uk.co.tordalor.cybelor.databinding.ItemEditImageSliderBindingImpl;
import uk.co.tordalor.cybelor.extension.EditTextKt;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.ui.garden.ImageEditor;
import uk.co.tordalor.cybelor.ui.garden.ImageHandler;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class EditImageAdapter
  extends ListAdapter<Image, EditImageAdapter.ViewHolder>
{

  public EditImageAdapter(ImageHelper.ImageType imageType, ImageHandler imageEditor)
  {
    // ListAdapter runs this callback on a background thread to compute the differences each time
    // submitList is called.
    super(new ImageDiffCallback());
    this.imageEditor = imageEditor;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    // getItem reads from the list last submitted to ListAdapter, so position must be within that
    // list's current size.
    Image item = (Image) this.getItem(position);
    holder.binding.image = item;
    // A recycled holder shows another image, so every value is pushed again.
    ((ItemEditImageSliderBindingImpl) holder.binding).markDirty();
    // Applies the binding now rather than on the next frame, so the row is measured and drawn with
    // this image's values.
    holder.binding.executePendingBindings();
    // A new listener is set on each bind so that a click carries the image shown now, not one left
    // from an earlier bind of this recycled holder.
    holder.binding.selectButton.setOnClickListener(new ActionClickListener(1, this, item));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ItemEditImageSliderBinding binding = DataBindingUtil.inflate(
      inflater, R.layout.item_edit_image_slider, parent, false);
    EditText dateEdit = binding.dateEdit;
    Context context = binding.getRoot().getContext();
    // Done at creation rather than at bind, so each row's date field gets its picker once, however
    // often the holder is recycled.
    EditTextKt.attachDatePicker(dateEdit, context);
    return new ViewHolder(binding);
  }

  public final ImageEditor imageEditor;

  public static final class ViewHolder
    extends RecyclerView.ViewHolder
  {

    public ViewHolder(ItemEditImageSliderBinding binding)
    {
      super(binding.getRoot());
      this.binding = binding;
    }

    public static final Companion Companion = new Companion();
    /**
     * Generated binding for the row layout, kept so that each bind reaches its views without
     * looking them up.
     */
    public final ItemEditImageSliderBinding binding;

    public static final class Companion
    {

      private Companion() {}
    }

  }

}
