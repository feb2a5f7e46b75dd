/*
 * Handles a button of the garden shape-editing dialog. Mode 0 saves the shapes, while any other
 * value restores the original shapes and drops pending changes; both paths end by switching edit
 * mode off. viewModel is read from the fragment afresh before each use, and a null read throws
 * through ParamChecks.fail.
 */
package dialogs;

import android.content.DialogInterface;

import collections.CollectionSizes;

import runtime.ParamChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import uk.co.tordalor.cybelor.data.GardenDataSource;
import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.extension.ListKt;
import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.ui.garden.GardenFragment;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;

public final class GardenClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final GardenFragment fragment;

    public GardenClickListener(GardenFragment gardenFragment, int i) {
        this.mode = i;
        this.fragment = gardenFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GardenViewModel gardenViewModel;

        switch (this.mode) {
            case 0:
                GardenFragment savingFragment = this.fragment;
                GardenFragment.Companion companion = GardenFragment.Companion;
                ParamChecks.checkNotNull(savingFragment, "this$0");
                GardenViewModel savingViewModel = savingFragment.viewModel;
                if (savingViewModel != null) {
                    savingViewModel.saveShapes();
                    // viewModel is read again rather than reused, so this null check covers the
                    // field as it stands after saving.
                    GardenViewModel gardenViewModel2 = savingFragment.viewModel;
                    if (gardenViewModel2 != null) {
                        gardenViewModel2.setEditMode(false);
                        return;
                    } else {
                        // Only reached if viewModel became null during saveShapes.
                        ParamChecks.fail("viewModel");
                        throw null;
                    }
                }
                ParamChecks.fail("viewModel");
                throw null;
            default:
                GardenFragment discardingFragment = this.fragment;
                GardenFragment.Companion companion2 = GardenFragment.Companion;
                ParamChecks.checkNotNull(discardingFragment, "this$0");
                GardenViewModel discardingViewModel = discardingFragment.viewModel;
                if (discardingViewModel != null) {
                    // With no garden loaded, the restore and repository steps are skipped
                    // entirely.
                    Document garden = (Garden) discardingViewModel.getGarden().getValue();
                    if (garden != null) {
                        Iterable<Shape> shapes = (Iterable<Shape>) discardingViewModel.originalShapes;

                        // Restore copies of the original shapes
                        ArrayList<Shape> decorations = new ArrayList<>(CollectionSizes.sizeOrDefault(shapes));

                        Iterator<Shape> it = shapes.iterator();
                        while (it.hasNext()) {
                            Shape shape = it.next();
                            // A null entry in originalShapes throws NullPointerException here,
                            // before replaceShapes is reached.
                            Objects.requireNonNull(shape);
                            // Each shape goes through the Shape(Shape) constructor, so the new
                            // list holds new objects rather than the originals.
                            decorations.add(new Shape(shape));
                        }

                        // The rebuilt list becomes the current shapes, and originalShapes is
                        // passed as the second argument.
                        discardingViewModel.replaceShapes(ListKt.toArrayList(decorations), discardingViewModel.originalShapes);

                        // Edit state returns to the initial value from editStateDefaults.
                        discardingViewModel.getEditState().setValue(discardingViewModel.editStateDefaults.initial);
                        GardenDataSource dataSource = discardingViewModel.dataSource;
                        // With no data source, the shapes are still restored locally but the
                        // repository keeps its changes.
                        if (dataSource != null) {
                            String uid = garden.getUid();
                            ((Repository) dataSource).discardChangesToItemsForGarden(uid);
                        }
                    }
                    // This is reached with or without a loaded garden, so edit mode is turned off
                    // either way.
                    gardenViewModel = discardingFragment.viewModel;
                } else {
                    ParamChecks.fail("viewModel");
                    throw null;
                }
                if (gardenViewModel != null) {
                    gardenViewModel.setEditMode(false);
                } else {
                    ParamChecks.fail("viewModel");
                    throw null;
                }
        }
    }
}
