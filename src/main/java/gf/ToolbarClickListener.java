/*
 * Handles taps on the map editing toolbar, with one listener instance per button chosen by an
 * integer action code. Layout buttons ask RealMapToolbar to switch panels. The other buttons reach
 * the toolbar's listener, cast to BaseCybeLorFragment, and move the view model's selector between
 * states such as None, Selected, Move, PointEdit, Resize, Stretch and Rotate. The move, stretch,
 * rotate and point-move buttons act as toggles back to Selected, while the add-point and
 * delete-point buttons fall back to point-move mode. When no shape is selected, or no bounding
 * rectangle can be built, a short toast is shown and the selection is cleared to None.
 */
package gf;

import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.Toast;

import cd.ParamChecks;
import cd.Unit;

import f.DialogBuilder;
import f.DialogParams;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import s4.FragmentDialogClickListener;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.VectorF;
import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;
import uk.co.tordalor.cybelor.ui.garden.map.MapToolbarListener;
import uk.co.tordalor.cybelor.ui.garden.map.RealMapToolbar;
import uk.co.tordalor.cybelor.ui.garden.map.RealScaler;
import uk.co.tordalor.cybelor.utils.math.MinAreaRectangle;
import uk.co.tordalor.cybelor.utils.math.Trig;
import uk.co.tordalor.cybelor.utils.model.ShapeUtilKt;
import uk.co.tordalor.cybelor.utils.ui.Selection;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Button code: 0, 6 and 7 switch toolbar layouts, 1–5 and 8–11 act through the fragment, and
     * any other value is handled as the point-move button.
     */
    public final int action;
    /**
     * Its listener is fetched anew on every click, so a listener set or cleared after construction
     * is honoured.
     */
    public final RealMapToolbar toolbar;

    public ToolbarClickListener(RealMapToolbar realMapToolbar, int i) {
        this.action = i;
        this.toolbar = realMapToolbar;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RealMapToolbar realMapToolbar = this.toolbar;
        // Branches read the selection from the view model at click time; nothing is kept between
        // clicks.
        switch (action) {
            case 0:
                // Layout-only action; the selection is not touched.
                RealMapToolbar.showEditMapLayout(realMapToolbar);
                return;
            case 1: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                // With no listener attached, the tap does nothing.
                if (listener != null) {
                    // The listener is taken to be the fragment itself, which gives access to its
                    // view model, context and strings.
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    Selection selection = fragment.getViewModel().getSelector().selection;
                    Selection.PointEdit pointEdit = selection instanceof Selection.PointEdit ? (Selection.PointEdit) selection : null;
                    // Pressing add while already adding flips to point-move mode on the same shape
                    // and point. From any other state, including delete mode, a fresh add-point
                    // edit starts on whatever shape the selection holds.
                    if (pointEdit == null || pointEdit.type != Selection.PointEditType.add) {
                        Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                        Unit unit;
                        // A null unit stands for "no shape to act on" and leads to the toast
                        // below; any selection whose getShape is null ends up there.
                        if (shape == null) {
                            unit = null;
                        } else {
                            // The scaler's current translation, converted to PointD, becomes the
                            // starting point of the new point edit.
                            VectorF translation = ((RealScaler) fragment.getViewModel().getScaler()).translation;
                            fragment.getViewModel().getSelector().setSelection(new Selection.PointEdit(shape, translation.toPointD(), Selection.PointEditType.add));
                            unit = Unit.INSTANCE;
                        }
                        if (unit == null) {
                            // Duration 0 is Toast.LENGTH_SHORT; resetting to None afterwards puts
                            // the map in a known state whatever shapeless selection it held.
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_area_to_point_edit), 0).show();
                            fragment.getViewModel().getSelector().setSelection(new Selection.None());
                            return;
                        }
                        return;
                    }
                    // Leaving add mode keeps the edited shape and its stored point, so the user
                    // carries on in move mode without losing the point edit.
                    fragment.getViewModel().getSelector().setSelection(new Selection.PointEdit(pointEdit.shape, pointEdit.point, Selection.PointEditType.move));
                    return;
                }
                return;
            }
            case 2: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    Selection selection = fragment.getViewModel().getSelector().selection;
                    Selection.PointEdit pointEdit = selection instanceof Selection.PointEdit ? (Selection.PointEdit) selection : null;
                    // Mirrors the add-point branch with the delete type: pressing delete again
                    // returns to point-move, and any other state starts a delete-point edit.
                    if (pointEdit == null || pointEdit.type != Selection.PointEditType.delete) {
                        Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                        Unit unit;
                        if (shape == null) {
                            unit = null;
                        } else {
                            VectorF translation = ((RealScaler) fragment.getViewModel().getScaler()).translation;
                            // As in add mode, the new edit starts at the scaler's translation, not
                            // at any earlier point.
                            fragment.getViewModel().getSelector().setSelection(new Selection.PointEdit(shape, translation.toPointD(), Selection.PointEditType.delete));
                            unit = Unit.INSTANCE;
                        }
                        if (unit == null) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_area_to_point_edit), 0).show();
                            fragment.getViewModel().getSelector().setSelection(new Selection.None());
                            return;
                        }
                        return;
                    }
                    // Same fallback as add mode: the shape and point carry over into move mode.
                    fragment.getViewModel().getSelector().setSelection(new Selection.PointEdit(pointEdit.shape, pointEdit.point, Selection.PointEditType.move));
                    return;
                }
                return;
            }
            case 3: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    // Deletion needs a selected shape; this branch only asks for confirmation and
                    // removes nothing itself.
                    Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                    Unit unit;
                    if (shape == null) {
                        unit = null;
                    } else {
                        ShapeType type = shape.getType();
                        Context requireContext = fragment.requireContext();
                        DialogBuilder builder = new DialogBuilder(requireContext);
                        // Maps a ShapeType ordinal to a case number from 1 to 5; any other number
                        // throws NoWhenBranchMatchedException in both switches below.
                        int[] switchMap = BaseCybeLorFragment.WhenMappings.$SwitchMap$uk$co$tordalor$cybelor$model$ShapeType;
                        String title;
                        // Title and message are chosen by the same case number, so they always
                        // match; case 3, for example, gives both plant strings.
                        switch (switchMap[type.ordinal()]) {
                            case 1:
                                title = fragment.getString(R.string.confirm_delete_photo_point);
                                break;
                            case 2:
                                title = fragment.getString(R.string.confirm_delete_boundary);
                                break;
                            case 3:
                                title = fragment.getString(R.string.confirm_delete_plant);
                                break;
                            case 4:
                                title = fragment.getString(R.string.confirm_delete_building);
                                break;
                            case 5:
                                title = fragment.getString(R.string.confirm_delete_area);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        ParamChecks.checkExpressionNotNull(title, "when (shapeType) {\n     \u2026onfirm_delete_area)\n    }");
                        builder.setTitle(title);
                        String message;
                        switch (switchMap[type.ordinal()]) {
                            case 1:
                                message = fragment.getString(R.string.implications_delete_photo_point);
                                break;
                            case 2:
                                message = fragment.getString(R.string.implications_delete_boundary);
                                break;
                            case 3:
                                message = fragment.getString(R.string.implications_delete_plant);
                                break;
                            case 4:
                                message = fragment.getString(R.string.implications_delete_building);
                                break;
                            case 5:
                                message = fragment.getString(R.string.implications_delete_area);
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        ParamChecks.checkExpressionNotNull(message, "when (shapeType) {\n     \u2026ations_delete_area)\n    }");
                        ((DialogParams) builder.params).message = message;
                        // Only the positive button calls back into the fragment, with code 1;
                        // pressing cancel leaves the selection as it was.
                        builder.setPositiveButton(fragment.getString(R.string.yes_delete), new FragmentDialogClickListener(fragment, 1));
                        builder.setNegativeButton(R.string.no_cancel, new DismissClickListener());
                        builder.create();
                        builder.show();
                        unit = Unit.INSTANCE;
                    }
                    // Reached only when nothing is selected; the delete-specific toast is used
                    // instead of the point-edit one.
                    if (unit == null) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_item_to_delete), 0).show();
                        fragment.getViewModel().getSelector().setSelection(new Selection.None());
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    ((BaseCybeLorFragment) listener).toggleAddInto(ShapeType.area);
                    return;
                }
                return;
            }
            case 5: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    ((BaseCybeLorFragment) listener).toggleAddInto(ShapeType.plant);
                    return;
                }
                return;
            }
            case 6:
                // Layout-only actions, like case 0.
                RealMapToolbar.showEditGroupLayout(realMapToolbar);
                return;
            case 7:
                RealMapToolbar.showEditShapeLayout(realMapToolbar);
                return;
            case 8: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                    Unit unit;
                    if (shape == null) {
                        unit = null;
                    } else {
                        // The view model is asked to edit the selected shape; this branch does not
                        // change the selection on success.
                        fragment.getViewModel().editShape(shape);
                        unit = Unit.INSTANCE;
                    }
                    if (unit == null) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_item_to_edit), 0).show();
                        fragment.getViewModel().getSelector().setSelection(new Selection.None());
                    }
                }
                // The listener is fetched again and reselectCurrent runs whether or not a shape
                // was found, so after the toast it runs on the freshly cleared None selection.
                MapToolbarListener nextListener = realMapToolbar.getListener();
                if (nextListener != null) {
                    ((BaseCybeLorFragment) nextListener).reselectCurrent();
                    return;
                }
                return;
            }
            case 9: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    // A second tap on move ends the move and keeps the shape Selected; in Move
                    // with no shape the tap does nothing.
                    if (fragment.getViewModel().getSelector().selection instanceof Selection.Move) {
                        Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                        if (shape != null) {
                            fragment.getViewModel().getSelector().setSelection(new Selection.Selected(shape));
                            return;
                        }
                        return;
                    }
                    Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                    Unit unit;
                    if (shape == null) {
                        unit = null;
                    } else {
                        // The move begins from the shape's anchor point as given by
                        // ShapeUtilKt.anchorPoint.
                        fragment.getViewModel().getSelector().setSelection(new Selection.Move(shape, ShapeUtilKt.anchorPoint(shape)));
                        unit = Unit.INSTANCE;
                    }
                    if (unit == null) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_area_to_move), 0).show();
                        fragment.getViewModel().getSelector().setSelection(new Selection.None());
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    // Stretch and Resize share one toggle: either mode returns to Selected on the
                    // next tap.
                    if ((fragment.getViewModel().getSelector().selection instanceof Selection.Stretch) || (fragment.getViewModel().getSelector().selection instanceof Selection.Resize)) {
                        Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                        if (shape != null) {
                            fragment.getViewModel().getSelector().setSelection(new Selection.Selected(shape));
                            return;
                        }
                        return;
                    }
                    Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                    Unit unit;
                    if (shape == null) {
                        unit = null;
                    } else if (shape.getType() == ShapeType.plant) {
                        PointD touchPoint = ((RealScaler) fragment.getViewModel().getScaler()).translation.toPointD();
                        fragment.getViewModel().getSelector().setSelection(new Selection.Resize(shape, touchPoint));
                        unit = Unit.INSTANCE;
                    } else {
                        List points = shape.getPoints();
                        // Minimum-area rectangle around the shape's points; a null result is
                        // treated like having no shape, so the stretch toast appears and the
                        // selection is cleared.
                        ArrayList minimumAreaRectangle = MinAreaRectangle.minimumAreaRectangle(points);
                        if (minimumAreaRectangle == null) {
                            unit = null;
                        } else {
                            PointD touchPoint = ((RealScaler) fragment.getViewModel().getScaler()).translation.toPointD();
                            // The outline path is built from the shape, the rectangle and the
                            // touch point, with the last argument null. It is stored with them in
                            // the Stretch state.
                            Path path = ShapeUtilKt.toPath(shape, minimumAreaRectangle, touchPoint, null);
                            fragment.getViewModel().getSelector().setSelection(new Selection.Stretch(shape, minimumAreaRectangle, path, touchPoint));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit == null) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_area_to_stretch), 0).show();
                        fragment.getViewModel().getSelector().setSelection(new Selection.None());
                        return;
                    }
                    return;
                }
                return;
            }
            case 11: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    // Rotate toggles the same way as move: a second tap returns to Selected.
                    if (fragment.getViewModel().getSelector().selection instanceof Selection.Rotate) {
                        Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                        if (shape != null) {
                            fragment.getViewModel().getSelector().setSelection(new Selection.Selected(shape));
                            return;
                        }
                        return;
                    }
                    Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                    Unit unit;
                    if (shape == null) {
                        unit = null;
                    } else {
                        List points = shape.getPoints();
                        // As with stretch, a null rectangle falls through to the rotate toast and
                        // clears the selection.
                        ArrayList minimumAreaRectangle = MinAreaRectangle.minimumAreaRectangle(points);
                        if (minimumAreaRectangle == null) {
                            unit = null;
                        } else {
                            PointD touchPoint = ((RealScaler) fragment.getViewModel().getScaler()).translation.toPointD();
                            // The rectangle's centroid is stored in the Rotate state alongside the
                            // rectangle, path and touch point.
                            PointD centroid = Trig.Companion.centroid(minimumAreaRectangle);
                            Path path = ShapeUtilKt.toPath(shape, minimumAreaRectangle, touchPoint, null);
                            fragment.getViewModel().getSelector().setSelection(new Selection.Rotate(shape, minimumAreaRectangle, path, centroid, touchPoint));
                            unit = Unit.INSTANCE;
                        }
                    }
                    if (unit == null) {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_area_to_rotate), 0).show();
                        fragment.getViewModel().getSelector().setSelection(new Selection.None());
                        return;
                    }
                    return;
                }
                return;
            }
            // Any action code outside 0–11 lands here and drives point-move mode.
            default: {
                int zero = RealMapToolbar.zero;
                ParamChecks.checkParameterNotNull(realMapToolbar, "this$0");
                MapToolbarListener listener = realMapToolbar.getListener();
                if (listener != null) {
                    BaseCybeLorFragment fragment = (BaseCybeLorFragment) listener;
                    Selection selection = fragment.getViewModel().getSelector().selection;
                    Selection.PointEdit pointEdit = selection instanceof Selection.PointEdit ? (Selection.PointEdit) selection : null;
                    // From add or delete point editing, this switches to move, keeping shape and
                    // point. From move, it returns to Selected. From any other state, it starts a
                    // move-point edit on the selected shape.
                    if (pointEdit == null || (pointEdit.type != Selection.PointEditType.add && pointEdit.type != Selection.PointEditType.delete)) {
                        // The type test tolerates a null pointEdit; when it matches move,
                        // pointEdit is non-null, so its shape can be read directly.
                        if ((pointEdit == null ? null : pointEdit.type) == Selection.PointEditType.move) {
                            fragment.getViewModel().getSelector().setSelection(new Selection.Selected(pointEdit.shape));
                            return;
                        }
                        Shape shape = fragment.getViewModel().getSelector().selection.getShape();
                        Unit unit;
                        if (shape == null) {
                            unit = null;
                        } else {
                            VectorF translation = ((RealScaler) fragment.getViewModel().getScaler()).translation;
                            // A new move-point edit starts at the scaler's current translation.
                            fragment.getViewModel().getSelector().setSelection(new Selection.PointEdit(shape, translation.toPointD(), Selection.PointEditType.move));
                            unit = Unit.INSTANCE;
                        }
                        if (unit == null) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_select_area_to_point_edit), 0).show();
                            fragment.getViewModel().getSelector().setSelection(new Selection.None());
                            return;
                        }
                        return;
                    }
                    // Reached only for the add and delete types, which hand over to move mode with
                    // the same shape and point.
                    fragment.getViewModel().getSelector().setSelection(new Selection.PointEdit(pointEdit.shape, pointEdit.point, Selection.PointEditType.move));
                    return;
                }
                return;
            }
        }
    }
}
