// Replacement for the OSS client: how a resumable download runs.
package com.alibaba.sdk.android.oss.model;

public class ResumableTaskOption {
    private String recordFileDirectory;
    private int autoRetryTime, threadNum = 1;

    public String getRecordFileDirectory() { return recordFileDirectory; }

    public void setRecordFileDirectory(String directory) { recordFileDirectory = directory; }

    public int getAutoRetryTime() { return autoRetryTime; }

    public void setAutoRetryTime(int times) { autoRetryTime = times; }

    public int getThreadNum() { return threadNum; }

    public void setThreadNum(int threads) { threadNum = threads; }
}
