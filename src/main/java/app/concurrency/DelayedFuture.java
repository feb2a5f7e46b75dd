/*
 * Wraps a callable as a one-shot scheduled task due at an absolute wall-clock time. getDelay and
 * compareTo are computed from runAtMillis. get, cancel, isDone and isCancelled forward to an
 * AdapterFuture built in the constructor from the handler and the callable. run calls the callable
 * only if a ResultCompleter has been stored in completer, and passes that completer the value or
 * the exception.
 */
package app.concurrency;

import android.os.Handler;

import completion.AdapterFuture;
import completion.ResultCompleter;

import futures.FutureAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import maps.GoogleMapWrapper;

public final class DelayedFuture implements RunnableScheduledFuture {
    public final AtomicReference completer = new AtomicReference(null);
    /**
     * Absolute due time in System.currentTimeMillis milliseconds, not a relative delay.
     */
    public final long runAtMillis;
    public final Callable callable;
    public final AdapterFuture future;

    public DelayedFuture(Handler handler, long j, Callable callable) {
        this.runAtMillis = j;
        this.callable = callable;
        this.future = FutureAdapter.getFuture(new GoogleMapWrapper(7, this, handler, callable));
    }

    @Override
    public final boolean cancel(boolean z) {
        return this.future.cancel(z);
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // A task due sooner has the smaller remaining delay and so sorts first.
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override
    public final Object get() {
        return this.future.get();
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // The value is negative once the task is overdue; with 1500 ms left, asking in SECONDS
        // gives 1 because convert truncates.
        return timeUnit.convert(this.runAtMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    // Only the first run takes the completer, so the callable runs at most once.
    @Override
    public final void run() {
        ResultCompleter resultCompleter = (ResultCompleter) this.completer.getAndSet(null);
        if (resultCompleter != null) {
            try {
                resultCompleter.set(this.callable.call());
            } catch (Exception e) {
                resultCompleter.setException(e);
            }
        }
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        // Waits on the adapter's delegate directly instead of on the adapter.
        return this.future.delegate.get(j, timeUnit);
    }
}
