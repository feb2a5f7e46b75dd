/*
 * Handles clicks on the camera screen's buttons. The action code given at construction picks the
 * behaviour: 0 captures a photo, 1 flips the lens, 2 discards the capture, 3 leaves the screen,
 * and any other code hands the captured image back. Capture writes a timestamped JPEG through the
 * fragment's PhotoCapture on its executor, schedules the CameraUiTask flash, and swaps the live
 * viewfinder for a frozen preview with retake and use buttons. Retake and use both work on the
 * static CameraFragment.savedUri. Lens flips rebind the camera from the fragment's lensFacing
 * field, which FragmentActionTask first sets.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.g_2;
import androidx.fragment.app.FragmentActivity;

import camera.PhotoCapture;
import camera.PhotoOutputOptions;

import capture.CaptureMetadata;

import checks.ParamChecks;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import uk.co.tordalor.cybelor.MainActivity;
import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.databinding.CameraFragmentBinding;
import uk.co.tordalor.cybelor.ui.camera.CameraFragment;
import uk.co.tordalor.cybelor.ui.camera.CameraFragment$updateCameraUi$1$1$1;
import uk.co.tordalor.cybelor.ui.camera.CameraViewModel;

/**
 * CameraUiTask action 0 creates one instance per button, with codes 0 to 4 for the shutter,
 * switch, retake, cancel and use-photo buttons in that order.
 */
public final class CameraClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls into the hand-back branch.
     */
    public final int action;
    /**
     * Fragment whose camera objects, binding and lensFacing each branch reads or changes; every
     * branch first checks that it is non-null.
     */
    public final CameraFragment fragment;

    public CameraClickListener(CameraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Each branch checks its late-set fields in order and fails on the first missing one. A null
     * imageCapture or selectionCoordinator instead ends the click without any effect.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity;
        int i = this.action;
        CameraFragment fragment = this.fragment;
        switch (i) {
            case 0:
                CameraFragment.Companion companion = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                PhotoCapture imageCapture = fragment.imageCapture;
                // With no PhotoCapture the tap does nothing: no file, flash or UI change happens.
                if (imageCapture != null) {
                    File file = fragment.outputDirectory;
                    if (file != null) {
                        CameraFragment.companion.getClass();
                        // The file name is built from the current time in the pattern
                        // year-month-day-hour-minute-second-millisecond, plus the ".jpg" suffix.
                        // Locale.US keeps the digits ASCII whatever the device locale. Two taps in
                        // the same millisecond give the same name.
                        File file2 = new File(file, g_2.y(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Long.valueOf(System.currentTimeMillis())), ".jpg"));
                        CaptureMetadata metadata = new CaptureMetadata();
                        // The saved image is mirrored when lensFacing is 0, the value
                        // FragmentActionTask assigns for the front camera; 1 marks the back
                        // camera.
                        metadata.reversedHorizontal = fragment.lensFacing == 0;
                        PhotoOutputOptions outputOptions = new PhotoOutputOptions(file2, null, null, null, null, metadata);
                        ExecutorService executorService = fragment.cameraExecutor;
                        if (executorService != null) {
                            // The callback is given file2 so it knows where the image goes. The UI
                            // changes below run right after takePicture is called, not after the
                            // save finishes.
                            imageCapture.takePicture(outputOptions, executorService, new CameraFragment$updateCameraUi$1$1$1(fragment, file2));
                            // Display flash animation to indicate that photo was captured
                            View container = fragment.container;
                            if (container != null) {
                                // After 100 ms, CameraUiTask action 1 paints the container white
                                // and schedules action 2, which clears it 50 ms later, giving a
                                // short flash.
                                container.postDelayed(new CameraUiTask(fragment, 1), 100L);
                                CameraFragmentBinding binding = fragment.binding;
                                ParamChecks.checkNotNull(binding);
                                View viewFinder = binding.viewFinder;
                                ParamChecks.checkNotNullExpressionValue(viewFinder, "binding.viewFinder");
                                // 8 is View.GONE and 0 is View.VISIBLE: the live viewfinder is
                                // removed and the preview image takes its place.
                                viewFinder.setVisibility(8);
                                CameraFragmentBinding binding2 = fragment.binding;
                                ParamChecks.checkNotNull(binding2);
                                View previewImageView = binding2.previewImageView;
                                ParamChecks.checkNotNullExpressionValue(previewImageView, "binding.previewImageView");
                                previewImageView.setVisibility(0);
                                CameraFragmentBinding binding3 = fragment.binding;
                                ParamChecks.checkNotNull(binding3);
                                CameraFragmentBinding binding4 = fragment.binding;
                                ParamChecks.checkNotNull(binding4);
                                // The preview shows the viewfinder's current frame as a bitmap,
                                // not the file being saved.
                                Bitmap bitmap = binding4.viewFinder.getBitmap();
                                binding3.previewImageView.setImageBitmap(bitmap);
                                CameraFragmentBinding binding5 = fragment.binding;
                                ParamChecks.checkNotNull(binding5);
                                View retakeButton = binding5.retakeButton;
                                ParamChecks.checkNotNullExpressionValue(retakeButton, "binding.retakeButton");
                                // Retake and use-photo appear while shutter, cancel and switch are
                                // hidden, so on the preview only actions 2 and 4 are reachable.
                                retakeButton.setVisibility(0);
                                CameraFragmentBinding binding6 = fragment.binding;
                                ParamChecks.checkNotNull(binding6);
                                View usePhotoButton = binding6.usePhotoButton;
                                ParamChecks.checkNotNullExpressionValue(usePhotoButton, "binding.usePhotoButton");
                                usePhotoButton.setVisibility(0);
                                CameraFragmentBinding binding7 = fragment.binding;
                                ParamChecks.checkNotNull(binding7);
                                View shutterButton = binding7.cameraShutterButton;
                                ParamChecks.checkNotNullExpressionValue(shutterButton, "binding.cameraShutterButton");
                                shutterButton.setVisibility(8);
                                CameraFragmentBinding binding8 = fragment.binding;
                                ParamChecks.checkNotNull(binding8);
                                View cancelButton = binding8.cancelButton;
                                ParamChecks.checkNotNullExpressionValue(cancelButton, "binding.cancelButton");
                                cancelButton.setVisibility(8);
                                CameraFragmentBinding binding9 = fragment.binding;
                                ParamChecks.checkNotNull(binding9);
                                View switchButton = binding9.cameraSwitchButton;
                                ParamChecks.checkNotNullExpressionValue(switchButton, "binding.cameraSwitchButton");
                                switchButton.setVisibility(8);
                                return;
                            }
                            // A null container fails after takePicture has already been started,
                            // so the photo can still be written with no UI change.
                            ParamChecks.throwUninitializedPropertyAccessException("container");
                            throw null;
                        }
                        ParamChecks.throwUninitializedPropertyAccessException("cameraExecutor");
                        throw null;
                    }
                    ParamChecks.throwUninitializedPropertyAccessException("outputDirectory");
                    throw null;
                }
                return;
            case 1:
                CameraFragment.Companion companion2 = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                int i2 = fragment.lensFacing;
                // Toggles between 0 and 1; any other stored value becomes 0, the front-lens value.
                fragment.lensFacing = i2 == 0 ? 1 : 0;
                // bindCameraUseCases is called so that the changed lensFacing is used for the new
                // binding.
                fragment.bindCameraUseCases();
                return;
            case 2:
                CameraFragment.Companion companion3 = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                // Clearing the shared static savedUri means a use-photo tap before the next
                // capture sets it would deliver an Intent with null data.
                CameraFragment.savedUri = null;
                fragment.showCameraControls();
                return;
            case 3:
                CameraFragment.Companion companion4 = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                // Cancel and use-photo end in the same navigator step. A missing viewModel fails;
                // a missing selectionCoordinator makes the tap a no-op.
                CameraViewModel cameraViewModel = fragment.viewModel;
                if (cameraViewModel == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ImageSelectionCoordinator imageSelectionCoordinator = cameraViewModel.selectionCoordinator;
                // The coordinator is cast to MainFlowCoordinator, so any other
                // ImageSelectionCoordinator implementation fails here with ClassCastException.
                if (imageSelectionCoordinator != null) {
                    ((MainFlowCoordinator) imageSelectionCoordinator).navigator.checkForDeeplink();
                    return;
                }
                return;
            default:
                CameraFragment.Companion companion5 = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                Intent intent = new Intent();
                // savedUri is static, so it is shared across CameraFragment instances, and it may
                // be null, for example after a retake cleared it.
                intent.setData(CameraFragment.savedUri);
                FragmentActivity activity = fragment.getActivity();
                // Only a MainActivity host receives the result. Under any other activity, or none,
                // that step is skipped, but the navigation below still runs.
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    // -1 is Activity.RESULT_OK. The result goes straight to the activity's
                    // onActivityResult with the fragment's static requestCode rather than through
                    // the framework's result delivery.
                    mainActivity.onActivityResult(CameraFragment.requestCode, -1, intent);
                }
                CameraViewModel cameraViewModel2 = fragment.viewModel;
                if (cameraViewModel2 == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ImageSelectionCoordinator imageSelectionCoordinator2 = cameraViewModel2.selectionCoordinator;
                if (imageSelectionCoordinator2 != null) {
                    ((MainFlowCoordinator) imageSelectionCoordinator2).navigator.checkForDeeplink();
                    return;
                }
                return;
        }
    }
}
