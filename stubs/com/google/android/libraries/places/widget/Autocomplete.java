// Stand-in for the Places SDK's Autocomplete (com.google.android.libraries.places.widget), which the registry
// doesn't serve. There is no place search screen: the intent names the app's own package and an action that no
// activity of the stand-in answers.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    /**
     * The extra of a result intent that carries the picked place's position.
     */
    public static final String EXTRA_PLACE_LAT_LNG = "com.google.android.libraries.places.widget.PLACE_LAT_LNG";

    private Autocomplete() {
    }

    /**
     * The place a result intent carries: its position is read from the intent, null when absent.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        final LatLng latLng = intent.getParcelableExtra(EXTRA_PLACE_LAT_LNG);
        return new Place() {
            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            return new Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE")
                    .setPackage(context.getPackageName());
        }
    }
}
