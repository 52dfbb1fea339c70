// Replacement for the OSS client: which objects a listing returns.
package com.alibaba.sdk.android.oss.model;

public class ListObjectOption {
    private String prefix = "";

    public String getPrefix() { return prefix; }

    public void setPrefix(String prefix) { this.prefix = prefix; }
}
