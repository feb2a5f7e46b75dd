/*
 * Orders Plant objects by their name for sorting.
 */
package uk.co.tordalor.cybelor.ui.area.plants;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import uk.co.tordalor.cybelor.model.Plant;

/**
 * Orders plants by their name.
 */
public final class PlantNameComparator implements Comparator<Plant> {
    @Override
    public final int compare(Plant first, Plant second) {
        // Kotlin's compareValues puts a null name before any non-null one and otherwise uses
        // String.compareTo, which is case-sensitive.
        return ComparisonsKt.compareValues(first.getName(), second.getName());
    }

}
