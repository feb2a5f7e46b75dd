package uk.co.tordalor.cybelor.ui.image.edit

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The image editor's crop window, in the image view's coordinates, and the bounds it has to stay
 * inside: the image as it is shown. CropOverlayView draws the window and moves it: by a corner,
 * by a side, or whole by its middle. The window is never narrower or shorter than minSize, unless
 * the bounds are.
 */
class CropWindowHandler {

    private val window = RectF()
    private val bounds = RectF()

    /**
     * The window's left and top when the current move started. CropWindowMoveHandler takes a copy
     * of them.
     */
    @JvmField
    var startX = 0f

    @JvmField
    var startY = 0f

    /**
     * The smallest width and height the window can be moved to, in pixels.
     */
    var minSize = 0f

    /**
     * Called after the window changes, so that the view drawing it redraws.
     */
    var onChanged: (() -> Unit)? = null

    /**
     * A copy of the crop window.
     */
    fun cropRect(): RectF = RectF(window)

    /**
     * Sets the window, and the bounds with it, to rect: the whole of the image as now shown. With
     * notify false the caller redraws the overlay itself.
     */
    fun setCropRect(rect: RectF, notify: Boolean) {
        window.set(rect)
        bounds.set(rect)
        if (notify) {
            onChanged?.invoke()
        }
    }

    /**
     * New bounds for the window. When the image's size changed, the window is reset to the whole
     * image; otherwise it is moved and shrunk as needed to stay inside.
     */
    fun updateBounds(rect: RectF, sizeChanged: Boolean) {
        bounds.set(rect)
        if (sizeChanged || window.isEmpty) {
            window.set(rect)
        } else {
            window.intersect(bounds)
        }
        onChanged?.invoke()
    }

    /**
     * What a touch at (x, y) would move: a corner or a side within touchRadius of it, else the
     * whole window when inside it, else nothing (null).
     */
    fun moveTypeAt(x: Float, y: Float, touchRadius: Float): CropWindowMoveHandler.Type? {
        if (window.isEmpty) {
            return null
        }
        val nearLeft = abs(x - window.left) <= touchRadius
        val nearRight = abs(x - window.right) <= touchRadius
        val nearTop = abs(y - window.top) <= touchRadius
        val nearBottom = abs(y - window.bottom) <= touchRadius
        val withinX = x >= window.left - touchRadius && x <= window.right + touchRadius
        val withinY = y >= window.top - touchRadius && y <= window.bottom + touchRadius
        return when {
            nearLeft && nearTop -> CropWindowMoveHandler.Type.TOP_LEFT
            nearRight && nearTop -> CropWindowMoveHandler.Type.TOP_RIGHT
            nearLeft && nearBottom -> CropWindowMoveHandler.Type.BOTTOM_LEFT
            nearRight && nearBottom -> CropWindowMoveHandler.Type.BOTTOM_RIGHT
            nearLeft && withinY -> CropWindowMoveHandler.Type.LEFT
            nearRight && withinY -> CropWindowMoveHandler.Type.RIGHT
            nearTop && withinX -> CropWindowMoveHandler.Type.TOP
            nearBottom && withinX -> CropWindowMoveHandler.Type.BOTTOM
            window.contains(x, y) -> CropWindowMoveHandler.Type.CENTER
            else -> null
        }
    }

    /**
     * Starts a move of the given part from the touch point.
     */
    fun startMove(type: CropWindowMoveHandler.Type, touchPoint: PointF): CropWindowMoveHandler {
        startX = window.left
        startY = window.top
        return CropWindowMoveHandler(type, this, touchPoint)
    }

    /**
     * Moves the part that move holds to follow the touch, now at (x, y), within the bounds.
     */
    fun move(move: CropWindowMoveHandler, x: Float, y: Float) {
        val type = move.type
        if (type == CropWindowMoveHandler.Type.CENTER) {
            val width = window.width()
            val height = window.height()
            val left = max(bounds.left, min(move.startX + x - move.touchPoint.x, bounds.right - width))
            val top = max(bounds.top, min(move.startY + y - move.touchPoint.y, bounds.bottom - height))
            window.set(left, top, left + width, top + height)
        } else {
            if (type == CropWindowMoveHandler.Type.LEFT || type == CropWindowMoveHandler.Type.TOP_LEFT ||
                type == CropWindowMoveHandler.Type.BOTTOM_LEFT
            ) {
                window.left = min(max(x, bounds.left), max(window.right - minSize, bounds.left))
            }
            if (type == CropWindowMoveHandler.Type.RIGHT || type == CropWindowMoveHandler.Type.TOP_RIGHT ||
                type == CropWindowMoveHandler.Type.BOTTOM_RIGHT
            ) {
                window.right = max(min(x, bounds.right), min(window.left + minSize, bounds.right))
            }
            if (type == CropWindowMoveHandler.Type.TOP || type == CropWindowMoveHandler.Type.TOP_LEFT ||
                type == CropWindowMoveHandler.Type.TOP_RIGHT
            ) {
                window.top = min(max(y, bounds.top), max(window.bottom - minSize, bounds.top))
            }
            if (type == CropWindowMoveHandler.Type.BOTTOM || type == CropWindowMoveHandler.Type.BOTTOM_LEFT ||
                type == CropWindowMoveHandler.Type.BOTTOM_RIGHT
            ) {
                window.bottom = max(min(y, bounds.bottom), min(window.top + minSize, bounds.bottom))
            }
        }
        onChanged?.invoke()
    }
}
