/*
 * Models an image on top of the GardenContent base, which carries parent and garden uids, adding a
 * caption, a feature flag, its own date and an image type. As with Garden, it is built from
 * values, from a stored map keyed by MapFields, or from another image, and toMap writes the stored
 * form back. The date is stored as a Firestore Timestamp, and the image type is stored as the
 * value ImageHelper gives it, falling back to garden when it cannot be resolved.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class Image extends GardenContent {
    public static final Companion Companion = new Companion(0);
    private String caption;
    /**
     * Defaults to false when the stored map holds no Boolean under "feature".
     */
    private boolean feature;
    private Date date;
    private ImageHelper.ImageType imageType;

    /**
     * The fourth argument, date, goes to the base, while the image's own date is date2. imageType
     * must be non-null, unlike caption and the image date.
     */
    public Image(String uid, Status status, Date clientTimestamp, Date date, Date originalTimestamp, String parentUid, String gardenUid, String caption, boolean feature, Date date2, ImageHelper.ImageType imageType) {
        super(uid, status, clientTimestamp, date, originalTimestamp, parentUid, gardenUid);
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(clientTimestamp, "clientTimestamp");
        Intrinsics.checkNotNullParameter(originalTimestamp, "originalTimestamp");
        Intrinsics.checkNotNullParameter(parentUid, "parentUid");
        Intrinsics.checkNotNullParameter(gardenUid, "gardenUid");
        Intrinsics.checkNotNullParameter(imageType, "imageType");
        this.caption = caption;
        this.feature = feature;
        this.date = date2;
        this.imageType = imageType;
    }

    @Override
    public Map<String, Object> toMap() {
        // imageType is always written, because every constructor leaves it non-null. The image
        // date is wrapped in a Timestamp rather than stored as milliseconds.
        Map map = MapsKt.mapOf(new Pair[]{new Pair(MapFields.caption.getValue(), this.caption), new Pair(MapFields.feature.getValue(), Boolean.valueOf(this.feature)), new Pair(MapFields.date.getValue(), this.date != null ? new Timestamp(this.date) : null), new Pair(MapFields.imageType.getValue(), this.imageType.getValue())});
        Map<String, Object> result = new LinkedHashMap<>(super.toMap());
        result.putAll(map);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // After the base check, this compares caption, feature, date and image type; imageType is
        // compared by identity, which is enough for enum constants.
        if (!super.equals(obj)) {
            return false;
        }
        Image image = (Image) (obj instanceof Image ? obj : null);
        if (image == null) {
            return false;
        }
        if (!Intrinsics.areEqual(this.caption, image.caption)) {
            return false;
        }
        if (this.feature != image.feature) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, image.date)) {
            return false;
        }
        return this.imageType == image.imageType;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final Date getDate() {
        return this.date;
    }

    public final boolean isFeature() {
        return this.feature;
    }

    public final ImageHelper.ImageType getImageType() {
        return this.imageType;
    }

    public final void setCaption(String str) {
        this.caption = str;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final void setFeature(boolean feature) {
        this.feature = feature;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }
    }

    public Image(String str, Map<String, ? extends Object> map) {
        super(str, map);
        Object obj = map.get(MapFields.caption.getValue());
        this.caption = obj instanceof String ? (String) obj : null;
        Object obj2 = map.get(MapFields.feature.getValue());
        Boolean bool = (Boolean) (obj2 instanceof Boolean ? obj2 : null);
        this.feature = bool != null ? bool.booleanValue() : false;
        Object obj3 = map.get(MapFields.date.getValue());
        // The date is read back only when it is a Timestamp, which matches what toMap writes. Any other
        // form leaves it null.
        Timestamp timestamp = (Timestamp) (obj3 instanceof Timestamp ? obj3 : null);
        if (timestamp != null) {
            this.date = timestamp.toDate();
        }
        Object obj4 = map.get(MapFields.imageType.getValue());
        // Only a Long reaches fromValue; a missing or non-Long value gives null here.
        Long l = (Long) (obj4 instanceof Long ? obj4 : null);
        ImageHelper.ImageType.Companion companion = ImageHelper.ImageType.Companion;
        ImageHelper.ImageType fromValue = l != null ? companion.fromValue(l) : null;
        // Missing or unknown image types fall back to garden
        this.imageType = fromValue != null ? fromValue : ImageHelper.ImageType.garden;
    }

    /**
     * The image date is stored under "datetime" and the image type under "itype", so these
     * strings, not the constant names, must match stored data.
     */
    public enum MapFields {
        caption("caption"),
        feature("feature"),
        date("datetime"),
        imageType("itype");
        
        private final String value;

        MapFields(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * All four fields are assigned directly, so the copy shares the same Date instance as the
     * original.
     */
    public Image(Image other) {
        super(other);
        this.caption = other.caption;
        this.feature = other.feature;
        this.date = other.date;
        this.imageType = other.imageType;
    }
}
