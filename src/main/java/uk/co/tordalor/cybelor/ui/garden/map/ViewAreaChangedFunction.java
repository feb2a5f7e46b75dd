package uk.co.tordalor.cybelor.ui.garden.map;

import cd.k_2;

import md.a_2;

import app.util.h_2;

/**
 * Zero-argument callback that forwards to viewAreaChanged on the fragment it was built with.
 */
final class ViewAreaChangedFunction extends h_2 implements a_2 {
   public ViewAreaChangedFunction(Object obj) {
      super(0, obj, BaseCybeLorFragment.class, "viewAreaChanged", "viewAreaChanged()V");
   }

   @Override
   public final Object c() {
      BaseCybeLorFragment fragment = (BaseCybeLorFragment)this.b;
      int index = BaseCybeLorFragment.DEFAULT_INDEX;
      fragment.viewAreaChanged();
      // Returns the shared k_2.a value after the call.
      return k_2.a;
   }
}
