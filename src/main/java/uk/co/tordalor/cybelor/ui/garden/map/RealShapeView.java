/*
 * Compound view that shows the selected map shape as a title and a thumbnail, and animates between
 * no shape, one shape and another. setShape is the entry point: it compares the new shape with the
 * one in the shape field. It then fades out through the hide listener, fades straight in through
 * show, redraws in place, or fades out through the swap listener, which calls show when the fade
 * ends. The field is updated only after that choice, so each decision sees the previous shape. The
 * minimise button feeds null into setShape.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.CybeLor;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ShapeViewBinding;
import uk.co.tordalor.cybelor.imageManager.RealImageManager;
import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class RealShapeView extends ConstraintLayout implements ShapeView {
    public static final int VISIBLE_VALUE = 0;
    /**
     * Shape currently shown or fading in; null before any shape is set and after setShape(null).
     * setShape reads it to choose the transition.
     */
    public Shape shape;
    public final ShapeViewBinding binding;

    /**
     * Inflates shape_view without attaching it, adds it as this layout's child, then binds its
     * views by ID by hand.
     */
    public RealShapeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.shape_view, this, false);
        addView(view);
        // id always holds the ID being looked up, so a failed lookup makes the exception below
        // name the first missing view, e.g. text_view_title when only that view is absent.
        int id = R.id.barrier1;
        // The barrier is only checked for presence; it is not kept in the binding.
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier1) != null) {
            id = R.id.button_clear_selection;
            ImageButton buttonClearSelection = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_clear_selection);
            if (buttonClearSelection != null) {
                id = R.id.button_minimise;
                ImageButton buttonMinimise = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_minimise);
                if (buttonMinimise != null) {
                    id = R.id.image_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view);
                    if (imageView != null) {
                        id = R.id.text_view_title;
                        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_title);
                        if (textViewTitle != null) {
                            binding = new ShapeViewBinding((ConstraintLayout) view, buttonClearSelection, buttonMinimise,
                                    imageView, textViewTitle);
                            // Starts GONE, so it takes no space until setShape gives it a shape.
                            setVisibility(View.GONE);
                            // Minimising goes through setShape(null), so the fade-out and the
                            // clearing of the shape field follow the same path as any other null
                            // shape.
                            getBinding().buttonMinimise.setOnClickListener(v -> setShape(null));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the failing ID's resource name goes into the
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ShapeViewBinding getBinding() {
        return binding;
    }

    public Shape getShape() {
        return shape;
    }

    public final String getTAG() {
        return LogTags.tag(RealShapeView.class);
    }

    /**
     * Fills the title and thumbnail for shape and fades the view in from fully transparent;
     * animate chooses a 300 ms fade or an instant one. A null shape name falls back to a default
     * string for the shape's type.
     */
    public final void show(Shape shape, boolean animate) {
        TextView title = getBinding().textViewTitle;
        String name = shape.getName();
        // Types photoPoint and building have no default, so an unnamed shape of either type throws
        // NotImplementedError; any type not listed throws NoWhenBranchMatchedException.
        if (name == null) {
            ShapeType type = shape.getType();
            switch (type) {
                case plant:
                    name = CybeLor.Companion.getAppContext().getString(R.string.default_plant_name);
                    break;
                case boundary:
                    name = CybeLor.Companion.getAppContext().getString(R.string.default_boundary_name);
                    break;
                case photoPoint:
                    throw new NotImplementedError();
                case building:
                    throw new NotImplementedError();
                case area:
                    name = CybeLor.Companion.getAppContext().getString(R.string.default_area_name);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        title.setText(name);
        // The image is found by the shape's image UID and loaded at thumbnail size, centre-cropped
        // into the image view.
        RealImageManager.loadImageCenterCrop(RealImageManager.instance, shape.getImageUid(), getBinding().imageView,
                ImageHelper.ImageType.garden, ImageHelper.ImageSize.thumb);

        // Alpha is reset to 0 before the view is made visible, so a 300 ms fade always starts from
        // transparent even if a fade-out was partway through, and a 0 ms fade still ends at 1.
        setAlpha(0.0F);
        setVisibility(View.VISIBLE);
        // The new listener replaces any hide or swap listener the view's animator still holds,
        // because that animator reuses its listener for later animations; otherwise the hide
        // listener would run when this fade-in ends.
        animate()
                .alpha(1.0F)
                .setDuration(animate ? 300L : 0L)
                .setListener(new RealShapeView$show$1());
    }

    /**
     * Chooses a transition from the old shape in the field and the new one: null fades out and
     * hides, a first shape fades in, a shape with a different UID fades the old one out and then
     * swaps, and a shape with the same UID is redrawn at once.
     */
    @Override
    public void setShape(Shape shape) {
        if (shape == null) {
            // Hide, fading out only if a shape was showing
            animate()
                    .alpha(0.0F)
                    .setDuration(this.shape != null ? 300L : 0L)
                    .setListener(new RealShapeView$hide$1(this));
        } else {
            Document current = this.shape;
            if (current == null) {
                show(shape, true);
            } else if (!Intrinsics.areEqual(current != null ? current.getUid() : null, shape.getUid())) {
                // Fade out the old shape, then show the new one
                animate()
                        .alpha(0.0F)
                        .setDuration(300L)
                        .setListener(new RealShapeView$swap$1(this, shape));
            } else {
                // Identity is decided by UID, so a changed name or image on the same shape
                // refreshes the text and image instantly through show(shape, false).
                show(shape, false);
            }
        }
        // Assigned last because every branch above reads the previous value; in the swap case the
        // field already holds the new shape while the old one is still fading out.
        this.shape = shape;
    }
}
