// Stand-in for CameraX's UseCase (androidx.camera.core), which the registry doesn't serve: a preview or capture
// that can be bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
