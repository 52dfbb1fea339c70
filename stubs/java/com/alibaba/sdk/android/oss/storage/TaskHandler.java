// Replacement for the OSS client: the handle of a download running in the background.
package com.alibaba.sdk.android.oss.storage;

public class TaskHandler {
    volatile boolean cancelled;

    public void cancel() { cancelled = true; }
}
