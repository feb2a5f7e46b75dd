/*
 * A runnable that holds a controller, a pending result and a mode. When the executor runs it, it
 * passes the pending result to the controller's applyCaptureRequestOptions.
 */
package app.capture;

import futures.PendingResult;

public final class CaptureOptionsTask implements Runnable {
    public final int mode;
    public final CaptureController owner;
    /**
     * This is the result supplied by CaptureOptionsListener, held until the executor runs the
     * task.
     */
    public final PendingResult pendingResult;

    public CaptureOptionsTask(CaptureController captureController, PendingResult pendingResult, int i) {
        this.mode = i;
        this.owner = captureController;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PendingResult result = this.pendingResult;
        CaptureController captureController = this.owner;
        switch (i) {
            case 0:
                captureController.applyCaptureRequestOptions(result);
                return;
            default:
                captureController.applyCaptureRequestOptions(result);
                return;
        }
    }

}
