package app.concurrency;

import java.util.concurrent.Executor;

/**
 * Every mode other than 0 starts an unpooled thread per task, so nothing bounds how many tasks run
 * at once.
 */
public final class DirectExecutor implements Executor {
    public static volatile DirectExecutor instance;
    public final int mode;

    public DirectExecutor(int i) {
        this.mode = i;
    }

    // Mode 0 runs on the calling thread, any other mode on a new thread.
    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            default:
                new Thread(runnable).start();
                return;
        }
    }
}
