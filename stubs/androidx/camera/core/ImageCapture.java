// Stand-in for CameraX's ImageCapture (androidx.camera.core), which the registry doesn't serve: a camera that
// takes a small solid-colour picture. takePicture writes it as a JPEG to the requested file on the given executor
// and then calls onImageSaved (or onError if the file can't be written).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_FILE_IO = 1;

    private ImageCapture() {
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            File file = outputFileOptions.file;
            // The picture is always 160 by 120 pixels, whereas CameraX sizes it from the camera's
            // output and the builder's settings.
            Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!picture.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG encoding failed");
                }
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the picture to " + file, e));
                return;
            } finally {
                picture.recycle();
            }
            callback.onImageSaved(new OutputFileResults(Uri.fromFile(file)));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Builder {
        /**
         * This stub ignores the capture mode, like the aspect ratio and rotation below, whereas
         * CameraX applies all three to the capture.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static final class Metadata {
        private boolean reversedHorizontal;

        public void setReversedHorizontal(boolean reversedHorizontal) {
            this.reversedHorizontal = reversedHorizontal;
        }
    }

    public static final class OutputFileOptions {
        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            // A solid-colour picture looks the same mirrored, so the metadata changes nothing here.
            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
