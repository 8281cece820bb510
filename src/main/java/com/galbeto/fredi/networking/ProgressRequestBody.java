/*
 * Streams a file into an OkHttp request body chunk by chunk, posting a progress percentage to the
 * main thread after each chunk, then a finish or an error callback.
 */
package com.galbeto.fredi.networking;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that reports how much of the file has been written, in percent, and when it
 * is done or has failed. The callbacks run on the main thread.
 */
public class ProgressRequestBody extends RequestBody {
    /**
     * One progress callback is posted per chunk, so a 10,000-byte file yields five updates.
     */
    private static final int BUFFER_SIZE = 2048;
    private final File file;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        // Matches the bytes writeTo sends, which lets OkHttp set Content-Length.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Computed in long arithmetic; for a 5,000-byte file the first chunk gives
                // 100*2048/5000 = 40. The max keeps the divisor at least 1.
                final int percentage = (int) (100 * uploaded / Math.max(length, 1));
                handler.post(() -> listener.onProgressUpdate(percentage));
            }
        } catch (IOException e) {
            handler.post(listener::onError);
            // Rethrown so the request fails after the error callback is queued.
            throw e;
        }
        // Posted only after every byte was written without an exception.
        handler.post(listener::onFinish);
    }
}
