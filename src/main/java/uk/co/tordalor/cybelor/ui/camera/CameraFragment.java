/*
 * Runs an in-app camera screen on CameraX. It shows a live viewfinder, captures a photo to a file,
 * lets the user keep or retake it, and returns the kept picture's Uri as an activity result.
 * onCreate reads the request code, onCreateView builds the binding, and onViewCreated picks the
 * output directory, wires the buttons and waits for the camera provider before bindCameraUseCases
 * attaches preview and capture to this fragment's lifecycle. takePhoto hands the file write to a
 * single background executor, whose ImageSavedCallback fills the static savedUri, and usePhoto
 * proceeds only once that Uri is set. The screen switches between camera mode (showCameraControls)
 * and a review mode that takePhoto sets up.
 */
package uk.co.tordalor.cybelor.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import uk.co.tordalor.cybelor.MainActivity;
import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.databinding.CameraFragmentBinding;
import uk.co.tordalor.cybelor.utils.ContextKt;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsScreen;

public final class CameraFragment extends Fragment {
    /**
     * Static, so the value read in onCreate is shared by every instance; usePhoto reports the
     * result under it.
     */
    public static int requestCode;
    public static final String requestCodeKey = "image_request_code";
    /**
     * Set by ImageSavedCallback after each successful capture and cleared when the next capture
     * starts.
     */
    public static Uri savedUri;
    public static final Companion Companion = new Companion();
    /**
     * Holds the views found in onCreateView and is null after onDestroyView, which is why the
     * provider listener checks it before binding.
     */
    public CameraFragmentBinding binding;
    public ConstraintLayout rootLayout;
    // Starts with the back-facing lens
    public int lensFacing = 1;
    /**
     * Set from the CameraX future in onViewCreated; bindCameraUseCases throws if it is still null.
     */
    public ProcessCameraProvider cameraProvider;
    /**
     * Rebuilt on every bindCameraUseCases call; takePhoto does nothing while it is null, that is,
     * before the first binding.
     */
    public ImageCapture imageCapture;
    public CameraViewModel viewModel;
    public Preview preview;
    /**
     * Directory takePhoto writes into, chosen in onViewCreated.
     */
    public File outputDirectory;
    /**
     * Single background thread on which CameraX runs the ImageSavedCallback; created in
     * onViewCreated and shut down in onDestroyView.
     */
    public ExecutorService cameraExecutor;

    static {
        // Computes the log tag when the class loads; the returned tag is not kept.
        LogTags.tag(CameraFragment.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was created without arguments, and getInt gives
        // 0 when the key is missing.
        requestCode = requireArguments().getInt(requestCodeKey);
        // Scoped to this fragment, so the ViewModel survives configuration changes but is cleared
        // when the fragment is finally destroyed.
        viewModel = (CameraViewModel) new ViewModelProvider(
                this, ContextKt.getCybeLor(this).getViewModelFactory()
        ).get(CameraViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater i, ViewGroup c, Bundle s) {
        // Inflated without attaching, since the fragment manager attaches the returned root
        // itself.
        View view = i.inflate(R.layout.camera_fragment, c, false);
        // id always names the view being looked up, so if a lookup returns null the exception
        // below names that view; each nested step advances it before the next lookup.
        int id = R.id.camera_shutter_button;
        Button shutterButton = (Button) ViewBindings.findChildViewById(view, R.id.camera_shutter_button);
        if (shutterButton != null) {
            id = R.id.camera_switch_button;
            Button switchButton = (Button) ViewBindings.findChildViewById(view, R.id.camera_switch_button);
            if (switchButton != null) {
                // The root itself is the ConstraintLayout, passed to the binding both as its root
                // and as its layout field.
                ConstraintLayout layout = (ConstraintLayout) view;
                id = R.id.cancel_button;
                Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.cancel_button);
                if (cancelButton != null) {
                    id = R.id.preview_image_view;
                    ImageView previewImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.preview_image_view);
                    if (previewImageView != null) {
                        id = R.id.retake_button;
                        Button retakeButton = (Button) ViewBindings.findChildViewById(view, R.id.retake_button);
                        if (retakeButton != null) {
                            id = R.id.use_photo_button;
                            Button usePhotoButton = (Button) ViewBindings.findChildViewById(view, R.id.use_photo_button);
                            if (usePhotoButton != null) {
                                id = R.id.viewFinder;
                                PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(view, R.id.viewFinder);
                                if (viewFinder != null) {
                                    binding = new CameraFragmentBinding(layout, shutterButton, switchButton, layout,
                                            cancelButton, previewImageView, retakeButton, usePhotoButton, viewFinder);
                                    return layout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed views are not held; later callbacks check binding for null.
        binding = null;
        // ExecutorService.shutdown still runs a save callback already queued, but accepts no new
        // work.
        cameraExecutor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics reference becomes null once the ViewModel is cleared, so the screen view
        // is logged only while it is set.
        Analytics analytics = viewModel.analytics;
        if (analytics != null) {
            ((AnalyticsFirebaseImpl) analytics).logScreenView(AnalyticsScreen.cameraScreen, null);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle s) {
        rootLayout = (ConstraintLayout) v;

        // Find the best location for our custom directory and make sure it exists
        Context context = requireContext();
        // The application context is used only to read the app name for the folder.
        Context appContext = context.getApplicationContext();
        File[] externalMediaDirs = context.getExternalMediaDirs();
        // Uses the first external media directory, or null when the array is empty.
        File mediaDir = externalMediaDirs.length == 0 ? null : externalMediaDirs[0];
        File directory = null;
        if (mediaDir != null) {
            directory = new File(mediaDir, appContext.getResources().getString(R.string.app_name));
            // The result of mkdirs is ignored; the exists check below decides whether the folder
            // can be used.
            directory.mkdirs();
        }
        if (directory == null || !directory.exists()) {
            // Falls back to internal app storage when there is no media directory or it could not
            // be created.
            directory = appContext.getFilesDir();
        }
        outputDirectory = directory;

        // Layout the view in lifecycle to get information about the view
        binding.viewFinder.post(() -> showCameraControls());

        // Initialize CameraX, and prepare to bind the camera use cases
        Context providerContext = requireContext();
        // The provider is only usable once this future completes, which is why binding happens in
        // the listener.
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(providerContext);
        // Runs on the main thread once the provider is ready. A failed initialization is rethrown
        // and crashes, and bindCameraUseCases runs after cameraProvider is set, if the view is
        // still there.
        providerFuture.addListener(() -> {
            try {
                cameraProvider = (ProcessCameraProvider) providerFuture.get();
            } catch (ExecutionException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (binding == null) return;
            bindCameraUseCases();
        }, ContextCompat.getMainExecutor(requireContext()));
        // Created with the view, matching the shutdown in onDestroyView.
        cameraExecutor = Executors.newSingleThreadExecutor();

        binding.cameraShutterButton.setOnClickListener(button -> takePhoto());
        // Switches between the front (0) and the back (1) lens.
        binding.cameraSwitchButton.setOnClickListener(button -> {
            lensFacing = lensFacing == 0 ? 1 : 0;
            // Rebuilds preview and capture for the new lens; if the device has no camera on that
            // side, binding fails and is only logged.
            bindCameraUseCases();
        });
        // The discarded picture's Uri is dropped, so it can't be used by mistake.
        binding.retakeButton.setOnClickListener(button -> {
            savedUri = null;
            showCameraControls();
        });
        binding.cancelButton.setOnClickListener(button -> close());
        binding.usePhotoButton.setOnClickListener(button -> usePhoto());
    }

    /**
     * Saves a picture to a new file in outputDirectory, named by the time taken (ImageSavedCallback
     * keeps its Uri in savedUri), and shows the frame as it was taken, with the retake and use
     * buttons.
     */
    public final void takePhoto() {
        ImageCapture imageCapture = this.imageCapture;
        // Nothing happens before bindCameraUseCases has built a capture use case.
        if (imageCapture == null) return;
        // Millisecond precision keeps two shots in the same second from sharing a file, and
        // Locale.US keeps the digits ASCII on any device locale.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis());
        File file = new File(outputDirectory, name + ".jpg");
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Pictures from the front lens are mirrored, as its preview is.
        metadata.setReversedHorizontal(lensFacing == 0);
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file)
                .setMetadata(metadata)
                .build();
        // Cleared before capture so usePhoto cannot return the previous picture while this one is
        // still being written.
        savedUri = null;
        imageCapture.takePicture(options, cameraExecutor, new ImageSavedCallback(this, file));
        // The review image is the viewfinder's current frame, not the saved file, so it appears
        // before the write finishes.
        binding.previewImageView.setImageBitmap(binding.viewFinder.getBitmap());
        // Switches to review mode, the reverse of showCameraControls.
        binding.viewFinder.setVisibility(View.GONE);
        binding.previewImageView.setVisibility(View.VISIBLE);
        binding.retakeButton.setVisibility(View.VISIBLE);
        binding.usePhotoButton.setVisibility(View.VISIBLE);
        binding.cameraShutterButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.cameraSwitchButton.setVisibility(View.GONE);
    }

    /**
     * Hands the saved picture to the screen that asked for it, as an activity result under
     * requestCode (MainActivity passes results on to its fragments), and closes the camera. Does
     * nothing until the picture is saved.
     */
    public final void usePhoto() {
        Uri uri = savedUri;
        if (uri == null) return;
        Intent data = new Intent();
        data.setData(uri);
        FragmentActivity activity = getActivity();
        // Only a MainActivity host receives the result; with any other host the result is dropped
        // but the camera still closes.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
        close();
    }

    /**
     * Leaves the camera, back to the screen it was opened from.
     */
    public final void close() {
        // The coordinator is null once the ViewModel is cleared, in which case the camera stays
        // open.
        ImageSelectionCoordinator coordinator = viewModel.selectionCoordinator;
        if (coordinator != null) {
            ((MainFlowCoordinator) coordinator).navigator.popBackStack();
        }
    }

    /**
     * Returns to camera mode and releases the captured bitmap by clearing the image view; called
     * once the viewfinder is laid out and on retake.
     */
    public final void showCameraControls() {
        binding.viewFinder.setVisibility(View.VISIBLE);
        binding.previewImageView.setVisibility(View.GONE);
        binding.previewImageView.setImageBitmap(null);
        binding.retakeButton.setVisibility(View.GONE);
        binding.usePhotoButton.setVisibility(View.GONE);
        binding.cameraShutterButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.cameraSwitchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Initialize the camera preview and image capture use cases
     */
    public final void bindCameraUseCases() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bar areas, so the ratio is that of the whole screen.
        binding.viewFinder.getDisplay().getRealMetrics(metrics);

        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Long side over short side, so orientation does not matter; e.g. 1080x2340 gives 2.167,
        // which is 0.389 from 16:9 and 0.833 from 4:3, so 16:9 wins, while 1536x2048 gives exactly
        // 4:3.
        double previewRatio = (double) Math.max(widthPixels, heightPixels) / Math.min(widthPixels, heightPixels);
        // 0 for a 4:3 screen, 1 for a 16:9 screen
        int screenAspectRatio;
        // Ties go to 4:3.
        if (Math.abs(previewRatio - 4.0 / 3.0) <= Math.abs(previewRatio - 16.0 / 9.0)) {
            screenAspectRatio = 0;
        } else {
            screenAspectRatio = 1;
        }
        // Target rotation makes preview and saved pictures follow the current display orientation.
        int rotation = binding.viewFinder.getDisplay().getRotation();
        ProcessCameraProvider provider = cameraProvider;
        // Reached only if called before the provider future has completed.
        if (provider == null) throw new IllegalStateException("Camera initialization failed.");
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

        Preview.Builder previewBuilder = new Preview.Builder();
        previewBuilder.setTargetAspectRatio(screenAspectRatio);
        previewBuilder.setTargetRotation(rotation);
        preview = previewBuilder.build();

        ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
        // Favors a short shutter delay over image quality.
        captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        captureBuilder.setTargetAspectRatio(screenAspectRatio);
        captureBuilder.setTargetRotation(rotation);
        imageCapture = captureBuilder.build();

        // Releases the earlier use cases first, so a lens switch does not leave the old camera
        // bound.
        provider.unbindAll();
        try {
            // Bound to this fragment's lifecycle, so CameraX opens and closes the camera as the
            // fragment starts and stops.
            provider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
            );
            Preview currentPreview = preview;
            // The viewfinder surface is attached only after binding succeeded.
            if (currentPreview != null) currentPreview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());
        } catch (Exception exc) {
            String tag = LogTags.tag(CameraFragment.class);
            // On failure the camera stays unbound with only a log entry, and the screen stays
            // open.
            Log.e(tag, "Use case binding failed", exc);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.camera_menu, menu);
    }

    public static final class Companion {
        private Companion() {}
    }
}
