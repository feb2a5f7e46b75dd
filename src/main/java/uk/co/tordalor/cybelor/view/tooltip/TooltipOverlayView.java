/*
 * Full-screen layer that paints a translucent colour, lets an anchor view show through, and places
 * a tooltip next to the anchor by using ConstraintLayout guidelines. The constructor inflates and
 * binds the layout; the popup then sets text, position, anchor and the hide-tips callback. On each
 * onLayout pass the anchor's screen position becomes maskRect in overlay coordinates, the anchor
 * is drawn into maskBitmap for onDraw, the tooltip is re-placed when needed, and its arrow is
 * aimed at the anchor centre. The hit-test methods let the popup's touch interceptor tell the
 * cutout, the tooltip and the rest of the screen apart.
 */
package uk.co.tordalor.cybelor.view.tooltip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;


import uk.co.tordalor.cybelor.utils.log.LogTags;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.TooltipOverlayViewBinding;
import uk.co.tordalor.cybelor.extension.ViewKt;

/**
 * Draws a dim layer, then redraws a snapshot of the anchor with XOR so the anchor shows through.
 * The tooltip is placed beside it when the anchor or the overlay moves; the snapshot is rebuilt on
 * every layout pass.
 */
public final class TooltipOverlayView extends ConstraintLayout {
    public static final int $stable;
    public TooltipOverlayViewBinding binding;
    /**
     * Run by the hide-tips button; while null, clicks on the button do nothing.
     */
    public Function0 handleTapHideTooltips;
    public Paint maskPaint;
    /**
     * Anchor bounds in this view's coordinates. It stays null until a layout pass that has an
     * anchor, and while it is null nothing draws a cutout and isInsideMask returns false.
     */
    public Rect maskRect;
    /**
     * Snapshot of the anchor, drawn by onDraw at maskRect's top-left.
     */
    public Bitmap maskBitmap;
    public View anchorView;
    /**
     * Must be set before a layout pass that has an anchor, because the switch in onLayout reads it
     * when placing the tooltip.
     */
    public TooltipPosition tooltipPosition;
    /**
     * Read from a colour resource at construction; setOverlayColor replaces it and redraws.
     */
    public int overlayColor = ContextCompat.getColor(getContext(), R.color.overlay);

    static {
        $stable = 0;
    }

    public TooltipOverlayView(FragmentActivity context) {
        super(context);
        // Inflate the overlay layout.
        View popup = LayoutInflater.from(context).inflate(R.layout.tooltip_overlay_view, this, false);
        addView(popup);

        View viewInflated = popup;
        int id = R.id.button_hide_tips;
        // Before each lookup, id is set to the view being looked up, so a failed lookup can be
        // named in the exception below.
        Button button = ViewBindings.findChildViewById(viewInflated, id);
        if (button != null) {
            id = R.id.guideline_anchor_horizontal_bottom;
            Guideline guideline = ViewBindings.findChildViewById(viewInflated, id);
            if (guideline != null) {
                id = R.id.guideline_anchor_horizontal_top;
                Guideline guideline2 = ViewBindings.findChildViewById(viewInflated, id);
                if (guideline2 != null) {
                    id = R.id.guideline_anchor_vertical_left;
                    Guideline guideline3 = ViewBindings.findChildViewById(viewInflated, id);
                    if (guideline3 != null) {
                        id = R.id.guideline_anchor_vertical_right;
                        Guideline guideline4 = ViewBindings.findChildViewById(viewInflated, id);
                        if (guideline4 != null) {
                            id = R.id.view_tooltip;
                            TooltipView tooltip = ViewBindings.findChildViewById(viewInflated, id);
                            if (tooltip != null) {
                                binding = new TooltipOverlayViewBinding((ConstraintLayout) popup, button, guideline, guideline2, guideline3, guideline4, tooltip);
                                // The lambda reads the field when clicked, so a callback set later
                                // by the popup is still used.
                                getBinding().buttonHideTips.setOnClickListener(v -> { if (handleTapHideTooltips != null) handleTapHideTooltips.invoke(); });
                                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                                maskPaint = new Paint(1);

                                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

                                // ViewGroups skip onDraw by default; this turns it on so the
                                // overlay colour and snapshot are painted.
                                setWillNotDraw(false);
                                // 1 is LAYER_TYPE_SOFTWARE, which gives the view its own bitmap so
                                // the XOR blend mixes only with the overlay colour drawn here.
                                setLayerType(1, null);
                                // Not clickable or focusable, so the overlay itself does not take
                                // taps; the popup's interceptor and the child views handle them.
                                setClickable(false);
                                setFocusable(false);

                                return;
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that failed, so the message names the missing view.
        String resourceName = popup.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final Function0 getHandleTapHideTooltips() {
        return handleTapHideTooltips;
    }

    public final String getTAG() {
        return LogTags.tag(TooltipOverlayView.class);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The whole view is filled first; the XOR snapshot must be drawn on top of this fill to
        // blend with it.
        canvas.drawColor(overlayColor);

        Rect rect = maskRect;
        if (rect != null) {
            Bitmap bitmap = this.maskBitmap;
            if (bitmap != null) {
                float left = rect.left;
                float top = rect.top;
                // Drawn at the anchor's offset so the snapshot lines up with the anchor in the
                // window below.
                canvas.drawBitmap(bitmap, left, top, maskPaint);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ConstraintSet constraintSet;
        // Children are laid out first, so the tooltip bounds read for the arrow at the end come
        // from this pass.
        super.onLayout(changed, left, top, right, bottom);
        View anchor = this.anchorView;
        // The old bounds are kept so the code can tell whether the anchor moved since the last
        // pass.
        Rect previousRect = this.maskRect;
        if (anchor != null) {
            int[] overlayLocation = new int[2];
            getLocationOnScreen(overlayLocation);
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            // Example: overlay at screen (0, 63) and a 200x100 anchor at (40, 300) give maskRect
            // (40, 237, 240, 337).
            int leftInOverlay = anchorLocation[0] - overlayLocation[0];
            int topInOverlay = anchorLocation[1] - overlayLocation[1];
            int rightInOverlay = leftInOverlay + anchor.getWidth();
            int bottomInOverlay = (anchorLocation[1] - overlayLocation[1]) + anchor.getHeight();

            this.maskRect = new Rect(leftInOverlay, topInOverlay, rightInOverlay, bottomInOverlay);
        }
        // createBitmap throws for a zero width or height, so an anchor not yet measured keeps the
        // previous snapshot.
        if (anchor != null && anchor.getWidth() > 0 && anchor.getHeight() > 0) {
            // A new bitmap is made on each pass; the anchor draws itself into it from its own
            // origin, so the snapshot matches its current look.
            Bitmap gardenBitmap = Bitmap.createBitmap(anchor.getWidth(), anchor.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(gardenBitmap);

            anchor.draw(canvas);
            this.maskBitmap = gardenBitmap;
        }
        Rect rect = this.maskRect;
        // Placing the tooltip lays the overlay out again, so it is placed only when the anchor or
        // the overlay has moved; placing it on every pass would lay it out without end.
        if (rect != null && (changed || !rect.equals(previousRect))) {

            ConstraintLayout target = getBinding().getRoot();
            constraintSet = new ConstraintSet();
            constraintSet.clone(target);
            // ConstraintSet sides 1 LEFT, 3 TOP, 2 RIGHT, 4 BOTTOM, 6 START and 7 END; clearing
            // all of them removes the previous placement before a new one is connected.
            Iterator<Integer> sides = CollectionsKt.listOf(new Integer[]{
                    Integer.valueOf(1),
                    Integer.valueOf(3),
                    Integer.valueOf(2),
                    Integer.valueOf(4),
                    Integer.valueOf(6),
                    Integer.valueOf(7)
            }).iterator();
            while (sides.hasNext()) {
                Object item = sides.next();
                int side = ((Number) item).intValue();

                constraintSet.clear(getBinding().viewTooltip.getId(), side);
            }

            // Each guideline is pinned at one anchor edge, measured from the overlay's top-left,
            // so the tooltip can be tied to the anchor's sides.
            constraintSet.setGuidelineBegin(getBinding().guidelineAnchorHorizontalTop.getId(), rect.top);
            constraintSet.setGuidelineBegin(getBinding().guidelineAnchorHorizontalBottom.getId(), rect.bottom);
            constraintSet.setGuidelineBegin(getBinding().guidelineAnchorVerticalLeft.getId(), rect.left);
            constraintSet.setGuidelineBegin(getBinding().guidelineAnchorVerticalRight.getId(), rect.right);
            switch (tooltipPosition) {
                case above:
                    applyAboveConstraints(constraintSet, rect);
                    break;
                case below:
                    applyBelowConstraints(constraintSet, rect);
                    break;
                case leftOf:
                    applyLeftOfConstraints(constraintSet, rect);
                    break;
                case rightOf:
                    applyRightOfConstraints(constraintSet, rect);
                    break;
                case auto: {
                    // Calculate available space for each direction
                    int spaceLeft = rect.left;
                    int spaceAbove = rect.top;
                    // Room to the right and below is the root's size minus the anchor's far edges.
                    int spaceRight = getBinding().getRoot().getWidth() - rect.right;
                    int spaceBelow = getBinding().getRoot().getHeight() - rect.bottom;

                    // Determine the position with the greatest available space
                    List<Integer> spaces = CollectionsKt.listOf(new Integer[]{spaceLeft, spaceAbove, spaceRight, spaceBelow});
                    Integer bestSpace = null;
                    Iterator<Integer> iterator = spaces.iterator();
                    if (iterator.hasNext()) {
                        bestSpace = iterator.next();
                        while (iterator.hasNext()) {
                            Integer space = iterator.next();
                            // A strict comparison keeps the first largest value, and indexOf also
                            // returns the first match, so ties go to left, then above, then right,
                            // then below.
                            if (bestSpace.compareTo(space) < 0) {
                                bestSpace = space;
                            }
                        }
                    }

                    // Example: anchor (40, 237, 240, 337) in a 1080x2000 overlay gives spaces 40,
                    // 237, 840 and 1663, so index 3 places the tooltip below.
                    int typeNumber = spaces.indexOf(bestSpace);
                    if (typeNumber == 0) {
                        //left
                        applyLeftOfConstraints(constraintSet, rect);
                    } else if (typeNumber == 1) {
                        //above
                        applyAboveConstraints(constraintSet, rect);
                    } else if (typeNumber == 2) {
                        //right
                        applyRightOfConstraints(constraintSet, rect);
                    } else if (typeNumber == 3) {
                        //below
                        applyBelowConstraints(constraintSet, rect);
                    }
                    break;
                }
            }

            ConstraintLayout target1 = getBinding().getRoot();
            constraintSet.applyTo(target1);
        }
        if (rect != null) {
            // The arrow aims at the anchor centre, clamped into the tooltip's bounds and then made
            // relative to the tooltip. Example: centre x 140 with the tooltip spanning 300 to 700
            // clamps to 300, giving arrow x 0.
            float centerX = rect.exactCenterX();
            float centerY = rect.exactCenterY();


            PointF anchorPoint = new PointF(centerX, centerY);
            float clampedX = RangesKt.coerceIn(anchorPoint.x, getBinding().viewTooltip.getLeft(), getBinding().viewTooltip.getRight());
            float tooltipLeft = getBinding().viewTooltip.getLeft();
            float arrowX = clampedX - tooltipLeft;

            float clampedY = RangesKt.coerceIn(anchorPoint.y, getBinding().viewTooltip.getTop(), getBinding().viewTooltip.getBottom());
            float tooltipTop = getBinding().viewTooltip.getTop();
            float arrowY = clampedY - tooltipTop;

            PointF arrowPoint = new PointF(arrowX, arrowY);
            getBinding().viewTooltip.setArrowPoint(arrowPoint);
        }
    }

    /**
     * Bias between the anchor's left and right guidelines: 0 aligns the tooltip with the anchor's
     * left edge when the anchor is less than half a tooltip width from the overlay's left, 1
     * aligns it with the right edge near the right side, and otherwise 0.5 centres it. Example: a
     * 400 px tooltip and anchor left 150 give 0, because 150 < 200. The left test runs first, so
     * it wins when both sides are tight.
     */
    public final float computeHorizontalBias(Rect maskRect) {
        int tooltipHalfWidth = getBinding().viewTooltip.getWidth() / 2;

        if (maskRect.left < tooltipHalfWidth) {
            return 0.0f;
        } else if (getBinding().getRoot().getWidth() - maskRect.right < tooltipHalfWidth) {
            return 1.0f;
        } else {
            return 0.5f;
        }
    }

    /**
     * The comparisons are strict, so points exactly on the anchor's edges count as outside.
     */
    public final boolean isInsideMask(float x, float y) {
        boolean result = true;
        if (maskRect != null) {
            if (x <= (float) maskRect.left || x >= (float) maskRect.right) {
                result = false;
                return result;
            } else if (y <= (float) maskRect.top || y >= (float) maskRect.bottom) {
                result = false;
                return result;
            } else {
                return result;

            }
        }
        result = false;
        return result;
    }

    /**
     * True only for a point that is outside the cutout, the tooltip and the hide-tips button,
     * which is what the outside-tap dismissal needs.
     */
    public final boolean isOutsideTooltipAndButton(float x, float y) {
        if (!this.isInsideMask(x, y) && !this.isOnTooltip(x, y)) {
            Button button = this.getBinding().buttonHideTips;
            if (!ViewKt.containsPoint(button, x, y)) {
                return true;
            }
        }

        return false;
    }

    public final boolean isOnTooltip(float x, float y) {
        TooltipView tooltip = this.getBinding().viewTooltip;
        return ViewKt.containsPoint(tooltip, x, y);
    }

    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public final void setHandleTapHideTooltips(Function0 handleTapHideTooltips) {
        this.handleTapHideTooltips = handleTapHideTooltips;
    }

    /**
     * invalidate redraws with the new colour; no layout pass is needed.
     */
    public final void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public final void setPosition(TooltipPosition position) {
        this.tooltipPosition = position;
        // requestLayout makes onLayout run again, and that is where the position is applied.
        requestLayout();
    }

    public final void setText(String text) {
        getBinding().viewTooltip.setText(text);
    }

    /**
     * binding is only assigned in the constructor, which throws instead of finishing without it,
     * so it is set on any constructed view.
     */
    private final TooltipOverlayViewBinding getBinding() {
        TooltipOverlayViewBinding tooltipOverlayViewBinding = binding;

        return tooltipOverlayViewBinding;
    }

    /**
     * Places the tooltip over the anchor's width, biased by computeHorizontalBias. Vertically it
     * sits between the root's top and the anchor's top guideline (tooltip BOTTOM to guideline
     * TOP), and vertical bias 1 pushes it down against the anchor.
     */
    public final void applyAboveConstraints(ConstraintSet constraints, Rect maskRect) {
        constraints.connect(getBinding().viewTooltip.getId(), 1, getBinding().guidelineAnchorVerticalLeft.getId(), 1);
        constraints.connect(getBinding().viewTooltip.getId(), 2, getBinding().guidelineAnchorVerticalRight.getId(), 2);

        int tooltipId = getBinding().viewTooltip.getId();
        float horizontalBias = computeHorizontalBias(maskRect);
        constraints.getConstraint(tooltipId).layout.horizontalBias = horizontalBias;

        constraints.connect(getBinding().viewTooltip.getId(), 3, getBinding().getRoot().getId(), 3);
        constraints.connect(getBinding().viewTooltip.getId(), 4, getBinding().guidelineAnchorHorizontalTop.getId(), 3);

        constraints.getConstraint(getBinding().viewTooltip.getId()).layout.verticalBias = 1.0f;
    }

    /**
     * Mirror of the above placement: the tooltip's top is tied to the anchor's bottom guideline
     * and its bottom to the root, and vertical bias 0 keeps it right under the anchor.
     */
    public final void applyBelowConstraints(ConstraintSet constraints, Rect maskRect) {
        constraints.connect(getBinding().viewTooltip.getId(), 1, getBinding().guidelineAnchorVerticalLeft.getId(), 1);
        constraints.connect(getBinding().viewTooltip.getId(), 2, getBinding().guidelineAnchorVerticalRight.getId(), 2);

        int tooltipId = getBinding().viewTooltip.getId();
        float horizontalBias = computeHorizontalBias(maskRect);
        constraints.getConstraint(tooltipId).layout.horizontalBias = horizontalBias;

        constraints.connect(getBinding().viewTooltip.getId(), 3, getBinding().guidelineAnchorHorizontalBottom.getId(), 4);
        constraints.connect(getBinding().viewTooltip.getId(), 4, getBinding().getRoot().getId(), 4);

        constraints.getConstraint(getBinding().viewTooltip.getId()).layout.verticalBias = 0.0f;
    }

    /**
     * The tooltip's right edge is tied to the anchor's left guideline, and horizontal bias 1 makes
     * it touch the anchor. Vertically it spans the anchor's top and bottom guidelines, biased by
     * computeVerticalBias.
     */
    public final void applyLeftOfConstraints(ConstraintSet constraints, Rect maskRect) {
        constraints.connect(getBinding().viewTooltip.getId(), 1, getBinding().getRoot().getId(), 1);
        constraints.connect(getBinding().viewTooltip.getId(), 2, getBinding().guidelineAnchorVerticalLeft.getId(), 1);

        constraints.getConstraint(getBinding().viewTooltip.getId()).layout.horizontalBias = 1.0f;

        constraints.connect(getBinding().viewTooltip.getId(), 3, getBinding().guidelineAnchorHorizontalTop.getId(), 3);
        constraints.connect(getBinding().viewTooltip.getId(), 4, getBinding().guidelineAnchorHorizontalBottom.getId(), 4);

        int tooltipId = getBinding().viewTooltip.getId();
        float computeVerticalBias = computeVerticalBias(maskRect);
        constraints.getConstraint(tooltipId).layout.verticalBias = computeVerticalBias;
    }

    /**
     * Mirror of the left-of placement: the tooltip's left edge is tied to the anchor's right
     * guideline, and horizontal bias 0 holds it against the anchor.
     */
    public final void applyRightOfConstraints(ConstraintSet constraints, Rect maskRect) {
        constraints.connect(getBinding().viewTooltip.getId(), 1, getBinding().guidelineAnchorVerticalRight.getId(), 2);
        constraints.connect(getBinding().viewTooltip.getId(), 2, getBinding().getRoot().getId(), 2);

        constraints.getConstraint(getBinding().viewTooltip.getId()).layout.horizontalBias = 0.0f;

        constraints.connect(getBinding().viewTooltip.getId(), 3, getBinding().guidelineAnchorHorizontalTop.getId(), 3);
        constraints.connect(getBinding().viewTooltip.getId(), 4, getBinding().guidelineAnchorHorizontalBottom.getId(), 4);

        int tooltipId = getBinding().viewTooltip.getId();
        float computeVerticalBias = computeVerticalBias(maskRect);
        constraints.getConstraint(tooltipId).layout.verticalBias = computeVerticalBias;
    }

    /**
     * The same rule as computeHorizontalBias on the vertical axis: 0 when the anchor is less than
     * half a tooltip height from the top, 1 when it is that close to the bottom, and 0.5
     * otherwise, with the top test winning.
     */
    public final float computeVerticalBias(Rect maskRect) {
        int tooltipHalfHeight = getBinding().viewTooltip.getHeight() / 2;


        if (maskRect.top < tooltipHalfHeight) {
            return 0.0f;
        } else if (getBinding().getRoot().getHeight() - maskRect.bottom < tooltipHalfHeight) {
            return 1.0f;
        } else {
            return 0.5f;
        }
    }
}
