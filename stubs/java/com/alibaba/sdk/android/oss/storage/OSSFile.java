/*
 * Replacement for the OSS client and its server: an object of a bucket folder, downloaded in parts
 * on as many threads. A record file lists the finished parts, which a later download of the same
 * object to the same file skips; it goes once the file is whole.
 */
package com.alibaba.sdk.android.oss.storage;

import static java.nio.file.StandardOpenOption.*;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.ResumableTaskOption;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;

public class OSSFile {
    private final OSSBucket bucket;
    private final String objectKey;
    private long done;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public TaskHandler ResumableDownloadToInBackground(String localFile, ResumableTaskOption option,
            GetFileCallback callback) {
        TaskHandler handler = new TaskHandler();
        new Thread(() -> {
            OSSException error = download(localFile, option, callback, handler);
            if (error == null)
                callback.onSuccess(objectKey, localFile);
            else
                callback.onFailure(objectKey, error);
        }).start();
        return handler;
    }

    private OSSException download(String localFile, ResumableTaskOption option, GetFileCallback callback,
            TaskHandler handler) {
        File object = new File(bucket.folder, objectKey);
        if (!object.isFile())
            return bucket.notFound("NoSuchKey", objectKey);
        Path record = Paths.get(option.getRecordFileDirectory(),
                Integer.toHexString((object + localFile).hashCode()) + ".record");
        try (FileChannel out = FileChannel.open(Paths.get(localFile), CREATE, WRITE)) {
            // Unlike the OSS client, which fetches the object from the server, this stub reads the
            // whole object into memory before writing any part.
            byte[] data = Files.readAllBytes(object.toPath());
            List<String> finished = Files.exists(record) ? Files.readAllLines(record) : new ArrayList<>();
            out.truncate(data.length);
            int parts = Math.max(1, option.getThreadNum()), partSize = (data.length + parts - 1) / parts;
            IOException[] errors = new IOException[parts];
            Thread[] threads = new Thread[parts];
            done = 0;
            for (int i = 0; i < parts; i++) {
                int part = i, start = Math.min(data.length, i * partSize), end = Math.min(data.length, start + partSize);
                threads[i] = new Thread(() -> {
                    try {
                        write(out, data, start, end, option.getAutoRetryTime(), callback, handler);
                        if (!handler.cancelled)
                            record(record, part);
                    } catch (IOException e) {
                        errors[part] = e;
                    }
                });
                if (finished.contains(String.valueOf(part)))
                    done += end - start;
                else
                    threads[i].start();
            }
            for (int i = 0; i < parts; i++) {
                threads[i].join();
                if (errors[i] != null)
                    throw errors[i];
            }
            if (handler.cancelled)
                throw new IOException("download cancelled");
            Files.deleteIfExists(record);
            return null;
        } catch (IOException | InterruptedException e) {
            return new OSSException(objectKey, e);
        }
    }

    /** Writes one part; a failed write is tried again, up to retries times. */
    private void write(FileChannel out, byte[] data, int start, int end, int retries, GetFileCallback callback,
            TaskHandler handler) throws IOException {
        for (int position = start, failures = 0; position < end && !handler.cancelled; ) {
            try {
                int n = out.write(ByteBuffer.wrap(data, position, Math.min(8192, end - position)), position);
                position += n;
                progress(n, data.length, callback);
            } catch (IOException e) {
                if (++failures > retries)
                    throw e;
            }
        }
    }

    private synchronized void progress(int bytes, int total, GetFileCallback callback) {
        done += bytes;
        callback.onProgress(objectKey, (int) done, total);
    }

    private synchronized void record(Path record, int part) throws IOException {
        Files.write(record, (part + "\n").getBytes(), CREATE, APPEND);
    }
}
