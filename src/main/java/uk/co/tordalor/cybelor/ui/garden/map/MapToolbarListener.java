package uk.co.tordalor.cybelor.ui.garden.map;

/**
 * Told when a button of the map toolbar is pressed; reselectCurrent lets the current selection be
 * reapplied once a group of buttons has opened or closed.
 */
public interface MapToolbarListener {
    void onAddSelected();

    void onAddAreaSelected();

    void onAddPlantSelected();

    void onEditSelected();

    void onDeleteSelected();

    void onEditContentSelected();

    void onEditShapeSelected();

    void onEditShapePointSelected();

    void onEditShapePointAddSelected();

    void onEditShapePointDeleteSelected();

    void onEditShapeMoveSelected();

    void onEditShapeResizeSelected();

    void onEditShapeRotateSelected();

    void reselectCurrent();
}
