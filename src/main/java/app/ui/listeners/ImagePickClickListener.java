/*
 * Handles the two image-source buttons of the image selection screen by action code: 0 opens the
 * in-app camera, and any other code opens the system gallery picker. Each first checks that every
 * permission in the matching ImageFragment list is granted. If one is not, it launches the
 * matching permission request and stops there. When all are granted, it starts camera navigation
 * or a pick intent with ImageFragment.requestCode, then calls finishSelection(false, false).
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import checks.ParamChecks;

import compat.PermissionCompat;

import uk.co.tordalor.cybelor.ui.camera.ImageFragment;
import uk.co.tordalor.cybelor.ui.camera.ImageViewModel;

public final class ImagePickClickListener implements View.OnClickListener {
    public final int action;
    public final ImageFragment fragment;

    public ImagePickClickListener(ImageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // i is an all-granted flag. It starts at 1 and is cleared at the first permission whose
        // check is not PERMISSION_GRANTED (0), so an empty list leaves it set.
        int i = 1;
        int i2 = this.action;
        ImageFragment fragment = this.fragment;
        switch (i2) {
            case 0:
                ImageFragment.Companion companion = ImageFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                Context requireContext = fragment.requireContext();
                ParamChecks.checkNotNullExpressionValue(requireContext, "requireContext()");
                ImageFragment.companion.getClass();
                String[] permissions = ImageFragment.CAMERA_PERMISSIONS;
                for (String str : permissions) {
                    if (PermissionCompat.checkSelfPermission(requireContext, str) != 0) {
                        i = 0;
                        break;
                    }
                }
                if (i != 0) {
                    ImageViewModel imageViewModel = fragment.viewModel;
                    if (imageViewModel != null) {
                        imageViewModel.navigateToCamera(ImageFragment.requestCode);
                        fragment.finishSelection(false, false);
                        return;
                    }
                    ParamChecks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Without permission nothing navigates now. PermissionResultCallback repeats the
                // same follow-up steps when its result map holds no false value.
                fragment.cameraPermissionLauncher.launch(permissions);
                return;
            default:
                ImageFragment.Companion companion2 = ImageFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                Context requireContext2 = fragment.requireContext();
                ParamChecks.checkNotNullExpressionValue(requireContext2, "requireContext()");
                ImageFragment.companion.getClass();
                String[] permissions2 = ImageFragment.STORAGE_PERMISSIONS;
                for (String str2 : permissions2) {
                    if (PermissionCompat.checkSelfPermission(requireContext2, str2) != 0) {
                        i = 0;
                        break;
                    }
                }
                if (i == 0) {
                    fragment.storagePermissionLauncher.launch(permissions2);
                    return;
                }
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                ComponentActivity activity = fragment.getActivity();
                // With no attached activity no picker opens, yet finishSelection still runs.
                if (activity != null) {
                    activity.startActivityForResult(intent, ImageFragment.requestCode);
                }
                fragment.finishSelection(false, false);
                return;
        }
    }
}
