package uk.co.tordalor.cybelor.extension;

import android.view.View;

import context.CoroutineContext;

import coroutines.CompletableJob;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;
import coroutines.Job;

import kotlinx.coroutines.internal.o_2;
import kotlinx.coroutines.scheduling.d_2;

import uk.co.tordalor.cybelor.R;

import factories.JobFactory;

import keys.JobKey;

/**
 * Scope tied to the view's window attachment. Detaching cancels all its work and clears it from
 * the view tag.
 */
final class ViewCoroutineScope implements CoroutineScope, View.OnAttachStateChangeListener {

    public final CoroutineContext context;

    public ViewCoroutineScope() {
        // Supervisor job, so one failing child does not cancel its siblings.
        CompletableJob supervisorJob = JobFactory.createSupervisorJob();
        d_2 defaultDispatcher = Dispatchers.Default;
        this.context = supervisorJob.plus(o_2.a);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Job job = (Job) this.context.get(JobKey.KEY);
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the tag makes the next getViewScope call build a fresh scope.
        view.setTag(R.string.view_coroutine_scope, null);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }
}
