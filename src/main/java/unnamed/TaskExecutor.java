/*
 * Runs tasks on a shared pool. Delayed tasks are timed on a handler thread that is started on
 * first use, and when a task is due the handler hands it back to the pool instead of running it
 * itself.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

public class TaskExecutor {
    private static final ExecutorService executor = ThreadPools.createExecutor();
    private static InternalHandler handler;

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void postDelayed(Runnable task, long delay) {
        ensureHandler();
        handler.postDelayed(task, delay);
    }

    public static void removeCallbacks(Runnable... callbacks) {
        for (int i = 0; i < callbacks.length; i++) {
            // Before the first postDelayed call no handler exists, so removal does nothing.
            if (handler != null) {
                handler.removeCallbacks(callbacks[i]);
            }
        }
    }

    private static void ensureHandler() {
        synchronized (TaskExecutor.class) {
            if (handler == null) {
                HandlerThread t = new HandlerThread("TExecutorInternal_handlerThread");
                t.start();
                handler = new InternalHandler(t.getLooper());
            }
        }
    }

    static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Only posted runnables are forwarded; messages without a callback are dropped because
            // handleMessage is never called.
            if (msg.getCallback() != null) {
                executor.execute(msg.getCallback());
            }
        }
    }

}
