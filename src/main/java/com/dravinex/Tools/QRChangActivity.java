package com.dravinex.Tools;

import android.os.Bundle;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity Android starts; it opens the OSS service and the bucket the downloads read.
 */
public class QRChangActivity extends UnityPlayerActivity {
    private static final String BUCKET_NAME = "assets";
    public static OSSService ossService;
    public static OSSBucket bucket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate on every creation. The fields are static, so the newest
        // activity's service and bucket replace any earlier ones for all readers.
        ossService = new OSSService();
        bucket = ossService.getOssBucket(BUCKET_NAME);
    }

    // Called from a worker thread; the text is shown on the UI thread.
    public void ShowLoading(String text) {
        NativeUtils.ShowMessage(text);
    }
}
