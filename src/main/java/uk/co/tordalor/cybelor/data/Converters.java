/*
 * Converts between the primitive forms used for storage (Long and String) and the app's model
 * types. Dates travel as epoch milliseconds, enums as their numeric values, and points,
 * coordinates, session starts and string lists as delimited text. Tag pages, maps and addresses
 * are parsed from JSON with Gson. The instance methods report empty strings and parse failures
 * through the logger, which may be null; the static methods never log. Null input mostly gives
 * null output, but the point, tag-page and subscription parsers return empty collections instead.
 */
package uk.co.tordalor.cybelor.data;

import com.google.firebase.firestore.GeoPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import uk.co.tordalor.cybelor.model.Address;
import uk.co.tordalor.cybelor.model.EventType;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.SessionStart;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.model.Subscription;
import uk.co.tordalor.cybelor.model.TagPage;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.LogTags;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class Converters {
    /**
     * May be null, so every log site checks it first and then casts it to CrashlyticsLogger.
     */
    public final Logger logger;

    /**
     * Used as the tag for every event this class logs.
     */
    public static String tag() {
        return LogTags.tag(Converters.class);
    }

    /**
     * The value is epoch milliseconds, so 0L gives the epoch instant; null gives null.
     */
    public static Date longToDate(Long value) {
        Date date;
        if (value != null) {
            long it = value.longValue();
            date = new Date(it);
        } else {
            date = null;
        }

        return date;
    }

    public static Long dateToLong(Date it) {
        return it != null ? Long.valueOf(it.getTime()) : null;
    }

    /**
     * The numeric value is mapped through the enum companion's fromValue; null gives null.
     */
    public static ShapeType toShapeType(Long value) {
        ShapeType type;
        if (value != null) {
            long it = value.longValue();
            type = ShapeType.Companion.fromValue(it);
        } else {
            type = null;
        }

        return type;
    }

    public static ImageHelper.ImageType toImageType(Long value) {
        ImageHelper.ImageType type;
        if (value != null) {
            long it = value.longValue();
            type = ImageHelper.ImageType.Companion.fromValue(it);
        } else {
            type = null;
        }

        return type;
    }

    public static EventType toEventType(Long value) {
        EventType type;
        if (value != null) {
            long it = value.longValue();
            type = EventType.Companion.fromValue(it);
        } else {
            type = null;
        }

        return type;
    }

    public static ParentType toParentType(Long value) {
        ParentType type;
        if (value != null) {
            long it = value.longValue();
            type = ParentType.Companion.fromValue(it);
        } else {
            type = null;
        }

        return type;
    }

    public static Status toStatus(Long value) {
        Status status;
        if (value != null) {
            long it = value.longValue();
            status = Status.Companion.fromValue(it);
        } else {
            status = null;
        }

        return status;
    }

    /**
     * Linear search over all PushStatus values. The long is cast to int before comparing, so
     * 4294967297L (2^32 + 1) matches the status with value 1. An unknown value or null gives null.
     */
    public static PushStatus toPushStatus(Long value) {
        if (value != null) {
            long it = value.longValue();
            for (PushStatus status : PushStatus.values()) {
                if (status.getValue() == (int) it) {
                    return status;
                }
            }
        }
        return null;
    }

    /**
     * Stores the enum's numeric value widened to Long; null stays null.
     */
    public static Long statusToLong(Status it) {
        return it != null ? Long.valueOf(it.getValue()) : null;
    }

    public static Long pushStatusToLong(PushStatus it) {
        return it != null ? Long.valueOf(it.getValue()) : null;
    }

    // Format: "<time in millis>::<os>::<build>"
    public static String sessionStartToString(SessionStart it) {
        // Example: timestamp 1000 ms, os "android", build 42 gives "1000::android::42", the form
        // stringToSessionStart parses back.
        return it != null ? it.getTimestamp().getTime() + "::" + it.getOs() + "::" + it.getBuild() : null;
    }

    /**
     * Null gives null, and an empty string is logged and gives null. Any other string goes to new
     * URL, whose MalformedURLException is not caught here but passes to the caller.
     */
    public final URL stringToUrl(String value) throws MalformedURLException {
        URL url = null;
        String nonEmpty = value;
        if (value != null) {
            if (value.length() == 0) {
                Logger logger = this.logger;
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                nonEmpty = null;
            }

            if (nonEmpty != null) {
                url = new URL(nonEmpty);
            }
        }

        return url;
    }

    // Parses "x:y,x:y,..." into points; invalid entries are logged.
    public final List stringToPointList(String value) {
        // Null or empty input returns an empty list, not null.
        String nonEmpty = value;
        if (value != null) {
            boolean isEmpty = value.length() == 0;
            Logger logger = this.logger;
            if (isEmpty) {
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                nonEmpty = null;
            }

            if (nonEmpty != null) {
                // A Kotlin split limit of 0 means no limit, so every comma-separated item is kept,
                // including empty ones.
                Iterable items = (Iterable) StringsKt.split(nonEmpty, new String[]{","}, false, 0);
                ArrayList points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

                for (String item : (Iterable<String>) items) {
                    PointD point;
                    if (item != null) {
                        String nonEmptyItem;
                        if (item.length() == 0) {
                            if (logger != null) {
                                ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                            }
                            nonEmptyItem = null;
                        } else {
                            nonEmptyItem = item;
                        }

                        if (nonEmptyItem != null) {
                            // Only the first two colon-separated parts are parsed. An item without
                            // a colon or with non-numeric parts throws, and the exception is not
                            // caught here.
                            List coordinates = StringsKt.split(nonEmptyItem, new String[]{":"}, false, 0);
                            point = new PointD(Double.parseDouble((String) coordinates.get(0)), Double.parseDouble((String) coordinates.get(1)));
                        } else {
                            point = null;
                        }
                    } else {
                        point = null;
                    }

                    // An empty item is logged twice: once as an empty string, and once here with
                    // the whole input and the bad item. For "1:2,,3:4" the result is two points.
                    if (point == null) {
                        if (logger != null) {
                            Pair[] pairs = new Pair[2];
                            pairs[0] = new Pair(CrashlyticsKey.argument, value);
                            pairs[1] = new Pair(CrashlyticsKey.invalidValue, item);
                            Map map = MapsKt.mapOf(pairs);
                            ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Invalid String"), null, EventLevel.error, map);
                        }
                    }

                    points.add(point);
                }

                // filterNotNull drops the null entries, so invalid items vanish from the result.
                return CollectionsKt.filterNotNull(points);
            }
        }

        return CollectionsKt.emptyList();
    }

    // Parses "a:b" into a pair of coordinates.
    public final GeoPoint stringToCoordinates(String value) {
        GeoPoint coordinates = null;
        if (value != null) {
            if (value.length() == 0) {
                Logger logger = this.logger;
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                value = null;
            }

            if (value != null) {
                List items = StringsKt.split(value, new String[]{":"}, false, 0);
                coordinates = new GeoPoint(Double.parseDouble((String) items.get(0)), Double.parseDouble((String) items.get(1)));
            }
        }

        return coordinates;
    }

    /**
     * A null value makes Gson return null, so that case also gives the empty list.
     */
    public final List stringToListTagPage(String value) {
        // An empty list is the fallback for a null parse result and for any Throwable, which is
        // logged with the raw value.
        List list = CollectionsKt.emptyList();

        try {
            List parsed = (List) new Gson().fromJson(value, new TypeToken<List<? extends TagPage>>() {
            }.getType());
            if (parsed != null) {
                list = parsed;
            }
        } catch (Throwable e) {
            Logger logger = this.logger;
            if (logger != null) {
                Map map = MapsKt.mapOf(new Pair(CrashlyticsKey.argument, value));
                ((CrashlyticsLogger) logger).logEvent(tag(), e, null, EventLevel.error, map);
            }
        }

        return list;
    }

    /**
     * Null or empty input gives null, while a failed parse gives an empty map after logging.
     */
    public final Map stringToStringLongMap(String value) {
        // The whole string is parsed as a JSON object of string keys to Long values, so {"a":3}
        // gives a map of a to 3.
        if (value != null) {
            boolean isEmpty = value.length() == 0;
            Logger logger = this.logger;
            String nonEmpty;
            if (isEmpty) {
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                nonEmpty = null;
            } else {
                nonEmpty = value;
            }

            if (nonEmpty != null) {
                try {
                    return (Map) new Gson().fromJson(value, new TypeToken<Map<String, ? extends Long>>() {
                    }.getType());
                } catch (Throwable e) {
                    if (logger != null) {
                        Map map = MapsKt.mapOf(new Pair(CrashlyticsKey.argument, value));
                        ((CrashlyticsLogger) logger).logEvent(tag(), e, null, EventLevel.error, map);
                    }
                    return MapsKt.emptyMap();
                }
            }
        }

        return null;
    }

    public final Map stringToStringSubscriptionMap(String value) {
        // Null input is passed to the parser too. A null result or any Throwable leaves an empty
        // map.
        Map map = MapsKt.emptyMap();

        try {
            Map parsed = (Map) new Gson().fromJson(value, new TypeToken<Map<String, ? extends Subscription>>() {
            }.getType());
            if (parsed != null) {
                map = parsed;
            }
        } catch (Throwable e) {
            Logger logger = this.logger;
            if (logger != null) {
                Map arguments = MapsKt.mapOf(new Pair(CrashlyticsKey.argument, value));
                ((CrashlyticsLogger) logger).logEvent(tag(), e, null, EventLevel.error, arguments);
            }
        }

        return map;
    }

    /**
     * Splits on "::" and reads exactly three parts: epoch milliseconds, os and an int build.
     * "1000::android::42" becomes Date(1000), "android", 42. Fewer parts or non-numeric numbers
     * throw uncaught. Null or empty gives null.
     */
    public final SessionStart stringToSessionStart(String value) {
        SessionStart start = null;
        if (value != null) {
            String nonEmpty = value;
            if (value.length() == 0) {
                Logger logger = this.logger;
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                nonEmpty = null;
            }

            if (nonEmpty != null) {
                List items = StringsKt.split(nonEmpty, new String[]{"::"}, false, 0);
                start = new SessionStart(new Date(Long.parseLong((String) items.get(0))), (String) items.get(1), Integer.parseInt((String) items.get(2)));
            }
        }

        return start;
    }

    /**
     * Null or empty input gives null rather than an empty list. Empty items are kept, so "a,,b"
     * gives a, an empty string and b.
     */
    public final ArrayList stringToStringList(String value) {
        ArrayList list = new ArrayList<>();
        if (value != null) {
            String nonEmpty = value;
            if (value.length() == 0) {
                Logger logger = this.logger;
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                nonEmpty = null;
            }

            if (nonEmpty != null) {
                for (String item : (List<String>) StringsKt.split(nonEmpty, new String[]{","}, false, 0)) {
                    list.add(item);
                }
            }
        }

        return list.size() <= 0 ? null : list;
    }

    /**
     * Joins the items with commas and drops the trailing comma, so a and b give "a,b". A null or
     * empty list gives null, but a list holding one empty string gives "", which
     * stringToStringList would log and turn into null.
     */
    public static String listToString(List list) {
        String result = "";
        if (list != null) {
            for (String item : (List<String>) list) {
                result = result + item + ",";
            }
        }

        if (result.length() > 0) {
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - ",".length());
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * A Gson parse failure is logged with the raw value and leaves null. Null or empty input also
     * gives null.
     */
    public final Address stringToAddress(String value) {
        Address address = null;
        if (value != null) {
            boolean isEmpty = value.length() == 0;
            Logger logger = this.logger;
            String nonEmpty;
            if (isEmpty) {
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(tag(), new IllegalArgumentException("Unexpected empty string"), null, EventLevel.error, null);
                }
                nonEmpty = null;
            } else {
                nonEmpty = value;
            }

            if (nonEmpty != null) {
                try {
                    address = (Address) new Gson().fromJson(value, new TypeToken<Address>() {
                    }.getType());
                } catch (Throwable e) {
                    if (logger != null) {
                        Map map = MapsKt.mapOf(new Pair(CrashlyticsKey.argument, value));
                        ((CrashlyticsLogger) logger).logEvent(tag(), e, null, EventLevel.error, map);
                    }
                }
            }
        }

        return address;
    }

    /**
     * The logger is taken as a CrashlyticsLogger, matching the casts at each log call.
     */
    public Converters(CrashlyticsLogger logger) {
        this.logger = logger;
    }
}
