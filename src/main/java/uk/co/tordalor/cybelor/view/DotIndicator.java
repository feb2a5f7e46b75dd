/*
 * Draws a row of count dots marking a position. Dots before the position use the passed colour,
 * the dot at the position uses the selected radius and colour, and later dots use the unselected
 * colour. Sizes are dp values scaled by display density, and colours and count may come from XML
 * attributes. setCount and setPosition clamp their input, then redraw and re-measure.
 */
package uk.co.tordalor.cybelor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import uk.co.tordalor.cybelor.R;

public final class DotIndicator extends View {
   public int count;
   public int dotRadius;
   public int dotSpacing;
   public int passedColor;
   public int position;
   public int selectedColor;
   public int selectedRadius;
   public int unselectedColor;

   static {
      new Companion(0);
   }

   public DotIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.dotSpacing = 36;
      this.dotRadius = 8;
      this.selectedRadius = 16;
      this.count = 10;
      this.selectedColor = -65536;
      this.unselectedColor = -1;
      this.passedColor = -16777216;
      // At density 2.0, spacing 36 becomes 72 px, radius 8 becomes 16 and the selected radius
      // becomes 32; the casts drop any fraction.
      float density = this.getResources().getDisplayMetrics().density;
      this.dotSpacing = (int)((float)this.dotSpacing * density);
      this.dotRadius = (int)((float)this.dotRadius * density);
      this.selectedRadius = (int)((float)this.selectedRadius * density);
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotIndicator, 0, 0);

      try {
         this.selectedColor = a.getColor(1, this.selectedColor);
         this.unselectedColor = a.getColor(2, this.unselectedColor);
         this.passedColor = a.getColor(3, this.passedColor);
         // Clamped to 1..100, so an attribute of 0 gives 1 and 250 gives 100.
         this.count = Math.min(Math.max(a.getInteger(0, this.count), 1), 100);
      } finally {
         a.recycle();
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.isShown()) {
         Paint p = new Paint();
         int count = this.count;

         for(int i = 0; i < count; ++i) {
            int position = this.position;
            int radius = i == position ? this.selectedRadius : this.dotRadius;
            // Dots before the position, the dot at it and the dots after it each get their own colour
            p.setColor(i < position ? this.passedColor : i == position ? this.selectedColor : this.unselectedColor);
            int spacing = this.dotSpacing;
            // Each dot is centred in its own spacing-wide slot, so with spacing 72 dot 2 sits at x
            // 180; every centre sits at y selectedRadius, so the largest dot fits the height.
            canvas.drawCircle((float)(spacing * i + spacing / 2), (float)this.selectedRadius, (float)radius, p);
         }
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // One slot per dot wide and one selected diameter high, whatever the specs say: 10 dots at
      // density 2 measure 720 by 64.
      this.setMeasuredDimension(this.dotSpacing * this.count, this.selectedRadius * 2);
   }

   public final void setCount(int pCount) {
      this.count = Math.min(Math.max(pCount, 1), 100);
      this.invalidate();
      this.requestLayout();
   }

   public final void setPosition(int pPosition) {
      // Clamped to 0..99 regardless of count, so a position past the last dot draws every dot at
      // the small radius in the passed colour.
      this.position = Math.min(Math.max(pPosition, 0), 99);
      this.invalidate();
      this.requestLayout();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(int i) {
         this();
      }
   }
}
