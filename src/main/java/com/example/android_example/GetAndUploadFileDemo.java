/*
 * Wraps one resumable download of a remote object into a local folder and reports back to a
 * DownLoadThread. resumableDownloadWithSpecConfig starts the background task. Its callback adds
 * progress deltas to the shared static downSize and posts 1 on success or 2 on failure to the
 * owner's handler, which decides what runs next. Release cancels the running task.
 */
package com.example.android_example;

import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.ResumableTaskOption;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.dravinex.Tools.QRChangActivity;

import java.util.HashMap;

public class GetAndUploadFileDemo {
    private OSSBucket bucket;
    private TaskHandler taskHandler;
    private HashMap<Integer, String[]> files;
    private static String TAG = "GetAndUploadFileDemo";
    private DownLoadThread downLoadThread;
    /**
     * Bytes already counted for this file, so each progress callback adds only the increase.
     */
    private int lastByteCount = 0;
    public int downsize;
    public String ossFilePath,fileName,filePath;
    public GetAndUploadFileDemo(String ossFilePath,String fileName,String filePath,DownLoadThread downLoadThread)
    {
        // Read from a static field of QRChangActivity, which must be set before this object is
        // built; the service is read later, when the download starts.
        bucket = QRChangActivity.bucket;
        this.downLoadThread = downLoadThread;
        this.ossFilePath = ossFilePath;
        this.fileName = fileName;
        this.filePath = filePath;
    }
    public void show()
    {
        resumableDownloadWithSpecConfig();
    }
    public void Release()
    {
        // Resetting lets a restarted download count its bytes from zero again.
        lastByteCount = 0;
        if (taskHandler != null)
            taskHandler.cancel();
    }
    
    public void resumableDownloadWithSpecConfig() {
        OSSFile ossFile = QRChangActivity.ossService.getOssFile(bucket, ossFilePath);
        ResumableTaskOption taskOption = new ResumableTaskOption();
        // The resume record is kept in the same folder as the file, with up to two automatic
        // retries and three threads.
        taskOption.setRecordFileDirectory(filePath);
        taskOption.setAutoRetryTime(2);
        taskOption.setThreadNum(3);

        // Folder and name are joined directly, so filePath must end with its separator for the
        // file to land inside it.
        taskHandler = ossFile.ResumableDownloadToInBackground(filePath + fileName, taskOption,
                new GetFileCallback() {
                    @Override
                    public void onSuccess(String objectKey, String savePath) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        // Posting through the handler makes WorkComplete run on the handler's
                        // looper thread, not the download thread.
                        downLoadThread.handler.sendMessage(msg);
                        Log.d(TAG, "[onSuccess] - " + objectKey + " storage path: " + savePath);
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                        Log.d(TAG, "[onProgress] - current download: " + objectKey + " bytes:"
                                + byteCount + " in total:" + totalSize);
                        // For example, reports of 100 and then 250 bytes add 100 and then 150.
                        DownLoadThread.downSize += byteCount - lastByteCount;
                        lastByteCount = byteCount;

                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        downLoadThread.handler.sendMessage(msg);
                        Log.e(TAG, "[onFailure] - download " + objectKey + " failed!\n"
                                + ossException.toString());
                        ossException.printStackTrace();
                    }
                });
    }
}
