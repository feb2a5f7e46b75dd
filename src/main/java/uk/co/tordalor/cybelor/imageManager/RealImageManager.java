package uk.co.tordalor.cybelor.imageManager;

import imageloader.ImageLoader;
import app.imageloader.ImageLoaderBuilder;
import imageloader.RealImageLoader;

import android.content.Context;
import android.widget.ImageView;

import checks.ParamChecks;

import imagerequest.ImageRequest;
import imagerequest.ImageRequestBuilder;
import imagerequest.RequestListener;
import imagerequest.ResultMetadata;

import progress.ProgressDrawable;
import progress.ProgressRing;

import uk.co.tordalor.cybelor.data.StorageHelper;
import uk.co.tordalor.cybelor.imageManager.disk.DiskStorage;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class RealImageManager implements ImageManager {

    public static ImageLoader imageLoader;
    public static DiskStorage diskStorage;

    public static final RealImageManager instance = new RealImageManager();

    private RealImageManager() {
    }

    /**
     * Builds one shared loader on first use. The second null check inside the lock stops two
     * threads that both saw null from each building a loader.
     */
    public static final ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader1 = imageLoader;
        if (imageLoader1 == null) {
            synchronized (instance) {
                imageLoader1 = imageLoader;
                if (imageLoader1 == null) {
                    context.getApplicationContext();
                    imageLoader1 = (imageLoader =
                            new ImageLoaderBuilder(context)
                                    .build());
                }
            }
        }
        return imageLoader1;
    }

    /**
     * The type, size and scale type are required. A null image view returns before any loader or
     * request is created.
     */
    public static void loadImage(String str, ImageView imageView,
                                 ImageHelper.ImageType imageType,
                                 ImageHelper.ImageSize imageSize,
                                 ImageView.ScaleType scaleType) {
        ParamChecks.requireParameter(imageType, "type");
        ParamChecks.requireParameter(imageSize, "size");
        ParamChecks.requireParameter(scaleType, "scaleType");
        if (imageView == null) {
            return;
        }
        // Spinner shown as the placeholder while the image loads.
        ProgressDrawable progressDrawable = new ProgressDrawable(imageView.getContext());
        ProgressRing ring = progressDrawable.ring;
        // The stroke width is set on both the ring and its paint, and the drawable is invalidated
        // after each change so it redraws.
        ring.strokeWidth = 5.0f;
        ring.paint.setStrokeWidth(5.0f);
        progressDrawable.invalidateSelf();
        ring.radius = 30.0f;
        progressDrawable.invalidateSelf();
        progressDrawable.start();
        // The scale type is applied before loading so the spinner uses it. A successful load
        // applies it again, and an error switches to FIT_CENTER for the placeholder.
        imageView.setScaleType(scaleType);
        StorageHelper.instance.getClass();
        com.google.firebase.storage.f_2
                imageRef =
                StorageHelper.getImageReference(str, imageSize);
        Context context = imageView.getContext();
        ParamChecks.requireValue(context, "context");
        ImageLoader imageLoader1 = getImageLoader(context);
        Context context1 = imageView.getContext();
        ParamChecks.requireValue(context1, "context");
        ImageRequestBuilder builder = new ImageRequestBuilder(context1);
        builder.data = imageRef;
        builder.target(imageView);
        builder.placeholderDrawable = progressDrawable;
        builder.placeholderResId = 0;
        // A failed load and a fallback both show the image type's placeholder resource.
        builder.errorResId = imageType.getPlaceholderId();
        builder.errorDrawable = null;
        builder.fallbackResId = imageType.getPlaceholderId();
        builder.fallbackDrawable = null;
        builder.listener = new RequestListener() {

            @Override
            public final void onStart(ImageRequest request) {
            }

            @Override
            public final void onSuccess(ImageRequest request, ResultMetadata metadata) {
                ParamChecks.requireParameter(
                        metadata, "metadata");
                imageView.setScaleType(scaleType);
            }

            @Override
            public final void onError(ImageRequest request, Throwable throwable) {
                ParamChecks.requireParameter(throwable, "throwable");
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            @Override
            public final void onCancel(ImageRequest request) {
                ParamChecks.requireParameter(request, "request");
            }
        };
        ((RealImageLoader) imageLoader1).enqueue(builder.build());
    }

    /**
     * Same as loadImage with CENTER_CROP. A null manager throws at getClass().
     */
    public static void loadImageCenterCrop(
            RealImageManager realImageManager,
            String str, ImageView imageView,
            ImageHelper.ImageType imageType,
            ImageHelper.ImageSize imageSize) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        realImageManager.getClass();
        loadImage(str, imageView, imageType, imageSize, scaleType);
    }
}
