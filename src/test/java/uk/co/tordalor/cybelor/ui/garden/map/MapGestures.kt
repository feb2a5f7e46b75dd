package uk.co.tordalor.cybelor.ui.garden.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import uk.co.tordalor.cybelor.AppHarness.idle
import uk.co.tordalor.cybelor.type.PointD

/** Where a map point shows on the map fragment's screen. */
fun BaseCybeLorFragment.screen(p: PointD): FloatArray {
    val scaler = viewModel.scaler as RealScaler
    return floatArrayOf((p.x - scaler.translation.dx).toFloat(), (p.y - scaler.translation.dy).toFloat()).also { scaler.totalMatrix.mapPoints(it) }
}

/** Draws the frame the person sees, with the handles of the edit under way. */
fun BaseCybeLorFragment.frame() = cybeLorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }

/** A finger down at one screen point and up at another, after the frame is drawn. */
fun BaseCybeLorFragment.drag(a: FloatArray, b: FloatArray, steps: Int = 10, stepMillis: Long = 20) {
    val view = cybeLorView
    frame()
    val t = SystemClock.uptimeMillis()
    fun send(action: Int, i: Int) = view.dispatchTouchEvent(MotionEvent.obtain(
        t, t + stepMillis * i, action, a[0] + (b[0] - a[0]) * i / maxOf(steps, 1), a[1] + (b[1] - a[1]) * i / maxOf(steps, 1), 0))
    send(MotionEvent.ACTION_DOWN, 0)
    for (i in 1..steps) send(MotionEvent.ACTION_MOVE, i)
    send(MotionEvent.ACTION_UP, steps)
    idle()
}

fun BaseCybeLorFragment.drag(from: PointD, to: PointD) = drag(screen(from), screen(to))

fun BaseCybeLorFragment.tap(at: PointD) = drag(screen(at), screen(at), 0)
