/*
 * Holds one process-wide single-thread executor, so the cross-promotion tasks submitted to it run
 * one at a time, in the order they were submitted.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The one background executor of the cross-promotion tasks. */
class ThreadPoolHolder {
    private static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    private final Executor executor = Executors.newSingleThreadExecutor();

    static ThreadPoolHolder get() {
        return INSTANCE;
    }

    Executor executor() {
        return executor;
    }
}
