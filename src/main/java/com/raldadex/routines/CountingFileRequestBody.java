/*
 * An OkHttp request body that streams a file and reports upload progress. writeTo copies the file
 * into the sink in chunks of up to SEGEMENT_SIZE bytes, flushing each chunk before it calls the
 * listener with the running byte total. contentLength is the file size, so the listener can turn
 * that total into a fraction.
 */
package com.raldadex.routines;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Cette classe implemente les RequestBody tout en emmettant des signaux
 * de progression pour suivre la progression de l'upload des images
 */
public class CountingFileRequestBody extends RequestBody {

    private final File file;
    private final ProgressListener listener;
    private final String contentType;

    public CountingFileRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {

        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read;

            // Example: a 5000-byte file gives callbacks of 2048, 4096 and 5000. The listener must
            // be non-null.
            while ((read = source.read(sink.buffer(), SEGEMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                this.listener.onProgress(total);
            }
        } finally {
            // Closing in finally frees the file even when the sink fails partway through.
            Util.closeQuietly(source);
        }
    }

    public interface ProgressListener {
        void onProgress(long current);
    }

    private static final int SEGEMENT_SIZE = 2048;
}
