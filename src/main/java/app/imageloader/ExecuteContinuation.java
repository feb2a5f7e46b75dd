/*
 * Suspend frame for DefaultImageLoader.execute, which keeps that method's locals in public fields
 * across a suspension. When the frame resumes, invokeSuspend stores the incoming value in result,
 * flags the label and re-enters execute with a null request and this frame.
 */
package app.imageloader;

import coil.memory.RequestDelegate;

import context.Continuation2;

import coroutine.SuspendFrame;

import request.LoadMetadata;
import request.LoadRequest;

public final class ExecuteContinuation extends SuspendFrame {
    public Object cacheKey;
    public Object decodeResult;
    public RequestDelegate requestDelegate;
    public Object dataSource;
    public Object fetchResult;
    public LoadRequest request;
    public LoadMetadata metadata;
    public int attempt;
    public Object result;
    public int label;
    public Object savedState;
    public Object savedTarget;

    public final DefaultImageLoader loader;

    public ExecuteContinuation(DefaultImageLoader loader, Continuation2 continuation2) {
        super(continuation2);
        this.loader = loader;
    }

    // The sign bit of the label tells execute that this frame is being resumed.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.execute((LoadRequest) null, 0, this);
    }
}
