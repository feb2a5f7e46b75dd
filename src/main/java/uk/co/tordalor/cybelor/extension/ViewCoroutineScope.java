/*
 * Coroutine scope tied to a view's attachment. It runs on the main dispatcher under a supervisor
 * job, so one failing child does not cancel its siblings. When the view detaches, the scope
 * cancels its job, clears the view tag that getViewScope caches it under, and unregisters itself,
 * so the next lookup builds a fresh scope. Attaching does nothing.
 */
package uk.co.tordalor.cybelor.extension;

import android.view.View;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineDispatcher;

import uk.co.tordalor.cybelor.R;

import kotlinx.coroutines.SupervisorKt;


final class ViewCoroutineScope implements CoroutineScope, View.OnAttachStateChangeListener {

    public final CoroutineContext context;

    public ViewCoroutineScope() {
        CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        this.context = supervisorJob.plus(Dispatchers.getMain());
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Job job = (Job) this.context.get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }
        view.setTag(R.string.view_coroutine_scope, null);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }
}
