// Stand-in for CameraX's Camera (androidx.camera.core), which the registry doesn't serve: what
// ProcessCameraProvider.bindToLifecycle hands back.
package androidx.camera.core;

public interface Camera {
}
