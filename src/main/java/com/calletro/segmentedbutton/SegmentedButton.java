/*
 * A RadioGroup that renders its RadioButton children as joined segments of one rounded bar. The
 * constructor reads styled attributes (sizes, colours, fonts, width mode) once into fields.
 * onFinishInflate then gives each button a background driven by its checked state, text colours
 * and layout params based on its position. It uses createLayerDrawable, which stacks two
 * createRoundRectDrawable shapes into a border and a fill. Clicks come back to onClick, which
 * swaps typefaces between the new and previous selection and notifies onButtonSelected. Only
 * children present when onFinishInflate runs are styled.
 */
package com.calletro.segmentedbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import androidx.core.content.ContextCompat;


import androidx.core.content.res.ResourcesCompat;

import kotlin.NoWhenBranchMatchedException;


import uk.co.tordalor.cybelor.R;

public final class SegmentedButton extends RadioGroup implements View.OnClickListener {
    /**
     * Radius for the corners where a segment meets its neighbour: a tenth of the screen density in
     * pixels, for example 0.3 px at density 3, so shared edges look nearly square.
     */
    public final float innerCornerRadius;
    public final int borderWidth;
    /**
     * Border width halved and rounded. It is used as the fill inset on edges shared with a
     * neighbour, so the half borders of two neighbours add up to roughly one border.
     */
    public final int halfBorderWidth;
    /**
     * Corner radius of the inner fill, reduced by the half border so the fill's curve sits inside
     * the border's curve.
     */
    public final float insetCornerRadius;
    public final float cornerRadius;
    /**
     * Width mode, not the per-segment position used for drawables: in onFinishInflate, 1 gives
     * MATCH_PARENT width and 2 gives WRAP_CONTENT.
     */
    public final int shapeType;
    public final int textSize;
    public final int segmentHeight;
    public final int textColor;
    public final int textColorChecked;
    public final int segmentColor;
    public final int segmentColorChecked;
    public final int borderColor;
    public final int rippleColor;
    public final int rippleColorChecked;
    public Typeface uncheckedTypeface;
    public Typeface checkedTypeface;
    /**
     * uncheckedStateSet holds the same attribute negated, which StateListDrawable and
     * ColorStateList match when that state is absent.
     */
    public final int[] checkedStateSet = new int[]{16842912};
    public final int[] uncheckedStateSet = new int[]{-16842912};
    public Integer initialCheckedIndex;
    /**
     * Index and button of the current selection. Both stay null until the first click, so the
     * first click always counts as a change.
     */
    public Integer checkedIndex;
    public RadioButton checkedButton;
    /**
     * Called with the newly selected RadioButton only when the selection changes; it may be null,
     * in which case nothing is notified.
     */
    public Function1 onButtonSelected;

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources systemResources = Resources.getSystem();
        float screenDensity = systemResources.getDisplayMetrics().density;
        float density = screenDensity * 0.1F;
        this.innerCornerRadius = density;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedButton, 0, 0);
        // The attribute at index 10 (default 1) is mapped through {1, 2}, so 0 gives 1 and 1 gives
        // 2; any other value throws ArrayIndexOutOfBoundsException.
        this.shapeType = new int[]{1, 2}[a.getInt(10, 1)];
        // 32 - 19 reads styleable index 13.
        this.textSize = a.getDimensionPixelSize(32 - 19, context.getResources().getDimensionPixelSize(R.dimen.default_segment_text_size));
        this.segmentHeight = a.getDimensionPixelSize(9, context.getResources().getDimensionPixelSize(R.dimen.default_segment_height));
        this.textColor = a.getColor(11, ContextCompat.getColor(context, R.color.default_text_color));
        this.textColorChecked = a.getColor(12, ContextCompat.getColor(context, R.color.default_text_color_checked));
        this.segmentColor = a.getColor(5, ContextCompat.getColor(context, R.color.default_segment_color));
        this.segmentColorChecked = a.getColor(6, ContextCompat.getColor(context, R.color.default_segment_color_checked));
        this.borderColor = a.getColor(0, ContextCompat.getColor(context, R.color.default_border_color));
        this.borderWidth = a.getDimensionPixelSize(1, context.getResources().getDimensionPixelSize(R.dimen.default_border_width));
        this.cornerRadius = a.getDimensionPixelSize(2, context.getResources().getDimensionPixelSize(R.dimen.default_corner_radius));
        this.rippleColor = a.getColor(3, ContextCompat.getColor(context, R.color.default_ripple_color));
        this.rippleColorChecked = a.getColor(4, ContextCompat.getColor(context, R.color.default_ripple_color_checked));
        float halfBorder = (float) this.borderWidth / 2.0F;
        if (Float.isNaN(halfBorder)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        } else {
            // Math.round rounds .5 up, so a 3 px border gives a half of 2 and an inset corner
            // radius of cornerRadius - 2.
            this.halfBorderWidth = Math.round(halfBorder);
            this.insetCornerRadius = this.cornerRadius - (float) this.halfBorderWidth;
            int uncheckedFont = a.getResourceId(7, -1);
            if (uncheckedFont != -1) {
                this.uncheckedTypeface = ResourcesCompat.getFont(context, uncheckedFont);
            }

            // A missing checked font falls back to the unchecked one; with neither set, both
            // typefaces stay null.
            int checkedFont = a.getResourceId(8, -1);
            if (checkedFont != -1) {
                this.checkedTypeface = ResourcesCompat.getFont(context, checkedFont);
            } else if (uncheckedFont != -1) {
                this.checkedTypeface = this.uncheckedTypeface;
            }

            // Recycled only after every attribute has been read, since a TypedArray must not be
            // read once recycled.
            a.recycle();
        }
    }

    public final Integer getInitialCheckedIndex() {
        return this.initialCheckedIndex;
    }

    public final void setInitialCheckedIndex(Integer initialCheckedIndex) {
        this.initialCheckedIndex = initialCheckedIndex;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int childrenCount = this.getChildCount();
        // Runs i from 0 to childrenCount inclusive. At the last value getChildAt returns null,
        // which the null check below skips before the loop returns.
        if (0 <= childrenCount) {
            int i = 0;

            while (true) {
                View child = this.getChildAt(i);
                // Other children are left untouched, but they still count in the index and child
                // count used to pick positions.
                if (!(child instanceof RadioButton)) {
                    child = null;
                }

                RadioButton radioButton = (RadioButton) child;
                if (radioButton != null) {
                    radioButton.setOnClickListener(this);
                    // 1 = first, 2 = middle, 3 = last, 4 = only segment
                    int shapeType;
                    // Position comes from the child index. With three buttons, i = 0, 1, 2 gives
                    // first, middle and last; a single child gets the all-rounded shape.
                    if (this.getChildCount() == 1) {
                        shapeType = 4;
                    } else if (i + 1 == 1) {
                        shapeType = 1;
                    } else if (i + 1 == this.getChildCount()) {
                        shapeType = 3;
                    } else {
                        shapeType = 2;
                    }

                    radioButton.setTextSize(0, (float) this.textSize);
                    radioButton.setTypeface(this.uncheckedTypeface);
                    StateListDrawable drawable = new StateListDrawable();
                    // The checked layer uses the checked segment colour for its border too, so a
                    // selected segment shows no separate outline.
                    LayerDrawable checkedDrawable = this.createLayerDrawable(shapeType, this.segmentColorChecked, this.segmentColorChecked);
                    drawable.addState(this.checkedStateSet, checkedDrawable);
                    LayerDrawable unCheckedDrawable = this.createLayerDrawable(shapeType, this.segmentColor, this.borderColor);
                    drawable.addState(this.uncheckedStateSet, unCheckedDrawable);
                    ColorStateList colorStateList = new ColorStateList(new int[][]{this.uncheckedStateSet, this.checkedStateSet}, new int[]{this.rippleColor, this.rippleColorChecked});
                    // The same state list is both the ripple content and its mask, so the ripple
                    // stays within the segment's rounded outline.
                    RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, drawable, drawable);
                    ColorStateList textColors = new ColorStateList(new int[][]{this.uncheckedStateSet, this.checkedStateSet}, new int[]{this.textColor, this.textColorChecked});
                    radioButton.setTextColor(textColors);
                    radioButton.setBackground(rippleDrawable);
                    // Removing the button drawable hides the radio circle, leaving only the text
                    // over the segment background.
                    radioButton.setButtonDrawable(null);
                    radioButton.setGravity(17);
                    int layoutWidth;
                    switch (this.shapeType - 1) {
                        case 0:
                            layoutWidth = -1;
                            break;
                        case 1:
                            layoutWidth = -2;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    int width = layoutWidth;
                    // Height is the fixed segment height, and weight 1 shares the group's spare
                    // width equally among segments.
                    radioButton.setLayoutParams(new LayoutParams(width, this.segmentHeight, 1.0F));
                }

                if (i == childrenCount) {
                    return;
                }

                ++i;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (!(v instanceof RadioButton)) {
            v = null;
        }

        RadioButton selectedButton = (RadioButton) v;
        if (selectedButton != null) {
            int index = this.indexOfChild(selectedButton);
            // Clicking the segment that is already selected does nothing: no typeface change and
            // no callback.
            if (this.checkedIndex == null || this.checkedIndex != index) {
                // Background and text colour already follow the button's checked state through the
                // state lists, so only the typeface is swapped here.
                selectedButton.setTypeface(this.checkedTypeface);
                if (this.onButtonSelected != null) {
                    this.onButtonSelected.invoke(selectedButton);
                }

                // The previous button is reset after the callback runs, so during the callback it
                // still uses the checked typeface.
                TextView previousButton = this.checkedButton;
                if (previousButton != null) {
                    previousButton.setTypeface(this.uncheckedTypeface);
                }

                this.checkedButton = selectedButton;
                this.checkedIndex = index;
            }
        }
    }

    public static ShapeDrawable createRoundRectDrawable(int shapeType, int segmentColor, float cornerRadius, float innerCornerRadius) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // Shape type 0 throws a NullPointerException and values above 4 throw
        // NoWhenBranchMatchedException; only 1 to 4 are drawn.
        if (shapeType == 0) {
            throw null;
        }
        // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. So type 1 rounds only the left corners, type 3 only the right, type 2 none
        // and type 4 all four.
        float[] radii;
        switch (shapeType - 1) {
            case 0:
                radii = new float[]{cornerRadius, cornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, cornerRadius, cornerRadius};
                break;
            case 1:
                radii = new float[]{innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius, innerCornerRadius};
                break;
            case 2:
                radii = new float[]{innerCornerRadius, innerCornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, innerCornerRadius, innerCornerRadius};
                break;
            case 3:
                radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // No inset or inner radii are given, so the shape is a solid filled rounded rectangle.
        shapeDrawable.setShape(new RoundRectShape(radii, null, null));
        Paint paint = shapeDrawable.getPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(segmentColor);
        return shapeDrawable;
    }

    public final LayerDrawable createLayerDrawable(int shapeType, int segmentColor, int borderColor) {
        // Layer 0 is the full-size border shape in the border colour, and layer 1 is the fill. The
        // fill is inset below so the border shows around it.
        LayerDrawable layerDrawable = new LayerDrawable(new ShapeDrawable[]{createRoundRectDrawable(shapeType, borderColor, this.cornerRadius, this.innerCornerRadius), createRoundRectDrawable(shapeType, segmentColor, this.insetCornerRadius, this.innerCornerRadius)});
        if (shapeType == 0) {
            throw null;
        }
        switch (shapeType - 1) {
            case 0:
                // setLayerInset takes left, top, right and bottom. Outer edges get the full border
                // width and edges shared with a neighbour get half. With a 4 px border, each
                // neighbour leaves 2 px at the joint, matching the 4 px outer edges.
                layerDrawable.setLayerInset(1, this.borderWidth, this.borderWidth, this.halfBorderWidth, this.borderWidth);
                break;
            case 1:
                layerDrawable.setLayerInset(1, this.halfBorderWidth, this.borderWidth, this.halfBorderWidth, this.borderWidth);
                break;
            case 2:
                layerDrawable.setLayerInset(1, this.halfBorderWidth, this.borderWidth, this.borderWidth, this.borderWidth);
                break;
            case 3:
                // A lone segment gets a full border on all four sides.
                layerDrawable.setLayerInset(1, this.borderWidth, this.borderWidth, this.borderWidth, this.borderWidth);
        }

        return layerDrawable;
    }
}
