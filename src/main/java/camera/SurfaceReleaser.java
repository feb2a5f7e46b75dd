/*
 * Callback that releases a preview Surface and then the SurfaceTexture behind it; the value it is
 * given is ignored.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import functions.ValueConsumer;

public final class SurfaceReleaser implements ValueConsumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceReleaser(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        this.surface.release();
        this.surfaceTexture.release();
    }
}
