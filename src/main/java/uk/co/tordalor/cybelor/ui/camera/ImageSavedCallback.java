/*
 * Receives CameraX's result for one capture started by CameraFragment.takePhoto, running on the
 * fragment's camera executor. On success it publishes the saved picture's Uri in
 * CameraFragment.savedUri, which lets usePhoto proceed, and asks the media scanner to index the
 * file. On failure it only logs, leaving savedUri null so the photo cannot be used.
 */
package uk.co.tordalor.cybelor.ui.camera;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import androidx.core.net.UriKt;

import kotlin.io.FilesKt;

import java.io.File;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import uk.co.tordalor.cybelor.CybeLor;

public final class ImageSavedCallback implements ImageCapture.OnImageSavedCallback {
    public final CameraFragment fragment;
    public final File outputFile;

    public ImageSavedCallback(CameraFragment fragment, @NonNull File file) {
        this.fragment = fragment;
        this.outputFile = file;
    }

    @Override
    public final void onError(@NonNull ImageCaptureException exc) {
        String tag = LogTags.tag(CameraFragment.class);
        Log.e(tag, "Photo capture failed: " + exc.getMessage(), exc);
    }

    @Override
    public final void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
        Uri resultUri = output.getSavedUri();
        // When CameraX reports no Uri, one is built from the file given at capture time.
        CameraFragment.savedUri = resultUri == null ? Uri.fromFile(outputFile) : resultUri;
        // MIME type from the file extension, e.g. jpg maps to image/jpeg.
        String[] mimeTypes = new String[] { MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FilesKt.getExtension(UriKt.toFile(CameraFragment.savedUri))
        )};
        Context context = CybeLor.Companion.getAppContext();
        String[] paths = new String[] { UriKt.toFile(CameraFragment.savedUri).getAbsolutePath() };
        // The scan's completion is not awaited.
        MediaScannerConnection.scanFile(context, paths, mimeTypes, (path, uri) -> { });
    }
}
