/*
 * Shows a dialog offering the camera or the gallery as the source of an image, and starts the
 * chosen one after asking for the matching runtime permission. Each button launches a permission
 * request, and the launcher's callback either continues or dismisses the dialog. The camera path
 * goes through ImageViewModel, and the gallery path is a picker started on the activity. The
 * request code from the arguments goes along either path, so the image comes back tagged with it.
 * The camera button is hidden on devices without any camera.
 */
package uk.co.tordalor.cybelor.ui.camera;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.databinding.ImageFragmentBinding;
import uk.co.tordalor.cybelor.utils.ContextKt;

/**
 * A dialog fragment for the user to choose from where they want
 * source their photo
 */
public final class ImageFragment extends DialogFragment {

    public static final String requestCodeKey = "image_request_code";

    public static final Companion Companion = new Companion();

    public ImageFragmentBinding binding;
    /**
     * Static like CameraFragment.requestCode, and set in onCreate before any button can be
     * pressed.
     */
    public static int requestCode;
    public static final String[] cameraPermissions = { Manifest.permission.CAMERA };
    public static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * Registered as a field initializer because the activity result API needs registration before
     * the fragment is created; a refusal closes the dialog.
     */
    public final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) navigateToCamera();
                        else dismiss();
                    }
            );
    /**
     * A refused storage permission closes the dialog; a granted one opens the gallery.
     */
    public final ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (!isGranted) dismiss();
                        else navigateToGallery();
                    }
            );
    public ImageViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = (ImageViewModel) new ViewModelProvider(
                this, ContextKt.getCybeLor(this).getViewModelFactory()
        ).get(ImageViewModel.class);
        // getInt yields 0 if the key is absent.
        requestCode = requireArguments().getInt(requestCodeKey);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater i, ViewGroup c, Bundle s) {
        View view = i.inflate(R.layout.image_fragment, c, false);
        // id names the view being looked up, so a failed lookup reports which view is missing.
        int id = R.id.camera_button;
        Button cameraButton = (Button) ViewBindings.findChildViewById(view, R.id.camera_button);
        if (cameraButton != null) {
            id = R.id.gallery_button;
            Button galleryButton = (Button) ViewBindings.findChildViewById(view, R.id.gallery_button);
            if (galleryButton != null) {
                binding = new ImageFragmentBinding((ConstraintLayout) view, cameraButton, galleryButton);

                // getDialog is null when the fragment is not shown as a dialog, so the rounded
                // background is set only for a dialog window.
                Dialog d = getDialog();
                if (d != null && d.getWindow() != null)
                    d.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corners_white);

                return binding.rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 85% of the screen width, e.g. 1080 px gives 918 px; set in onStart, when the dialog
        // window exists.
        int displayWidth = (int)
                (getResources().getDisplayMetrics().widthPixels * .85);
        Dialog d = getDialog();
        Window window = d.getWindow();
        if (window != null) window.setLayout(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle s) {
        View cameraButton = binding.firstButton;
        Context context = getContext();
        boolean hasCamera;
        if (context != null) {
            // FEATURE_CAMERA_ANY counts front, back and external cameras.
            hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        } else {
            hasCamera = false;
        }
        cameraButton.setVisibility(hasCamera ? View.VISIBLE : View.GONE);
        // Only the single entry of each permission array is requested.
        cameraButton.setOnClickListener(v -> cameraPermissionLauncher.launch(cameraPermissions[0]));
        binding.secondButton.setOnClickListener(v -> storagePermissionLauncher.launch(storagePermissions[0]));
    }

    /**
     * The dialog closes after handing off to the camera screen.
     */
    private void navigateToCamera() {
        viewModel.navigateToCamera(requestCode);
        dismiss();
    }

    /**
     * The picker is started from the activity, so the chosen image comes back through
     * MainActivity.onActivityResult under requestCode, as a photo from the camera does.
     */
    private void navigateToGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        requireActivity().startActivityForResult(intent, requestCode);
        dismiss();
    }

    public static final class Companion {
        private Companion() {}
    }
}
