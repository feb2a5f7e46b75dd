/*
 * Request listener that does nothing with events except reject null arguments through ParamChecks.
 * onStart makes no check at all, so it accepts a null request.
 */
package app.imageloader;

import lang.ParamChecks;

import request.LoadMetadata;
import request.LoadRequest;

public final class NoOpRequestListener implements RequestEventListener {
    @Override
    public final void onStart(LoadRequest request) {}

    @Override
    public final void onSuccess(LoadRequest request, LoadMetadata metadata) {
        // The request is checked first, so when both arguments are null the request is the one
        // reported.
        ParamChecks.checkParameterNotNull(request, "request");
        ParamChecks.checkParameterNotNull(metadata, "metadata");
    }

    @Override
    public final void onError(LoadRequest request, Throwable th) {
        ParamChecks.checkParameterNotNull(request, "request");
        ParamChecks.checkParameterNotNull(th, "throwable");
    }

    @Override
    public final void onCancel(LoadRequest request) {
        ParamChecks.checkParameterNotNull(request, "request");
    }

    public final void onFinish(LoadRequest request) {
        ParamChecks.checkParameterNotNull(request, "request");
    }
}
