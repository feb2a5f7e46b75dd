/*
 * Reacts to each change of an EditSizeView's seek bar and keeps the bar at one step or more. While
 * a resize selection is set, it resizes that shape, rebuilds its path at the selection's offset
 * and runs the view model's pending job. It then notifies the data binding listener and refreshes
 * the size label.
 */
package uk.co.tordalor.cybelor.view;

import android.graphics.Path;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.databinding.InverseBindingListener;

import kotlin.jvm.functions.Function0;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;
import uk.co.tordalor.cybelor.ui.garden.map.ShapePathFactory;
import uk.co.tordalor.cybelor.utils.ui.Selection;

public final class EditSizeView$initialize$1$1
implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar seekBar;
    public final EditSizeView view;

    public EditSizeView$initialize$1$1(SeekBar seekBar, EditSizeView editSizeView) {
        this.seekBar = seekBar;
        this.view = editSizeView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ProgressBar bar = this.seekBar;
        // The size never goes below one step
        if (bar.getProgress() < 1) {
            bar.setProgress(1);
        }
        EditSizeView view = this.view;
        // Size is read after the clamp, so a bar dragged to 0 reports 10; progress 12 gives 120,
        // shown as 1.20 m.
        int size = view.getSize();
        Selection.Resize resize = view.resize;
        if (resize != null) {
            EditSizeListener editSizeListener = view.getListener();
            if (editSizeListener != null) {
                // The listener must be a BaseCybeLorFragment; any other EditSizeListener throws
                // ClassCastException.
                GardenViewModel model = ((BaseCybeLorFragment) editSizeListener).getViewModel();
                Shape shape = resize.shape;
                PointD pathOffset = resize.pathOffset;
                model.getMapEditor().getClass();
                shape.resize_plant(size);
                ShapePathFactory factory = ShapePathFactory.INSTANCE;
                Path path = shape.getPath();
                factory.getClass();
                ShapePathFactory.createShapePath(shape, pathOffset, path);
                // The pending job runs only after both the shape size and its path have been
                // updated.
                Function0 onShapeChanged = model.getPendingJob();
                if (onShapeChanged != null) {
                    onShapeChanged.invoke();
                }
            }
        }
        // This runs whether or not a selection is set; setSize clears this listener while it moves
        // the bar so its own changes are not reported back.
        InverseBindingListener inverseBindingListener = view.getInverseBindingListener();
        if (inverseBindingListener != null) {
            inverseBindingListener.onChange();
        }
        EditSizeView.updateText(view, size);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
