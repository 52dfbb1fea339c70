// Replacement for the OSS client: the objects a listing found.
package com.alibaba.sdk.android.oss.model;

import java.util.List;

public class ListObjectResult {
    private final List<ObjectInfo> objectInfoList;

    public ListObjectResult(List<ObjectInfo> objectInfoList) { this.objectInfoList = objectInfoList; }

    public List<ObjectInfo> getObjectInfoList() { return objectInfoList; }

    public static class ObjectInfo {
        private final long size;

        public ObjectInfo(long size) { this.size = size; }

        public long getSize() { return size; }
    }
}
