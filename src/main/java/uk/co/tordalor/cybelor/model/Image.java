package uk.co.tordalor.cybelor.model;

import cd.f_2;
import cd.j_2;

import dd.t_2;

import f8.i_2;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.tordalor.cybelor.utils.image.ImageHelper;

/**
 * An image attached to a parent in a garden. Its own date is separate from the Document timestamp
 * passed to the superclass.
 */
public final class Image extends GardenContent {
    public static final Companion Companion = new Companion(0);
    private String caption;
    private boolean feature;
    private Date date;
    private ImageHelper.ImageType imageType;

    /**
     * date goes to the superclass, while date2 is the image's own date stored under "datetime".
     */
    public Image(String uid, Status status, Date clientTimestamp, Date date, Date originalTimestamp, String parentUid, String gardenUid, String caption, boolean feature, Date date2, ImageHelper.ImageType imageType) {
        j_2.k(uid, "uid");
        j_2.k(status, "status");
        j_2.k(clientTimestamp, "clientTimestamp");
        j_2.k(originalTimestamp, "originalTimestamp");
        j_2.k(parentUid, "parentUid");
        j_2.k(gardenUid, "gardenUid");
        j_2.k(imageType, "imageType");
        super(uid, status, clientTimestamp, date, originalTimestamp, parentUid, gardenUid);
        this.caption = caption;
        this.feature = feature;
        this.date = date2;
        this.imageType = imageType;
    }

    @Override
    public Map<String, Object> toMap() {
        // imageType is always written, because every constructor leaves it non-null. The image
        // date is wrapped in an i_2 rather than stored as milliseconds.
        Map map = t_2.B(new f_2[]{new f_2(MapFields.caption.getValue(), this.caption), new f_2(MapFields.feature.getValue(), Boolean.valueOf(this.feature)), new f_2(MapFields.date.getValue(), this.date != null ? new i_2(this.date) : null), new f_2(MapFields.imageType.getValue(), this.imageType.getValue())});
        Map<String, Object> result = new LinkedHashMap<>(super.toMap());
        result.putAll(map);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        Image image = (Image) (obj instanceof Image ? obj : null);
        if (image == null) {
            return false;
        }
        if (!j_2.a(this.caption, image.caption)) {
            return false;
        }
        if (this.feature != image.feature) {
            return false;
        }
        if (!j_2.a(this.date, image.date)) {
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
        // The date is read back only when it is an i_2, which matches what toMap writes. Any other
        // form leaves it null.
        i_2 timestamp = (i_2) (obj3 instanceof i_2 ? obj3 : null);
        if (timestamp != null) {
            this.date = timestamp.b();
        }
        Object obj4 = map.get(MapFields.imageType.getValue());
        // Only a Long is accepted, so any other number type also ends in the garden fallback.
        Long l = (Long) (obj4 instanceof Long ? obj4 : null);
        ImageHelper.ImageType.Companion companion = ImageHelper.ImageType.Companion;
        ImageHelper.ImageType fromValue = l != null ? companion.fromValue(l) : null;
        // Missing or unknown image types fall back to garden
        this.imageType = fromValue != null ? fromValue : ImageHelper.ImageType.garden;
    }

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
     * The Date is the same object as in other, so changing it in place affects both images.
     */
    public Image(Image other) {
        super(other);
        this.caption = other.caption;
        this.feature = other.feature;
        this.date = other.date;
        this.imageType = other.imageType;
    }
}
