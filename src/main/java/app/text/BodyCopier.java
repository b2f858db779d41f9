package app.text;

import java.io.IOException;
import java.io.OutputStream;

import app.api.ProgressListener;

import okhttp3.e0_2;

import stream.Buffer2;
import stream.BufferedOutput;
import stream.DataSource;
import stream.Streams;

public class BodyCopier {
    /**
     * Copies the whole body with no progress reporting.
     */
    public static void copyBody(e0_2 body, OutputStream outputStream) throws IOException {
        copyBodyWithProgress(body, outputStream, null);
    }

    /**
     * Streams the body to the output in chunks of up to 8192 bytes. Closes both sink and source
     * whether or not an exception is thrown.
     */
    public static void copyBodyWithProgress(e0_2 body, OutputStream outputStream, ProgressListener progressListener) throws IOException {
        DataSource source = body.p();
        BufferedOutput sink = Streams.buffer(Streams.sink(outputStream));
        Buffer2 buffer = sink.buffer();
        try {
            while (true) {
                long count = source.read(buffer, 8192L);
                // A read result of -1 means end of input.
                if (count == -1) {
                    break;
                }
                // The listener gets a copy of the buffered chunk before it is written out
                if (progressListener != null) {
                    byte[] buffered = buffer.clone().readBytes();
                    progressListener.onData(java.util.Arrays.copyOfRange(buffered, buffered.length - (int) count, buffered.length));
                }
                // Writes out full segments and keeps any partial tail buffered until flush.
                sink.emitCompleteSegments();
            }
            if (progressListener != null) {
                progressListener.onComplete();
            }
            // Flush must come before close so the buffered tail reaches the output stream.
            sink.flush();
        } finally {
            try {
                sink.close();
            } finally {
                source.close();
            }
        }
    }
}
