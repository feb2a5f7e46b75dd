/*
 * Runs one of three camera-screen UI steps, picked by the action code. Code 0 attaches a
 * CameraClickListener with codes 0 to 4 to the shutter, switch, retake, cancel and use-photo
 * buttons, then shows the controls. Codes 1 and any other value form the capture flash: 1 covers
 * the container with opaque white and posts the clearing step 50 ms later, which removes the
 * foreground again. Both flash branches need the fragment's container to be set.
 */
package app.ui.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import checks.ParamChecks;

import uk.co.tordalor.cybelor.databinding.CameraFragmentBinding;
import uk.co.tordalor.cybelor.ui.camera.CameraFragment;

public final class CameraUiTask implements Runnable {
    /**
     * 0 wires the listeners, 1 starts the flash, and any other value ends it.
     */
    public final int action;
    public final CameraFragment fragment;

    public CameraUiTask(CameraFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        CameraFragment fragment = this.fragment;
        switch (i) {
            case 0:
                CameraFragment.Companion companion = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                CameraFragmentBinding binding = fragment.binding;
                ParamChecks.checkNotNull(binding);
                binding.cameraShutterButton.setOnClickListener(new CameraClickListener(fragment, 0));
                CameraFragmentBinding binding2 = fragment.binding;
                ParamChecks.checkNotNull(binding2);
                View switchButton = binding2.cameraSwitchButton;
                // The switch starts disabled; FragmentActionTask action 0 enables it only when
                // both a back and a front lens are found.
                switchButton.setEnabled(false);
                switchButton.setOnClickListener(new CameraClickListener(fragment, 1));
                CameraFragmentBinding binding3 = fragment.binding;
                ParamChecks.checkNotNull(binding3);
                binding3.retakeButton.setOnClickListener(new CameraClickListener(fragment, 2));
                CameraFragmentBinding binding4 = fragment.binding;
                ParamChecks.checkNotNull(binding4);
                binding4.cancelButton.setOnClickListener(new CameraClickListener(fragment, 3));
                CameraFragmentBinding binding5 = fragment.binding;
                ParamChecks.checkNotNull(binding5);
                binding5.usePhotoButton.setOnClickListener(new CameraClickListener(fragment, 4));
                fragment.showCameraControls();
                return;
            case 1:
                CameraFragment.Companion companion2 = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                View view = fragment.container;
                if (view != null) {
                    // -1 as an ARGB int is 0xFFFFFFFF, opaque white, drawn over the container's
                    // content.
                    view.setForeground(new ColorDrawable(-1));
                    View view2 = fragment.container;
                    if (view2 != null) {
                        // A fresh task with code 2 is posted so the white stays for 50 ms before
                        // it is cleared.
                        view2.postDelayed(new CameraUiTask(fragment, 2), 50L);
                        return;
                    } else {
                        ParamChecks.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }
                }
                ParamChecks.throwUninitializedPropertyAccessException("container");
                throw null;
            default:
                CameraFragment.Companion companion3 = CameraFragment.companion;
                ParamChecks.checkNotNullParameter(fragment, "this$0");
                View view3 = fragment.container;
                if (view3 != null) {
                    // A null foreground removes the white overlay and shows the container's
                    // content again.
                    view3.setForeground(null);
                    return;
                } else {
                    ParamChecks.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
        }
    }
}
