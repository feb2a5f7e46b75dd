package uk.co.tordalor.cybelor.ui.garden.map;

import android.view.View;

import cd.k_2;

import md.a_2;

import app.util.h_2;

/**
 * Zero-argument callback for pendingJob. It redraws the garden overlay, then realigns the camera.
 */
final class UpdateDisplayFunction extends h_2 implements a_2 {
   public UpdateDisplayFunction(Object obj) {
      super(0, obj, BaseCybeLorFragment.class, "updateDisplay", "updateDisplay()V");
   }

   @Override
   public final Object c() {
      BaseCybeLorFragment fragment = (BaseCybeLorFragment)this.b;
      View cybeLorView = fragment.cybeLorView;
      // The overlay is invalidated before the camera moves, so both update in the same pass.
      cybeLorView.invalidate();
      fragment.viewAreaChanged();
      return k_2.a;
   }
}
