package com.bravevo.meihaoapp.c.download;

import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadResponseBody extends ResponseBody {
    private BufferedSource bufferedSource;
    private ProgressListener listener;
    private ResponseBody responseBody;

    public DownloadResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * Wraps the network source so each read adds to a running byte count that drives the progress
     * percentage.
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                Log.e("download中--","read: "+ totalBytesRead + "/" + responseBody.contentLength());

                // Progress is only reported for real reads of a body of known length (-1: unknown),
                // so the end-of-stream read sends no extra update. Example: 512 of 2048 bytes read
                // gives 512 * 100 / 2048 = 25.
                if (listener != null&&bytesRead!=-1&&responseBody.contentLength()>0) {
                    listener.updateProgress((int) (totalBytesRead * 100 / responseBody.contentLength()));
                }
                return bytesRead;
            }
        };
    }
}
