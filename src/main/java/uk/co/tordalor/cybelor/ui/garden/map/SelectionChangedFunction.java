/*
 * Wraps a BaseCybeLorFragment as a one-argument function that passes each Selection to its
 * selectionHasChanged and returns Unit. onViewCreated installs it as the selector's selection
 * listener, and unbindListeners removes it.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import uk.co.tordalor.cybelor.utils.ui.Selection;

final class SelectionChangedFunction extends FunctionReferenceImpl implements Function1 {
   public SelectionChangedFunction(Object obj) {
      super(1, obj, BaseCybeLorFragment.class, "selectionHasChanged", "selectionHasChanged(Luk/co/tordalor/cybelor/utils/ui/Selection;)V", 0);
   }

   @Override
   public final Object invoke(Object obj) {
      Selection selection = (Selection)obj;
      ((BaseCybeLorFragment)this.receiver).selectionHasChanged(selection);
      return Unit.INSTANCE;
   }
}
