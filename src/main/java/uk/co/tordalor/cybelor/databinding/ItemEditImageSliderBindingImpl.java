/*
 * Two-way binding between the Image held in the image field and a slide editor. executeBindings
 * takes and clears dirtyFlags under the lock and, when bit 0 or 1 is set, sets the radio button
 * from the feature flag, loads the picture by uid into the image view, and fills the caption and
 * formatted date. Only on bit 1 does it attach the caption and date listeners, which write edited
 * text back into the current Image and do nothing when it is null.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Date;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.utils.BindingUtils;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public class ItemEditImageSliderBindingImpl extends ItemEditImageSliderBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The two labels take slots 5 and 6 of the 7-entry array; the constructor reads slots 0 to
        // 4 only.
        sViewsWithIds.put(R.id.label_caption, 5);
        sViewsWithIds.put(R.id.label_date, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    // Bit 1 marks a full rebind
    public long dirtyFlags = -1L;

    public ItemEditImageSliderBindingImpl(
            @NonNull View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private ItemEditImageSliderBindingImpl(View root, Object[] bindings) {
        // Slot 2 is the radio button, 1 the image view, 3 the caption field and 4 the date field.
        super(null, root, (RadioButton) bindings[2], (ImageView) bindings[1], (EditText) bindings[3], (EditText) bindings[4]);
        this.selectButton.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.captionEdit.setTag(null);
        this.dateEdit.setTag(null);
        root.setTag(R.id.dataBinding, this);
        markDirty();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Image dm = this.image;
        // onFieldChange sets no bits here, so within this class the refresh is driven by bit 1
        // from markDirty.
        long imageChanged = dirtyFlags & 0x3L;
        Date dmDate = null;
        String dmUid = null;
        boolean dmSelected = false;
        String dmCaption;
        String dmDateText;

        if (imageChanged != 0) {
            // A null image leaves uid, date and caption null and the button unchecked, so the
            // loader receives a null uid.
            if (dm != null) {
                dmUid = dm.getUid();
                dmDate = dm.getDate();
                dmCaption = dm.getCaption();
                dmSelected = dm.isFeature();
            } else {
                dmUid = null;
                dmCaption = null;
            }
            dmDateText = BindingUtils.formatDate(dmDate);
        } else {
            dmDateText = null;
            dmCaption = null;
        }
        if (imageChanged != 0) {
            CompoundButton checkButton = this.selectButton;
            if (checkButton.isChecked() != dmSelected) {
                checkButton.setChecked(dmSelected);
            }
            // The static loader takes the shared RealImageManager.instance, the garden image type
            // and the device image size along with the uid and target view.
            RealImageManager.loadImageCenterCrop(RealImageManager.instance, dmUid, this.imageView,
                    ImageHelper.ImageType.garden, ImageHelper.getDeviceImageSize());
            TextViewBindingAdapter.setText(this.captionEdit, dmCaption);
            TextViewBindingAdapter.setText(this.dateEdit, dmDateText);
        }
        // Listeners are attached only on a full rebind, not on every refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.captionEdit, null, null, null, captionChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.dateEdit, null, null, null, dateChangeListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 observed fields, so there is nothing to react to.
        return false;
    }

    public final void markDirty() {
        synchronized (this) {
            // Assigns bit 1, which the 0x3 mask in executeBindings also treats as a value refresh.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Writes the caption back into the image
    public final InverseBindingListener captionChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String captionEditText = TextViewBindingAdapter.getTextString(captionEdit);
            // The image field is read when the text changes, so edits go to whichever Image is
            // assigned at that moment.
            Image imageValue = image;
            if (imageValue != null) {
                imageValue.setCaption(captionEditText);
            }
        }
    };
    // Writes the date back into the image
    public final InverseBindingListener dateChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String dateEditText = TextViewBindingAdapter.getTextString(dateEdit);
            Image imageValue = image;
            if (imageValue != null) {
                BindingUtils.parseDate(dateEditText);
                // The date field's whole text goes through parseDate, and the result replaces the
                // image's date on every edit.
                imageValue.setDate(BindingUtils.parseDate(dateEditText));
            }
        }
    };

}
