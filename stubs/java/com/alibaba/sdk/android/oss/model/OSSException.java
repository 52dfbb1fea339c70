// Replacement for the OSS client: a local error carries its cause, a server error its response.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public enum ExceptionType { LOCAL_EXCEPTION, OSS_EXCEPTION }

    private final String objectKey;
    private final OSSResponseInfo ossRespInfo;

    public OSSException(String objectKey, Exception cause) {
        super(cause.toString(), cause);
        this.objectKey = objectKey;
        this.ossRespInfo = null;
    }

    public OSSException(String objectKey, OSSResponseInfo ossRespInfo) {
        super(ossRespInfo.getMessage());
        this.objectKey = objectKey;
        this.ossRespInfo = ossRespInfo;
    }

    public ExceptionType getExceptionType() {
        return ossRespInfo == null ? ExceptionType.LOCAL_EXCEPTION : ExceptionType.OSS_EXCEPTION;
    }

    public String getObjectKey() { return objectKey; }

    public Exception getException() { return (Exception) getCause(); }

    public OSSResponseInfo getOssRespInfo() { return ossRespInfo; }
}
