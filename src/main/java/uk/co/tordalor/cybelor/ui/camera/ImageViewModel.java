/*
 * Opens the camera screen for ImageFragment by adding a CameraFragment over the coordinator's host
 * activity, with the request code in its arguments. Nothing happens once onCleared has dropped the
 * coordinator or when the navigator has no activity.
 */
package uk.co.tordalor.cybelor.ui.camera;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;

public final class ImageViewModel extends ViewModel {

    public ImageSelectionCoordinator selectionCoordinator;

    public ImageViewModel(MainFlowCoordinator coordinator) {
        selectionCoordinator = coordinator;
    }

    public final void navigateToCamera(int requestCode) {
        ImageSelectionCoordinator coordinator = this.selectionCoordinator;
        if (coordinator != null) {
            FragmentActivity host = ((MainFlowCoordinator) coordinator).navigator.activity;
            if (host != null) {
                FragmentManager fragmentManager = host.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The request code travels in the arguments, where CameraFragment.onCreate reads
                // it.
                Bundle bundle = new Bundle();
                bundle.putInt(CameraFragment.requestCodeKey, requestCode);
                Fragment fragment = new CameraFragment();
                fragment.setArguments(bundle);
                // Adds the camera on top of the current screen
                transaction.add(R.id.fragmentContainer, fragment, null);
                // Put on the back stack so back navigation removes the camera and reveals the
                // screen below.
                transaction.addToBackStack(null);
                // The commit does not allow state loss.
                transaction.commit();
            }
        }
    }

    @Override
    public final void onCleared() {
        selectionCoordinator = null;
    }
}
