/*
 * Executes runnables on a delegate chosen by the constructor. The no-argument form builds its own
 * two-thread fixed pool and submits runnables unchanged, while the ExecutorService form submits
 * each runnable wrapped in a WrappedRunnable.
 */
package app.concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import runnables.WrappedRunnable;

import threads.PoolThreadFactory;

public final class WrappingExecutor implements Executor {
    public static volatile WrappingExecutor instance;
    public final int mode;
    public final Executor delegate;

    public WrappingExecutor(ExecutorService executorService) {
        this.mode = 1;
        this.delegate = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((ExecutorService) this.delegate).execute(runnable);
                return;
            default:
                this.delegate.execute(new WrappedRunnable(runnable, 0));
                return;
        }
    }

    public WrappingExecutor() {
        this.mode = 0;
        // Threads come from a PoolThreadFactory that is given this executor.
        this.delegate = Executors.newFixedThreadPool(2, new PoolThreadFactory(this));
    }
}
