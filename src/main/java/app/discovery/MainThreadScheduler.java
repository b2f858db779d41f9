/*
 * Runs tasks on the Android main thread when android.os.Build can be loaded, and otherwise on one
 * background scheduler thread; the choice is made once, when the class is initialized. post runs a
 * task as soon as possible and postDelayed runs it after a delay in milliseconds.
 */
package app.discovery;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class MainThreadScheduler {
  private static Scheduler scheduler = null;

  static {
    try {
      // If android.os.Build cannot be loaded, the scheduler stays null and the executor fallback
      // below is used.
      Class.forName("android.os.Build");
      scheduler = new HandlerScheduler();
    } catch (ClassNotFoundException e) {
    }
    if (scheduler == null) {
      scheduler = new ExecutorScheduler();
    }
  }

  private interface Scheduler {
    void submit(Runnable r);
    void schedule(Runnable r, long delay);
  }

  private static class HandlerScheduler implements Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public synchronized void schedule(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    @Override
    public synchronized void submit(Runnable r) {
      handler.post(r);
    }
  }

  private static class ExecutorScheduler implements Scheduler {
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Override
    public synchronized void schedule(Runnable r, long delay) {
        executor.schedule(r, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void submit(Runnable r) {
      executor.execute(r);
    }
  }
  
  static void post(Runnable r) {
    scheduler.submit(r);
  }
  
  static void postDelayed(Runnable r, long duration) {
    // A zero or negative delay posts the task at once instead of scheduling it.
    if (duration <= 0) {
      post(r);
    } else {
      scheduler.schedule(r, duration);
    }
  }
}
