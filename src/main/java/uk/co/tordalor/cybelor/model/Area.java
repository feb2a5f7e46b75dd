/*
 * Area is a ShapeContent that adds a description, a note, two string lists (soil type and aspect),
 * exposure and shade. It can be built from explicit values, from a stored map keyed by MapFields
 * values, or by copying another Area. toMap lays these fields over the superclass map. equals
 * needs super.equals to pass first and then compares the lists without regard to order.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Area extends ShapeContent {
    public static final Companion Companion = new Companion(0);
    private String description;
    private String note;
    private List<String> soilType;
    private List<String> aspect;
    private String exposure;
    private String shade;

    public enum MapFields {
        description("description"),
        note("note"),
        imageUid("image_uid"),
        soilType("soil_type"),
        aspect("aspect"),
        exposure("exposure"),
        shade("shade");

        private final String value;

        MapFields(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Arguments str, status, the three dates, str2, str3, str4 and str7 go to the superclass. str5
     * becomes the description and str6 the note. The null checks run only after the super call,
     * and they cover uid, status, clientTimestamp, originalTimestamp, parentUid and gardenUid.
     * date2 and the remaining strings may be null. The two lists are stored as given, not copied.
     */
    public Area(String str, Status status, Date date, Date date2, Date date3, String str2, String str3, String str4, String str5, String str6, String str7, ArrayList arrayList, ArrayList arrayList2, String str8, String str9) {
        super(str, status, date, date2, date3, str2, str3, str4, str7);
        Intrinsics.checkNotNullParameter(str, "uid");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(date, "clientTimestamp");
        Intrinsics.checkNotNullParameter(date3, "originalTimestamp");
        Intrinsics.checkNotNullParameter(str2, "parentUid");
        Intrinsics.checkNotNullParameter(str3, "gardenUid");

        this.description = str5;
        this.note = str6;
        this.soilType = arrayList;
        this.aspect = arrayList2;
        this.exposure = str8;
        this.shade = str9;
    }

    public Area(String str, Map<String, ?> map) {
        super(str, map);
        Object v = map.get(MapFields.description.getValue());
        // A missing or non-String value leaves the field null.
        this.description = v instanceof String ? (String) v : null;
        v = map.get(MapFields.note.getValue());
        this.note = v instanceof String ? (String) v : null;

        // Lists may be stored either as arrays or as maps keyed by the entries
        String key = MapFields.soilType.getValue();
        v = map.get(key);
        // A List value is copied into a new mutable list, so later edits do not reach the source
        // map.
        List<String> items = v instanceof List ? (List<String>) v : null;
        if (items != null) {
            items = CollectionsKt.toMutableList((Collection<String>) items);
        } else {
            // When the value is a Map, its keys become the list. For example {"clay": true,
            // "loam": true} gives ["clay", "loam"], in the map's key iteration order. Any other
            // value, or no entry, leaves the field null.
            Map<String, ?> map2 = (v = map.get(key)) instanceof Map ? (Map<String, ?>) v : null;
            items = map2 != null ? CollectionsKt.toMutableList((Collection<String>) CollectionsKt.toList(map2.keySet())) : null;
        }
        this.soilType = items;

        // Aspect is decoded the same way as soil type: a List is copied, a Map's keys are taken,
        // and anything else gives null.
        key = MapFields.aspect.getValue();
        v = map.get(key);
        items = v instanceof List ? (List<String>) v : null;
        if (items != null) {
            items = CollectionsKt.toMutableList((Collection<String>) items);
        } else {
            Map<String, ?> map2 = (v = map.get(key)) instanceof Map ? (Map<String, ?>) v : null;
            items = map2 != null ? CollectionsKt.toMutableList((Collection<String>) CollectionsKt.toList(map2.keySet())) : null;
        }
        this.aspect = items;

        v = map.get(MapFields.exposure.getValue());
        this.exposure = v instanceof String ? (String) v : null;

        v = map.get(MapFields.shade.getValue());
        this.shade = v instanceof String ? (String) v : null;
    }

    /**
     * Null lists stay null. Other lists go through CollectionsKt.toMutableList, as in the map constructor.
     */
    public Area(Area original) {
        super(original);
        this.description = original.description;
        this.note = original.note;
        this.soilType = original.soilType != null ? CollectionsKt.toMutableList((Collection<String>) original.soilType) : null;
        this.aspect = original.aspect != null ? CollectionsKt.toMutableList((Collection<String>) original.aspect) : null;
        this.exposure = original.exposure;
        this.shade = original.shade;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final List<String> getSoilType() {
        return this.soilType;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up in this
     * Area and in toMap.
     */
    public final void setSoilType(List<String> list) {
        this.soilType = list;
    }

    public final List<String> getAspect() {
        return this.aspect;
    }

    public final void setAspect(List<String> list) {
        this.aspect = list;
    }

    public final String getExposure() {
        return this.exposure;
    }

    public final String getShade() {
        return this.shade;
    }

    @Override
    public final Map toMap() {
        Map fields = MapsKt.mapOf(new Pair[]{new Pair(MapFields.description.getValue(), this.description), new Pair(MapFields.note.getValue(), this.note), new Pair(MapFields.soilType.getValue(), this.soilType), new Pair(MapFields.aspect.getValue(), this.aspect), new Pair(MapFields.exposure.getValue(), this.exposure), new Pair(MapFields.shade.getValue(), this.shade)});
        // The superclass map is copied into a LinkedHashMap before putAll. On a key clash Area's
        // value replaces the superclass entry. The list fields go in as the live lists, and null
        // fields go in as null values.
        Map result = new LinkedHashMap(super.toMap());
        result.putAll(fields);
        return result;
    }

    public final boolean equals(Object obj) {
        // Fields checked by the superclass must already match, so two Areas with equal local
        // fields but different shared fields are unequal.
        if (!super.equals(obj)) {
            return false;
        }

        Area area = obj instanceof Area ? (Area) obj : null;
        if (area == null) {
            return false;
        }

        // List fields are compared order-independently
        return Intrinsics.areEqual(this.description, area.description) &&
                Intrinsics.areEqual(this.note, area.note) &&
                Arrays.equals(this.soilType != null ? (String[]) ArraysKt.sortedArray((Comparable[]) ((Collection) this.soilType).toArray(new String[0])) : null, area.soilType != null ? (String[]) ArraysKt.sortedArray((Comparable[]) ((Collection) area.soilType).toArray(new String[0])) : null) &&
                Arrays.equals(this.aspect != null ? (String[]) ArraysKt.sortedArray((Comparable[]) ((Collection) this.aspect).toArray(new String[0])) : null, area.aspect != null ? (String[]) ArraysKt.sortedArray((Comparable[]) ((Collection) area.aspect).toArray(new String[0])) : null) &&
                Intrinsics.areEqual(this.exposure, area.exposure) &&
                Intrinsics.areEqual(this.shade, area.shade);
    }
}
