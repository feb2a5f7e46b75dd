/*
 * Keys a set of use cases by the camera ids of their implementations, taken in set iteration
 * order. Equality and hash follow that id list, so the same ids in another order make a different
 * key.
 */
package camera;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import camerainterop.CameraImplementation;

import cameraimpl.CameraHandle;

public final class SurfaceKey {
    public final ArrayList surfaces = new ArrayList<>();

    public SurfaceKey(LinkedHashSet<CameraHandle> useCases) {
        for (CameraHandle useCase: useCases) {
            surfaces.add(((CameraImplementation) useCase).cameraInfo.cameraId);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SurfaceKey) {
            return this.surfaces.equals(((SurfaceKey) obj).surfaces);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.surfaces.hashCode() * 53;
    }
}
