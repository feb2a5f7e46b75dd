/*
 * Adds an image uid and a display name to GardenContent and carries them through three
 * constructors: one taking fields, one reading a map and one copying. toMap layers these two
 * entries over the superclass map, and equals requires the superclass comparison plus both fields
 * to match.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Information common to all shapes
 */
public class ShapeContent extends GardenContent {
    /**
     * The keys used to store the shape fields in the map of this object
     */
    public enum MapFields {
        /**
         * Map keys for the two shape fields; the name field is stored under the key name, not
         * itemName.
         */
        imageUid("image_uid"),
        itemName("name");

        private final String value;

        MapFields(String fieldKey) {
            this.value = fieldKey;
        }

        public String getValue() {
            return this.value;
        }
    }
    private String imageUid;
    
    private String name;

    /**
     * Calls GardenContent first and then rejects a null uid, while imageUid and name may be null.
     */
    public ShapeContent(String uid, Status status, Date clientTimestamp, Date datePushed, Date originalTimestamp, String parentUid, String gardenUid, String name, String imageUid) {
        super(uid, status, clientTimestamp, datePushed, originalTimestamp, parentUid, gardenUid);
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.imageUid = imageUid;
        this.name = name;
    }

    @Override
    public Map<String, Object> toMap() {

        // Superclass entries go in first, so on a key clash the shape value overwrites it, and
        // iteration lists superclass keys before image_uid and name.
        Map<String, Object> map = super.toMap();

        Map<String, Object> thisMap = MapsKt.mapOf(
            new Pair(MapFields.imageUid.getValue(), this.imageUid),
            new Pair(MapFields.itemName.getValue(), this.name)
        );

        Map<String, Object> resultMap = new LinkedHashMap<>();

        resultMap.putAll(map);
        resultMap.putAll(thisMap);

        return resultMap;
    }

    @Override
    public boolean equals(Object other) {
        // Start with equality of super
        if (!super.equals(other)) return false;
        // Reached only when super.equals is true, and an other that is not a ShapeContent is
        // rejected here.
        ShapeContent other_content = ShapeContent.class.isInstance(other) ? (ShapeContent)other : null;
        // not equal if not this class
        if (other_content == null) return false;

        // compare items specific to this class
        if (!Intrinsics.areEqual(this.imageUid, other_content.imageUid)) return false;
        if (!Intrinsics.areEqual(this.name, other_content.name)) return false;

        return true;
    }

    public final String getImageUid() {
        return this.imageUid;
    }

    public final String getName() {
        return this.name;
    }

    public final void setImageUid(String imageUid) {
        this.imageUid = imageUid;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Values that are missing or are not Strings become null rather than failing.
     */
    public ShapeContent(String uid, Map<String, ?> map) {
        super (uid, map);

        Object imageUid = map.get(ShapeContent.MapFields.imageUid.getValue());
        this.imageUid = imageUid instanceof String ? (String)imageUid : null;

        Object name = map.get(ShapeContent.MapFields.itemName.getValue());
        this.name = name instanceof String ? (String)name : null;
    }

    public ShapeContent(ShapeContent content) {
        super (content);
        this.imageUid = content.imageUid;
        this.name = content.name;

    }

}
