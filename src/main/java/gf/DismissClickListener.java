/*
 * Cancel-button handler for the delete confirmation dialog built in ToolbarClickListener; it reads
 * one static fragment field and changes no state.
 */
package gf;

import android.content.DialogInterface;

import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int marker = BaseCybeLorFragment.initMarker;
    }
}
