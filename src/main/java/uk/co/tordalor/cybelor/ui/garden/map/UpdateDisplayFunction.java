/*
 * Serves as the view model's pending job for a BaseCybeLorFragment. Each run invalidates the
 * drawing view so it redraws, then calls viewAreaChanged so the map camera matches, and returns
 * Unit.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class UpdateDisplayFunction extends FunctionReferenceImpl implements Function0 {
   public UpdateDisplayFunction(Object obj) {
      super(0, obj, BaseCybeLorFragment.class, "updateDisplay", "updateDisplay()V", 0);
   }

   @Override
   public final Object invoke() {
      BaseCybeLorFragment fragment = (BaseCybeLorFragment)this.receiver;
      View cybeLorView = fragment.cybeLorView;
      cybeLorView.invalidate();
      fragment.viewAreaChanged();
      return Unit.INSTANCE;
   }
}
