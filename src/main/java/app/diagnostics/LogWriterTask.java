/*
 * Runs on the thread pool and appends queued entries to the current log file. writeEntries drains
 * the queue under the queue's monitor. When the queue is empty, it flushes, switches files if the
 * current one is too large, and waits for LogQueue.enqueue to notify it. The loop runs until
 * stopRequested is true.
 */
package app.diagnostics;

import android.os.AsyncTask;

import de.zalriza.android.fundamentals.logger.FileLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogWriterTask extends AsyncTask<Void, Void, Void> {
    private boolean stopRequested = false;
    private volatile boolean running = false;
    private LogQueue queue;

    @Override
    protected Void doInBackground(Void... params) {
        FileWriter writer = null;
        File currentLogFile = null;
        try {
            currentLogFile = FileLogger.findLogFile();
            // Append mode keeps earlier content of the file.
            writer = new FileWriter(currentLogFile, true);
            writeEntries(writer, currentLogFile);
        } catch (IOException | InterruptedException ex) {
            Logger.error("LogWriterTask", ex);
        } finally {
            // Clearing the flag in finally, even after an exception, makes the next enqueue start
            // a fresh task instead of feeding one that has ended.
            running = false;
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    private void writeEntries(FileWriter writer, File currentLogFile) throws IOException, InterruptedException {
        // Holding the queue's monitor is required for queue.wait(). poll() is synchronized on the
        // same object, and the lock is reentrant, so polling here does not block.
        synchronized(queue) {
            try {
                do {
                    LogEntry entry = queue.poll();
                    if (entry == null) {
                        writer.flush();
                        // On rotation, the full file's writer is closed and FileLogger is asked
                        // again for the file to write to.
                        if (FileLogger.isTooLarge(currentLogFile)) {
                            writer.close();

                            currentLogFile = FileLogger.findLogFile();
                            writer = new FileWriter(currentLogFile, true);
                        }
                        // wait() releases the queue monitor, which lets enqueue add an entry and
                        // call notify.
                        queue.wait();
                    } else {
                        writer.append(entry.getFormatted());
                    }
                } while (!stopRequested);
            } finally {
                writer.close();
            }
        }
    }

    boolean isRunning() {
        return running;
    }

    void setRunning(boolean running) {
        this.running = running;
    }

    void setQueue(LogQueue queue) {
        this.queue = queue;
    }
}
