/*
 * Lets the drawing view report area changes as a no-argument function that calls viewAreaChanged
 * on its BaseCybeLorFragment and returns Unit. onViewCreated installs it, and unbindListeners
 * clears it.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class ViewAreaChangedFunction extends FunctionReferenceImpl implements Function0 {
   public ViewAreaChangedFunction(Object obj) {
      super(0, obj, BaseCybeLorFragment.class, "viewAreaChanged", "viewAreaChanged()V", 0);
   }

   @Override
   public final Object invoke() {
      BaseCybeLorFragment fragment = (BaseCybeLorFragment)this.receiver;
      int index = BaseCybeLorFragment.DEFAULT_INDEX;
      fragment.viewAreaChanged();
      // Returns the shared Unit.INSTANCE value after the call.
      return Unit.INSTANCE;
   }
}
