package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs one after another on a background thread.
 */
public class BackgroundTaskRunner {
    private static ExecutorService executor;

    public static synchronized void init(Context context) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void execute(Runnable task) {
        if (executor == null) {
            init(null);
        }
        executor.execute(task);
    }
}
