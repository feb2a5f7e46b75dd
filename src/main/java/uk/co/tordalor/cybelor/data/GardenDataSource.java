package uk.co.tordalor.cybelor.data;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.model.TimelineEvent;
import uk.co.tordalor.cybelor.type.PointD;

/**
 * A garden and its content, on top of ImageDataSource.
 */
public interface GardenDataSource extends ImageDataSource {

    Flow<Garden> observeGarden(String uid);

    Flow<List<Plant>> observePlantsForGarden(String gardenUid);

    Flow<List<Area>> observeAreasForGarden(String gardenUid);

    Flow<List<Shape>> observeShapesForGarden(String gardenUid);

    Flow<List<TimelineEvent>> observeTimelineEventsForGarden(String gardenUid);

    /**
     * Returns the new shape's uid at once; the shape is stored later.
     */
    String addShape(String parentUid, String imageName, String gardenUid, ShapeType shapeType, PointD position, Shape shape);

    void updateShapes(List<Shape> shapes);

    /**
     * Copies the shape's fields onto its plant or area (a suspend function: the continuation is last).
     */
    Object updateContentFromShape(Shape shape, Continuation<? super Unit> continuation);

    void discardChangesToItemsForGarden(String gardenUid);

    String createNewEventForGarden(String gardenUid, String name);
}
