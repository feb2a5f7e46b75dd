/*
 * Supplies camera preview surfaces and discards stray frames. On a surface request it sizes a new
 * SurfaceTexture to the requested resolution, wraps it in a Surface and hands both to a
 * SurfaceReleaser that frees them when the consumer finishes. On an image callback it takes the
 * latest image and closes it at once, only logging it.
 */
package camera;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import cameracore.SurfaceRequestInfo;
import cameracore.SurfaceRequestListener;

import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderHandle;

import executors.ExecutorProvider;

public final class PreviewSurfaceProvider implements SurfaceRequestListener, ImageAvailableListener {
    @Override
    public void onSurfaceRequested(SurfaceRequestInfo req) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(req.resolution.getWidth(), req.resolution.getHeight());

        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The direct executor runs the releaser on whichever thread completes the request.
        req.provideSurface(surface, ExecutorProvider.directExecutor(), new SurfaceReleaser(surface, surfaceTexture));
    }

    @Override
    public void onImageAvailable(ImageReaderHandle imageReader) {
        try {
            // Try-with-resources closes the image right after it is logged, so it is never kept.
            try (AutoCloseable imageProxy = imageReader.acquireLatestImage()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Discarding ImageProxy which was inadvertently acquired: ");
                sb.append(imageProxy);
                Log.d("ImageCapture", sb.toString());
            } catch (IllegalStateException e) {
                Log.e("ImageCapture", "Failed to acquire latest image.", e);
            }
        } catch (Throwable e) {
                // Checked exceptions from close() are passed on as they are, without being
                // declared.
                throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
