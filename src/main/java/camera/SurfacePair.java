/*
 * Holds two ConfigEntry values in final fields; with no equals or hashCode, pairs compare by
 * identity.
 */
package camera;

import cameraimpl.ConfigEntry;

public final class SurfacePair {
    public final ConfigEntry first;
    public final ConfigEntry second;

    public SurfacePair(ConfigEntry first, ConfigEntry second) {
        this.first = first;
        this.second = second;
    }
}
