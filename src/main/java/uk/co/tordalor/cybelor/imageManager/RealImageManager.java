/*
 * Loads images from Firebase Storage into ImageViews through one shared Coil ImageLoader, which is
 * built lazily on first use. loadImage passes the given string and size to StorageHelper to get a
 * StorageReference, shows a spinning progress drawable while the request runs, and shows the image
 * type's placeholder resource on error or null data. The request listener sets the view's scale
 * type once the outcome is known. diskStorage is a public static field that getDiskStorage only
 * reads; nothing in this class assigns it.
 */
package uk.co.tordalor.cybelor.imageManager;

import coil.ImageLoader;
import coil.RealImageLoader;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import coil.request.ImageRequest;
import coil.request.ImageResult;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import uk.co.tordalor.cybelor.data.StorageHelper;
import uk.co.tordalor.cybelor.imageManager.disk.DiskStorage;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class RealImageManager implements ImageManager {

    /**
     * Filled in by getImageLoader on its first call and reused for every later request.
     */
    public static ImageLoader imageLoader;
    public static DiskStorage diskStorage;

    public static final RealImageManager instance = new RealImageManager();

    private RealImageManager() {
    }

    @Override
    public DiskStorage getDiskStorage() {
        return diskStorage;
    }

    /**
     * Double-checked: the unlocked read serves the common case, and the second read under the lock
     * on instance stops two racing first callers from each building a loader.
     */
    public static final ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader1 = imageLoader;
        if (imageLoader1 == null) {
            synchronized (instance) {
                imageLoader1 = imageLoader;
                if (imageLoader1 == null) {
                    context.getApplicationContext();
                    imageLoader1 = (imageLoader =
                            new ImageLoader.Builder(context)
                                    .build());
                }
            }
        }
        return imageLoader1;
    }

    public static void loadImage(String str, ImageView imageView,
                                 ImageHelper.ImageType imageType,
                                 ImageHelper.ImageSize imageSize,
                                 ImageView.ScaleType scaleType) {
        Intrinsics.checkNotNullParameter(imageType, "type");
        Intrinsics.checkNotNullParameter(imageSize, "size");
        Intrinsics.checkNotNullParameter(scaleType, "scaleType");
        // A missing view means nothing is loaded and no spinner is created, but the checks above
        // still throw for a null type, size or scale type.
        if (imageView == null) {
            return;
        }
        // Spinner shown as the placeholder while the image loads.
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(imageView.getContext());
        progressDrawable.setStrokeWidth(5.0f);
        progressDrawable.invalidateSelf();
        progressDrawable.setCenterRadius(30.0f);
        progressDrawable.invalidateSelf();
        // Started here so the placeholder is already spinning when Coil shows it.
        progressDrawable.start();
        imageView.setScaleType(scaleType);
        StorageHelper.INSTANCE.getClass();
        com.google.firebase.storage.StorageReference
                imageRef =
                StorageHelper.getImageReference(str, imageSize);
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ImageLoader imageLoader1 = getImageLoader(context);
        Context context1 = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        ImageRequest.Builder builder = new ImageRequest.Builder(context1);
        builder.data(imageRef);
        builder.target(imageView);
        builder.placeholder(progressDrawable);
        // Coil uses error when the load fails and fallback when the request data is null, so both
        // cases show the type's placeholder resource.
        builder.error(imageType.getPlaceholderId());
        builder.fallback(imageType.getPlaceholderId());
        builder.listener(new ImageRequest.Listener() {

            @Override
            public final void onStart(ImageRequest request) {
            }

            @Override
            public final void onSuccess(ImageRequest request, ImageResult.Metadata metadata) {
                Intrinsics.checkNotNullParameter(
                        metadata, "metadata");
                imageView.setScaleType(scaleType);
            }

            @Override
            public final void onError(ImageRequest request, Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                // FIT_CENTER lets the error placeholder fit whole inside the view instead of being
                // shaped by the requested scale type.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            @Override
            public final void onCancel(ImageRequest request) {
                Intrinsics.checkNotNullParameter(request, "request");
            }
        });
        ((RealImageLoader) imageLoader1).enqueue(builder.build());
    }

    public static void loadImageCenterCrop(
            RealImageManager realImageManager,
            String str, ImageView imageView,
            ImageHelper.ImageType imageType,
            ImageHelper.ImageSize imageSize) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        // Throws NullPointerException if realImageManager is null; the instance is not used
        // otherwise.
        realImageManager.getClass();
        loadImage(str, imageView, imageType, imageSize, scaleType);
    }
}
