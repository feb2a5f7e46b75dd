/*
 * Reacts to the result of a multi-permission request, given as a map from permission to granted
 * flag. Code 0 handles storage: it opens the gallery picker or shows a denial toast. Any other
 * code handles the camera: it navigates to the camera or shows a denial toast. Both then call
 * finishSelection(false, false), as ImagePickClickListener does after its own steps.
 */
package app.ui.listeners;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;

import checks.ParamChecks;

import java.util.Map;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.camera.ImageFragment;
import uk.co.tordalor.cybelor.ui.camera.ImageViewModel;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final int action;
    public final ImageFragment fragment;

    public PermissionResultCallback(ImageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.action;
        ImageFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Map permissions = (Map) obj;
                ImageFragment.Companion companion = ImageFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                // Any false value counts as denial; an empty map has no values and is treated as
                // fully granted.
                if (!permissions.containsValue(Boolean.FALSE)) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.startActivityForResult(intent, ImageFragment.requestCode);
                    }
                    fragment.finishSelection(false, false);
                    return;
                }
                // 1 is Toast.LENGTH_LONG; the message reports that the storage permission was
                // denied.
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_read_storage_permission_request_denied), 1).show();
                fragment.finishSelection(false, false);
                return;
            default:
                Map permissions2 = (Map) obj;
                ImageFragment.Companion companion2 = ImageFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                if (!permissions2.containsValue(Boolean.FALSE)) {
                    // A missing viewModel fails here even though the permissions were granted.
                    ImageViewModel imageViewModel = fragment.viewModel;
                    if (imageViewModel != null) {
                        imageViewModel.navigateToCamera(ImageFragment.requestCode);
                        fragment.finishSelection(false, false);
                        return;
                    }
                    ParamChecks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.information_camera_permission_request_denied), 1).show();
                fragment.finishSelection(false, false);
                return;
        }
    }
}
