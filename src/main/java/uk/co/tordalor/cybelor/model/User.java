/*
 * Models a user document: name, email, photo URL, email permission, language, last session start
 * and subscriptions keyed by string. The map constructor reads each entry with a type check, so a
 * missing or wrongly typed entry becomes null or a default. toMap writes the base map plus the
 * user's keys back out. SessionStart and Subscription are built from nested maps when reading.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;


public final class User extends Document {

    public static final Companion Companion = new Companion(0);

    /**
     * Keys shared by toMap and the map constructor.
     */
    public static enum MapFields {
        userName("name"),
        email("email"),
        photo("photo_uri"),
        canEmail("can_email"),
        language("lang"),
        lastSessionStart("last_session"),
        subscriptions("subscriptions");

        private final String value;

        private MapFields(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int marker) {
            this();
        }
    }

    private String name;
    private String email;
    private URL photo;
    private boolean canEmail;
    private String language;
    private SessionStart lastSessionStart;
    private Map<String, Subscription> subscriptions;

    @Override
    public final Map toMap() {
        Map map = super.toMap();
        // The photo is written as its string form and the session as a nested map, each null when
        // absent; subscriptions are not among the written keys.
        Map userMap = MapsKt.mapOf(new Pair[]{new Pair(MapFields.userName.getValue(), this.name), new Pair(MapFields.email.getValue(), this.email), new Pair(MapFields.photo.getValue(), this.photo != null?this.photo.toString():null), new Pair(MapFields.canEmail.getValue(), this.canEmail), new Pair(MapFields.language.getValue(), this.language), new Pair(MapFields.lastSessionStart.getValue(), this.lastSessionStart != null?this.lastSessionStart.toMap():null)});
        AbstractMap result = new LinkedHashMap(map);
        result.putAll(userMap);
        return result;
    }

    public final boolean getCanEmail() {
        return this.canEmail;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final SessionStart getLastSessionStart() {
        return this.lastSessionStart;
    }

    public final String getName() {
        return this.name;
    }

    public final URL getPhoto() {
        return this.photo;
    }

    /**
     * Returns the stored map itself, which is a read-only empty map after map construction when no
     * subscriptions were present.
     */
    public final Map getSubscriptions() {
        return this.subscriptions;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhoto(URL photo) {
        this.photo = photo;
    }

    public User(String uid, Status status, Date clientTimestamp, Date serverTimestamp, Date originalTimestamp, String name, String email, URL photo, boolean canEmail, String language, SessionStart lastSessionStart, Map subscriptions) {
        super(uid, status, clientTimestamp, serverTimestamp, originalTimestamp);
        this.name = name;
        this.email = email;
        this.photo = photo;
        this.canEmail = canEmail;
        this.language = language;
        this.lastSessionStart = lastSessionStart;
        this.subscriptions = subscriptions;
    }

    public User(String uid, Map source) {
        super(uid, source);

        try {
            // Starts as Kotlin's read-only empty map, which remains the result when the
            // subscriptions entry is missing or is not a Map.
            Map subs = MapsKt.emptyMap();
            this.subscriptions = subs;
            Object value = source.get(MapFields.userName.getValue());
            this.name = (String)(value instanceof String? value: null);
            value = source.get(MapFields.email.getValue());
            this.email = (String)(value instanceof String? value: null);
            value = source.get(MapFields.photo.getValue());
            String photoUri = (String)(value instanceof String? value: null);
            // A string that is not a valid URL makes new URL throw MalformedURLException, which
            // the outer catch rethrows unchanged.
            this.photo = photoUri != null?new URL(photoUri):null;
            value = source.get(MapFields.canEmail.getValue());
            Boolean canEmailValue = (Boolean)(value instanceof Boolean? value: null);
            // Defaults to true when the key is missing or is not a Boolean.
            this.canEmail = canEmailValue != null?canEmailValue.booleanValue():true;
            value = source.get(MapFields.language.getValue());
            String languageValue = (String)(value instanceof String? value: null);
            this.language = languageValue != null?languageValue:null;

            SessionStart sessionStart;
            // Any Exception while reading the session is swallowed and leaves lastSessionStart
            // null, so a malformed session entry does not stop the user from loading.
            try {
                Object sessionValue = source.get(MapFields.lastSessionStart.getValue());
                Map sessionMap = (Map)(sessionValue instanceof Map? sessionValue: null);
                sessionStart = sessionMap != null?new SessionStart(sessionMap):null;
            } catch (Exception e) {
                sessionStart = null;
            }

            this.lastSessionStart = sessionStart;
            value = source.get(MapFields.subscriptions.getValue());
            Map subscriptionMaps = (Map)(value instanceof Map? value: null);
            if (subscriptionMaps != null) {
                // mapCapacity sizes the map so all entries fit without resizing, and LinkedHashMap
                // keeps the source's iteration order.
                subs = new LinkedHashMap(MapsKt.mapCapacity(subscriptionMaps.size()));
                for (Map.Entry entry : (Set<Map.Entry>)subscriptionMaps.entrySet()) {
                    // Keys are kept as they are, and each value must be a Map or the cast throws
                    // ClassCastException.
                    subs.put(entry.getKey(), new Subscription((Map)entry.getValue()));
                }
            }
            this.subscriptions = subs;
        } catch (Throwable thrown) {
            // Rethrows the original exception, checked or not, so callers see the real cause even
            // though the constructor declares no throws clause.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast performs no check. The RuntimeException return type only lets
        // callers write throw, and nothing is ever returned.
        throw (T) thrown;
    }
}
