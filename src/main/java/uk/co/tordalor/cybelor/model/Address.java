/*
 * Builds a seven-field address in one of three ways: from geocode components, by copying another
 * Address, or from a string-keyed map. toMap writes the fields back under the same MapFields keys
 * that the map constructor reads, so a round trip through a map keeps all seven values.
 * formatShort and formatLocal pick region and country parts, drop the absent ones and join the
 * rest with ", ".
 */
package uk.co.tordalor.cybelor.model;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.model.geocode.AddressComponent;

public final class Address {
    private String locality;
    private String postTown;
    private String adminArea1;
    private String adminArea2;
    private String country;
    private String countryCode;
    private String postCode;

    /**
     * Each search restarts the iterator from the head of the list, so one component tagged both
     * "locality" and "postal_town" fills both fields. An empty list leaves every field null. A
     * null list throws at the first iterator() call.
     */
    public Address(List<AddressComponent> addressComponents) {
        AddressComponent component;
        Iterator<AddressComponent> iterator;

        // Each field takes the first component tagged with the matching geocode type
        component = null;
        iterator = addressComponents.iterator();
        while (iterator.hasNext()) {
            AddressComponent candidate = iterator.next();
            if (candidate.getTypes().contains("locality")) {
                component = candidate;
                break;
            }
        }
        this.locality = component != null ? component.getName() : null;

        component = null;
        iterator = addressComponents.iterator();
        while (iterator.hasNext()) {
            AddressComponent candidate = iterator.next();
            if (candidate.getTypes().contains("postal_town")) {
                component = candidate;
                break;
            }
        }
        this.postTown = component != null ? component.getName() : null;

        component = null;
        iterator = addressComponents.iterator();
        while (iterator.hasNext()) {
            AddressComponent candidate = iterator.next();
            if (candidate.getTypes().contains("administrative_area_level_1")) {
                component = candidate;
                break;
            }
        }
        this.adminArea1 = component != null ? component.getName() : null;

        component = null;
        iterator = addressComponents.iterator();
        while (iterator.hasNext()) {
            AddressComponent candidate = iterator.next();
            if (candidate.getTypes().contains("administrative_area_level_2")) {
                component = candidate;
                break;
            }
        }
        this.adminArea2 = component != null ? component.getName() : null;

        component = null;
        iterator = addressComponents.iterator();
        while (iterator.hasNext()) {
            AddressComponent candidate = iterator.next();
            if (candidate.getTypes().contains("country")) {
                component = candidate;
                break;
            }
        }
        this.country = component != null ? component.getName() : null;
        // The country name and its short code come from the same matched component, so they always
        // describe one country.
        this.countryCode = component != null ? component.getShortName() : null;

        component = null;
        iterator = addressComponents.iterator();
        while (iterator.hasNext()) {
            AddressComponent candidate = iterator.next();
            if (candidate.getTypes().contains("postal_code")) {
                component = candidate;
                break;
            }
        }
        this.postCode = component != null ? component.getName() : null;
    }

    /**
     * Copies field references. The fields are Strings and cannot change, so the two objects share
     * no mutable state.
     */
    public Address(Address original) {
        this.locality = original.locality;
        this.postTown = original.postTown;
        this.adminArea1 = original.adminArea1;
        this.adminArea2 = original.adminArea2;
        this.country = original.country;
        this.countryCode = original.countryCode;
        this.postCode = original.postCode;
    }

    /**
     * A key that is missing, or whose value is not a String (for example a number), leaves its
     * field null instead of failing on a cast.
     */
    public Address(Map<String, ?> source) {
        Object v = source.get(MapFields.locality.getKey());
        this.locality = v instanceof String ? (String) v : null;

        v = source.get(MapFields.postTown.getKey());
        this.postTown = v instanceof String ? (String) v : null;

        v = source.get(MapFields.adminArea1.getKey());
        this.adminArea1 = v instanceof String ? (String) v : null;

        v = source.get(MapFields.adminArea2.getKey());
        this.adminArea2 = v instanceof String ? (String) v : null;

        v = source.get(MapFields.country.getKey());
        this.country = v instanceof String ? (String) v : null;

        v = source.get(MapFields.countryCode.getKey());
        this.countryCode = v instanceof String ? (String) v : null;

        v = source.get(MapFields.postCode.getKey());
        this.postCode = v instanceof String ? (String) v : null;
    }

    public final Map<String, ?> toMap() {
        // Null fields are still written as entries with null values, so the map always has all
        // seven keys.
        return MapsKt.mapOf(new Pair[]{new Pair(MapFields.locality.getKey(), this.locality), new Pair(MapFields.postTown.getKey(), this.postTown), new Pair(MapFields.adminArea1.getKey(), this.adminArea1), new Pair(MapFields.adminArea2.getKey(), this.adminArea2), new Pair(MapFields.country.getKey(), this.country), new Pair(MapFields.countryCode.getKey(), this.countryCode), new Pair(MapFields.postCode.getKey(), this.postCode)});
    }

    /**
     * The region is adminArea2 when set, otherwise adminArea1, and the country is dropped when
     * countryCode is null. Example: adminArea2 null, adminArea1 "Kent", countryCode "GB", country
     * "United Kingdom" gives "Kent, United Kingdom".
     */
    public static String formatShort(Address address) {
        String[] strArr = new String[2];
        strArr[0] = address.adminArea2 != null ? address.adminArea2 : address.adminArea1;
        strArr[1] = Intrinsics.areEqual(null, address.countryCode) ? null : address.country;

        return CollectionsKt.joinToString(ArraysKt.filterNotNull(strArr), ", ", "", "", -1, "...", null);
    }

    /**
     * Example: postTown "Ashford", adminArea2 "Kent", countryCode "GB", country "United Kingdom".
     * With connectedCountryCode "GB" the result is "Ashford, Kent". With "FR" it is "Ashford,
     * Kent, United Kingdom".
     */
    public final String formatLocal(String connectedCountryCode) {
        String[] strArr = new String[3];
        strArr[0] = this.postTown;
        strArr[1] = this.adminArea2 != null ? this.adminArea2 : this.adminArea1;
        // The country slot is null when connectedCountryCode and this.countryCode pass the Intrinsics.areEqual
        // check.
        strArr[2] = Intrinsics.areEqual(connectedCountryCode, this.countryCode) ? null : this.country;

        // filterNotNull drops absent parts, so no empty segment or doubled separator appears. The
        // limit of -1 means no truncation, so the "..." marker is never added.
        return CollectionsKt.joinToString(ArraysKt.filterNotNull(strArr), ", ", "", "", -1, "...", null);
    }

    /**
     * Gives the snake_case keys that the map constructor and toMap both use. Changing a key
     * changes the stored format, and maps written under the old key would read back as null.
     */
    public enum MapFields {
        locality,
        postTown,
        adminArea1,
        adminArea2,
        country,
        countryCode,
        postCode;

        public final String getKey() {
            switch (this) {
                case locality:
                    return "locality";
                case postTown:
                    return "post_town";
                case adminArea1:
                    return "admin_area_1";
                case adminArea2:
                    return "admin_area_2";
                case country:
                    return "country";
                case countryCode:
                    return "country_code";
                case postCode:
                    return "post_code";
                // Reached only by a constant that has no case above. It throws, so a new constant
                // needs its own key here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
