package uk.co.tordalor.cybelor.model;

import cd.j_2;

import java.util.Map;

import uk.co.tordalor.cybelor.utils.time.TimeSource;

public final class ModelFactory {
    public static TimeSource timeSource;
    public static final ModelFactory INSTANCE = new ModelFactory();

    private ModelFactory() {
    }

    /**
     * Only the eight listed classes are accepted. Any other type throws IllegalArgumentException
     * instead of returning null.
     */
    public static Document create(Class type, String uid, Map map) {
        j_2.k(type, "modelClass");
        if (j_2.a(type, Garden.class)) {
            return new Garden(uid, map);
        }
        if (j_2.a(type, Image.class)) {
            return new Image(uid, map);
        }
        if (j_2.a(type, Plant.class)) {
            return new Plant(uid, map);
        }
        if (j_2.a(type, Area.class)) {
            return new Area(uid, map);
        }
        if (j_2.a(type, Shape.class)) {
            return new Shape(uid, map);
        }
        if (j_2.a(type, TimelineEvent.class)) {
            return new TimelineEvent(uid, map);
        }
        if (j_2.a(type, Tag.class)) {
            return new Tag(uid, map);
        }
        if (j_2.a(type, User.class)) {
            return new User(uid, map);
        }
        throw new IllegalArgumentException("No Model registered for " + type);
    }
}
