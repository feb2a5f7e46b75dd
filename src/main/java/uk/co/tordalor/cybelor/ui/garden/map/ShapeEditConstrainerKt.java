/*
 * Moves one polygon vertex while sliding each of its two neighbours along the edge to its own
 * further neighbour. moveVertex reads the points at index-2, index-1, index+1 and index+2 through
 * ListKt.getWrapped and projects delta onto the two outer edges. It then translates the three
 * points in place.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import uk.co.tordalor.cybelor.extension.ListKt;

import java.util.ArrayList;

import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.VectorD;

public abstract class ShapeEditConstrainerKt {

    /**
     * Move the point at index in the poly by the delta vector, and move each neighbouring point
     * by the component of delta along the edge to its own further neighbour.
     */
    public static final void moveVertex(int index, ArrayList poly, VectorD delta) {
        int prevIndex = index - 1;
        int size = poly.size();
        PointD prev0 = (PointD) ListKt.getWrapped(prevIndex, size, size, size, poly);
        int prevSize = poly.size();
        PointD prev1 = (PointD) ListKt.getWrapped(index - 2, prevSize, prevSize, prevSize, poly);

        // Projection example: with delta (3, 4) and a previous edge along (1, 0), the previous
        // neighbour moves by (3, 0), staying on that edge's line.
        VectorD previousEdge = new VectorD(prev0, prev1).normalized();
        VectorD vectorOfDeltaAlongPrevious = previousEdge.scaled(delta.dot(previousEdge));

        int nextIndex = index + 1;
        int nextSize = poly.size();
        PointD next0 = (PointD) ListKt.getWrapped(nextIndex, nextSize, nextSize, nextSize, poly);
        int nextNextSize = poly.size();
        PointD next1 = (PointD) ListKt.getWrapped(index + 2, nextNextSize, nextNextSize, nextNextSize, poly);

        VectorD nextEdge = new VectorD(next0, next1).normalized();
        VectorD vectorOfDeltaAlongNext = nextEdge.scaled(delta.dot(nextEdge));

        // Both projections are computed before any point moves, so neither depends on the other
        // neighbour's new position.
        int translateSize = poly.size();
        ((PointD) ListKt.getWrapped(prevIndex, translateSize, translateSize, translateSize, poly))
                .translate(vectorOfDeltaAlongPrevious);
        ((PointD) poly.get(index)).translate(delta);
        int translateNextSize = poly.size();
        ((PointD) ListKt.getWrapped(nextIndex, translateNextSize, translateNextSize, translateNextSize, poly))
                .translate(vectorOfDeltaAlongNext);
    }
}
