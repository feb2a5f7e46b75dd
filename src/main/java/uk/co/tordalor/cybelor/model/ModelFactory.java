/*
 * Builds a model from a class token, a uid and a stored key/value map by dispatching on the class
 * to the matching map constructor, and returns it typed as Document.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import uk.co.tordalor.cybelor.utils.time.TimeSource;

public final class ModelFactory {
    public static TimeSource timeSource;
    public static final ModelFactory INSTANCE = new ModelFactory();

    private ModelFactory() {
    }

    /**
     * Classes are matched with equals, so only these eight exact classes are accepted, and any
     * other class throws IllegalArgumentException naming it. A null class is rejected before any
     * match is tried.
     */
    public static Document create(Class type, String uid, Map map) {
        Intrinsics.checkNotNullParameter(type, "modelClass");
        if (Intrinsics.areEqual(type, Garden.class)) {
            return new Garden(uid, map);
        }
        if (Intrinsics.areEqual(type, Image.class)) {
            return new Image(uid, map);
        }
        if (Intrinsics.areEqual(type, Plant.class)) {
            return new Plant(uid, map);
        }
        if (Intrinsics.areEqual(type, Area.class)) {
            return new Area(uid, map);
        }
        if (Intrinsics.areEqual(type, Shape.class)) {
            return new Shape(uid, map);
        }
        if (Intrinsics.areEqual(type, TimelineEvent.class)) {
            return new TimelineEvent(uid, map);
        }
        if (Intrinsics.areEqual(type, Tag.class)) {
            return new Tag(uid, map);
        }
        if (Intrinsics.areEqual(type, User.class)) {
            return new User(uid, map);
        }
        throw new IllegalArgumentException("No Model registered for " + type);
    }
}
