/*
 * Shades the view outside a crop window, outlines the window, marks its corners and turns touches
 * into moves of that window. The view keeps no window of its own: setCropWindowHandler gives it a
 * handler, sets the handler's minimum size and points the handler's change callback at invalidate,
 * so moves and bounds changes redraw the overlay. A touch down asks the handler which part lies
 * under the finger and starts a move, later move events go through the handler, and up or cancel
 * drops the move. The callback is attached again on attach and cleared on detach.
 */
package uk.co.tordalor.cybelor.ui.image.edit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Drawn over the image editor's picture: the crop window of a CropWindowHandler, with the picture
 * outside it shaded, a border and its corners marked. Dragging a corner or a side resizes the
 * window, dragging inside it moves it.
 */
class CropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density

    /**
     * How near a corner or a side a touch has to be to take it.
     */
    private val touchRadius = 24 * density
    /**
     * Arm length of each corner mark; onDraw cuts it to half the window's width or height, so on a
     * 20dp wide window each arm is 10dp and marks from two corners never cross.
     */
    private val cornerLength = 16 * density

    private val shadePaint = Paint().apply {
        color = Color.argb(0x99, 0, 0, 0)
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = density
        isAntiAlias = true
    }
    private val cornerPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        isAntiAlias = true
    }

    private var cropWindowHandler: CropWindowHandler? = null
    private var moveHandler: CropWindowMoveHandler? = null
    private val onChanged: () -> Unit = { invalidate() }

    fun setCropWindowHandler(handler: CropWindowHandler) {
        // The old handler stops invalidating this view.
        cropWindowHandler?.onChanged = null
        cropWindowHandler = handler
        // The window can't be resized below two touch radii, 48dp with the 24dp radius.
        handler.minSize = 2 * touchRadius
        handler.onChanged = onChanged
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cropWindowHandler?.let {
            it.onChanged = onChanged
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The handler lives in the view model, longer than this view.
        cropWindowHandler?.let {
            // Cleared only when it is still this view's callback, so one set since by another view
            // is kept.
            if (it.onChanged === onChanged) {
                it.onChanged = null
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No handler or an empty window draws no shade, border or corners.
        val window = cropWindowHandler?.cropRect() ?: return
        if (window.isEmpty) {
            return
        }
        val width = width.toFloat()
        val height = height.toFloat()
        // The top and bottom bands span the full width; the left and right bands cover only the
        // window's rows, so no area is shaded twice.
        canvas.drawRect(0f, 0f, width, window.top, shadePaint)
        canvas.drawRect(0f, window.bottom, width, height, shadePaint)
        canvas.drawRect(0f, window.top, window.left, window.bottom, shadePaint)
        canvas.drawRect(window.right, window.top, width, window.bottom, shadePaint)
        canvas.drawRect(window, borderPaint)
        val length = minOf(cornerLength, window.width() / 2, window.height() / 2)
        canvas.drawLine(window.left, window.top, window.left + length, window.top, cornerPaint)
        canvas.drawLine(window.left, window.top, window.left, window.top + length, cornerPaint)
        canvas.drawLine(window.right, window.top, window.right - length, window.top, cornerPaint)
        canvas.drawLine(window.right, window.top, window.right, window.top + length, cornerPaint)
        canvas.drawLine(window.left, window.bottom, window.left + length, window.bottom, cornerPaint)
        canvas.drawLine(window.left, window.bottom, window.left, window.bottom - length, cornerPaint)
        canvas.drawLine(window.right, window.bottom, window.right - length, window.bottom, cornerPaint)
        canvas.drawLine(window.right, window.bottom, window.right, window.bottom - length, cornerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cropWindowHandler = cropWindowHandler ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch neither near the window's edges nor inside it returns false, so this
                // view does not take the gesture.
                val type = cropWindowHandler.moveTypeAt(event.x, event.y, touchRadius) ?: return false
                moveHandler = cropWindowHandler.startMove(type, PointF(event.x, event.y))
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val moveHandler = moveHandler ?: return false
                cropWindowHandler.move(moveHandler, event.x, event.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Up or cancel is consumed only when a move was running.
                val moving = moveHandler != null
                moveHandler = null
                return moving
            }
        }
        return false
    }
}
