/*
 * Gson target for one address part: long_name and short_name fill name and shortName, and types
 * holds the part's type strings.
 */
package uk.co.tordalor.cybelor.model.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

public final class AddressComponent {
    @SerializedName("long_name")
    private String name;
    @SerializedName("short_name")
    private String shortName;
    private Collection<String> types;

    /**
     * Gson uses this no-argument constructor, so types starts as an empty list and stays non-null
     * when the JSON omits the types field.
     */
    public AddressComponent() {
        Collection initialTypes = (Collection)(new ArrayList());
        this.types = initialTypes;
    }

    public final String getName() {
        return this.name;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final Collection getTypes() {
        return this.types;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public final void setTypes(Collection types) {
        this.types = types;
    }
}
