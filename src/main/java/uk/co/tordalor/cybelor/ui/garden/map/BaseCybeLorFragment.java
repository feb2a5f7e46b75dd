/*
 * Hosts the garden map, pairing a Google map (set to satellite in onMapReady) with a drawing view,
 * both driven by the garden view model shared with the parent fragment. onCreate fetches that view
 * model. onViewCreated binds the drawing view to its scaler, selector and sketcher and wires the
 * shape buttons, toolbar and size editor. unbindListeners undoes these bindings when the view or
 * fragment is destroyed. Toolbar presses become new Selection values on the selector, and each
 * change comes back through selectionHasChanged, which refreshes the toolbar, size editor and
 * shape view. Once onMapReady has run, viewAreaChanged copies the scaler's view parameters onto
 * the map camera.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Reflection;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.coordinator.GardenCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.ui.FragmentWithMapView;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.ui.Selection;
import uk.co.tordalor.cybelor.view.EditSizeListener;
import uk.co.tordalor.cybelor.view.EditSizeView;

import androidx.viewbinding.ViewBinding;

public class BaseCybeLorFragment extends FragmentWithMapView implements MapToolbarListener, EditSizeListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreate and null until then, so getViewModel and everything that uses it need
     * onCreate to have run.
     */
    public GardenViewModel viewModel;
    /**
     * Copied into the base class's mapView at the start of onViewCreated, so it must be assigned
     * before then.
     */
    public MapView googleMapView; // Google Maps view

    public MapToolbar mapToolbar; // toolbar updated for the selection while editing
    /**
     * Dereferenced without a null check in onViewCreated and by the redraw job, so it must be set
     * before the view is created.
     */
    public CybeLorView cybeLorView;
    public ShapeView shapeView; // view used to show selected shape and its action buttons
    public EditSizeView editSizeView; // view used to edit the size of a shape being resized

    public ViewBinding viewBinding;

    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    public String getLogTag(){
        return Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    }

    // OnCreate
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // create instances of view model using the parent fragment as the base
        var viewModelStore = this.requireParentFragment();
        var viewModelFactory = ContextKt.getCybeLor(this).getViewModelFactory();
        var viewModel = (GardenViewModel)new ViewModelProvider(viewModelStore, viewModelFactory).get(GardenViewModel.class);

        this.viewModel = viewModel;
    }

    // OnViewCreated
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        var mapView = googleMapView;
        super.mapView = mapView;

        super.onViewCreated(view, savedInstanceState);

        var cybeLorView = this.cybeLorView;

        // bind garden map to data holders
        cybeLorView.setViewAreaChangedListener(new ViewAreaChangedFunction(this));
        cybeLorView.setScaler(getViewModel().getScaler());
        cybeLorView.setSelector(getViewModel().getSelector());
        cybeLorView.setSketcher((Sketcher) getViewModel().getSketcher());

        // setup shape go button
        var shapeView = this.shapeView;

        // The primary button opens the selected shape in the main flow. It acts only on a Selected
        // state, and the call is skipped when the view model has no coordinator.
        shapeView.getBinding().primaryButton.setOnClickListener(v -> {

            var model = getViewModel();
            var selection = model.getSelector().getSelection();

            if (selection instanceof Selection.Selected) {
                // open the selected shape in the main flow
                var shape = ((Selection.Selected)selection).shape;

                // Chosen by enum position: ordinal 0 opens the shape as a plant and ordinal 4 as
                // an area, each with the garden's uid. Any other ordinal does nothing.
                switch(shape.getType().ordinal()) {
                    case 0: {
                        GardenCoordinator coordinator = model.coordinatorRef;
                        if (coordinator != null) {
                            var shapePK = shape.getUid();
                            var gardenPK = model.getGardenUid();
                            ((MainFlowCoordinator) coordinator).openPlant(shapePK, gardenPK);
                        }
                        break;
                    }

                    case 4: {
                        GardenCoordinator coordinator2 = model.coordinatorRef;
                        if (coordinator2 != null) {
                            var uid = shape.getUid();
                            var gardenPK2 = model.getGardenUid();
                            ((MainFlowCoordinator) coordinator2).openArea(uid, gardenPK2);
                        }
                        break;
                    }

                    default:
                        break;
                }
                return;
            } else if (!(selection instanceof Selection.None)
                    ? (!(selection instanceof Selection.Selected)
                    ? (!(selection instanceof Selection.AddInto)
                    ? (!(selection instanceof Selection.PointEdit)
                    ? (!(selection instanceof Selection.Move)
                    ? (!(selection instanceof Selection.Rotate)
                    ? (!(selection instanceof Selection.Stretch)
                    ? !(selection instanceof Selection.Resize) : false) : false) : false) : false) : false) : false) : false){
                throw new NoWhenBranchMatchedException();
            }
        });

        // The secondary button cancels: it clears the selection, turns editing off and, if a
        // select listener is set, cancels the view model's pending job through it.
        shapeView.getBinding().secondaryButton.setOnClickListener((v) ->{
            RealSelector selector = getViewModel().getSelector();
            selector.setSelection(new Selection.None());
            selector.isEditingHolder.value = false;
            SelectListener selectListener = selector.selectListener;
            if (selectListener != null) {
                ((GardenViewModel) selectListener).cancelPendingJob();
            }
        });

        var scaler = getViewModel().getScaler();
        var height = getResources().getDimension(R.dimen.google_map_copyright_height);
        var realScaler = (RealScaler)scaler;

        realScaler.mapWidth = 0.0F;
        realScaler.mapHeight = 0.0F;
        realScaler.pivotX = 0.0F;
        realScaler.pivotY = height;

        // setup listeners
        getViewModel().getSelector().selectionListener = new SelectionChangedFunction(this);
        getViewModel().setPendingJob(new UpdateDisplayFunction(this));

        // bind controls
        MapToolbar mapToolbar = this.mapToolbar;
        mapToolbar.setListener((MapToolbarListener)this);
        EditSizeView editSizeView = this.editSizeView;

        editSizeView.setListener((EditSizeListener)this);
        // The size editor starts hidden and is shown only for a Resize selection while editing.
        this.editSizeView.hide();
    }

    // OnDestroyView
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onDestroyView() {
        // Unbinding here as well as in onDestroy clears the callbacks as soon as the view goes,
        // even if the fragment itself lives on.
        unbindListeners();
        super.onDestroyView();
    }

    // OnDestroy
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onDestroy() {
        unbindListeners();
        super.onDestroy();
    }

    // Share Methods
    //--------------------------------------------------------------------------------------------------------------------------

    public final GardenViewModel getViewModel() {
        var viewModel = this.viewModel;
        return viewModel;
    }

    /**
     * Leaves any editing mode (add into, move, point edit, rotate, stretch, resize) for plain
     * selection of the same shape, or for no selection if that mode holds no shape. None and
     * Selected stay as they are. Example: Move on a shape becomes Selected on that shape.
     */
    public final void reselectCurrent() {
        var selector = getViewModel().getSelector();
        var curSelection = selector.getSelection();
        // The first test excludes None and Selected, and the second lists the editing kinds, so an
        // unknown subtype is also left alone.
        if ((!(curSelection instanceof Selection.None) ? !(curSelection instanceof Selection.Selected) : false)
                && (curSelection instanceof Selection.AddInto
                        || curSelection instanceof Selection.Move
                        || curSelection instanceof Selection.PointEdit
                        || curSelection instanceof Selection.Rotate
                        || curSelection instanceof Selection.Stretch
                        || curSelection instanceof Selection.Resize)) {

            RealSelector realSelector = getViewModel().getSelector();

            Shape shape = curSelection.getShape();
            Selection selection;
            if (shape != null){
                selection = new Selection.Selected(shape);
            }else{
                selection = new Selection.None();
            }

            realSelector.setSelection(selection);
        }
    }

    /**
     * cybeLorView must still be set here, because it is never cleared. Unbinding stops the view
     * and view model from calling back into a dead view.
     */
    public final void unbindListeners() {
        var cybeLorView = this.cybeLorView;
        cybeLorView.setViewAreaChangedListener(null);
        cybeLorView.setScaler(null);
        cybeLorView.setSelector(null);
        cybeLorView.setSketcher(null);
        viewBinding = null;
        getViewModel().getSelector().selectionListener = null;
        getViewModel().setPendingJob(null);
    }

    /**
     * Toggles adding a shape of the given type into the selected one. Pressing the same type again
     * while in AddInto returns to Selected on the target. Otherwise the current selection's shape
     * becomes the target, which also switches an AddInto from one type to the other. With no shape
     * selected, the user is told to pick an area and the selection is cleared.
     */
    public final void toggleAddInto(ShapeType shapeType) {
        var current = getViewModel().getSelector().getSelection();
        boolean result = current instanceof Selection.AddInto;
        // Stays null unless an AddInto was set, which is how the no-shape case is detected below.
        kotlin.Unit value = null;

        Selection.AddInto addInto = result ? (Selection.AddInto)current : null;

        if (addInto != null && addInto.shapeType == shapeType) {
            getViewModel().getSelector().setSelection((Selection)(new Selection.Selected(addInto.shape)));
        } else {

            Shape shape = getViewModel().getSelector().getSelection().getShape();

            if (shape != null) {
                getViewModel().getSelector().setSelection((Selection)(new Selection.AddInto(shape, shapeType)));
                value = kotlin.Unit.INSTANCE;
            }

            if (value == null) {
                var context = getContext();
                String message = getString(R.string.information_select_area_to_add_into);
                Toast.makeText(context, (CharSequence)message, Toast.LENGTH_SHORT).show();

                var selector = getViewModel().getSelector();
                Selection selection = new Selection.None();
                selector.setSelection(selection);
            }
        }
    }

    /**
     * Runs on each selection change. While editing, the toolbar follows the selection and the size
     * editor shows only for Resize. The shape view then shows the shape for boundary, plant,
     * building and area, is cleared for a photo point, and is left unchanged for any other type.
     */
    public final void selectionHasChanged(Selection selection) {
        if (Boolean.TRUE.equals(getViewModel().isEditing().getValue())) {
            MapToolbar mapToolbar = this.mapToolbar;
            ((RealMapToolbar)mapToolbar).updateForSelection(selection);

            if (selection instanceof Selection.Resize) {
                var editSizeView = this.editSizeView;
                editSizeView.showSelection((Selection.Resize)selection);
            } else {
                editSizeView.hide();
            }
        }

        var shape = selection.getShape();
        ShapeType type = shape != null ? shape.getType() : null;

        // A null shape has no type, so it skips the switch and clears the shape view.
        if (type != null) {
            switch(type){
                case photoPoint:
                    shapeView.setShape(null);
                    return;
                case boundary:
                case plant:
                case building:
                case area:
                    break;
                default:
                    return;
            }
        }
        shapeView.setShape(shape);
    }

    // Map Toolbar Listener
    //--------------------------------------------------------------------------------------------------------------------------

    /**
     * Tells the user to pick a shape first and clears the selection, for a toolbar action that
     * needs a selected shape.
     */
    private void askForSelection(int messageId) {
        Toast.makeText(getContext(), getString(messageId), Toast.LENGTH_SHORT).show();
        getViewModel().getSelector().setSelection(new Selection.None());
    }

    // The add and edit buttons only open and close their groups of buttons.
    @Override
    public void onAddSelected() {
    }

    @Override
    public void onAddAreaSelected() {
        toggleAddInto(ShapeType.area);
    }

    @Override
    public void onAddPlantSelected() {
        toggleAddInto(ShapeType.plant);
    }

    @Override
    public void onEditSelected() {
    }

    @Override
    public void onEditShapeSelected() {
    }

    /**
     * Asks before deleting the selected shape; the deletion is saved with the other changes.
     */
    @Override
    public void onDeleteSelected() {
        Shape shape = getViewModel().getSelector().getSelection().getShape();
        if (shape == null) {
            askForSelection(R.string.information_select_item_to_delete);
            return;
        }
        int title;
        int message;
        // Each shape type picks its own confirmation title and text. An unlisted type throws
        // instead of showing a dialog.
        switch (shape.getType()) {
            case photoPoint:
                title = R.string.confirm_delete_photo_point;
                message = R.string.implications_delete_photo_point;
                break;
            case boundary:
                title = R.string.confirm_delete_boundary;
                message = R.string.implications_delete_boundary;
                break;
            case plant:
                title = R.string.confirm_delete_plant;
                message = R.string.implications_delete_plant;
                break;
            case building:
                title = R.string.confirm_delete_building;
                message = R.string.implications_delete_building;
                break;
            case area:
                title = R.string.confirm_delete_area;
                message = R.string.implications_delete_area;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Deletion runs only from the positive button. The negative button has no listener and
        // just closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes_delete, (dialog, which) -> getViewModel().deleteShape(shape))
                .setNegativeButton(R.string.action_no_cancel, null)
                .show();
    }

    @Override
    public void onEditContentSelected() {
        Shape shape = getViewModel().getSelector().getSelection().getShape();
        if (shape != null) {
            getViewModel().editShapeContent(shape);
        } else {
            askForSelection(R.string.information_select_item_to_edit);
        }
        // Runs in both cases. After askForSelection the selection is None, which reselectCurrent
        // leaves alone, while any editing mode becomes Selected on its shape.
        reselectCurrent();
    }

    /**
     * Moving points is the point edit that the add and delete buttons return to; pressed again it
     * ends point editing.
     */
    @Override
    public void onEditShapePointSelected() {
        // Example: in a move point edit, the press returns to Selected on the shape. In an add or
        // delete point edit, or any other state, it starts a move point edit.
        Selection selection = getViewModel().getSelector().getSelection();
        if (selection instanceof Selection.PointEdit
                && ((Selection.PointEdit) selection).pointEditType == Selection.PointEditType.move) {
            getViewModel().getSelector().setSelection(new Selection.Selected(selection.getShape()));
        } else {
            startPointEdit(Selection.PointEditType.move);
        }
    }

    @Override
    public void onEditShapePointAddSelected() {
        startPointEdit(Selection.PointEditType.add);
    }

    @Override
    public void onEditShapePointDeleteSelected() {
        startPointEdit(Selection.PointEditType.delete);
    }

    /**
     * Starts the point edit of the given type; pressing the same type again goes back to moving
     * points.
     */
    private void startPointEdit(Selection.PointEditType type) {
        Selection selection = getViewModel().getSelector().getSelection();
        Shape shape = selection.getShape();
        if (shape == null) {
            askForSelection(R.string.information_select_area_to_point_edit);
            return;
        }
        // Example: pressing add while already in an add point edit gives a move point edit instead
        // of leaving point editing.
        if (selection instanceof Selection.PointEdit && ((Selection.PointEdit) selection).pointEditType == type) {
            type = Selection.PointEditType.move;
        }
        getViewModel().getSelector().setSelection(new Selection.PointEdit(shape, type));
    }

    @Override
    public void onEditShapeMoveSelected() {
        // Toggles move mode: a second press returns to Selected on the same shape, and with
        // nothing selected the user is asked to pick an area.
        Selection selection = getViewModel().getSelector().getSelection();
        Shape shape = selection.getShape();
        if (shape == null) {
            askForSelection(R.string.information_select_area_to_move);
        } else if (selection instanceof Selection.Move) {
            getViewModel().getSelector().setSelection(new Selection.Selected(shape));
        } else {
            getViewModel().getSelector().setSelection(new Selection.Move(shape));
        }
    }

    /**
     * A plant is resized with the size editor, any other shape is stretched by the handles of its
     * minimum area rectangle.
     */
    @Override
    public void onEditShapeResizeSelected() {
        Selection selection = getViewModel().getSelector().getSelection();
        Shape shape = selection.getShape();
        if (shape == null) {
            askForSelection(R.string.information_select_area_to_stretch);
        } else if (selection instanceof Selection.Stretch || selection instanceof Selection.Resize) {
            getViewModel().getSelector().setSelection(new Selection.Selected(shape));
        } else if (shape.getType() == ShapeType.plant) {
            // The scaler's current translation is stored with the Resize selection as its path
            // offset at the moment resizing starts.
            PointD pathOffset = ((RealScaler) getViewModel().getScaler()).translation.toPointD();
            getViewModel().getSelector().setSelection(new Selection.Resize(shape, pathOffset));
        } else {
            // Other shapes start stretching by their edges.
            getViewModel().getSelector().setSelection(new Selection.Stretch(shape, Selection.StretchType.edge));
        }
    }

    @Override
    public void onEditShapeRotateSelected() {
        // Toggles rotate mode like move: a second press returns to Selected, and with nothing
        // selected the user is asked to pick an area.
        Selection selection = getViewModel().getSelector().getSelection();
        Shape shape = selection.getShape();
        if (shape == null) {
            askForSelection(R.string.information_select_area_to_rotate);
        } else if (selection instanceof Selection.Rotate) {
            getViewModel().getSelector().setSelection(new Selection.Selected(shape));
        } else {
            getViewModel().getSelector().setSelection(new Selection.Rotate(shape));
        }
    }

    // Map Methods
    //--------------------------------------------------------------------------------------------------------------------------

    public final void viewAreaChanged() {
        // Copies the scaler's view parameters onto the map camera. Nothing happens before
        // onMapReady, when the map view exists but has zero width, or when the view model's
        // selected-shape holder is empty. A null map view counts as alive here.
        boolean mapReady = this.mapReady;
        boolean mapViewAlive;

        if (mapReady) {
            View currentMapView = this.mapView;
            if (currentMapView != null && currentMapView.getWidth() == 0) {
                mapViewAlive = false;
            }else{
                mapViewAlive = true;
            }

            if (mapViewAlive && getViewModel().getSelectedShapeHolder().value != null) {

                Scaler scaler = getViewModel().getScaler();

                kotlin.Unit value = null;
                Scaler.ViewParams viewMap = ((RealScaler)scaler).viewParams;

                if (viewMap != null) {
                    LatLng centre = viewMap.centre;
                    Preconditions.checkNotNull(centre, "location must not be null.");
                    // The drawing view's rotation is negated for the camera bearing, and tilt is
                    // fixed at 0. For example, a view rotation of 30 is passed as bearing -30, at
                    // the view's zoom.
                    float bearing = -viewMap.rotation;
                    var cameraPosition = new CameraPosition(centre, viewMap.zoom, 0.0F, bearing);
                    GoogleMap map = googleMap;
                    if (map != null) {
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
                        map.moveCamera(update);
                        // The zoom just applied decides whether the map view is shown.
                        updateVisibilityForZoom(map);
                        value = kotlin.Unit.INSTANCE;
                    }
                }

                // Without view parameters or a map, the map view is hidden.
                if (value == null){
                    View mapView = this.mapView;
                    if (mapView != null) {
                        mapView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shows the map view while the camera zoom is below the map's maximum zoom level and hides it
     * at the maximum; 0 and 4 are View.VISIBLE and View.INVISIBLE. For example, with a maximum of
     * 21, zoom 20.5 shows the map and 21 hides it. Visibility is written only when it differs, and
     * nothing happens without a map view.
     */
    public final void updateVisibilityForZoom(GoogleMap map) {
        CameraPosition position = map.getCameraPosition();
        var currentZoom = position.zoom;

        float zoomCutOff = map.getMaxZoomLevel();

        var visibility = currentZoom < zoomCutOff ? 0 : 4;
        var mapView = this.mapView;

        boolean alreadySet;

        if (mapView==null || ((View)mapView).getVisibility() != visibility) {
            alreadySet = false;
        }else{
            alreadySet = true;
        }

        if (!alreadySet) {
            mapView = this.mapView;
            if (mapView != null) {
                ((View)mapView).setVisibility(visibility);
            }
        }
    }

    // Callbacks
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public final void onMapReady(GoogleMap map) {
        Log.d(getLogTag(), "OnMapReady");

        // Gestures are off, so the camera moves only through viewAreaChanged. Both camera move and
        // camera idle recheck zoom visibility.
        map.getUiSettings().setAllGesturesEnabled(false);

        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        map.setOnCameraMoveListener(() -> updateVisibilityForZoom(map));

        map.setOnCameraIdleListener(() -> updateVisibilityForZoom(map));

        // googleMap and mapReady are set before viewAreaChanged runs below, since it checks both.
        googleMap = map;
        this.mapReady = true;

        Scaler scaler = getViewModel().getScaler();
        var viewMap = ((RealScaler)scaler).viewParams;
        kotlin.Unit value;

        // With no view parameters yet, the map view is hidden; updateVisibilityForZoom can show it
        // again after a camera move.
        if (viewMap != null) {
            viewAreaChanged();
            value = kotlin.Unit.INSTANCE;
        } else {
            value = null;
        }

        if (value == null) {
            View mapView = this.mapView;
            if (mapView != null) {
                mapView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
