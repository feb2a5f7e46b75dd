/*
 * Runs one of three deferred steps chosen by the action code, with the target and argument typed
 * per code. Code 0 takes the camera provider from a future and picks the back lens if present,
 * else the front one. It then enables the lens switch only when both exist and binds the camera
 * use cases. Code 1 and any other code tint a menu's items through the garden or main screen's
 * menu provider. Any throwable, including the future's checked exceptions, leaves run unchanged
 * through sneakyThrow.
 */
package app.ui.listeners;

import android.view.Menu;
import android.view.View;

import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.lifecycle.ProcessCameraProvider;

import camera.LensSelector;

import checks.ParamChecks;

import java.util.concurrent.Future;

import uk.co.tordalor.cybelor.databinding.CameraFragmentBinding;
import uk.co.tordalor.cybelor.ui.camera.CameraFragment;
import uk.co.tordalor.cybelor.ui.garden.GardenFragment$menuProvider$1;
import uk.co.tordalor.cybelor.ui.main.MainFragment$menuProvider$1;

public final class FragmentActionTask implements Runnable {
    /**
     * 0 selects camera setup, 1 the garden menu tint, and every other value the main menu tint.
     */
    public final int action;
    /**
     * Cast per action: a CameraFragment for 0, a menu provider otherwise; a mismatch fails with
     * ClassCastException.
     */
    public final Object target;
    /**
     * A Future yielding a ProcessCameraProvider for action 0, a Menu for the others.
     */
    public final Object argument;

    public FragmentActionTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.action;
            Object obj = this.argument;
            Object obj2 = this.target;
            switch (i) {
                case 0:
                    CameraFragment fragment = (CameraFragment) obj2;
                    Future cameraProviderFuture = (Future) obj;
                    CameraFragment.Companion companion = CameraFragment.companion;
                    ParamChecks.checkNotNullParameter(fragment, "this$0");
                    ParamChecks.checkNotNullParameter(cameraProviderFuture, "$cameraProviderFuture");
                    // get blocks the calling thread until the provider is ready. Its
                    // ExecutionException or InterruptedException is rethrown as-is by the outer
                    // catch.
                    ProcessCameraProvider provider = (ProcessCameraProvider) cameraProviderFuture.get();
                    fragment.cameraProvider = provider;
                    // z becomes the switch button's enabled state; it starts true and is cleared
                    // unless both lenses are found.
                    boolean z = true;
                    int hasBack;
                    if (provider != null) {
                        LensSelector backSelector = LensSelector.BACK;
                        try {
                            // select serves only as a probe: a normal return means a matching
                            // camera exists, while an IllegalArgumentException or a null provider
                            // counts as absent.
                            backSelector.select(provider.mCameraX.mCameraRepository.getCameras());
                            hasBack = 1;
                        } catch (IllegalArgumentException e) {
                            hasBack = 0;
                        }
                    } else {
                        hasBack = 0;
                    }
                    if (hasBack != 0) {
                        // The back lens is preferred and stored as 1; the front lens is stored as
                        // 0.
                        fragment.lensFacing = 1;
                    } else {
                        // We don't have the back camera. Is the front camera available?
                        ProcessCameraProvider provider2 = fragment.cameraProvider;
                        int hasFront;
                        if (provider2 != null) {
                            LensSelector frontSelector = LensSelector.FRONT;
                            try {
                                frontSelector.select(provider2.mCameraX.mCameraRepository.getCameras());
                                hasFront = 1;
                            } catch (IllegalArgumentException e) {
                                hasFront = 0;
                            }
                        } else {
                            hasFront = 0;
                        }
                        if (hasFront == 0) {
                            // With neither lens available, setup stops here, before the switch
                            // button or the use cases are touched.
                            throw new IllegalStateException("Back and front camera are unavailable");
                        }
                        fragment.lensFacing = 0;
                    }
                    try {
                        // Never taken; lets the checked exception be caught below
                        if (false) {
                            throw (CameraInfoUnavailableException) null;
                        }
                        CameraFragmentBinding binding = fragment.binding;
                        ParamChecks.checkNotNull(binding);
                        View switchButton = binding.cameraSwitchButton;
                        // Availability is probed again instead of reusing hasBack and hasFront,
                        // because hasFront is never computed when the back lens is found.
                        ProcessCameraProvider provider3 = fragment.cameraProvider;
                        int backAvailable;
                        if (provider3 != null) {
                            LensSelector backSelector2 = LensSelector.BACK;
                            try {
                                backSelector2.select(provider3.mCameraX.mCameraRepository.getCameras());
                                backAvailable = 1;
                            } catch (IllegalArgumentException e) {
                                backAvailable = 0;
                            }
                        } else {
                            backAvailable = 0;
                        }
                        // Back and front gives true; back only, front only or neither gives false.
                        // The switch is therefore enabled only when there is another lens to
                        // switch to.
                        if (backAvailable != 0) {
                            ProcessCameraProvider provider4 = fragment.cameraProvider;
                            int frontAvailable;
                            if (provider4 != null) {
                                LensSelector frontSelector2 = LensSelector.FRONT;
                                try {
                                    frontSelector2.select(provider4.mCameraX.mCameraRepository.getCameras());
                                    frontAvailable = 1;
                                } catch (IllegalArgumentException e) {
                                    frontAvailable = 0;
                                }
                            } else {
                                frontAvailable = 0;
                            }
                            if (frontAvailable == 0) {
                                z = false;
                            }
                        } else {
                            z = false;
                        }
                        switchButton.setEnabled(z);
                    } catch (CameraInfoUnavailableException e) {
                        // On a camera info failure the switch is disabled, but binding below still
                        // runs.
                        CameraFragmentBinding binding2 = fragment.binding;
                        ParamChecks.checkNotNull(binding2);
                        binding2.cameraSwitchButton.setEnabled(false);
                    }
                    // Build and bind the camera use cases
                    fragment.bindCameraUseCases();
                    return;
                case 1:
                    GardenFragment$menuProvider$1 gardenMenuProvider = (GardenFragment$menuProvider$1) obj2;
                    Menu menu = (Menu) obj;
                    ParamChecks.checkNotNullParameter(gardenMenuProvider, "this$0");
                    ParamChecks.checkNotNullParameter(menu, "$menu");
                    // The provider given as target tints the given menu; both must be non-null.
                    gardenMenuProvider.tintMenuItems(menu);
                    return;
                default:
                    MainFragment$menuProvider$1 mainMenuProvider = (MainFragment$menuProvider$1) obj2;
                    Menu menu2 = (Menu) obj;
                    ParamChecks.checkNotNullParameter(mainMenuProvider, "this$0");
                    ParamChecks.checkNotNullParameter(menu2, "$menu");
                    mainMenuProvider.tintMenuItems(menu2);
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so this throw statement only gives the compiler a throw
            // to end the catch with.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause. Erasure makes the cast unchecked, so the original object is thrown
        // unwrapped.
        throw (T) thrown;
    }
}
