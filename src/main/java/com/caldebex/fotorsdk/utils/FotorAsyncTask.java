package com.caldebex.fotorsdk.utils;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * The SDK's background task: the platform's AsyncTask.
 */
public abstract class FotorAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Runs its tasks one at a time, in the order they came, on the thread pool.
     */
    public static class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        @Override
        public synchronized void execute(final Runnable r) {
            // The wrapper schedules the next task when this one ends, even if it throws.
            tasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // Only an idle executor starts a task here. Otherwise the running task's finally picks
            // up the queue.
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            // active turns null on an empty queue, so the next execute starts a new chain.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }
}
