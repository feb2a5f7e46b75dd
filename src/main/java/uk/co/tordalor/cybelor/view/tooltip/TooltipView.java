/*
 * Draws a filled speech-bubble background behind an inflated tooltip text view, with an optional
 * pointed arrow that reaches out to a given point. The constructor inflates the layout, copies its
 * padding, reads the bubble colour and builds the fill paint once. setText and setArrowPoint store
 * new content and request a layout. Each onDraw rebuilds the outline in getBubblePath from the
 * current size, padding, corner radius and arrow point. The outline is the padded inner rectangle,
 * with arrow points spliced into its nearest edge and each right-angle join rounded off.
 */
package uk.co.tordalor.cybelor.view.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;
import uk.co.tordalor.cybelor.extension.ListKt;

import androidx.core.content.ContextCompat;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import java.util.ArrayList;
import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.TooltipViewBinding;
import uk.co.tordalor.cybelor.extension.DoubleKt;
import uk.co.tordalor.cybelor.extension.PointFKt;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.PointDWithIndex;
import uk.co.tordalor.cybelor.type.VectorD;
import uk.co.tordalor.cybelor.utils.math.Trig;

import androidx.viewbinding.ViewBindings;

public final class TooltipView extends ConstraintLayout {
    /**
     * Starts as the resource colour and is then replaced by the styled attribute when it is set.
     * It is copied into bubblePaint only in the constructor, so assigning it later does not
     * recolour the bubble.
     */
    public int bubbleColor;
    public TooltipViewBinding binding;
    /**
     * Fixed at 16 in the constructor. It is both the distance cut back from each right-angle join
     * and the radius of the arc drawn there.
     */
    public float cornerRadius;
    public Paint bubblePaint;
    /**
     * Null draws a plain rounded rectangle. The point is compared against the padded rectangle, so
     * it is in this view's own coordinates.
     */
    public PointF arrowPoint = null;

    public final String getTAG() {
        return LogTags.tag(TooltipView.class);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bubbleColor = ContextCompat.getColor(context, R.color.quantum_googred);
        LayoutInflater l = LayoutInflater.from(context);
        // The layout is inflated without attaching it and then added explicitly, so its root
        // becomes the single child the binding is built from.
        View rootView = l.inflate(R.layout.tooltip_view,this,false);
        this.addView(rootView);

        TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_tooltip);

        // A layout without the text view fails at construction, with the missing resource name in
        // the message, instead of failing later in setText.
        if (tvText == null) {
            String missingId = rootView.getResources().getResourceName(R.id.text_tooltip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        this.binding = new TooltipViewBinding((ConstraintLayout) rootView, tvText);

        // Copies the inflated root's padding onto this view, so the bubble rectangle in
        // getBubblePath is inset by the same amounts around the text.
        setPadding(binding.rootView.getPaddingLeft(), binding.rootView.getPaddingTop(), binding.rootView.getPaddingRight(), binding.rootView.getPaddingBottom());

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TooltipView, 0,0
        );

        // The finally block recycles the TypedArray even if reading the attribute throws. The
        // styled value replaces the color read above, which stays when the attribute is unset.
        try {
            // Reads index 4 of the TooltipView styleable array as an int colour.
            this.bubbleColor = attributes.getInt(4, this.bubbleColor);
        } finally {
            attributes.recycle();
        }

        this.cornerRadius = 16f;

        // The anti-aliased fill smooths the rounded corners and the slanted arrow sides.
        this.bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
    }

    private final TooltipViewBinding getBinding() {
        return this.binding;
    }

    /**
     * Builds a closed polygon, starting from the corners in the order bottom-left, bottom-right,
     * top-right, top-left. The polygon is then traced with a rounded arc at each right-angle join.
     */
    private final Path getBubblePath() {
        PointF[] corners = new PointF[4];
        RectF innerBubbleRect = new RectF(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()
        );
        PointF arrow = this.arrowPoint;
        corners[0] = new PointF(innerBubbleRect.left, innerBubbleRect.bottom);
        corners[1] = new PointF(innerBubbleRect.right, innerBubbleRect.bottom);
        corners[2] = new PointF(innerBubbleRect.right, innerBubbleRect.top);
        corners[3] = new PointF(innerBubbleRect.left, innerBubbleRect.top);
        List<PointF> cornerList = ArraysKt.asList(corners);
        float radius = this.cornerRadius;
        ArrayList<PointD> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cornerList, 10));
        for (PointF corner : cornerList) {
            converted.add(new PointD(corner));
        }
        ArrayList<PointD> points = ListKt.toArrayList(converted);

        // Insert the arrow tip and the two points where it meets the nearest edge
        if (arrow != null) {
            PointD tip = PointFKt.toPointD(arrow);
            // The returned index is used as the starting corner of the nearest edge, and that edge
            // runs to the following corner with wraparound.
            PointDWithIndex nearest = Trig.Companion.nearestEdgePoint(points, tip);
            PointD edgePoint = nearest.point;
            VectorD toEdge = new VectorD(tip, edgePoint);
            double halfTurn = 180;
            // Turning the tip-to-edge vector by minus and plus 22.5 degrees (pi/8 radians) makes a
            // 45 degree wedge. A tip 40 units from a straight edge gives a base about 2 × 40 ×
            // tan(22.5°) ≈ 33 units wide.
            VectorD leftRay = toEdge.rotated(-22.5 / halfTurn * 3.141592653589793);
            int edgeIndex = nearest.index;
            PointD leftEdgeStart = PointFKt.toPointD(cornerList.get(edgeIndex));
            int nextIndex = edgeIndex + 1;
            int size = cornerList.size();
            // A null intersection is left out, so the polygon then joins the tip straight to the
            // neighbouring point.
            PointD leftBase = Trig.Companion.rayIntersection(tip, leftRay, leftEdgeStart,
                    PointFKt.toPointD(cornerList.get((nextIndex % size + size) % size)));
            VectorD rightRay = new VectorD(tip, edgePoint).rotated(22.5 / halfTurn * 3.141592653589793);
            PointD rightEdgeStart = PointFKt.toPointD(cornerList.get(edgeIndex));
            int size1 = cornerList.size();
            PointD rightBase = Trig.Companion.rayIntersection(tip, rightRay, rightEdgeStart,
                    PointFKt.toPointD(cornerList.get((nextIndex % size1 + size1) % size1)));
            // All three points go in at the same index, and each insert pushes the earlier ones
            // right. After the starting corner, the order is left base, tip, right base. When the
            // index wraps to 0, they lead the list instead, which is the same position in the
            // closed outline.
            if (rightBase != null) {
                int size2 = cornerList.size();
                points.add((nextIndex % size2 + size2) % size2, rightBase);
            }
            int size2 = cornerList.size();
            points.add((nextIndex % size2 + size2) % size2, tip);
            if (leftBase != null) {
                int size3 = cornerList.size();
                points.add((nextIndex % size3 + size3) % size3, leftBase);
            }
        }

        Path bubblePath = new Path();
        PointD first = points.get(0);
        int i = 1;
        // The path starts one radius along the first edge. That leaves room for the arc at point
        // 0, which is drawn on the loop's last pass.
        PointD firstEdge = points.get(1).minus(points.get(0));
        VectorD firstDirection = new VectorD(firstEdge.x, firstEdge.y).normalized();
        double cornerSize = radius;
        PointD start = first.plus(firstDirection.scaled(cornerSize));
        bubblePath.moveTo((float) start.x, (float) start.y);
        // The current index runs from 1 to points.size(). The last value is read through
        // getWrapped, so with four plain corners the loop visits points 1, 2, 3 and then 0.
        int end = points.size() + 1;
        while (i < end) {
            int size = points.size();
            PointD previous = (PointD) ListKt.getWrapped(i - 1, size, size, size, points);
            int size1 = points.size();
            PointD current = (PointD) ListKt.getWrapped(i, size1, size1, size1, points);
            i++;
            int size2 = points.size();
            PointD next = (PointD) ListKt.getWrapped(i, size2, size2, size2, points);
            // A near-zero dot product means the two edges meet at a right angle. Other joins, such
            // as the 45 degree arrow tip, take the straight line in the else branch.
            if (DoubleKt.approximatelyEquals(new VectorD(previous, current).dot(new VectorD(current, next)), 0.0)) {
                // Round the corner with a 90 degree arc
                PointD incoming = current.minus(previous);
                VectorD back = new VectorD(incoming.x, incoming.y).normalized().scaled(cornerSize);
                // The arc starts one radius back along the incoming edge. Coming right into corner
                // (100,100) with radius 16, it starts at (84,100).
                PointD arcStart = new PointD(current.x - back.dx, current.y - back.dy);
                bubblePath.lineTo((float) arcStart.x, (float) arcStart.y);
                PointD outgoing = next.minus(current);
                // Going on up from that corner, the arc ends at (100,84). The oval spans (68,68)
                // to (100,100), around the centre (84,84).
                PointD arcEnd = current.plus(new VectorD(outgoing.x, outgoing.y).normalized().scaled(cornerSize));
                VectorD reversed = new VectorD(next, current);
                VectorD flipY = new VectorD(1.0, -1.0);
                // The start angle is taken from the reversed outgoing edge with y flipped, in
                // radians. Below, a quarter turn is subtracted and the result is converted to
                // degrees for arcTo, which sweeps minus 90 degrees.
                double angle = new VectorD(reversed.dx * flipY.dx, reversed.dy * flipY.dy).angle();
                double halfTurn = 180;
                // The oval is centred one radius in from both edges, one radius on each side.
                bubblePath.arcTo((float) (arcEnd.x - back.dx - cornerSize), (float) (arcEnd.y - back.dy - cornerSize),
                        (float) (arcEnd.x - back.dx + cornerSize), (float) (arcEnd.y - back.dy + cornerSize),
                        (float) ((angle - 90.0 / halfTurn * 3.141592653589793) * halfTurn / 3.141592653589793), -90.0F, false);
            } else {
                // The line goes straight to the point itself, so the corner stays sharp.
                bubblePath.lineTo((float) current.x, (float) current.y);
            }
        }
        // Closing joins the last segment back to the offset start point.
        bubblePath.close();

        return bubblePath;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Canvas c = canvas;
        if (c != null) {
            // The outline is rebuilt on every draw, so it follows the latest size, padding and
            // arrow point without any cached state.
            c.drawPath(getBubblePath(), bubblePaint);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getBubblePath();
    }

    public final void setText(String textIn) {
        getBinding().tooltipText.setText(textIn);
        // The new text can change the view's size, and the bubble outline depends on the width and
        // height.
        requestLayout();
    }

    public final void setArrowPoint(PointF arrowPointIn) {
        // The overlay sets the point on each of its layouts; only a new point needs a layout.
        if (arrowPointIn.equals(this.arrowPoint)) {
            return;
        }
        this.arrowPoint = arrowPointIn;
        requestLayout();
    }
}
