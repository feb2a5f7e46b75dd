package uk.co.tordalor.cybelor.ui.image.edit;

import android.graphics.PointF;

/**
 * Holds the crop window handle that is being pressed and the state at the start of the move.
 */
public final class CropWindowMoveHandler {

    /** The handle type that determines the move position. */
    public final Type type;

    /** The crop window handler being moved. */
    public final CropWindowHandler handler;

    /** The touch point where the move started. */
    public final PointF touchPoint;

    /** The handler's startX when the move started. */
    public final float startX;

    /** The handler's startY when the move started. */
    public final float startY;

    /**
     * Takes a snapshot of the handler's start position. The two floats are copied, but touchPoint
     * is kept by reference, so later changes to that PointF show through here.
     */
    public CropWindowMoveHandler(
        final Type type,
        final CropWindowHandler cropWindowHandler,
        final PointF touchPoint
    ) {
        this.type = type;
        this.handler = cropWindowHandler;
        this.touchPoint = touchPoint;
        this.startX = cropWindowHandler.startX;
        this.startY = cropWindowHandler.startY;
    }

    /** Which part of the crop window is moved. */
    public enum Type {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        CENTER;
    }
}
