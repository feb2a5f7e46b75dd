/*
 * Holds the views of the cybe_lor_toolbar layout and creates that holder by inflating it, with its
 * lookups inside inflate. inflate inflates without attaching, adds the result to parent when
 * asked, then finds twenty-three children in a fixed order: thirteen SelectableFab buttons
 * followed by ten TextView labels. It stops and throws at the first absent one; otherwise it
 * passes them all, with the ConstraintLayout root, to the constructor, which stores them as public
 * final fields for callers to read.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.view.SelectableFab;

/**
 * Holds the map's shape toolbar: the add, edit and delete buttons, the add and edit groups with
 * their shape and point subgroups, and the label beside each secondary button.
 */
public final class CybeLorToolbarBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed ConstraintLayout because inflate casts the inflated view to it.
     */
    public final ConstraintLayout rootView;

    /**
     * Every fab field is a SelectableFab, the app's own button type; the casts in inflate fail
     * with ClassCastException if the layout has another type under one of these ids.
     */
    public final SelectableFab fabAdd;

    public final SelectableFab fabAddArea;

    public final SelectableFab fabAddPlant;

    public final SelectableFab fabDelete;

    public final SelectableFab fabEdit;

    public final SelectableFab fabEditContent;

    public final SelectableFab fabEditShape;

    public final SelectableFab fabEditShapeMove;

    public final SelectableFab fabEditShapePoint;

    public final SelectableFab fabEditShapePointAdd;

    public final SelectableFab fabEditShapePointDelete;

    public final SelectableFab fabEditShapeResize;

    public final SelectableFab fabEditShapeRotate;

    /**
     * Ten TextView fields against thirteen fabs: fabAdd, fabDelete and fabEdit have no text field
     * with a matching name.
     */
    public final TextView textAddArea;

    public final TextView textAddPlant;

    public final TextView textEditContent;

    public final TextView textEditShape;

    public final TextView textEditShapeMove;

    public final TextView textEditShapePoint;

    public final TextView textEditShapePointAdd;

    public final TextView textEditShapePointDelete;

    public final TextView textEditShapeResize;

    public final TextView textEditShapeRotate;

    /**
     * Stores twenty-four arguments in parameter order; since thirteen are SelectableFab and ten
     * are TextView, a swapped argument compiles and binds the wrong view to a field, so callers
     * must keep this exact order.
     */
    public CybeLorToolbarBinding(ConstraintLayout rootView,
            SelectableFab fabAdd, SelectableFab fabAddArea, SelectableFab fabAddPlant,
            SelectableFab fabDelete, SelectableFab fabEdit, SelectableFab fabEditContent,
            SelectableFab fabEditShape, SelectableFab fabEditShapeMove,
            SelectableFab fabEditShapePoint, SelectableFab fabEditShapePointAdd,
            SelectableFab fabEditShapePointDelete, SelectableFab fabEditShapeResize,
            SelectableFab fabEditShapeRotate, TextView textAddArea, TextView textAddPlant,
            TextView textEditContent, TextView textEditShape, TextView textEditShapeMove,
            TextView textEditShapePoint, TextView textEditShapePointAdd,
            TextView textEditShapePointDelete, TextView textEditShapeResize,
            TextView textEditShapeRotate) {
        // No argument is checked for null here; inflate never passes null, but a direct caller of
        // this public constructor could.
        this.rootView = rootView;
        this.fabAdd = fabAdd;
        this.fabAddArea = fabAddArea;
        this.fabAddPlant = fabAddPlant;
        this.fabDelete = fabDelete;
        this.fabEdit = fabEdit;
        this.fabEditContent = fabEditContent;
        this.fabEditShape = fabEditShape;
        this.fabEditShapeMove = fabEditShapeMove;
        this.fabEditShapePoint = fabEditShapePoint;
        this.fabEditShapePointAdd = fabEditShapePointAdd;
        this.fabEditShapePointDelete = fabEditShapePointDelete;
        this.fabEditShapeResize = fabEditShapeResize;
        this.fabEditShapeRotate = fabEditShapeRotate;
        this.textAddArea = textAddArea;
        this.textAddPlant = textAddPlant;
        this.textEditContent = textEditContent;
        this.textEditShape = textEditShape;
        this.textEditShapeMove = textEditShapeMove;
        this.textEditShapePoint = textEditShapePoint;
        this.textEditShapePointAdd = textEditShapePointAdd;
        this.textEditShapePointDelete = textEditShapePointDelete;
        this.textEditShapeResize = textEditShapeResize;
        this.textEditShapeRotate = textEditShapeRotate;
    }

    /**
     * Returns the value stored at construction; the hierarchy is never queried again.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates cybe_lor_toolbar and adds it to parent when attachToParent is set; the root is
     * then the ConstraintLayout of this layout, not the parent.
     */
    public static CybeLorToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as this layout's own root, which the lookups and
        // the final cast rely on; with true, inflate would return parent instead.
        View rootView = inflater.inflate(R.layout.cybe_lor_toolbar, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException before
            // any lookup. The view is attached before the lookups, so if a lookup then throws, the
            // view still stays in parent.
            parent.addView(rootView);
        }
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw after it, with id
        // still holding the id just tried.
        missingId: {
            id = R.id.fab_add;
            // findChildViewById searches below rootView; a view under this id of another type
            // throws ClassCastException rather than reaching the null check.
            SelectableFab fabAdd = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabAdd == null) {
                break missingId;
            }

            // Fab lookups all run before any text lookup, so if fab_add_area and text_add_plant
            // are both absent, only fab_add_area is named in the error.
            id = R.id.fab_add_area;
            SelectableFab fabAddArea = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabAddArea == null) {
                break missingId;
            }

            id = R.id.fab_add_plant;
            SelectableFab fabAddPlant = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabAddPlant == null) {
                break missingId;
            }

            id = R.id.fab_delete;
            SelectableFab fabDelete = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabDelete == null) {
                break missingId;
            }

            id = R.id.fab_edit;
            SelectableFab fabEdit = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEdit == null) {
                break missingId;
            }

            id = R.id.fab_edit_content;
            SelectableFab fabEditContent = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditContent == null) {
                break missingId;
            }

            id = R.id.fab_edit_shape;
            SelectableFab fabEditShape = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShape == null) {
                break missingId;
            }

            id = R.id.fab_edit_shape_move;
            SelectableFab fabEditShapeMove = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShapeMove == null) {
                break missingId;
            }

            id = R.id.fab_edit_shape_point;
            SelectableFab fabEditShapePoint = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShapePoint == null) {
                break missingId;
            }

            id = R.id.fab_edit_shape_point_add;
            SelectableFab fabEditShapePointAdd = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShapePointAdd == null) {
                break missingId;
            }

            // Point delete follows point add; with both absent, only fab_edit_shape_point_add is
            // named.
            id = R.id.fab_edit_shape_point_delete;
            SelectableFab fabEditShapePointDelete = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShapePointDelete == null) {
                break missingId;
            }

            id = R.id.fab_edit_shape_resize;
            SelectableFab fabEditShapeResize = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShapeResize == null) {
                break missingId;
            }

            id = R.id.fab_edit_shape_rotate;
            SelectableFab fabEditShapeRotate = (SelectableFab) ViewBindings.findChildViewById(rootView, id);
            if (fabEditShapeRotate == null) {
                break missingId;
            }

            // Text lookups start only once all thirteen fabs are found; the ten labels follow the
            // same order as the fabs whose names they share.
            id = R.id.text_add_area;
            TextView textAddArea = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddArea == null) {
                break missingId;
            }

            id = R.id.text_add_plant;
            TextView textAddPlant = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddPlant == null) {
                break missingId;
            }

            // text_edit_content is checked right after the two add labels, matching the fab order
            // where fab_edit_content follows the add and edit buttons.
            id = R.id.text_edit_content;
            TextView textEditContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditContent == null) {
                break missingId;
            }

            id = R.id.text_edit_shape;
            TextView textEditShape = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShape == null) {
                break missingId;
            }

            id = R.id.text_edit_shape_move;
            TextView textEditShapeMove = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShapeMove == null) {
                break missingId;
            }

            id = R.id.text_edit_shape_point;
            TextView textEditShapePoint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShapePoint == null) {
                break missingId;
            }

            id = R.id.text_edit_shape_point_add;
            TextView textEditShapePointAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShapePointAdd == null) {
                break missingId;
            }

            id = R.id.text_edit_shape_point_delete;
            TextView textEditShapePointDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShapePointDelete == null) {
                break missingId;
            }

            id = R.id.text_edit_shape_resize;
            TextView textEditShapeResize = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShapeResize == null) {
                break missingId;
            }

            // Last lookup; getting past it means all twenty-three children were found.
            id = R.id.text_edit_shape_rotate;
            TextView textEditShapeRotate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEditShapeRotate == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws.
            return new CybeLorToolbarBinding((ConstraintLayout) rootView,
                    fabAdd, fabAddArea, fabAddPlant, fabDelete, fabEdit, fabEditContent, fabEditShape,
                    fabEditShapeMove, fabEditShapePoint, fabEditShapePointAdd, fabEditShapePointDelete,
                    fabEditShapeResize, fabEditShapeRotate, textAddArea, textAddPlant, textEditContent,
                    textEditShape, textEditShapeMove, textEditShapePoint, textEditShapePointAdd,
                    textEditShapePointDelete, textEditShapeResize, textEditShapeRotate);
        }
        // getResourceName gives the package:type/entry form of id; for example, with only
        // text_edit_shape_rotate absent, twenty-two lookups pass and the message names that last
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
