/*
 * Builds an image button whose background is a mutated copy of the fab_bg_selector state list,
 * recoloured from XML attributes. The children at indices 1 and 2 are used as the default and
 * pressed GradientDrawables. Attribute 0 fills both of them, attributes 3 and 1 give the pressed
 * stroke width and colour, and attributes 4 and 2 give the default stroke. A stroke is set only
 * when both its width and its colour are present.
 */
package uk.co.tordalor.cybelor.view

import android.content.Context
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import uk.co.tordalor.cybelor.R
import androidx.core.content.ContextCompat

class SelectableFab(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs) {

    init {

        // mutate gives this button its own drawable state, so recolouring it does not change other
        // drawables loaded from the same resource.
        val background = (ContextCompat.getDrawable(context, R.drawable.fab_bg_selector)!!.mutate() as StateListDrawable)

        //get the GradientDrawables for each state from the StateListDrawable
        val bgState = (background.constantState as DrawableContainer.DrawableContainerState)
                .children

        val defaultBg = bgState[1] as GradientDrawable
        val pressedBg = bgState[2] as GradientDrawable

        val a = context.obtainStyledAttributes(attrs, R.styleable.SelectableFab)

        //set the inner colour of it's states
        if (a.hasValue(0)) {
            val colour = a.getInt(0, 0x0)
            defaultBg.setColor(colour)
            pressedBg.setColor(colour)
        }

        //set the outline of the two button states
        if (a.hasValue(3)) {
            // The dimension is truncated to whole pixels because setStroke takes an int width.
            val strokeWidth = a.getDimension(3, 0f).toInt()

            if (a.hasValue(1)) {
                val strokeColor = a.getInt(1, 0x0)
                pressedBg.setStroke(strokeWidth, strokeColor)
            }
        }
        if (a.hasValue(4)) {
            val strokeWidth = a.getDimension(4, 0f).toInt()

            if (a.hasValue(2)) {
                val strokeColor = a.getInt(2, 0x0)
                defaultBg.setStroke(strokeWidth, strokeColor)
            }
        }
        a.recycle()

        this.background = background
    }
}
