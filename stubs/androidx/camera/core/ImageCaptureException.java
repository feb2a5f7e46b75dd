// Stand-in for CameraX's ImageCaptureException (androidx.camera.core), which the registry doesn't serve: a failed
// picture, with one of ImageCapture's ERROR_ codes.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
