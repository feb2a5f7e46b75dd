/*
 * Holds the plant-specific fields of a shape on top of ShapeContent and converts them to and from
 * a string-keyed map. toMap appends five plant entries after the superclass entries. The map
 * constructor reads the same keys back and falls back to null, false or a width of 100 for missing
 * or wrongly typed values. New drafts come from the companion's createDraft, copies come from the
 * copy constructor, and equals extends the superclass comparison with the five plant fields.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shape information specific to plant shapes
 */
public final class Plant extends ShapeContent {

    public final static int MINIMUM_PLANT_WIDTH = 10;
    public final static int MAXIMUM_PLANT_WIDTH = 1500;
    /**
     * Width given to every plant made by createDraft. The map constructor's fallback of 100 is
     * written as a literal, so changing this constant does not change that fallback.
     */
    public final static int DEFAULT_PLANT_WIDTH = 100;

    private String note;
    private Date datePlanted;
    private boolean hasPosition;
    private int width;
    private String parentName;

    /**
     * Passes the shared fields to ShapeContent first, so the null check on uid runs only after the
     * superclass constructor has returned.
     */
    public Plant(String uid, Status status, Date clientTimestamp, Date datePushed, Date originalTimestamp, String parentUid, String parentName, String gardenUid, String name, String note, Date datePlanted, String imageUid, boolean hasPosition, int width) {
        super(uid, status, clientTimestamp, datePushed, originalTimestamp, parentUid, gardenUid, name, imageUid);
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.note = note;
        this.datePlanted = datePlanted;
        this.hasPosition = hasPosition;
        this.width = width;
        this.parentName = parentName;
    }
    /**
     * The keys used to store the fields in the map of this object
     */
    public enum MapFields  {
        /**
         * Keys written by toMap and read by the map constructor, so renaming a value changes which
         * map entry is both read and written for that field.
         */
        note("note"),
        datePlanted("date_planted"),
        hasPosition("pos"),
        width("width_cm"),
        parentName("pname");

        private final String value;

        MapFields(String fieldKey) {
            this.value = fieldKey;
        }

        public String getValue() {
            return this.value;
        }

    }

    @Override
    public final Map<String, Object> toMap() {

        // Superclass entries are copied first and this class's entries second. On a shared key the
        // plant value wins, and the LinkedHashMap keeps superclass keys ahead of plant keys in
        // iteration order.
        Map<String, Object> map = super.toMap();

        // datePlanted is stored as epoch milliseconds from Date.getTime, or null when unset, and
        // width goes in as a boxed int.
        Map<String, Object> thisMap = MapsKt.mapOf(
            new Pair(MapFields.note.getValue(), this.note),
            new Pair(MapFields.datePlanted.getValue(), this.datePlanted != null ? this.datePlanted.getTime() : null),
            new Pair(MapFields.hasPosition.getValue(), this.hasPosition),
            new Pair(MapFields.width.getValue(), this.width),
            new Pair(MapFields.parentName.getValue(), this.parentName)
        );

        Map<String, Object> resultMap = new LinkedHashMap<String, Object>();

        resultMap.putAll(map);
        resultMap.putAll(thisMap);

        return resultMap;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Builds a new draft plant: originalTimestamp copies clientTimestamp; datePushed, name,
         * note, datePlanted and imageUid are null; and width is DEFAULT_PLANT_WIDTH.
         */
        public static Plant createDraft(String clientUid, Date clientTimestamp, String parentUid, String parentName, String gardenUid, boolean hasPosition) {

            return new Plant(
                clientUid,
                Status.draft,
                clientTimestamp,
                null,
                clientTimestamp,
                parentUid,
                parentName,
                gardenUid,
                null,
                null,
                null,
                null,
                hasPosition,
                DEFAULT_PLANT_WIDTH
            );

        }

    }

    @Override
    public boolean equals(Object other) {
        // Start with equality of super
        if (!super.equals(other)) return false;
        Plant other_plant = Plant.class.isInstance(other) ? (Plant)other : null;
        // not equal if not this class
        if (other_plant == null) return false;
        // compare items specific to this class
        if (!Intrinsics.areEqual(this.note, other_plant.note)) return false;
        if (!Intrinsics.areEqual(this.datePlanted, other_plant.datePlanted)) return false;
        if (this.hasPosition != other_plant.hasPosition) return false;
        if (this.width != other_plant.width) return false;
        if (!Intrinsics.areEqual(this.parentName, other_plant.parentName)) return false;
        return true;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final Date getDatePlanted() {
        return this.datePlanted;
    }

    public final void setDatePlanted(Date date) {
        this.datePlanted = date;
    }

    public final boolean getHasPosition() {
        return this.hasPosition;
    }

    public final String getParentName() {
        return this.parentName;
    }

    /**
     * Each field is read defensively: a missing key or a value of another type gives null for
     * note, datePlanted and parentName, and false for hasPosition.
     */
    public Plant(String uid, Map<String, Object> map) {
        super(uid, map);

        Object note = map.get(MapFields.note.getValue());

        this.note = note instanceof String ? (String)note : null;

        Object datePlantedItem = map.get(MapFields.datePlanted.getValue());

        // Only a Long is accepted, so an Integer or Double under date_planted leaves datePlanted
        // null.
        Long datePlanted = datePlantedItem instanceof Long ? (Long)datePlantedItem : null;

        if (datePlanted != null) {
            this.datePlanted = new Date((long)datePlanted);
        }

        Object hasPosition = map.get(MapFields.hasPosition.getValue());

        this.hasPosition = hasPosition instanceof Boolean ? (Boolean)hasPosition : false;

        Object width = map.get(MapFields.width.getValue());

        Long widthLong = width instanceof Long ? (Long)width : null;

        if (widthLong != null) {
            // Narrowing to int keeps the low 32 bits, so a Long beyond the int range wraps rather
            // than failing.
            this.width = (int)widthLong.longValue();
        } else {
            // Fall back to a double stored under the "width" key
            Object oldWidth = map.get("width");
            // Used only when width_cm is not a Long. A Double is multiplied by 100 and truncated
            // toward zero, so 1.5 gives 150 and 0.123 gives 12, while anything else gives 100.
            Double widthDouble = oldWidth instanceof Double ? (Double)oldWidth : null;
            this.width = widthDouble != null ? (int)(100d * widthDouble) : 100;
        }

        Object parentName = map.get(MapFields.parentName.getValue());

        this.parentName = parentName instanceof String ? (String)parentName : null;

    }

    /**
     * Copies field by field, so datePlanted is the same Date object as in the source plant and
     * mutating it through one plant is seen by the other.
     */
    public Plant(Plant plant) {
        super(plant);
        this.note = plant.note;
        this.datePlanted = plant.datePlanted;
        this.hasPosition = plant.hasPosition;
        this.width = plant.width;
        this.parentName = plant.parentName;

    }

}
