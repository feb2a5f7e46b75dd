/*
 * Serializes tasks onto an underlying executor by queueing them in an ArrayDeque and handing a
 * single worker runnable to that executor; the deque's monitor guards the queue, state and
 * workerRunCount. Outside states 3 and 4, execute wraps the task, queues it, sets state 2 and
 * dispatches the worker. After a successful dispatch, state becomes 3 only if workerRunCount is
 * unchanged since before dispatch and state is still 2.
 */
package app.concurrency;

import androidx.appcompat.widget.j_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor implements Executor {
    public final ArrayDeque queue = new ArrayDeque();
    public final androidx.activity.f_2 worker = new androidx.activity.f_2(this, 6);
    public int state = 1;
    public long workerRunCount = 0;
    public final Executor executor;

    public SerialExecutor(Executor executor) {
        executor.getClass();
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        // A null task throws NullPointerException before anything is queued.
        runnable.getClass();
        long runCount;
        j_2 task;
        synchronized (this.queue) {
            int current = this.state;
            // In states 3 and 4 the task is only queued for the worker already scheduled.
            if (current == 4 || current == 3) {
                this.queue.add(runnable);
                return;
            }
            runCount = this.workerRunCount;
            task = new j_2(2, this, runnable);
            this.queue.add(task);
            this.state = 2;
        }
        try {
            this.executor.execute(this.worker);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int current = this.state;
                boolean removed = (current == 1 || current == 2) && this.queue.removeLastOccurrence(task);
                // A rejection is swallowed only when the wrapped task could not be withdrawn;
                // other failures, and rejections whose task was withdrawn, propagate to the
                // caller.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            if (this.workerRunCount == runCount && this.state == 2) {
                this.state = 3;
            }
        }
    }
}
