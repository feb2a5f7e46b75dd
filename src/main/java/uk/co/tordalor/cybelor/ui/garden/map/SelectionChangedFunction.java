package uk.co.tordalor.cybelor.ui.garden.map;

import cd.k_2;

import md.l_2;

import app.util.h_2;

import uk.co.tordalor.cybelor.utils.ui.Selection;

/**
 * One-argument callback that casts its argument to Selection and forwards it to
 * selectionHasChanged.
 */
final class SelectionChangedFunction extends h_2 implements l_2 {
   public SelectionChangedFunction(Object obj) {
      super(1, obj, BaseCybeLorFragment.class, "selectionHasChanged", "selectionHasChanged(Luk/co/tordalor/cybelor/utils/ui/Selection;)V");
   }

   @Override
   public final Object invoke(Object obj) {
      // Any argument that is not a Selection throws ClassCastException here.
      Selection selection = (Selection)obj;
      ((BaseCybeLorFragment)this.b).selectionHasChanged(selection);
      return k_2.a;
   }
}
