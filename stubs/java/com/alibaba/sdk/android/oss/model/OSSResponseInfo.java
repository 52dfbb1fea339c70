// Replacement for the OSS client: the error response of the bucket folder that stands for the server.
package com.alibaba.sdk.android.oss.model;

import java.util.UUID;

public class OSSResponseInfo {
    private final int statusCode;
    private final String code, message, hostId, requestId = UUID.randomUUID().toString();

    public OSSResponseInfo(int statusCode, String code, String message, String hostId) {
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        this.hostId = hostId;
    }

    public int getStatusCode() { return statusCode; }

    /** The response body: the server's XML error. */
    public String getResponseInfoDom() {
        return "<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>";
    }

    public String getCode() { return code; }

    public String getRequestId() { return requestId; }

    public String getHostId() { return hostId; }

    public String getMessage() { return message; }
}
