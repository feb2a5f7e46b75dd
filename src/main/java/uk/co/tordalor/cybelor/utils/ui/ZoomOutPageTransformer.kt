package uk.co.tordalor.cybelor.utils.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Pages shrink and fade as they slide away from the centre, and grow back as they arrive.
 * Position 0 is the centred page, -1 and 1 its neighbours; pages further out are hidden.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position < -1 || position > 1) {
            page.alpha = 0f
            return
        }
        val scale = max(minScale, 1 - abs(position))
        // The shrunken page is pulled back towards the centre so the gap between pages stays small.
        val horizontalMargin = page.width * (1 - scale) / 2
        val verticalMargin = page.height * (1 - scale) / 2
        page.translationX = if (position < 0) {
            horizontalMargin - verticalMargin / 2
        } else {
            verticalMargin / 2 - horizontalMargin
        }
        page.scaleX = scale
        page.scaleY = scale
        // Fully opaque at full size, minAlpha at minScale.
        page.alpha = minAlpha + (scale - minScale) / (1 - minScale) * (1 - minAlpha)
    }

    companion object {
        private const val minScale = 0.85f
        private const val minAlpha = 0.5f
    }
}
