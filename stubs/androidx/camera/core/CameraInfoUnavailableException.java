// Stand-in for CameraX's CameraInfoUnavailableException (androidx.camera.core), which the registry doesn't serve.
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message) {
        super(message);
    }
}
