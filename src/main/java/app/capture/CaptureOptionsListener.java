/*
 * Resolves a pending result by queueing a CaptureOptionsTask on the controller's executor, then
 * returning a label for the operation. Mode 0 returns clearCaptureRequestOptions and any other
 * mode returns addCaptureRequestOptions.
 */
package app.capture;

import java.util.concurrent.Executor;

import futures.PendingResult;
import futures.ResultResolver;

public final class CaptureOptionsListener implements ResultResolver {

    public final int mode;
    public final CaptureController owner;

    public CaptureOptionsListener(CaptureController captureController, int i) {
        this.mode = i;
        this.owner = captureController;
    }

    @Override
    public final String getOptionName(PendingResult pendingResult) {
        int i = this.mode;
        CaptureController captureController = this.owner;
        // Mode 0 gives the task mode 1, and every other mode gives it mode 0. The task runs later
        // on the executor, so the label is returned before the options are applied.
        switch (i) {
            case 0:
                ((Executor) captureController.executor).execute(new CaptureOptionsTask(captureController, pendingResult, 1));
                return "clearCaptureRequestOptions";
            default:
                ((Executor) captureController.executor).execute(new CaptureOptionsTask(captureController, pendingResult, 0));
                return "addCaptureRequestOptions";
        }
    }

}
