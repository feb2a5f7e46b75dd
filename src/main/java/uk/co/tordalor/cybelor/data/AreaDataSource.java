package uk.co.tordalor.cybelor.data;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.ModelType;
import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeContent;
import uk.co.tordalor.cybelor.model.TimelineEvent;

/**
 * An area, its shape, plants and events, and the assistant, on top of ImageDataSource.
 */
public interface AreaDataSource extends ImageDataSource {

    Flow<Garden> observeGarden(String uid);

    Flow<Shape> observeShape(String uid);

    Flow<List<Plant>> observePlantsByParent(String parentUid, String gardenUid);

    Flow<List<TimelineEvent>> observeTimelineEventsByParent(String parentUid, String gardenUid);

    void updateShapeContent(String shapeUid, ShapeContent content, List<Image> images, Class<? extends Document> cls);

    void discardChangesToShapeContent(ShapeContent content);

    void deleteShapeAndContent(Class<? extends Document> cls, String uid);

    /**
     * Messages are role/content maps, oldest first (a suspend function: the continuation is last).
     */
    Object askAssistant(String uid, ModelType type, List<? extends Map<String, String>> messages, Continuation<? super ResultOf<Map<String, String>>> continuation);
}
