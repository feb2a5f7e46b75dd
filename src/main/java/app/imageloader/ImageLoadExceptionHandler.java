/*
 * Context element registered under the exception-handler key. It passes errors reported to its
 * execution context on to the image loader's logger at priority 6, with the tag RealImageLoader,
 * and it assumes that logger is a CrashlyticsLogger.
 */
package app.imageloader;

import context.ContextElementBase;
import context.ExecutionContext;

import contextkeys.ContextKeys;

import handlers.ExceptionHandler;

import lang.ParamChecks;

import support.Logger;

import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;

public final class ImageLoadExceptionHandler extends ContextElementBase implements ExceptionHandler {

    public final DefaultImageLoader imageLoader;

    public ImageLoadExceptionHandler(DefaultImageLoader imageLoader) {
        super(ContextKeys.EXCEPTION_HANDLER);
        this.imageLoader = imageLoader;
    }

    @Override
    public final void handleException(ExecutionContext executionContext, Throwable th) {
        Logger logger = this.imageLoader.logger;
        // With no logger set, the error is dropped without any output.
        if (logger != null) {
            ParamChecks.checkParameterNotNull(th, "throwable");
            ((CrashlyticsLogger) logger).log("RealImageLoader", 6, null, th);
        }
    }
}
