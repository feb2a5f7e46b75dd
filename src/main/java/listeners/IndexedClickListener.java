package listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.ui.settings.garden.SettingsGardenFragment;

/**
 * A click listener whose index picks what a click does on the target. Index 23 is the add-garden
 * button of the settings garden page, whose target is the SettingsGardenFragment.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final Object target;

    public final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 23:
                SettingsGardenFragment fragment = (SettingsGardenFragment) this.target;
                SettingsViewModel viewModel = fragment.viewModel;
                Intrinsics.checkNotNull(viewModel);
                // A guest is offered to link an account; anyone else gets a new garden.
                viewModel.addGarden();
                return;
            default:
                throw new IllegalArgumentException("Click index not handled: " + this.index);
        }
    }
}
