/*
 * Buffers log entries in a FIFO queue and starts a LogWriterTask whenever none is running. This
 * object's monitor is shared with the writer: the writer waits on it while the queue is empty, and
 * enqueue notifies it after adding an entry.
 */
package app.diagnostics;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.Queue;

public class LogQueue {
    private LogWriterTask writerTask;
    private final Queue<LogEntry> entries = new ArrayDeque<>(32);

    public LogQueue(LogWriterTask writerTask) {
        this.writerTask = writerTask;
        writerTask.setQueue(this);
    }

    private void startWriterIfIdle() {
        if (!writerTask.isRunning()) {
            // An AsyncTask runs only once, so a writer that has ended is replaced by a new one.
            if (writerTask.getStatus() != AsyncTask.Status.PENDING) {
                writerTask = new LogWriterTask();
                writerTask.setQueue(this);
            }
            // The flag is set before execution starts, so a second enqueue that arrives before the
            // task's thread runs does not start another writer.
            writerTask.setRunning(true);
            writerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public synchronized void enqueue(LogEntry entry) {
        startWriterIfIdle();
        synchronized(entries){
            entries.add(entry);
            // notify() is called on this object, whose monitor the synchronized method already
            // holds, and wakes the writer blocked in queue.wait().
            notify();
        }
    }

    public synchronized LogEntry poll() {
        synchronized(entries){
            return entries.poll();
        }
    }
}
