/*
 * Replacement of DUtil's DownloadManger (not served by the registry): downloads a url to a file
 * over OkHttp on background threads. A HEAD request gives the length; then childTaskCount ranged
 * GETs ("Range: bytes=a-b") each write their part at its offset. Without a length it is one plain
 * GET. Callbacks come on the main thread in order: onStart, onProgress..., then onFinish, onError
 * or onCancel (a partial file is deleted).
 */
package com.othershe.dutil.download;

import android.os.Handler;
import android.os.Looper;

import com.othershe.dutil.callback.DownloadCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManger {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File file;
    private final int childTaskCount;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();
    private DownloadCallback callback;
    private volatile boolean running;
    private volatile boolean cancelled;
    // guarded by this
    private long done;
    private long lastStep = -1;

    DownloadManger(String url, File file, int childTaskCount) {
        this.url = url;
        this.file = file;
        this.childTaskCount = childTaskCount;
    }

    /**
     * A running download ignores a second start, and each start begins again from byte zero. This
     * replacement has no pause or resume, which DUtil itself offers for continuing a download from
     * where it stopped.
     */
    public DownloadManger start(DownloadCallback downloadCallback) {
        if (running) {
            return this;
        }
        callback = downloadCallback;
        running = true;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "DUtil " + file.getName()).start();
        return this;
    }

    // Stops the download of that url, if this one is running it.
    public void cancel(String url) {
        if (!running || !this.url.equals(url)) {
            return;
        }
        cancelled = true;
        cancelCalls();
    }

    private void download() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            synchronized (this) {
                done = 0;
                lastStep = -1;
            }
            long total = contentLength();
            if (total > 0) {
                downloadParts(total);
            } else {
                downloadWhole();
            }
            if (cancelled) {
                throw new IOException("Canceled");
            }
            final long size = file.length();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(size, size, 100f);
                    callback.onFinish(file);
                }
            });
        } catch (final Exception e) {
            // A cancelled or failed download always loses its partial file here, so a later start
            // cannot pick up from the bytes already written.
            file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        callback.onCancel();
                    } else {
                        callback.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                }
            });
        } finally {
            running = false;
            synchronized (calls) {
                calls.clear();
            }
        }
    }

    // -1 when the server gives no length
    private long contentLength() throws IOException {
        Response response = call(new Request.Builder().url(url).head().build());
        try {
            String length = response.header("Content-Length");
            return response.isSuccessful() && length != null ? Long.parseLong(length.trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        } finally {
            response.close();
        }
    }

    private void downloadWhole() throws IOException {
        Response response = call(new Request.Builder().url(url).build());
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            postStart(total);
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(0);
            } finally {
                out.close();
            }
            copy(response.body().byteStream(), 0, total > 0 ? total : Long.MAX_VALUE, total);
        } finally {
            response.close();
        }
    }

    private void downloadParts(final long total) throws Exception {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.setLength(total);
        } finally {
            out.close();
        }
        postStart(total);
        int count = (int) Math.min(childTaskCount, total);
        long part = total / count;
        final Exception[] failure = new Exception[1];
        Thread[] threads = new Thread[count];
        for (int i = 0; i < count; i++) {
            final long from = i * part;
            final long to = i == count - 1 ? total - 1 : from + part - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadPart(from, to, total);
                    } catch (Exception e) {
                        synchronized (failure) {
                            if (failure[0] == null) {
                                failure[0] = e;
                            }
                        }
                        cancelCalls();
                    }
                }
            }, "DUtil part " + i);
            threads[i].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    private void downloadPart(long from, long to, long total) throws IOException {
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + from + "-" + to).build();
        Response response = call(request);
        try {
            InputStream in = response.body().byteStream();
            if (response.code() == 200) {
                // the server sent the whole file: skip to the part
                skip(in, from);
            } else if (response.code() != 206) {
                throw new IOException("HTTP " + response.code());
            }
            copy(in, from, to - from + 1, total);
        } finally {
            response.close();
        }
    }

    private void copy(InputStream in, long offset, long length, long total) throws IOException {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.seek(offset);
            byte[] buffer = new byte[8192];
            long left = length;
            while (left > 0) {
                if (cancelled) {
                    throw new IOException("Canceled");
                }
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    if (length == Long.MAX_VALUE) {
                        break;
                    }
                    throw new IOException("unexpected end of stream");
                }
                out.write(buffer, 0, read);
                left -= read;
                progress(read, total);
            }
        } finally {
            out.close();
        }
    }

    private static void skip(InputStream in, long count) throws IOException {
        byte[] buffer = new byte[8192];
        long left = count;
        while (left > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) {
                throw new IOException("unexpected end of stream");
            }
            left -= read;
        }
    }

    // Reports every 1% of a known length, every 64 KB of an unknown one.
    private synchronized void progress(int read, final long total) {
        done += read;
        long step = total > 0 ? done * 100 / total : done / 65536;
        if (step != lastStep) {
            lastStep = step;
            final long current = done;
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(current, total, total > 0 ? 100f * current / total : 0f);
                }
            });
        }
    }

    private void postStart(final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(0, total, 0f);
            }
        });
    }

    private void post(Runnable event) {
        if (callback != null) {
            main.post(event);
        }
    }

    private Response call(Request request) throws IOException {
        Call call = CLIENT.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        if (cancelled) {
            call.cancel();
        }
        return call.execute();
    }

    private void cancelCalls() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
