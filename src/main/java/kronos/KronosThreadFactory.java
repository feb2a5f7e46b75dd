/*
 * Thread factory for KronosService's executor; every thread it makes is named kronos-android and
 * inherits daemon status from its creator.
 */
package kronos;

import java.util.concurrent.ThreadFactory;

public final class KronosThreadFactory implements ThreadFactory {

    public static final KronosThreadFactory INSTANCE = new KronosThreadFactory();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        return new Thread(r, "kronos-android");
    }
}
