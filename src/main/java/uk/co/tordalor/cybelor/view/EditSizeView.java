/*
 * Compound view with a seek bar and a label for editing a shape's size, where one bar step is 10
 * size units and the label shows units divided by 100 as metres. showSelection loads a Resize
 * selection into the bar and shows the view, and hide clears it again. The seek listener writes
 * changes back to the selected shape and to the binding listener. setSize and showSelection null
 * the binding listener or the selection while they move the bar, so changes made in code are not
 * echoed back.
 */
package uk.co.tordalor.cybelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;

import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.EditSizeViewBinding;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.utils.log.LogTags;
import uk.co.tordalor.cybelor.utils.ui.Selection;

public final class EditSizeView
extends ConstraintLayout {
    public static final Companion companion = new Companion(0);
    public Selection.Resize resize;
    public EditSizeListener listener;
    public InverseBindingListener inverseBindingListener;
    public EditSizeViewBinding binding;

    public EditSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added as a child, so the binding's root is
        // that inner layout rather than this view.
        View view = LayoutInflater.from(context).inflate(R.layout.edit_size_view, this, false);
        this.addView(view);
        // Bind the inflated views, failing on the first one that is missing
        int id = R.id.seek_size;
        SeekBar bar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seek_size);
        if (bar != null) {
            id = R.id.text_size;
            TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text_size);
            if (text != null) {
                this.binding = new EditSizeViewBinding((ConstraintLayout) view, bar, text);
                SeekBar seekBar = this.getBinding().seekBar;
                // 150 steps allow sizes up to 1500 units, shown as 15.00 m.
                seekBar.setMax(150);
                seekBar.setOnSeekBarChangeListener(new EditSizeView$initialize$1$1(seekBar, this));
                return;
            }
        }
        // id holds the last view looked up, so the message names the one that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private final EditSizeViewBinding getBinding() {
        return this.binding;
    }

    private final int getShapeWidth() {
        Selection.Resize resize = this.resize;
        if (resize != null) {
            Shape shape = resize.shape;
            if (shape != null) {
                return shape.getPlantSize();
            }
        }
        // With no selection or no shape, the width falls back to 100 units.
        return 100;
    }

    public static final void updateText(EditSizeView pView, int pSize) {
        pView.setText(pSize);
    }

    private final void setText(int pSize) {
        TextView textView = this.getBinding().valueText;
        // 150 formats as "1.50 m"; without an explicit locale, the default locale picks the
        // decimal separator.
        String string2 = String.format("%.2f m", new Object[]{(double)pSize / 100.0});
        textView.setText((CharSequence)string2);
    }

    @Override
    public final void finalize() {
        this.resize = null;
        this.listener = null;
        this.inverseBindingListener = null;
        this.binding = null;
    }

    public final InverseBindingListener getInverseBindingListener() {
        return this.inverseBindingListener;
    }

    public final EditSizeListener getListener() {
        return this.listener;
    }

    // One seek bar step stands for 10 size units
    public final int getSize() {
        return this.getBinding().seekBar.getProgress() * 10;
    }

    public final String getTAG() {
        return LogTags.tag(EditSizeView.class);
    }

    public final void hide() {
        // Visibility 8 is View.GONE; clearing resize means later bar moves no longer change a
        // shape.
        this.getBinding().rootView.setVisibility(8);
        this.resize = null;
    }

    public final void showSelection(Selection.Resize pResize) {
        this.resize = pResize;
        int width = this.getShapeWidth();
        ProgressBar seekBar = this.getBinding().seekBar;
        Integer n = this.getShapeWidth();
        // Division truncates, so width 255 puts the bar at 25. A changed value runs the seek
        // listener; setText below runs after it and has the last word on the label.
        // The selection is held back while the bar moves, so the seek listener leaves the shape as is.
        this.resize = null;
        seekBar.setProgress((n != null ? n : 100) / 10);
        this.resize = pResize;
        // The label shows the exact width, so 255 reads 2.55 m even though the bar holds 25 steps,
        // which stand for 250.
        this.setText(width);
        this.getBinding().rootView.setVisibility(0);
    }

    public final void setInverseBindingListener(InverseBindingListener pInverseBindingListener) {
        this.inverseBindingListener = pInverseBindingListener;
    }

    public final void setListener(EditSizeListener pListener) {
        this.listener = pListener;
    }

    public final void setSize(int pSize) {
        Integer size = pSize;
        // Truncates like showSelection, so 155 maps to 15 steps; a size in the step the bar
        // already holds leaves both the bar and the label untouched.
        int n = (size != null ? size : 100) / 10;
        if (this.getBinding().seekBar.getProgress() != n) {
            // The binding callback is held back while the bar moves, so the bound size stays as is.
            InverseBindingListener pInverseBindingListener = this.inverseBindingListener;
            this.inverseBindingListener = null;
            this.getBinding().seekBar.setProgress(n);
            this.inverseBindingListener = pInverseBindingListener;
            // Runs after the move, so the label shows pSize itself rather than the step-rounded
            // size the seek listener wrote.
            this.setText(pSize);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }

}
