/*
 * Decode task that keeps a source and request options. When collected, it wraps itself in a
 * background work item and hands that item, with the caller's continuation, to
 * CoroutineBuilders.runInContext on the default context, returning whatever that call returns.
 */
package svg.render;

import app.dispatch.ThunkDispatcher;

import app.flow.BackgroundWorkLambda;

import image.ImageRequestOptions;

import coroutines.CoroutineBuilders;

import decode.DecodeTask;
import decode.DecodeSource;

public final class DocumentFlow implements DecodeTask {

    public final DecodeSource source;
    public final ImageRequestOptions config;

    public DocumentFlow(DecodeSource source, ImageRequestOptions config) {
        this.source = source;
        this.config = config;
    }

    @Override
    public final Object collectFrom(continuations.ResumeHandle continuation) {
        ThunkDispatcher thunk = new ThunkDispatcher(10, this);

        // The continuation must be a ResumeFrame; any other kind throws ClassCastException here.
        frames.ResumeFrame cont = (frames.ResumeFrame) continuation;

        BackgroundWorkLambda work = new BackgroundWorkLambda(thunk, null, 13);

        return CoroutineBuilders.runInContext(continuations.BaseContext.DEFAULT, work, cont);
    }
}
