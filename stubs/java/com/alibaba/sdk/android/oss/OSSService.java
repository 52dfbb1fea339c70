/*
 * Replacement for the OSS client's service and its server: a bucket is a folder named after it
 * under the folder given by the system property oss.root; an object's key is its path there.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;

public class OSSService {
    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(new File(System.getProperty("oss.root"), bucketName));
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) { return new OSSFile(bucket, objectKey); }
}
