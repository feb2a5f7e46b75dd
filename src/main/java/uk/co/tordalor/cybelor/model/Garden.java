/*
 * Models a garden document on top of the Document base: its name, owner, editor and reader maps,
 * open flag, description, address, geo position, creation date, access and setting type lists, and
 * image uid. It is built in one of three ways: from explicit values, from a stored key/value map
 * whose keys come from MapFields, or as a copy of another garden. toMap writes the stored form
 * back, and the map constructor reads the same value forms, such as the date as epoch milliseconds
 * and the types as lists. equals checks the base first, then every garden field, treating the two
 * type lists as unordered.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.firestore.GeoPoint;

public final class Garden extends Document {
    public static final Companion Companion = new Companion(0);
    private String name;
    /**
     * Keyed by string with Long values; when read from a stored map only the Map type is checked,
     * not its keys or values, and the copy constructor shares the same instance.
     */
    private Map<String, Long> owners;
    private Map<String, Long> editors;
    private Map<String, Long> readers;
    /**
     * Defaults to false when the stored map holds no Boolean under is_open.
     */
    private boolean isOpenGarden;
    private String description;
    /**
     * location is an Address written as a nested map through Address.toMap, while position is a
     * GeoPoint written as it is.
     */
    private Address location;
    private GeoPoint position;
    /**
     * Written as epoch milliseconds and read back only from a Long, e.g. a stored 1000L becomes a
     * Date one second after the epoch.
     */
    private Date dateCreated;
    /**
     * Either type list may be null, and equals keeps a null list apart from an empty one.
     */
    private List<String> accessType;
    private List<String> settingType;
    private String imageUid;

    /**
     * Only uid, status, clientTimestamp and originalTimestamp go through Intrinsics.checkNotNullParameter, so date and every
     * garden field may be null here.
     */
    public Garden(String str, Status status, Date clientTimestamp, Date date, Date originalTimestamp, String name, Map<String, Long> owners, Map<String, Long> editors, Map<String, Long> readers, boolean isOpenGarden, String description, Address address, GeoPoint position, Date dateCreated, ArrayList<String> accessType, ArrayList<String> settingType, String imageUid) {
        super(str, status, clientTimestamp, date, originalTimestamp);
        Intrinsics.checkNotNullParameter(str, "uid");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(clientTimestamp, "clientTimestamp");
        Intrinsics.checkNotNullParameter(originalTimestamp, "originalTimestamp");
        this.name = name;
        this.owners = owners;
        this.editors = editors;
        this.readers = readers;
        this.isOpenGarden = isOpenGarden;
        this.description = description;
        this.location = address;
        this.position = position;
        this.dateCreated = dateCreated;
        this.accessType = accessType;
        this.settingType = settingType;
        this.imageUid = imageUid;
    }

    public final void setLocation(Address address) {
        this.location = address;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOpenGarden(boolean isOpenGarden) {
        this.isOpenGarden = isOpenGarden;
    }

    public final void setPosition(GeoPoint position) {
        this.position = position;
    }

    public final void setSettingType(List<String> list) {
        this.settingType = list;
    }

    @Override
    public Map<String, Object> toMap() {
        // Null fields still become entries with null values rather than being left out; a null
        // location or dateCreated maps to null instead of being converted.
        Map map = MapsKt.mapOf(new Pair[]{new Pair(MapFields.gardenName.getValue(), this.name), new Pair(MapFields.owners.getValue(), this.owners), new Pair(MapFields.editors.getValue(), this.editors), new Pair(MapFields.readers.getValue(), this.readers), new Pair(MapFields.isOpenGarden.getValue(), Boolean.valueOf(this.isOpenGarden)), new Pair(MapFields.description.getValue(), this.description), new Pair(MapFields.location.getValue(), this.location != null ? this.location.toMap() : null), new Pair(MapFields.position.getValue(), this.position), new Pair(MapFields.dateCreated.getValue(), this.dateCreated != null ? Long.valueOf(this.dateCreated.getTime()) : null), new Pair(MapFields.accessType.getValue(), this.accessType), new Pair(MapFields.settingType.getValue(), this.settingType), new Pair(MapFields.imageUid.getValue(), this.imageUid)});
        // Base entries are copied first and the garden entries are added over them, so if a garden
        // key matched a base key, the garden value would win.
        Map<String, Object> result = new LinkedHashMap<>(super.toMap());
        result.putAll(map);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        String[] sortedAccess;
        String[] sortedSetting;
        String[] otherSortedSetting;
        String[] otherSortedAccess;
        if (!super.equals(obj)) {
            return false;
        }
        // The base check runs first, and this cast turns any non-Garden into a false result rather
        // than a ClassCastException.
        Garden garden = (Garden) (obj instanceof Garden ? obj : null);
        if (garden == null) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, garden.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.owners, garden.owners)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.editors, garden.editors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readers, garden.readers)) {
            return false;
        }
        if (this.isOpenGarden != garden.isOpenGarden) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, garden.description)) {
            return false;
        }
        Address address = this.location;
        if (!(address != null ? address.equals(garden.location) : garden.location == null)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.position, garden.position)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateCreated, garden.dateCreated)) {
            return false;
        }
        // Access and setting types are compared as sorted arrays, so order does not matter
        List<String> list = this.accessType;
        // Each list is copied to an array and sorted, but duplicates still count, so ["a","a"]
        // does not match ["a"]. A null list gives a null array, which Arrays.equals matches only
        // with another null, so a null list never equals an empty one.
        if (list == null || (sortedAccess = (String[]) ArraysKt.sortedArray((Comparable[]) list.toArray(new String[0]))) == null) {
            sortedAccess = null;
        }
        List<String> list2 = garden.accessType;
        if (!Arrays.equals(sortedAccess, (list2 == null || (otherSortedAccess = (String[]) ArraysKt.sortedArray((Comparable[]) list2.toArray(new String[0]))) == null) ? null : otherSortedAccess)) {
            return false;
        }
        List<String> list3 = this.settingType;
        if (list3 == null || (sortedSetting = (String[]) ArraysKt.sortedArray((Comparable[]) list3.toArray(new String[0]))) == null) {
            sortedSetting = null;
        }
        List<String> list4 = garden.settingType;
        if (!Arrays.equals(sortedSetting, (list4 == null || (otherSortedSetting = (String[]) ArraysKt.sortedArray((Comparable[]) list4.toArray(new String[0]))) == null) ? null : otherSortedSetting)) {
            return false;
        }
        return Intrinsics.areEqual(this.imageUid, garden.imageUid);
    }

    public final List<String> getAccessType() {
        return this.accessType;
    }

    public final Date getDateCreated() {
        return this.dateCreated;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Map<String, Long> getEditors() {
        return this.editors;
    }

    public final String getImageUid() {
        return this.imageUid;
    }

    public final Address getLocation() {
        return this.location;
    }

    public final String getName() {
        return this.name;
    }

    public final Map<String, Long> getOwners() {
        return this.owners;
    }

    public final GeoPoint getPosition() {
        return this.position;
    }

    public final Map<String, Long> getReaders() {
        return this.readers;
    }

    public final List<String> getSettingType() {
        return this.settingType;
    }

    public final boolean isOpenGarden() {
        return this.isOpenGarden;
    }

    public final void setAccessType(List<String> list) {
        this.accessType = list;
    }

    public final void setDateCreated(Date date) {
        this.dateCreated = date;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setImageUid(String str) {
        this.imageUid = str;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }

    /**
     * Each key is looked up and kept only when its value has the expected type; a missing value or
     * one of another type leaves the field null, or false for isOpenGarden.
     */
    public Garden(String str, Map<String, ? extends Object> map) {
        super(str, map);
        Object obj = map.get(MapFields.gardenName.getValue());
        this.name = obj instanceof String ? (String) obj : null;
        Object obj2 = map.get(MapFields.owners.getValue());
        this.owners = (Map) (obj2 instanceof Map ? obj2 : null);
        Object obj3 = map.get(MapFields.editors.getValue());
        this.editors = (Map) (obj3 instanceof Map ? obj3 : null);
        Object obj4 = map.get(MapFields.readers.getValue());
        this.readers = (Map) (obj4 instanceof Map ? obj4 : null);
        Object obj5 = map.get(MapFields.isOpenGarden.getValue());
        Boolean bool = (Boolean) (obj5 instanceof Boolean ? obj5 : null);
        this.isOpenGarden = bool != null ? bool.booleanValue() : false;
        Object obj6 = map.get(MapFields.description.getValue());
        this.description = obj6 instanceof String ? (String) obj6 : null;
        Object obj7 = map.get(MapFields.location.getValue());
        Map map2 = (Map) (obj7 instanceof Map ? obj7 : null);
        this.location = map2 != null ? new Address(map2) : null;
        Object obj8 = map.get(MapFields.position.getValue());
        this.position = obj8 instanceof GeoPoint ? (GeoPoint) obj8 : null;
        Object obj9 = map.get(MapFields.dateCreated.getValue());
        // dateCreated is set only when a Long is stored; any other form leaves it null.
        Long l = (Long) (obj9 instanceof Long ? obj9 : null);
        if (l != null) {
            this.dateCreated = new Date(l.longValue());
        }
        // Types are stored either as a list or as the keys of a map
        Object obj10 = map.get(MapFields.accessType.getValue());
        List list = (List) (obj10 instanceof List ? obj10 : null);
        if (list != null) {
            // Either form is copied into a new mutable list, e.g. a stored map {"public": true}
            // gives ["public"]; a value that is neither a list nor a map leaves the field null.
            this.accessType = CollectionsKt.toMutableList(list);
        } else {
            Object obj11 = map.get(MapFields.accessType.getValue());
            Map map3 = (Map) (obj11 instanceof Map ? obj11 : null);
            this.accessType = map3 != null ? CollectionsKt.toMutableList(map3.keySet()) : null;
        }
        Object obj12 = map.get(MapFields.settingType.getValue());
        List list2 = (List) (obj12 instanceof List ? obj12 : null);
        if (list2 != null) {
            this.settingType = CollectionsKt.toMutableList(list2);
        } else {
            Object obj13 = map.get(MapFields.settingType.getValue());
            Map map4 = (Map) (obj13 instanceof Map ? obj13 : null);
            this.settingType = map4 != null ? CollectionsKt.toMutableList(map4.keySet()) : null;
        }
        Object obj14 = map.get(MapFields.imageUid.getValue());
        this.imageUid = obj14 instanceof String ? (String) obj14 : null;
    }

    /**
     * Gives each field its stored key; gardenName is stored as "name" and several keys use
     * snake_case, so renaming a constant keeps stored data readable, but changing its string does
     * not.
     */
    public enum MapFields {
        gardenName("name"),
        owners("owners"),
        editors("editors"),
        readers("readers"),
        isOpenGarden("is_open"),
        description("description"),
        location("location"),
        position("position"),
        dateCreated("date_created"),
        accessType("access_type"),
        settingType("setting_type"),
        imageUid("image_uid");
        
        private final String value;

        MapFields(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The two type lists become new mutable lists, so editing them on the copy does not reach the
     * original. The owner, editor and reader maps, the position and the creation Date are the same
     * instances as in other, and location is rebuilt with new Address(other's location).
     */
    public Garden(Garden other) {
        super(other);
        this.name = other.name;
        this.owners = other.owners;
        this.editors = other.editors;
        this.readers = other.readers;
        this.isOpenGarden = other.isOpenGarden;
        this.description = other.description;
        Address address = other.location;
        this.location = address != null ? new Address(address) : null;
        this.position = other.position;
        this.dateCreated = other.dateCreated;
        List<String> list = other.accessType;
        this.accessType = list != null ? CollectionsKt.toMutableList(list) : null;
        List<String> list2 = other.settingType;
        this.settingType = list2 != null ? CollectionsKt.toMutableList(list2) : null;
        this.imageUid = other.imageUid;
    }
}
